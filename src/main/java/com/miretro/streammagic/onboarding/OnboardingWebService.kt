/*
 * Builds the Retrofit client for the onboarding configuration and exposes it as a Single. init
 * must run before getOnboardingConfig, because api is lateinit and reading it first throws.
 * Requests run on the IO scheduler and results arrive on the main thread.
 */
package com.miretro.streammagic.onboarding

import com.miretro.streammagic.onboarding.model.OnboardingConfigResponse

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object OnboardingWebService {

    /**
     * 10 × 1024 × 1024 bytes of disk space for OkHttp's response cache.
     */
    private const val CACHE_SIZE = 10485760L

    private lateinit var api: IOnboardingWebService

    fun init(cacheDir: File) {
        val interceptor = HttpLoggingInterceptor()
        // Level NONE means the interceptor logs nothing.
        interceptor.level = HttpLoggingInterceptor.Level.NONE

        val client = OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .cache(Cache(cacheDir, CACHE_SIZE))
            .build()

        val retrofit = Retrofit.Builder()
            .baseUrl("https://api.vendor.example/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

        api = retrofit.create(IOnboardingWebService::class.java)
    }

    fun getOnboardingConfig(): Single<OnboardingConfigResponse> {
        // Each call builds a new request; responses may be served from the disk cache set up in
        // init.
        return api.getOnboardingConfiguration()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
