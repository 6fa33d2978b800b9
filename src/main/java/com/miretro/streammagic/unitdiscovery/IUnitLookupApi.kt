/*
 * Retrofit interface that fetches the JSON list of Lookup entries from lookup-ip.
 */
package com.miretro.streammagic.unitdiscovery

import com.miretro.streammagic.unitdiscovery.model.Lookup

import io.reactivex.Single

import retrofit2.http.GET

interface IUnitLookupApi {

    @GET("lookup-ip?format=json")
    fun lookupIP(): Single<List<Lookup>>
}
