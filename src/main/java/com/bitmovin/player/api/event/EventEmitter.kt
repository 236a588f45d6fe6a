package com.bitmovin.player.api.event

import kotlin.reflect.KClass

/** Emits [Event]s of type [E] to their subscribers. */
interface EventEmitter<E : Event> {
    /** Runs [action] for each emitted event of [eventClass]. */
    fun <T : E> on(eventClass: KClass<T>, action: (T) -> Unit)

    /** Runs [action] once for the next emitted event of [eventClass], then unsubscribes it. */
    fun <T : E> next(eventClass: KClass<T>, action: (T) -> Unit)
}

/**
 * Subscribes to [Event]s and executes the given [action] when the specified [Event] is emitted.
 *
 * This method can be used to write cleaner Kotlin code compared to:
 *
 * - [EventEmitter.on]
 * - [EventEmitter.next]
 */
inline fun <reified E : Event> EventEmitter<Event>.on(noinline action: (E) -> Unit) {
    // The reified type lets E::class be derived from the call site, e.g. on<SomeEvent> { }. The
    // action must be noinline because it is passed on as a value.
    on(E::class, action)
}

/**
 * Executes only once for the next emitted [Event] and then unsubscribes.
 *
 * This method can be used to write cleaner Kotlin code compared to:
 *
 * - [EventEmitter.on]
 * - [EventEmitter.next]
 */
inline fun <reified E : Event> EventEmitter<Event>.next(noinline action: (E) -> Unit) {
    // Same as on, but goes through next, so the action runs for a single emission.
    next(E::class, action)
}

/**
 * Subscribes to [PlayerEvent]s and executes the given [action] when the specified [PlayerEvent] is emitted.
 *
 * This method can be used to write cleaner Kotlin code compared to:
 *
 * - [EventEmitter.on]
 * - [EventEmitter.next]
 */
inline fun <reified E : PlayerEvent> EventEmitter<PlayerEvent>.onPlayerEvent(noinline action: (E) -> Unit) {
    // Restricted to PlayerEvent emitters; E::class selects the subtype.
    on(E::class, action)
}

/**
 * Executes only once for the next emitted [PlayerEvent] and then unsubscribes.
 *
 * This method can be used to write cleaner Kotlin code compared to:
 *
 * - [EventEmitter.on]
 * - [EventEmitter.next]
 */
inline fun <reified E : PlayerEvent> EventEmitter<PlayerEvent>.nextPlayerEvent(noinline action: (E) -> Unit) {
    next(E::class, action)
}

/**
 * Subscribes to [SourceEvent]s and executes the given [action] when the specified [SourceEvent] is emitted.
 *
 * This method can be used to write cleaner Kotlin code compared to:
 *
 * - [EventEmitter.on]
 * - [EventEmitter.next]
 */
inline fun <reified E : SourceEvent> EventEmitter<SourceEvent>.onSourceEvent(noinline action: (E) -> Unit) {
    // Restricted to SourceEvent emitters; E::class selects the subtype.
    on(E::class, action)
}

/**
 * Executes only once for the next emitted [SourceEvent] and then unsubscribes.
 *
 * This method can be used to write cleaner Kotlin code compared to:
 *
 * - [EventEmitter.on]
 * - [EventEmitter.next]
 */
inline fun <reified E : SourceEvent> EventEmitter<SourceEvent>.nextSourceEvent(noinline action: (E) -> Unit) {
    next(E::class, action)
}
