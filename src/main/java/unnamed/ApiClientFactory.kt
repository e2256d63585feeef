package unnamed

import com.garrobex.app.api.ApiService
import com.garrobex.app.api.ChannelTypeAdapter
import com.garrobex.app.api.SeriesTypeAdapter
import com.garrobex.app.api.VodStreamTypeAdapter
import com.garrobex.app.api.tmdb.TmdbApi
import com.garrobex.app.models.Channel
import com.garrobex.app.models.Series
import com.garrobex.app.models.VodStream
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit clients: [ApiService] for an Xtream server URL (callers reach it as create,
 * createService or forServer, directly or through INSTANCE, companion or provider) and [TmdbApi].
 * Channels, series and movies are read with the app's own type adapters.
 */
object ApiClientFactory {
    @JvmField val companion = this
    @JvmField val provider = this
    private val client = OkHttpClient()
    private val gson = GsonBuilder()
        .registerTypeAdapter(Channel::class.java, ChannelTypeAdapter())
        .registerTypeAdapter(Series::class.java, SeriesTypeAdapter())
        .registerTypeAdapter(VodStream::class.java, VodStreamTypeAdapter())
        .create()

    /** The server URL is the base URL; IllegalArgumentException when it is not a usable URL. */
    @JvmStatic
    fun create(serverUrl: String): ApiService =
        retrofit(if (serverUrl.endsWith("/")) serverUrl else "$serverUrl/").create(ApiService::class.java)

    @JvmStatic
    fun createService(serverUrl: String): ApiService = create(serverUrl)

    @JvmStatic
    fun forServer(serverUrl: String): ApiService = create(serverUrl)

    /** TMDB v3 at its real address, which the garrobex.hosts setting may point elsewhere ([FixedHosts]). */
    @JvmStatic
    fun tmdb(): TmdbApi = retrofit(FixedHosts.url("https://api.themoviedb.org/3/")).create(TmdbApi::class.java)

    /** The TMDB key the searches send: the setting (system property) garrobex.tmdb.key. */
    @JvmStatic
    val tmdbApiKey: String get() = System.getProperty("garrobex.tmdb.key", "")

    private fun retrofit(baseUrl: String): Retrofit = Retrofit.Builder().baseUrl(baseUrl).client(client)
        .addConverterFactory(GsonConverterFactory.create(gson)).build()
}
