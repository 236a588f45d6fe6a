/*
 * Gson adapters that write a deficiency code as its bare number and read it back through a lookup
 * function, so JSON holds plain integers instead of objects.
 */
package com.bitmovin.player.json

import com.bitmovin.player.api.deficiency.DeficiencyCode
import com.bitmovin.player.api.deficiency.ErrorCode
import com.bitmovin.player.api.deficiency.WarningCode
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Subclasses only choose the lookup that turns a number into a code.
 */
internal open class DeficiencyCodeAdapter<T : DeficiencyCode>(private val fromValue: (Int) -> T) : TypeAdapter<T>() {
    override fun write(out: JsonWriter, code: T) {
        out.value(code.value)
    }

    /**
     * An unknown number fails in the lookup, as CodeTest shows for fromValue(1).
     */
    override fun read(reader: JsonReader) = fromValue(reader.nextInt())
}

/**
 * Lets ErrorCode values round-trip as numbers.
 */
internal class ErrorCodeAdapter : DeficiencyCodeAdapter<ErrorCode>(ErrorCode::fromValue)

internal class WarningCodeAdapter : DeficiencyCodeAdapter<WarningCode>(WarningCode::fromValue)
