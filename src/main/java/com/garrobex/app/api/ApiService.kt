/*
 * Declares the Retrofit endpoints of one player_api.php service: a login call, plus list and
 * detail requests for live channels, VOD streams and series, each with its own category list.
 * Every method takes the username and password as query parameters and returns an unexecuted Call.
 * The caller runs that Call once, with execute or enqueue.
 */
package com.garrobex.app.api

import com.garrobex.app.models.Category
import com.garrobex.app.models.Channel
import com.garrobex.app.models.Series
import com.garrobex.app.models.SeriesInfo
import com.garrobex.app.models.VodInfoResponse
import com.garrobex.app.models.VodStream
import com.garrobex.app.models.XtreamLoginResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiService {
    /**
     * Unlike the other endpoints, the action here is supplied by the caller rather than fixed in
     * the path, so this method can send any action string to player_api.php.
     */
    @GET("player_api.php")
    fun login(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("action") action: String
    ): Call<XtreamLoginResponse>

    @GET("player_api.php?action=get_live_categories")
    fun getLiveCategories(@Query("username") username: String, @Query("password") password: String): Call<List<Category>>

    /**
     * The fixed action stays in the path, and Retrofit appends username, password and category_id
     * after it. When categoryId is null, Retrofit leaves that parameter out of the URL. The VOD
     * and series list calls below work the same way.
     */
    @GET("player_api.php?action=get_live_streams")
    fun getChannels(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("category_id") categoryId: String?
    ): Call<List<Channel>>

    @GET("player_api.php?action=get_vod_categories")
    fun getVodCategories(@Query("username") username: String, @Query("password") password: String): Call<List<Category>>

    @GET("player_api.php?action=get_vod_streams")
    fun getVodStreams(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("category_id") categoryId: String?
    ): Call<List<VodStream>>

    @GET("player_api.php?action=get_series_categories")
    fun getSeriesCategories(@Query("username") username: String, @Query("password") password: String): Call<List<Category>>

    @GET("player_api.php?action=get_series")
    fun getSeries(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("category_id") categoryId: String?
    ): Call<List<Series>>

    @GET("player_api.php?action=get_series_info")
    fun getSeriesInfo(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("series_id") seriesId: Int
    ): Call<SeriesInfo>

    @GET("player_api.php?action=get_vod_info")
    fun getVodInfo(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("vod_id") vodId: Int
    ): Call<VodInfoResponse>
}
