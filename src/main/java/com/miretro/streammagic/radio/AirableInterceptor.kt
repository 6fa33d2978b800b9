/*
 * OkHttp interceptor that adds an X-Authentication header of device id, locale and an MD5 digest
 * to each request. Before signing it fetches the external IP and a server clock offset through the
 * same chain and caches both in fields. Any non-200 reply clears them, so the next call fetches
 * them again. The digest mixes IP, request path, locale, device id, a fixed string and estimated
 * server seconds.
 */
package com.miretro.streammagic.radio

import android.os.SystemClock
import android.util.Log

import com.miretro.streammagic.qobuz.model.MD5

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AirableInterceptor(private val locale: String, private val deviceIdString: String) : Interceptor {
    private var ipAddress: String? = null
    /**
     * Local elapsed seconds minus server seconds; subtracting it from the local clock estimates
     * server time.
     */
    private var serverTimeDiff: Long? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Both values feed the signature, so they are fetched before the header is built; a failed
        // fetch leaves the value null.
        if (this.ipAddress == null) {
            getExternalIpAddress(chain)
        }

        if (this.serverTimeDiff == null) {
            getServerTime(chain)
        }

        val newRequest =
            request.newBuilder().addHeader(HEADER_KEY, generateHeader(buildPath(request))).build()

        val response = chain.proceed(newRequest)

        // Clearing the cache on any failure forces a fresh IP lookup and clock sync on the next
        // request.
        if (response.code != 200) {
            serverTimeDiff = null
            ipAddress = null
        }

        return response
    }

    private fun generateHeader(path: String) = "$deviceIdString:$locale:${
        generateSignatureMD5(
            ip = ipAddress,
            url = path,
            locale = locale,
            device = deviceIdString
        )
    }"

    private fun generateSignatureMD5(ip: String?, url: String, locale: String, device: String): String? {
        val currentTime = currentTime()
        // Example: a diff of -500 and local 510 give server time 1010; with no diff, local
        // boot-relative seconds are used.
        val serverTime = currentTime() - (serverTimeDiff ?: 0L)
        val sha = "$ip:$url:$locale:$device:AIRABLE_SECRET_PLACEHOLDER:$serverTime"

        Log.d(TAG, "generateSignatureMD5 currentTime=$currentTime serverTime=$serverTime")

        return MD5.md5(sha)
    }

    private fun getExternalIpAddress(chain: Interceptor.Chain) {
        val request = Request.Builder().url("$HOST/$IP_PATH").build()

        val response = chain.proceed(request)

        if (response.code == 200) {
            response.body?.string()?.let {
                ipAddress = it.replace("\"", "")
            }
        }

        Log.d(TAG, "IP : $ipAddress")
    }

    private fun getServerTime(chain: Interceptor.Chain) {
        val request = Request.Builder().url("$HOST/$TIME_PATH").build()

        val response = chain.proceed(request)

        if (response.code == 200) {
            response.body?.string()?.let {
                val time = currentTime()
                // The reply is parsed as whole seconds; a non-numeric body makes toLong throw
                // here.
                serverTimeDiff = time - it.toLong()
                Log.d(TAG, "TIME : currentTime=$time serverTime=$it diff=$serverTimeDiff")
            }
        }
    }

    /**
     * Each segment gets a leading slash, e.g. ["radio", "search"] becomes "/radio/search"; host
     * and query are left out.
     */
    private fun buildPath(request: Request): String {
        var path = ""
        request.url.pathSegments.forEach {
            path += "$PATH_DIVIDER$it"
        }
        return path
    }

    private fun currentTime() = SystemClock.elapsedRealtime() / 1000

    companion object {
        private const val HEADER_KEY = "X-Authentication"
        private const val HOST = "https://AIRABLE_PARTNER_ID.airable.io//1.3.1"
        private const val PATH_DIVIDER = "/"
        private const val IP_PATH = "ip"
        private const val TIME_PATH = "time"
        private const val TAG = "AirableInterceptor"
    }
}
