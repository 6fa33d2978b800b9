/*
 * Declares the Retrofit endpoints of the Airable aggregator as RxJava Observables; each relative
 * path resolves against the client's base URL.
 */
package com.miretro.streammagic.airable

import com.miretro.streammagic.airable.model.Directory

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface AirableAggregatorAPI {

    @GET("signature")
    fun getSignature(): Observable<ResponseBody>

    @GET
    fun getContent(@Url path: String = "", @Query("q") query: String? = null): Observable<Directory>

    /**
     * With the defaults, this requests the search path with the query as q and m as children.
     */
    @GET
    fun search(@Url path: String? = "search", @Query("q") query: String?, @Query("m") m: String = "children"): Observable<Directory>

}
