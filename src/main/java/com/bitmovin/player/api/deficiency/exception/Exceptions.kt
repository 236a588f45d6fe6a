package com.bitmovin.player.api.deficiency.exception

/** There is no network connection. */
class NoConnectionException : Exception()

/** The DRM license is missing or has no time left. */
class DrmLicenseKeyExpiredException : Exception()

/** The source has no DRM. */
class UnsupportedDrmException : Exception()

/** No DRM license is stored. */
class DrmSessionException : Exception()
