package com.bitmovin.player.api.vr.orientation

import kotlin.math.abs
import kotlin.math.sign

/**
 * A pitch value can only be within the range -90 to +90.
 * This method normalizes the pitch to a valid range of -90 to +90.
 */
@Suppress("MagicNumber")
internal fun Double.normalizePitch() = rem(180.0).let { sign(it) * if (abs(it) > 90.0) 90.0 - (abs(it) % 90.0) else abs(it) }

/**
 * A yaw value can only be within the range 0 to +360.
 * This method normalizes the yaw to a valid range of 0 to +360.
 */
@Suppress("MagicNumber")
internal fun Double.normalize() = rem(360.0).let { if (it < 0) it + 360.0 else it }
