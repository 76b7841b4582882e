/*
 * Resolves hostnames for OkHttp with IPv6 addresses ordered ahead of IPv4, falling back to
 * Dns.SYSTEM when that first lookup yields nothing. When mockEnabled is set and resolution found
 * something, mockIp is parsed and placed at the front of the list. Each lookup ends by logging the
 * addresses and passing them, newline-joined, to every registered DnsListener.
 */
package app.dns

import okhttp3.Dns

import android.util.Log

import java.net.InetAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Safe version of Ipv6FirstDns with optional debugging / mocking.
 * 安全版本的 Ipv6FirstDns，增加调试与模拟功能。
 */
object Ipv6FirstDns : Dns {

    // Mock configuration
    // 调试模式开关
    @Volatile
    var mockEnabled: Boolean = false

    // 假 IP 地址
    @Volatile
    var mockIp: String = "192.168.2.185"

    // DNS 事件监听器
    private val listeners = CopyOnWriteArrayList<DnsListener>()

    /**
     * 添加 DNS 监听器
     * @param listener 监听器实现
     */
    fun addListener(listener: DnsListener) {
        // The copy-on-write list lets listeners be added while a notification is iterating.
        listeners += listener
    }

    /**
     * 解析域名并根据调试模式注入假 IP
     * @param hostname 域名字符串
     * @return 返回 InetAddress 列表，可能包含假 IP
     */
    override fun lookup(hostname: String): MutableList<InetAddress> {
        // IPv6优先，返回排序后的地址列表
        val result = mutableListOf<InetAddress>()

        try {
            val ipAddress = InetAddress.getAllByName(hostname).toList()
            // The family is chosen by address byte length: 4 bytes is IPv4 and 16 bytes is IPv6,
            // so [v4 A, v6 B] becomes [B, A].
            val ipv4List = ipAddress.filter { it.address.size == 4 }
            val ipv6List = ipAddress.filter { it.address.size == 16 }
            result += ipv6List
            result += ipv4List
        } catch (e: Exception) {
            Log.e("SafeIpv6FirstDns", "InetAddress lookup failed for $hostname", e)
        }

        // 默认 fallback 查询
        if (result.isEmpty()) {
            // Errors are swallowed, so an unresolvable host returns an empty list instead of
            // throwing.
            try {
                result += Dns.SYSTEM.lookup(hostname)
            } catch (e: Exception) {
                // ignore
            }
        }

        // 模拟注入假 IP
        if (mockEnabled && result.isNotEmpty()) {
            try {
                val ip = InetAddress.getByName(mockIp)
                // Index 0 puts the mock address ahead of every resolved one.
                result.add(0, ip)
                Log.d("SafeIpv6FirstDns", "Mock DNS 已注入假 IP: $mockIp -> $hostname")
            } catch (e: Exception) {
                Log.e("SafeIpv6FirstDns", "Mock DNS 注入失败", e)
            }
        }

        notifyListeners(result)
        return result
    }


    fun notifyListeners(result: List<InetAddress>) {
        try {
            val buffer = StringBuffer()
            // Each address gets a trailing newline, so two addresses give "a\nb\n".
            result.forEach {
                buffer.append(it.hostAddress)
                buffer.append("\n")
            }
            Log.e("SafeIpv6FirstDns", buffer.toString())
            listeners.forEach {
                it.onMessage(buffer.toString())
            }
        } catch (e: Exception) {
            Log.e("SafeIpv6FirstDns", e.toString())
        }
    }

}
