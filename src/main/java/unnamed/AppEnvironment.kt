package unnamed

import java.net.InetAddress

/** Where a server lives: on the public internet or on this device's local network. */
enum class ServerVisibility { PUBLIC, LOCAL }

/** Tells local-network server hosts from public ones, for the local network permission. */
object AppEnvironment {
    /** A host is local when it names this device or a private, link-local or unique-local address. */
    @JvmStatic
    fun hostVisibility(host: String?): ServerVisibility {
        if (host.isNullOrBlank()) return ServerVisibility.PUBLIC
        val name = host.trim('[', ']').lowercase()
        if (name == "localhost" || name.endsWith(".local") || name.endsWith(".lan")) return ServerVisibility.LOCAL
        val isLiteral = name.all { it.isDigit() || it == '.' } || name.contains(':')
        return if (isLiteral && runCatching { isLocalAddress(InetAddress.getByName(name)) }.getOrDefault(false)) ServerVisibility.LOCAL else ServerVisibility.PUBLIC
    }

    /** An unreachable server needs the permission when its host resolves to a local address. */
    @JvmStatic
    fun requiresLocalNetworkRecovery(host: String?, sdkInt: Int, hasLocalNetworkPermission: Boolean): Boolean {
        if (sdkInt < 37 || hasLocalNetworkPermission || host.isNullOrBlank()) return false
        return hostVisibility(host) == ServerVisibility.LOCAL ||
            runCatching { InetAddress.getAllByName(host).any(::isLocalAddress) }.getOrDefault(false)
    }

    private fun isLocalAddress(address: InetAddress): Boolean =
        address.isLoopbackAddress || address.isSiteLocalAddress || address.isLinkLocalAddress ||
            (address.address.size == 16 && (address.address[0].toInt() and 0xfe) == 0xfc)
}
