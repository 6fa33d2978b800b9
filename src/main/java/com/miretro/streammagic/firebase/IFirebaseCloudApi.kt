/*
 * Declares the single cloud call, which posts a SaveRating as the JSON body to /saveRating and
 * emits the raw response body.
 */
package com.miretro.streammagic.firebase

import com.miretro.streammagic.firebase.model.SaveRating
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

interface IFirebaseCloudApi {

    @POST("/saveRating")
    fun saveRating(@Body data: SaveRating): Observable<ResponseBody>

}
