package com.bitmovin.player.api.deficiency

import com.bitmovin.player.json.ErrorCodeAdapter
import com.google.gson.annotations.JsonAdapter

/**
 * Represents a specific error code that the [PlayerAPI] can provide.
 *
 * @see ErrorEvent
 */
@JsonAdapter(ErrorCodeAdapter::class)
interface ErrorCode : DeficiencyCode {

    companion object {

        /**
         * Resolves an [ErrorCode] from a given [value].
         *
         * @param value The numerical value of an [ErrorCode].
         * @return An [ErrorCode] representation of the supplied [value].
         */
        @JvmStatic
        fun fromValue(value: Int): ErrorCode {
            // Lookup order decides the result: the first category that recognises the value wins,
            // so Player codes take precedence over Source, then Offline.
            val code = PlayerErrorCode.fromValue(value) ?: SourceErrorCode.fromValue(value)
            ?: OfflineErrorCode.fromValue(value)

            // An unknown value throws IllegalArgumentException, so callers never receive null.
            requireNotNull(code) { "Error code $value could not be categorized" }
            return code
        }
    }
}

/** Player error codes. */
@JsonAdapter(ErrorCodeAdapter::class)
enum class PlayerErrorCode(override val value: Int) : ErrorCode {
    General(1000);

    companion object {
        /** The code of [value], or null. */
        fun fromValue(value: Int) = entries.find { it.value == value }
    }
}

/** Source error codes. */
@JsonAdapter(ErrorCodeAdapter::class)
enum class SourceErrorCode(override val value: Int) : ErrorCode {
    General(2000);

    companion object {
        /** The code of [value], or null. */
        fun fromValue(value: Int) = entries.find { it.value == value }
    }
}

/** Offline error codes. */
@JsonAdapter(ErrorCodeAdapter::class)
enum class OfflineErrorCode(override val value: Int) : ErrorCode {
    General(3000);

    companion object {
        /** The code of [value], or null. */
        fun fromValue(value: Int) = entries.find { it.value == value }
    }
}
