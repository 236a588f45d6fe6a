package com.bitmovin.player.api.offline

import android.content.Context
import com.bitmovin.player.api.deficiency.exception.DrmLicenseKeyExpiredException
import com.bitmovin.player.api.deficiency.exception.DrmSessionException
import com.bitmovin.player.api.deficiency.exception.NoConnectionException
import com.bitmovin.player.api.deficiency.exception.UnsupportedDrmException
import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.offline.service.BitmovinDownloadService
import java.io.IOException

/**
 * Manages downloads and offline playback of [SourceConfig]s.
 */
@Suppress("TooManyFunctions")
interface OfflineContentManager {

    companion object {

        /**
         * Offline configuration.
         */
        @JvmStatic
        val offlineConfig: OfflineConfig get() = com.bitmovin.player.m1.d.c()

        /**
         * Creates an instance of [OfflineContentManager].
         * @param sourceConfig The [SourceConfig] to manage offline content for.
         * @param location The location where the content is stored.
         * @param id The identifier of the content.
         * @param context The Android context.
         * @param resourceIdentifierCallback The callback to identify resources that are required during playback.
         * @return The [OfflineContentManager] instance.
         */
        @JvmStatic
        @JvmOverloads
        fun getOfflineContentManager(
            sourceConfig: SourceConfig,
            location: String,
            id: String,
            listener: OfflineContentManagerListener,
            context: Context,
            resourceIdentifierCallback: ResourceIdentifierCallback? = null,
        ): OfflineContentManager = com.bitmovin.player.m1.d.a(
            sourceConfig, location, id, listener, context, resourceIdentifierCallback,
        )

        /**
         * Sets the download service class.
         * @param downloadServiceClass The download service class.
         */
        @JvmStatic
        @Throws(IllegalArgumentException::class)
        fun setDownloadServiceClass(downloadServiceClass: Class<out BitmovinDownloadService>) =
            com.bitmovin.player.m1.d.b(downloadServiceClass)

        /**
         * Sets the offline configuration.
         * @param context The Android context.
         * @param offlineConfig offline configuration.
         */
        @JvmStatic
        fun setOfflineConfig(context: Context, offlineConfig: OfflineConfig) =
            com.bitmovin.player.m1.d.a(context, offlineConfig)
    }

    /**
     * Used options.
     */
    fun getOptions()

    /**
     * Downloads the DRM license for the source configured in this offline content manager.
     *
     * @throws NoConnectionException If there is no connection.
     */
    @Throws(NoConnectionException::class)
    fun downloadLicense()

    /**
     * Returns the available offline source config for the source configured in this offline content manager.
     *
     * @throws IOException If an I/O error occurred while retrieving the source config.
     * @throws DrmLicenseKeyExpiredException If offline playback is attempted after a DRM license expired.
     */
    @get:Throws(IOException::class, DrmLicenseKeyExpiredException::class)
    val offlineSourceConfig: OfflineSourceConfig

    /**
     * Delete all downloaded data belonging to the configured [SourceConfig].
     */
    fun deleteAll()

    /**
     * If available, returns information regarding the DRM license validity.
     */
    @get:Throws(IOException::class, UnsupportedDrmException::class, DrmSessionException::class)
    val remainingOfflineLicenseDuration: DrmLicenseInformation

    /**
     * Used storage in bytes.
     */
    val usedStorage: Long

    /**
     * Process with given [OfflineContentOptions].
     *
     * @throws NoConnectionException If there is no connection.
     */
    @Throws(NoConnectionException::class)
    fun process(offlineContentOptions: OfflineContentOptions)

    /**
     * Releases the given [OfflineContentManager] and allows the released resources to be cleaned up.
     */
    fun release()

    /**
     * Releases and removes the DRM license.
     */
    fun releaseLicense()

    /**
     * Renews the offline DRM license.
     *
     * @throws NoConnectionException If there is no connection.
     */
    @Throws(NoConnectionException::class)
    fun renewOfflineLicense()

    /**
     * Resumes download.
     */
    fun resume()

    /**
     * Suspend ongoing download.
     */
    fun suspend()
}
