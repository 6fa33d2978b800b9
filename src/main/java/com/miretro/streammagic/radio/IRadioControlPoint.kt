/*
 * Contract for radio lookups as RxJava streams: search, popular stations by location, country or
 * genre, IP geolocation, view history and suggestions come as Observable, while details for one
 * station come as a Single.
 */
package com.miretro.streammagic.radio

import com.miretro.streammagic.home.radio.model.GeoPoint
import com.miretro.streammagic.radio.model.data.Radio

import io.reactivex.Observable
import io.reactivex.Single

import okhttp3.ResponseBody

interface IRadioControlPoint {

    fun searchRadios(query: String): Observable<List<Radio>>
    fun popularLocalRadio(geoPoint: GeoPoint, radius: Int = 0): Observable<List<Radio>>
    fun popularByCountryRadio(): Observable<List<Radio>>
    fun popularByGenreByCountryRadio(genreId: String): Observable<List<Radio>>
    fun getGeoLocationByIP(): Observable<GeoPoint>
    fun viewHistory(): Observable<List<Radio>>
    fun addToViewHistory(id: String): Observable<ResponseBody>
    fun getSuggestions(query: String): Observable<List<Radio>>
    fun getRadioDetails(id: String): Single<Radio>
}
