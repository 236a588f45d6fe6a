// DRM stand-in, with no DRM system or license server: a license is the text that the source's drmLicenseUrl
// serves, the seconds it stays valid from when it was stored.
package com.bitmovin.player.m1

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.bitmovin.player.api.deficiency.exception.DrmLicenseKeyExpiredException
import com.bitmovin.player.api.deficiency.exception.DrmSessionException
import com.bitmovin.player.api.deficiency.exception.NoConnectionException
import com.bitmovin.player.api.deficiency.exception.UnsupportedDrmException
import com.bitmovin.player.api.offline.DrmLicenseInformation
import com.bitmovin.player.api.offline.OfflineConfig
import com.bitmovin.player.api.offline.OfflineContentManager
import com.bitmovin.player.api.offline.OfflineContentManagerListener
import com.bitmovin.player.api.offline.OfflineSourceConfig
import com.bitmovin.player.api.offline.ResourceIdentifierCallback
import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.offline.service.BitmovinDownloadService
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Shared offline state for the whole process: the settings, the service class to start and the
 * work queue that every manager fills and the download service drains.
 */
internal object d {
    /**
     * The service reads this through c() to size its thread pool, so a new value only affects a
     * pool that does not exist yet.
     */
    private var config = OfflineConfig()
    private var serviceClass: Class<out BitmovinDownloadService> = BitmovinDownloadService::class.java
    /**
     * Managers add work on the caller's thread and service threads poll it, so it must be a
     * concurrent queue.
     */
    val queue = ConcurrentLinkedQueue<Runnable>()

    fun c() = config

    /**
     * Only the config is kept; the context is not used.
     */
    fun a(context: Context, offlineConfig: OfflineConfig) {
        config = offlineConfig
    }

    fun b(downloadServiceClass: Class<out BitmovinDownloadService>) {
        serviceClass = downloadServiceClass
    }

    /**
     * Builds a manager whose whole state lives in files under location/id, so a second manager
     * with the same arguments sees the same download and license.
     */
    fun a(
        sourceConfig: SourceConfig,
        location: String,
        id: String,
        listener: OfflineContentManagerListener,
        context: Context,
        resourceIdentifierCallback: ResourceIdentifierCallback?,
    ): OfflineContentManager = object : OfflineContentManager {
        private val folder = File(location, id)
        // Without a callback the media is stored under the name "content".
        private val media = File(folder, resourceIdentifierCallback?.identify(sourceConfig.url) ?: "content")
        // Bytes are appended here and only renamed to the media file once the stream has ended, so
        // a half-done download never looks complete.
        private val part = File("$media.part")
        private val license = File(folder, "license")

        // Written by suspend on the caller's thread and read in the copy loop on a service thread.
        @Volatile private var suspended = false

        // The answer goes to the listener instead of being returned; isDownloaded turns true only
        // after the rename.
        override fun getOptions() = listener.onOptionsAvailable(sourceConfig, OfflineContentOptions(media.exists()))

        override fun process(offlineContentOptions: OfflineContentOptions) {
            if (offlineContentOptions.download) resume()
        }

        // The flag is cleared before queuing, so a suspend that comes after this call but before
        // the worker runs still stops the copy at once.
        override fun resume() {
            suspended = false
            fetch {
                val done = URL(sourceConfig.url).openStream().use { input ->
                    input.skip(part.length())
                    FileOutputStream(part, true).use { out ->
                        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                        // Starts at 0 so the first pass writes nothing; each pass writes the
                        // previous chunk, then reads the next, until read returns -1.
                        var read = 0
                        while (!suspended && read >= 0) {
                            out.write(buffer, 0, read)
                            read = input.read(buffer)
                        }
                        // True only when the stream ended, not when a suspend broke the loop.
                        read < 0
                    }
                }
                if (done && part.renameTo(media)) listener.onCompleted(sourceConfig, OfflineContentOptions(true))
            }
        }

        override fun suspend() {
            suspended = true
        }

        // Stops any copy but keeps the files.
        override fun release() = suspend()

        // Counts the part and license files too; a missing folder counts 0.
        override val usedStorage get() = folder.walk().filter { it.isFile }.sumOf { it.length() }

        override fun deleteAll() {
            folder.deleteRecursively()
        }

        override val offlineSourceConfig: OfflineSourceConfig
            get() {
                if (!media.exists()) throw IOException("No $media")
                val drm = sourceConfig.drmLicenseUrl != null
                // A DRM source needs a stored license with seconds left, else playback is refused.
                if (drm && (!license.exists() || remainingOfflineLicenseDuration.licenseDuration == 0L)) {
                    throw DrmLicenseKeyExpiredException()
                }
                return OfflineSourceConfig(media.toURI().toString())
            }

        override fun downloadLicense() {
            // Sources without a license URL do nothing.
            val url = sourceConfig.drmLicenseUrl ?: return
            fetch {
                // Writing the file resets its modified time, which is when the license's validity
                // starts.
                license.writeText(URL(url).readText())
                listener.onDrmLicenseUpdated(sourceConfig)
            }
        }

        // Renewing fetches the license again, so its seconds count from the new write.
        override fun renewOfflineLicense() = downloadLicense()

        override fun releaseLicense() {
            license.delete()
        }

        override val remainingOfflineLicenseDuration: DrmLicenseInformation
            get() {
                if (sourceConfig.drmLicenseUrl == null) throw UnsupportedDrmException()
                if (!license.exists()) throw DrmSessionException()
                // Age in whole seconds since the license was written; with "600" stored 90 s ago
                // this gives 600 - 90 = 510, and at 700 s it is floored to 0.
                val age = (System.currentTimeMillis() - license.lastModified()) / 1000
                return DrmLicenseInformation((license.readText().trim().toLong() - age).coerceAtLeast(0))
            }

        // Fails on the caller's thread with NoConnectionException before anything is queued;
        // otherwise queues one task and starts the service, whose every start runs one task.
        private fun fetch(work: Runnable) {
            val network = context.getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo
            if (network?.isConnected != true) throw NoConnectionException()
            // The folder must exist before the task writes into it.
            folder.mkdirs()
            queue.add(work)
            context.startService(Intent(context, serviceClass))
        }
    }
}
