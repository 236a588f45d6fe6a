package com.bitmovin.player.api.offline

/** Offline settings: at most [maxSimultaneousDownloads] downloads run at once. */
class OfflineConfig(val maxSimultaneousDownloads: Int = 1)
