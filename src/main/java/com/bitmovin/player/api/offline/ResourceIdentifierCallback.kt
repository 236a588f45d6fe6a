package com.bitmovin.player.api.offline

/** Names the resources that are stored for offline playback. */
fun interface ResourceIdentifierCallback {
    /** The name under which the resource at [url] is stored. */
    fun identify(url: String): String
}
