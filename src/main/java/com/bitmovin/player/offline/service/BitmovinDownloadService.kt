/*
 * Runs the work that managers queue in d: each start command takes one task and runs it on a pool
 * whose size is maxSimultaneousDownloads, then releases that start.
 */
package com.bitmovin.player.offline.service

import android.app.Service
import android.content.Intent
import com.bitmovin.player.m1.d
import java.util.concurrent.Executors

/** The Android service that runs the queued offline work. */
open class BitmovinDownloadService : Service() {
    /**
     * Sized on the first start command, from the config in force at that moment.
     */
    private val pool by lazy { Executors.newFixedThreadPool(d.c().maxSimultaneousDownloads) }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        pool.execute {
            try {
                // With an empty queue the start does nothing.
                d.queue.poll()?.run()
            } finally {
                // The service only stops when this is its latest start.
                stopSelf(startId)
            }
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() = pool.shutdown()

    override fun onBind(intent: Intent?) = null
}
