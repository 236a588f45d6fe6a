package com.bitmovin.player.api.offline.options

/** What is stored of a source: whether it [isDownloaded]. */
class OfflineContentOptions(val isDownloaded: Boolean) {
    /** Set to have the manager's `process` download the content. */
    var download = false
}
