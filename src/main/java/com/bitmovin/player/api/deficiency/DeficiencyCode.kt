package com.bitmovin.player.api.deficiency

/** A code that the player reports, such as an [ErrorCode] or a [WarningCode]. */
interface DeficiencyCode {
    /** The code's number. */
    val value: Int
}
