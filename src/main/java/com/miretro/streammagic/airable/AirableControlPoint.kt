/*
 * Builds one shared Retrofit client for the Airable aggregator and wraps its calls in RxJava
 * streams. The client's requests pass through the signing interceptor, a logging interceptor and a
 * disk cache. Its JSON is parsed into Directory objects. Nothing works until init has run: before
 * that the public methods return null instead of an Observable.
 */
package com.miretro.streammagic.airable

import com.miretro.streammagic.airable.model.Directory
import com.miretro.streammagic.extensions.ObservableExtensions.retryWhenError
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object AirableControlPoint {

    private const val TAG = "AirableControlPoint"
    /**
     * The cache size is 10 MiB, since 10 * 1024 * 1024 bytes is 10,485,760.
     */
    private const val CACHE_SIZE = 10 * 1024 * 1024L

    /**
     * This stays null until init runs, and each later init call replaces it.
     */
    private var api: AirableAggregatorAPI? = null

    fun init(cacheDir: File) {

        val interceptor = HttpLoggingInterceptor()
        // At level NONE the logging interceptor logs nothing.
        interceptor.level = HttpLoggingInterceptor.Level.NONE

        // Application interceptors run in the order they are added, so the logging interceptor
        // sees the request after the Airable headers are on it.
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(AirableAggregatorInterceptor())
            .addInterceptor(interceptor)
            .cache(Cache(cacheDir, CACHE_SIZE))
            .build()

        // This maps snake_case JSON keys to camelCase fields, so a key such as a_b fills a field
        // named aB.
        val gson = GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create()

        api = Retrofit.Builder()
            .baseUrl("https://0000000000.airable.io/")
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(AirableAggregatorAPI::class.java)

    }

    /**
     * This returns null when init has not been called, because api is still null.
     */
    fun getContent(tag: String = TAG, path : String = "", query: String? = null) : Observable<Directory>? {
        return api?.let {
            getContent(tag, it, path, query)
        }
    }

    fun search(tag: String = TAG, path : String?, query: String? = null) : Observable<Directory>? {
        return api?.let {
            search(tag, it, path, query)
        }
    }

    /**
     * The call runs on the IO scheduler and delivers results on the Android main thread, after
     * passing through retryWhenError with the tag and a description.
     */
    private fun getContent(tag: String = TAG, api : AirableAggregatorAPI, path: String = "", query : String? = null) : Observable<Directory> {
        return api.getContent(path, query)
            .retryWhenError(tag,"getContent $path")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun search(tag: String = TAG, api : AirableAggregatorAPI, path: String?, query : String? = null) : Observable<Directory> {
        return api.search(path, query)
            .retryWhenError(tag,"search $path $query")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
