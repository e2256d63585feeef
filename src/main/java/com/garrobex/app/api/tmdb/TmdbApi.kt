/*
 * Declares Retrofit endpoints for searching movies and TV series by text; both send the API key,
 * query and language as URL query parameters and return the raw Response.
 */
package com.garrobex.app.api.tmdb

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import unnamed.TmdbSearchResponse

interface TmdbApi {
    @GET("search/movie")
    suspend fun searchMovie(
        @Query("api_key") apiKey: String,
        @Query("query") query: String,
        @Query("language") language: String
    ): Response<TmdbSearchResponse<Any>>

    @GET("search/tv")
    suspend fun searchSeries(
        @Query("api_key") apiKey: String,
        @Query("query") query: String,
        @Query("language") language: String
    ): Response<TmdbSearchResponse<Any>>
}
