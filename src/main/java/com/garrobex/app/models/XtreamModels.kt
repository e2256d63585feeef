package com.garrobex.app.models

fun getWatchedStatus(playbackPosition: Long?, duration: Long?): WatchedStatus {
    // Missing or non-positive duration gives no basis for progress. Anything under two minutes
    // long counts as finished at any position.
    if (playbackPosition == null || duration == null || duration <= 0) {
        return WatchedStatus.NOT_STARTED
    }
    
    // If we're within 2 minutes (120,000ms) of the end, consider it watched completely
    if (playbackPosition >= duration - 120_000) {
        return WatchedStatus.FINISHED
    }
    
    // If we watched more than 5 seconds, but not all the way to the end
    if (playbackPosition > 5_000) {
        return WatchedStatus.IN_PROGRESS
    }
    
    return WatchedStatus.NOT_STARTED
}
