package com.bitmovin.player.api.offline

import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.bitmovin.player.api.source.SourceConfig

/** Hears what an [OfflineContentManager] has done. */
interface OfflineContentManagerListener {
    /** The [options] of [sourceConfig] are known. */
    fun onOptionsAvailable(sourceConfig: SourceConfig, options: OfflineContentOptions)

    /** The download of [sourceConfig] is complete. */
    fun onCompleted(sourceConfig: SourceConfig, options: OfflineContentOptions)

    /** The DRM license of [sourceConfig] is stored. */
    fun onDrmLicenseUpdated(sourceConfig: SourceConfig)
}
