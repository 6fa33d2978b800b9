// Rebuilt SMoIP class (missing from the tree), written from its caller SmoipWebSocket, which adds it
// to the websocket's OkHttpClient. What the original did is not known; this one gives the websocket
// handshake the Origin header that other SMoIP clients send (OkHttp sends none).
package com.miretro.streammagic.smoip.websocket

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds "Origin: ws://<host>[:<port>]" to requests that carry no Origin; requests that already
 * have one go through unchanged.
 */
class SmoipInterceptor : Interceptor {

    companion object {
        private const val ORIGIN = "Origin"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Checked first so an Origin set by the caller is never replaced.
        if (request.header(ORIGIN) != null) {
            return chain.proceed(request)
        }
        // OkHttp turns ws:// into http:// on the request, so the port is compared with http's.
        val url = request.url
        val port = if (url.port == HttpUrl.defaultPort(url.scheme)) "" else ":${url.port}"
        // The host comes from the request url, so the Origin always names the unit being connected
        // to.
        return chain.proceed(
            request.newBuilder()
                .header(ORIGIN, "ws://${url.host}$port")
                .build()
        )
    }
}
