package com.garrobex.app.models

import com.google.gson.annotations.SerializedName

/**
 * A live, vod or series category, stored in the categories table. Every parameter has a default,
 * so Gson builds it through the no-argument constructor and the defaults hold for the fields the
 * API does not send.
 */
data class Category(
    @SerializedName("category_id") val categoryId: String = "",
    @SerializedName("category_name") val categoryName: String = "",
    @SerializedName("parent_id") val parentId: Int = 0,
    val isVisible: Boolean = true,
    var itemCount: Int = 0,
    val type: String = "",
    val playlistIdentifier: String = "",
    val insertionOrder: Int = 0
)
