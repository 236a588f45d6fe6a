package com.bitmovin.player.api.deficiency

import com.bitmovin.player.json.WarningCodeAdapter
import com.google.gson.annotations.JsonAdapter

/**
 * Represents a specific warning code that the [PlayerAPI] can provide.
 *
 * @see WarningEvent
 */
@JsonAdapter(WarningCodeAdapter::class)
interface WarningCode : DeficiencyCode {

    companion object {

        /**
         * Resolves a [WarningCode] from a given [value].
         *
         * @param value The numerical value of a [WarningCode].
         * @return A [WarningCode] representation of the supplied [value].
         */
        @JvmStatic
        fun fromValue(value: Int): WarningCode {
            // Categories are tried in order, Player first, then Source, then Offline; the first
            // non-null match is returned, so an overlapping value resolves to the earlier
            // category.
            val code = PlayerWarningCode.fromValue(value) ?: SourceWarningCode.fromValue(value)
            ?: OfflineWarningCode.fromValue(value)

            // An unknown value throws IllegalArgumentException rather than returning null.
            requireNotNull(code) { "Warning code $value could not be categorized" }
            return code
        }
    }
}

/** Player warning codes. */
@JsonAdapter(WarningCodeAdapter::class)
enum class PlayerWarningCode(override val value: Int) : WarningCode {
    General(1000);

    companion object {
        /** The code of [value], or null. */
        fun fromValue(value: Int) = entries.find { it.value == value }
    }
}

/** Source warning codes. */
@JsonAdapter(WarningCodeAdapter::class)
enum class SourceWarningCode(override val value: Int) : WarningCode {
    General(2000);

    companion object {
        /** The code of [value], or null. */
        fun fromValue(value: Int) = entries.find { it.value == value }
    }
}

/** Offline warning codes. */
@JsonAdapter(WarningCodeAdapter::class)
enum class OfflineWarningCode(override val value: Int) : WarningCode {
    General(3000);

    companion object {
        /** The code of [value], or null. */
        fun fromValue(value: Int) = entries.find { it.value == value }
    }
}
