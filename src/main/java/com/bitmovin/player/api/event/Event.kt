package com.bitmovin.player.api.event

/** An event that an [EventEmitter] emits. */
interface Event

/** An event of the player. */
interface PlayerEvent : Event

/** An event of a source. */
interface SourceEvent : Event
