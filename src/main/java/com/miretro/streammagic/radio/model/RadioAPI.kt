/*
 * Retrofit declarations for the radio endpoints. Most paths begin with a locale segment. List
 * queries return Observable<RadiosResponse>, a single radio returns Single<Radio>, and the
 * geolocation call returns an array of strings.
 */
package com.miretro.streammagic.radio.model

import com.miretro.streammagic.radio.model.data.Radio
import com.miretro.streammagic.radio.model.data.RadiosResponse
import com.miretro.streammagic.radio.model.data.Range
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface RadioAPI {

	@GET("geo")
	fun getGeoLocationByIP() : Observable<Array<String>>

	/**
	 * Range is sent as query parameter r in the string form produced by the Retrofit instance's
	 * converters, or by toString if no converter handles it.
	 */
	@GET("{locale}/radios")
	fun getRadios(@Path("locale") locale: String, @Query("q") searchTerm: String, @Query("r") range: Range) : Observable<RadiosResponse>

	@GET("{locale}/radios/country/popular")
	fun getPopularByCountryRadios(@Path("locale") locale: String) : Observable<RadiosResponse>

	@GET("{locale}/radios/{location}/popular")
	fun getPopularLocalRadios(@Path("locale") locale: String, @Path("location") location: String) : Observable<RadiosResponse>

	@GET("{locale}/radio/{id}")
	fun getRadio(@Path("locale") locale: String, @Path("id") id: String) : Single<Radio>

	@GET("{locale}/radios/history")
	fun getViewHistory(@Path("locale") locale: String) : Observable<RadiosResponse>

	/**
	 * Unlike the other calls it has no locale segment, and it returns the raw ResponseBody
	 * unparsed.
	 */
	@POST("action/{id}/view")
	fun addToViewHistory(@Path("id") radioId: String) : Observable<ResponseBody>

	@GET("{locale}/radios/{genreId}/country/popular")
	fun getPopularByGenreByCountryRadios(@Path("locale") locale: String, @Path("genreId") genreId: String) : Observable<RadiosResponse>
}
