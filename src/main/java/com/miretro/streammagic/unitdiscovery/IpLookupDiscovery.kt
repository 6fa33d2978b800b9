/*
 * Asks each of two lookup endpoints over HTTP for a list of units and passes every reported
 * internal IP address to the inherited checkForUnit. One Retrofit service is built per base URL.
 * Each service shares a single OkHttpClient and a Gson converter that maps snake_case JSON field
 * names. All requests live in compositeDisposable, so pause cancels them together.
 */
package com.miretro.streammagic.unitdiscovery

import com.miretro.streammagic.unitdiscovery.common.UnitDiscoveryBase
import com.miretro.streammagic.unitlookup.IUnitLookupApi
import com.miretro.streammagic.utils.Log
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Use the smoip json lookup to find a list of SMoIPUnits by IP address.
 */
class IpLookupDiscovery : UnitDiscoveryBase() {

    companion object {
        private const val TAG = "IpLookupDiscovery"
    }

    override val tag = "IpLookupDiscovery"

    override val discoveryType: DiscoveryType
        get() = DiscoveryType.IP_LOOKUP

    private val lookupUrls = listOf("https://lookup1.example/", "https://lookup2.example/")

    private val gson: Gson = GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .create()

    private val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .build()

    /**
     * Services are created eagerly when the object is built, in the same order as lookupUrls.
     */
    private val lookupApis = lookupUrls.map { lookupUrl ->
        Retrofit.Builder()
            .baseUrl(lookupUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(IUnitLookupApi::class.java)
    }

    override fun resume() {
        // Clearing first means a repeated resume replaces the pending lookups instead of adding a
        // second set.
        pause()
        Log.d(TAG, "resume")
        startIpLookup()
    }

    override fun pause() {
        Log.d(TAG, "pause")
        compositeDisposable.clear()
    }

    private fun startIpLookup() {
        Log.d(TAG, "startIpLookup")
        // Each endpoint gets its own subscription, running on the IO scheduler and delivering on
        // the main thread, so checkForUnit is called there. A unit listed by both endpoints is
        // checked once per response.
        for (api in lookupApis) {
            compositeDisposable.add(
                api.lookupIP()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ lookupList ->
                        Log.d(TAG, "Checking for ${lookupList.size} units - ${lookupList.map { it.internalip }}")
                        lookupList.forEach {
                            // Entries with a null internal IP are skipped.
                            it.internalip?.let { ip -> checkForUnit(ip) }
                        }
                    }, {
                        // Errors are only logged; the other endpoint's request is not affected.
                        Log.d(TAG, "getLookupIP ERROR")
                    })
            )
        }
    }

}
