/*
 * Retrofit declaration of a GET lookup-ip request returning a JSON list.
 */
package com.miretro.streammagic.unitlookup

import com.miretro.streammagic.unitlookup.model.Lookup
import io.reactivex.Single
import retrofit2.http.GET

interface IUnitLookupApi {

    @GET("lookup-ip?format=json")
    fun lookupIP(): Single<List<Lookup>>
}
