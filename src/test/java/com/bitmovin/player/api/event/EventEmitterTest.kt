/*
 * Checks that onPlayerEvent and nextPlayerEvent pass the class of their lambda's event type and
 * the same lambda on to on and next.
 */
package com.bitmovin.player.api.event

import kotlin.reflect.KClass
import kotlin.test.Test
import kotlin.test.assertEquals

class EventEmitterTest {
    private class Ready : PlayerEvent

    @Test
    fun subscribesByEventType() {
        val calls = mutableListOf<Any>()
        // Records each call's name, class and action in order instead of emitting anything.
        val emitter = object : EventEmitter<PlayerEvent> {
            override fun <T : PlayerEvent> on(eventClass: KClass<T>, action: (T) -> Unit) {
                calls.addAll(listOf("on", eventClass, action))
            }

            override fun <T : PlayerEvent> next(eventClass: KClass<T>, action: (T) -> Unit) {
                calls.addAll(listOf("next", eventClass, action))
            }
        }
        val action: (Ready) -> Unit = {}
        emitter.onPlayerEvent(action)
        emitter.nextPlayerEvent(action)
        // The action must be the very same object, and "on" must come before "next".
        assertEquals(listOf("on", Ready::class, action, "next", Ready::class, action), calls)
    }
}
