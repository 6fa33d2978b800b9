/*
 * Builds one Retrofit client for the cloud functions endpoint and exposes it as `api`, created
 * once in the initializer. Requests go through an OkHttp client whose logging interceptor is set
 * to NONE, so nothing is logged. Bodies are serialized by Gson, and calls return RxJava 2
 * observables.
 */
package com.miretro.streammagic.firebase

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class FirebaseCloudControlPoint {

    var api: IFirebaseCloudApi

    init {
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.NONE
        val httpClient = OkHttpClient.Builder().addInterceptor(interceptor).build()
        // The lower-case-with-underscores policy only renames fields that lack @SerializedName, so
        // SaveRating's fields are still sent as "rating" and "appVersion".
        val gsonBuilder = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)

        api = Retrofit.Builder()
            .baseUrl("https://cloud-functions.example/")
            .client(httpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
            .build()
            .create(IFirebaseCloudApi::class.java)
    }

    companion object {
        const val TAG = "FirebaseCloudControlPoint"
    }

}
