/*
 * Builds the Retrofit implementation of ISmoipHttpApi for hostAddress on first use and caches it.
 * The first read of api runs initHttpApi, which combines a Gson converter (underscore field names,
 * custom Metadata deserializer), an OkHttp client with a 30-second read timeout and the RxJava2
 * call adapter. Later reads return the same instance.
 */
package com.miretro.streammagic.smoip.http

import com.miretro.streammagic.smoip.model.metadata.Metadata
import com.miretro.streammagic.smoip.serialization.MetadataDeserializer
import com.miretro.streammagic.utils.Log
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class SmoipHttpControlPoint(private val hostAddress: String) : ISmoipHttpControlPoint {

    companion object {
        const val TAG = "SmoipHttpControlPoint"
        private const val SMOIP_ADDRESS = "http://%s/smoip/"
        private const val READ_TIMEOUT: Long = 30000 // 30 seconds
        private val READ_TIMEOUT_UNIT = TimeUnit.MILLISECONDS
        /**
         * Used as the default zone argument by several ISmoipHttpApi methods.
         */
        const val DEFAULT_ZONE = "ZONE1"
    }

    private var httpApi: ISmoipHttpApi? = null

    private fun initHttpApi() {
        Log.d(TAG, "initHttpApi hostAddress=$hostAddress")
        val gson = GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(Metadata::class.java, MetadataDeserializer())
            .create()

        val client = OkHttpClient.Builder()
            .readTimeout(READ_TIMEOUT, READ_TIMEOUT_UNIT)
            .build()

        val builder = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client)

        httpApi = builder
            .baseUrl(String.format(SMOIP_ADDRESS, hostAddress))
            .build()
            .create(ISmoipHttpApi::class.java)
    }

    override val api: ISmoipHttpApi
        get() {
            if (httpApi == null) {
                initHttpApi()
            }
            // The !! cannot fail here, because initHttpApi always assigns httpApi before
            // returning.
            return httpApi!!
        }
}
