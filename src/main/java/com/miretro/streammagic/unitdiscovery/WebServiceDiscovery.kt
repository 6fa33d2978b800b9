/*
 * Finds units by two routes as soon as it is built. First it rechecks the address of the unit
 * saved in SharedPrefs, then it asks the lookup web service at unitLookupUrl for internal IPs and
 * passes each new one to checkForUnit. The request runs on the io scheduler, and its result is
 * handled on the Android main thread. The subscription is held in compositeDisposable, and the
 * discovery reports itself as IP_LOOKUP.
 */
package com.miretro.streammagic.unitdiscovery

import com.miretro.streammagic.unitdiscovery.common.UnitDiscoveryBase
import com.miretro.streammagic.unitdiscovery.model.Lookup
import com.miretro.streammagic.utils.Log
import com.miretro.streammagic.utils.SharedPrefs
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class WebServiceDiscovery(private val unitLookupUrl: String): UnitDiscoveryBase() {

    init {
        Log.d(TAG, "init")
        // Every Lookup field carries @SerializedName, which Gson applies over this naming policy,
        // so the policy does not change how Lookup is read.
        val gson = GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create()

        val httpClient = OkHttpClient.Builder()
                .build()

        // Retrofit rejects a base URL whose path does not end in "/". The relative
        // "lookup-ip?format=json" path is resolved against this base.
        val unitLookupApi = Retrofit.Builder()
                .baseUrl(unitLookupUrl)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(IUnitLookupApi::class.java)

        // Holds the associated unit's address once it is checked, so the lookup result never
        // checks that address twice.
        var ipAddress = ""
        // The saved unit is checked only when it has both an address and a unitId. Otherwise every
        // looked-up address is checked.
        SharedPrefs.getAssociatedUnit()?.also { unit ->
            if (unit.address.isNotEmpty() && unit.unitId.isNullOrEmpty().not()) {
                ipAddress = unit.address
                Log.d(TAG, "Checking for last unit at ip=$ipAddress")
                checkForUnit(ipAddress)
            }
        }

        // Because of observeOn, checkForUnit is called on the main thread for lookup results.
        compositeDisposable.add(unitLookupApi.lookupIP()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    Log.d(TAG, "Checking for ${result.size} units - ${result.map { it.internalip }}")
                    for (i in 0 until result.size) {
                        result[i].internalip?.let { ip ->
                            if (ip != ipAddress) checkForUnit(ip)
                        }
                    }
                }, {
                    // A failure only writes this log line, and no retry is made here.
                    Log.d(TAG, "getLookupIP ERROR")
                }))
    }

    companion object {
        private const val TAG = "WebServiceDiscovery"
    }

    override val tag = TAG

    override val discoveryType: DiscoveryType
        get() = DiscoveryType.IP_LOOKUP
}
