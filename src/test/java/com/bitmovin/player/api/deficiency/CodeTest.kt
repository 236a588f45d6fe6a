/*
 * Checks that codes are found by number, unknown numbers are rejected, and Gson writes codes as
 * bare numbers and reads them back to the same codes.
 */
package com.bitmovin.player.api.deficiency

import com.google.gson.Gson
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class CodeTest {
    /**
     * The field names become the JSON keys.
     */
    private class Codes(val error: ErrorCode, val warning: WarningCode)

    @Test
    fun resolvesCodesAndWritesThemAsNumbers() {
        assertEquals(SourceErrorCode.General, ErrorCode.fromValue(2000))
        assertEquals(PlayerWarningCode.General, WarningCode.fromValue(1000))
        assertFailsWith<IllegalArgumentException> { ErrorCode.fromValue(1) }
        assertFailsWith<IllegalArgumentException> { WarningCode.fromValue(1) }
        val json = Gson().toJson(Codes(OfflineErrorCode.General, OfflineWarningCode.General))
        /**
         * Both offline General codes are 3000, written without quotes.
         */
        assertEquals("""{"error":3000,"warning":3000}""", json)
        val codes = Gson().fromJson(json, Codes::class.java)
        assertEquals(OfflineErrorCode.General, codes.error)
        assertEquals(OfflineWarningCode.General, codes.warning)
    }
}
