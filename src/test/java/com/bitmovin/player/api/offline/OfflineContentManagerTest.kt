/*
 * Runs a manager through download, suspend, resume, license, cleanup and a missing network, with
 * local files serving as media and license, under Robolectric.
 */
package com.bitmovin.player.api.offline

import android.net.ConnectivityManager
import com.bitmovin.player.api.deficiency.exception.DrmLicenseKeyExpiredException
import com.bitmovin.player.api.deficiency.exception.NoConnectionException
import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.offline.service.BitmovinDownloadService
import java.io.File
import java.nio.file.Files
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS
import kotlin.test.Test
import kotlin.test.assertContentEquals
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OfflineContentManagerTest {
    private class OwnService : BitmovinDownloadService()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Callbacks arrive on service pool threads, so a blocking queue lets the test wait for them.
     */
    private val events = LinkedBlockingQueue<Any>()
    private val listener = object : OfflineContentManagerListener {
        override fun onOptionsAvailable(sourceConfig: SourceConfig, options: OfflineContentOptions) =
            events.put(options.isDownloaded)
        override fun onCompleted(sourceConfig: SourceConfig, options: OfflineContentOptions) = events.put("completed")
        override fun onDrmLicenseUpdated(sourceConfig: SourceConfig) = events.put("license")
    }
    private val download = OfflineContentOptions(false).apply { download = true }

    /**
     * Robolectric only records started services, so this runs the next recorded start by hand and
     * waits up to 2 s for a callback, returning null if none comes.
     */
    private fun runService(): Any? {
        val intent = shadowOf(app).nextStartedService
        Robolectric.buildService(BitmovinDownloadService::class.java, intent).create().startCommand(0, 1)
        return events.poll(2, SECONDS)
    }

    @Test
    fun downloadsMediaAndLicense() {
        val dir = Files.createTempDirectory("offline").toFile()
        // 100,000 bytes take 13 reads of an 8,192-byte buffer, so the copy loop runs many times.
        val media = File(dir, "media").apply { writeBytes(ByteArray(100_000) { it.toByte() }) }
        // The license is valid for 600 seconds.
        val license = File(dir, "drm").apply { writeText("600") }
        val source = SourceConfig(media.toURI().toString(), license.toURI().toString())
        val manager = OfflineContentManager.getOfflineContentManager(source, dir.path, "id", listener, app)
        manager.process(download)
        // Suspending before the service runs makes the worker stop at once, so no completion event
        // arrives.
        manager.suspend()
        assertNull(runService())
        manager.resume()
        assertEquals("completed", runService())
        manager.downloadLicense()
        assertEquals("license", runService())
        // Just after writing, the age rounds down to 0, so all 600 seconds remain.
        assertEquals(DrmLicenseInformation(600), manager.remainingOfflineLicenseDuration)
        manager.getOptions()
        // getOptions calls back on this thread, so no wait is needed.
        assertEquals(true, events.poll())
        val stored = File(dir, "id/content")
        assertContentEquals(media.readBytes(), stored.readBytes())
        assertEquals(stored.toURI().toString(), manager.offlineSourceConfig.url)
        manager.releaseLicense()
        // Without the license file a DRM source cannot be played.
        assertFailsWith<DrmLicenseKeyExpiredException> { manager.offlineSourceConfig }
        manager.deleteAll()
        assertEquals(0, manager.usedStorage)

        // The class is stored process-wide, so the existing manager uses it too.
        OfflineContentManager.setDownloadServiceClass(OwnService::class.java)
        manager.process(download)
        // Only the started intent is checked; the service is not run.
        assertEquals(OwnService::class.java.name, shadowOf(app).nextStartedService.component?.className)
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // A null network makes fetch throw before queuing.
        assertFailsWith<NoConnectionException> { manager.process(download) }
    }
}
