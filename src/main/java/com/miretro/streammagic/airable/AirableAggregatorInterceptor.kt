package com.miretro.streammagic.airable

import com.miretro.streammagic.airable.utils.AirableDateFormat
import com.miretro.streammagic.airable.utils.AirableSignature
import com.miretro.streammagic.airable.utils.AirableUDID
import com.miretro.streammagic.airable.utils.AirableUserAgent
import com.miretro.streammagic.utils.Log

import java.io.IOException
import java.util.Date
import java.util.Locale

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Adds the Airable Authorization, User-Agent and Accept-Language headers to every request.
 *
 * On a 403 response the server time (Date header) and the client IP (X-Client-Ip header) are read
 * from the response, so that following signatures use the server clock offset and the client IP.
 */
class AirableAggregatorInterceptor : Interceptor {

    companion object {
        private const val TAG = "AirableAggregatorInterceptor"
        private const val AUTHORIZATION = "Authorization"
        private const val USER_AGENT = "User-Agent"
        private const val ACCEPT_LANGUAGE = "Accept-Language"
        private const val DATE = "Date"
        private const val X_CLIENT_IP = "X-Client-Ip"
    }

    /**
     * Milliseconds to add to the local clock so signatures carry server time; zero until a 403
     * supplies a Date header.
     */
    private var offset = 0L
    /**
     * Null until a 403 reports the client IP; signatures then use an empty string.
     */
    private var ipAddress: String? = null

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()
        Log.d(TAG, "INTERCEPT")
        // The signed string is the HTTP method, a space, then the full URL including the query.
        val method: String = request.method + " " + request.url.toString()
        request = request.newBuilder()
            .addHeader(AUTHORIZATION, AirableSignature.get(offset, method, ipAddress ?: ""))
            .addHeader(USER_AGENT, AirableUserAgent.get())
            .addHeader(ACCEPT_LANGUAGE, Locale.getDefault().toLanguageTag())
            .build()
        val response = chain.proceed(request)
        if (response.code == 200) {
            // Forget it.. API is fine
        } else {
            if (response.code == 403) {
                // The header name match ignores case, so "Date" and "date" are both used.
                val date = response.headers.firstOrNull { it.first.equals(DATE, ignoreCase = true) }?.second
                // Overwritten on every 403, so a 403 without X-Client-Ip clears the stored IP.
                ipAddress = response.headers
                    .firstOrNull { it.first.equals(X_CLIENT_IP, ignoreCase = true) }?.second
                Log.d(TAG, "DATE $date")
                Log.d(TAG, "IP $ipAddress")
                Log.d(TAG, "UDID ${AirableUDID.udid}")

                // This does not retry; only requests made after this one are signed with the
                // corrected offset and IP.
                if (date != null) {
                    // correcting offset with server time
                    AirableDateFormat.parse(date)?.let {
                        // Positive when the server clock is ahead, e.g. server 10:00:05 and local
                        // 10:00:00 give 5000.
                        offset = it.time - Date().time
                        Log.d(TAG, "time ${Date().time}")
                        Log.d(TAG, "serverTime ${it.time}")
                        Log.d(TAG, "offset $offset")
                    }
                }
            }
        }
        return response
    }

}
