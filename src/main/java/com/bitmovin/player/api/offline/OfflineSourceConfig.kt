package com.bitmovin.player.api.offline

import com.bitmovin.player.api.source.SourceConfig

/** The downloaded media at [url], to play offline. */
class OfflineSourceConfig(url: String) : SourceConfig(url)
