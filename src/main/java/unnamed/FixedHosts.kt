package unnamed

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * The fixed outside hosts the code names (speed-test hosts, the ping address, EPG sources, TMDB)
 * can be sent elsewhere by one setting, the system property garrobex.hosts =
 * "host=address:port,..."; it points them at the stand-in servers (stubs/server) on this machine.
 * Unset, or for a host it does not name, every address stays as written.
 */
object FixedHosts {
    private fun target(host: String): String? = System.getProperty("garrobex.hosts")
        ?.split(',')?.firstOrNull { it.substringBefore('=') == host }?.substringAfter('=')

    /** "https://speed.cloudflare.com/__down?bytes=9" gives "http://127.0.0.1:8080/__down?bytes=9" when mapped. */
    @JvmStatic
    fun url(url: String): String {
        val parsed = url.toHttpUrlOrNull() ?: return url
        val target = target(parsed.host) ?: return url
        return parsed.newBuilder().scheme("http").host(target.substringBefore(':'))
            .port(target.substringAfter(':').toInt()).build().toString()
    }

    /** Host and port a socket opens for [host]:[port]. */
    @JvmStatic
    fun address(host: String, port: Int): Pair<String, Int> =
        target(host)?.let { it.substringBefore(':') to it.substringAfter(':').toInt() } ?: (host to port)
}
