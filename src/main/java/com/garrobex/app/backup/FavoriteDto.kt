/*
 * A single favorite entry with Gson-serialized fields. The SerializedName annotations fix each
 * JSON key, so renaming a property leaves the file format unchanged.
 */
package com.garrobex.app.backup

import com.google.gson.annotations.SerializedName

/**
 * Only the icon, category, extension, EPG id and tv_archive fields are nullable.
 */
data class FavoriteDto(
    @SerializedName("streamId") val streamId: Int,
    @SerializedName("name") val name: String,
    @SerializedName("streamIcon") val streamIcon: String?,
    @SerializedName("categoryId") val categoryId: String?,
    @SerializedName("type") val type: String,
    @SerializedName("timestamp") val timestamp: Long,
    @SerializedName("containerExtension") val containerExtension: String?,
    @SerializedName("epgChannelId") val epgChannelId: String?,
    @SerializedName("tv_archive") val tv_archive: Int?,
)
