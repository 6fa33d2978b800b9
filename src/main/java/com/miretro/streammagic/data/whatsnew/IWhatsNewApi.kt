/*
 * Declares the Retrofit GET to the feed endpoint. Null query values are left out of the URL, and
 * limit defaults to 10.
 */
package com.miretro.streammagic.data.whatsnew

import com.miretro.streammagic.data.whatsnew.model.WhatsNewResponse

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface IWhatsNewApi{
    @GET("feed")
    fun whatsNew(@Query("model")model:String? = null,
                 @Query("playlist")playlist:String? = null,
                 @Query("locale")locale:String? = null,
                 @Query("limit")limit:Int = 10):Observable<WhatsNewResponse>
}
