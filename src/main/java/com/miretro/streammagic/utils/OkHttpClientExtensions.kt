/*
 * Returns a new OkHttpClient built from a fresh default builder.
 */
package com.miretro.streammagic.utils

import okhttp3.OkHttpClient

fun OkHttpClient.buildWithLogging(): OkHttpClient {
    val builder = OkHttpClient.Builder()

    return builder.build()
}
