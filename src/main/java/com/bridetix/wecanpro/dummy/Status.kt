package com.bridetix.wecanpro.dummy

/**
 * Enumerates eight lifecycle states, from SCHEDULED through FINISHED to CANCELLED.
 */
enum class Status {
    SCHEDULED, LIVE, IN_PLAY, PAUSED, FINISHED, POSTPONED, SUSPENDED, CANCELLED
}
