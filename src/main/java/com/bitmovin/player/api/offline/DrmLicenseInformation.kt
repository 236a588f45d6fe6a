package com.bitmovin.player.api.offline

/** A DRM license's validity: [licenseDuration] seconds left. */
data class DrmLicenseInformation(val licenseDuration: Long)
