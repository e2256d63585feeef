package com.garrobex.app.models

/**
 * A channel's stream id with its EPG channel id, which may be null.
 */
data class ChannelEpgInfo(
    val streamId: Int,
    val epgChannelId: String?
)
