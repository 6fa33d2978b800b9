/*
 * Posts a user's text to a help-desk API as a ticket. The init block builds one Retrofit client
 * from OkHttp, a Gson converter and an RxJava2 adapter, and every submitTicket call reuses it.
 * Each call wraps the text as TicketBody, then Ticket with a fixed subject, then TicketComment. It
 * also attaches a Basic auth header built from the companion constants.
 */
package com.miretro.streammagic.zendesk.api

import android.util.Base64

import com.miretro.streammagic.zendesk.api.model.Ticket
import com.miretro.streammagic.zendesk.api.model.TicketBody
import com.miretro.streammagic.zendesk.api.model.TicketComment
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ZendeskControlPoint {

    var api: IZendeskApi

    init {
        val loggingInterceptor = HttpLoggingInterceptor()
        // Level NONE makes the interceptor log nothing, so adding it has no visible effect at
        // present.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        val client = OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .build()
        // Snake_case naming only applies to fields without @SerializedName, and every model field
        // here names its JSON key explicitly.
        val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
        api = Retrofit.Builder()
                .baseUrl("https://helpdesk.example/api/v2/")
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(IZendeskApi::class.java)
    }

    /**
     * Nothing is sent until the returned Observable is subscribed. The request runs on the IO
     * scheduler, and the result or error arrives on the Android main thread.
     */
    fun submitTicket(text: String): Observable<ResponseBody> {
        return api.submitTicket(authHeader, TicketBody(Ticket(TicketComment(text), TICKET_SUBJECT)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    // Basic credentials in the "<email>/token:<api token>" form
    private val authHeader: String
        get() = "Basic " + Base64.encodeToString("$ZENDESK_AUTHENTICATION:$ZENDESK_API_TOKEN".toByteArray(), Base64.NO_WRAP)

    companion object {
        const val TAG = "ZendeskControlPoint"

        private const val TICKET_SUBJECT = "StreamMagic: Message Received"

        private const val ZENDESK_AUTHENTICATION = "support@vendor.example/token"

        private const val ZENDESK_API_TOKEN = "YOUR_ZENDESK_API_TOKEN"
    }
}
