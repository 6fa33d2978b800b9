/*
 * Declares for Retrofit a single JSON POST to the relative path "tickets". It sends the given
 * Authorization header and the Gson-serialised ticket body, and emits the raw response body.
 */
package com.miretro.streammagic.zendesk.api

import com.miretro.streammagic.zendesk.api.model.TicketBody

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface IZendeskApi {
    @POST("tickets")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun submitTicket(@Header("Authorization") authHeader: String?, @Body ticketBody: TicketBody): Observable<ResponseBody>
}
