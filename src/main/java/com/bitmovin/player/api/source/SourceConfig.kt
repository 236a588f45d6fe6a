package com.bitmovin.player.api.source

/** A source: its media [url] and, with DRM, the [drmLicenseUrl] that serves its license. */
open class SourceConfig(val url: String, val drmLicenseUrl: String? = null)
