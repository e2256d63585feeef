package com.garrobex.app.models

/**
 * Watch progress of a movie or episode, see getWatchedStatus.
 */
enum class WatchedStatus {
    NOT_STARTED,
    IN_PROGRESS,
    FINISHED
}
