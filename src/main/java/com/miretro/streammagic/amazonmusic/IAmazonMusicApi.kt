/*
 * Retrofit interface whose calls each return an Observable of BrowseResponse. browse takes the
 * request URL through @Url, while search sends keywords as a query parameter to the "search" path.
 */
package com.miretro.streammagic.amazonmusic

import com.miretro.streammagic.amazonmusic.model.BrowseResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

interface IAmazonMusicApi {

    @GET
    fun browse(@Url url: String, @Header("Authorization") authorizationHeader: String): Observable<BrowseResponse>

    @GET("search")
    fun search(@Query("keywords") keywords: String, @Header("Authorization") authorizationHeader: String): Observable<BrowseResponse>
}
