/*
 * Provides one shared client for a radio directory web service: init builds it once, and the query
 * methods use it afterwards. init stores the locale, uuid and geocoder, builds an OkHttp client
 * with an AirableInterceptor, a logging interceptor and a disk cache, and wires Retrofit to Gson
 * and RxJava2. It then starts a background lookup that can later overwrite the shared locale
 * field, which every query except addToViewHistory sends with its request. Queries run on the io
 * scheduler, and most deliver on the Android main thread after taking the data list out of the
 * response.
 */
package com.miretro.streammagic.radio

import android.location.Geocoder
import com.miretro.streammagic.extensions.ObservableExtensions.retryWhenError
import com.miretro.streammagic.home.radio.model.GeoPoint
import com.miretro.streammagic.radio.model.RadioAPI
import com.miretro.streammagic.radio.model.data.Radio
import com.miretro.streammagic.radio.model.data.Range
import com.miretro.streammagic.utils.Log
import com.miretro.streammagic.utils.SharedPrefs
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Locale
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object  RadioControlPoint: IRadioControlPoint {
    private const val TAG = "RadioControlPoint"
    /**
     * Limits the HTTP response cache kept in the cacheDir passed to init.
     */
    private const val CACHE_SIZE: Long = 10 * 1024 * 1024 // 10 MB
    /**
     * Passed as the upper bound of Range(0, RADIO_LIMIT) for full searches, while suggestions use
     * Range(0, SUGGESTION_LIMIT).
     */
    private const val RADIO_LIMIT = 1000
    private const val SUGGESTION_LIMIT = 10
    private const val RETRY_DELAY_MS = 1000L
    private const val RETRY_COUNT = 5
    private const val LANGUAGE_ZH = "zh"
    private const val LANGUAGE_ZHT = "zht"
    private const val REGION_CN = "CN"

    /**
     * Set only by init, so calling any query before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var radioAPI: RadioAPI
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Starts as the value passed to init and may be replaced later by
     * fetchAndStoreLocaleDisposable, so requests made before and after that lookup can carry
     * different locales.
     */
    private lateinit var locale: String
    private lateinit var uuid: String
    private lateinit var geocoder: Geocoder


    fun init(
        cacheDir: File,
        locale: String,
        uuid: String,
        geocoder: Geocoder
    ) {
        this.locale = locale
        this.uuid = uuid
        this.geocoder = geocoder

        val interceptor = HttpLoggingInterceptor()
        // With level NONE the interceptor stays in the chain but logs nothing.
        interceptor.level = HttpLoggingInterceptor.Level.NONE


        // OkHttp runs application interceptors in the order they are added, so the logger sees the
        // request after AirableInterceptor has handled it.
        val client = OkHttpClient.Builder()
            .addInterceptor(AirableInterceptor(locale, uuid))
            .addInterceptor(interceptor)
            .cache(
                Cache(
                    cacheDir,
                    CACHE_SIZE
                )
            )
            .build()

        // Create an instance of our Gson
        val gsonBuilder: Gson = GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create()

        // The Gson converter maps camelCase fields to snake_case JSON keys, so countryCode matches
        // country_code.
        val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl("https://your-partner-id.airable.io/1.3.1/")
            .client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(
                GsonConverterFactory.create(
                    gsonBuilder
                )
            )
            .build()


        radioAPI = retrofit.create(RadioAPI::class.java)

        // Runs last because it needs radioAPI, and it returns at once, so locale changes
        // asynchronously after init.
        fetchAndStoreLocale()
    }

    private fun fetchAndStoreLocale() {
        // Stored in compositeDisposable, and nothing here clears it.
        compositeDisposable.add(fetchAndStoreLocaleDisposable())
    }

    private fun fetchAndStoreLocaleDisposable(): Disposable {
        return getGeoLocationByIP()
            .retryWhenError(retryCount = RETRY_COUNT, delayInMs = RETRY_DELAY_MS)
            .subscribe({ geoPoint ->
                if (geoPoint != null && geoPoint.location.size > 1) {
                    // Reverse geocoding blocks, so it runs off the main thread
                    Thread {
                        // Reverse geocoding uses location[0] as latitude and location[1] as
                        // longitude, and asks for at most one address.
                        try {
                            val addresses = geocoder.getFromLocation(
                                geoPoint.location[0].toDouble(),
                                geoPoint.location[1].toDouble(),
                                1
                            )
                            if (addresses != null && addresses.size > 0) {
                                val countryCode = addresses[0].countryCode
                                val deviceLanguage = Locale.getDefault().language
                                val deviceRegion = Locale.getDefault().country
                                // For example, a zh-CN device in a country geocoded as CN gives
                                // "zht-CN", and an en-US device geocoded to DE gives "en-DE".
                                val convertedLanguage = convertLanguageCode(deviceLanguage, deviceRegion)
                                locale = "$convertedLanguage-$countryCode"
                                // Saved so that RadioPackage passes this locale to init on a later
                                // start.
                                SharedPrefs.setAirableLocale(locale)
                            }
                        } catch (e: Exception) {
                            // Failures are only logged, and locale keeps its previous value.
                            Log.logThrowable(TAG, "getFromLocation", e)
                        }
                    }.start()
                }
            }, { error ->
                Log.logThrowable(TAG, "getGeoLocationByIP", error)
            })
    }


    /**
     * Only the exact pair zh and CN becomes zht, so zh-TW stays zh.
     */
    private fun convertLanguageCode(deviceLanguage: String, deviceRegion: String): String {
        if (deviceLanguage == LANGUAGE_ZH && deviceRegion == REGION_CN) {
            return LANGUAGE_ZHT
        }
        return deviceLanguage
    }

    override fun popularByGenreByCountryRadio(genreId: String): Observable<List<Radio>> {
        return radioAPI.getPopularByGenreByCountryRadios(locale, genreId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.data }
    }

    override fun popularLocalRadio(geoPoint: GeoPoint, radius: Int): Observable<List<Radio>> {
        // Sends first and last coordinates with the radius, joined by semicolons, so [51.5, -0.1]
        // with radius 25 gives "51.5;-0.1;25". An empty location list throws
        // NoSuchElementException.
        val geolocation = "${geoPoint.location.first()};${geoPoint.location.last()};$radius"
        return radioAPI.getPopularLocalRadios(locale, geolocation)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.data }
    }

    /**
     * No retry is applied here, and fetchAndStoreLocaleDisposable adds its own retry.
     */
    override fun getGeoLocationByIP(): Observable<GeoPoint> {
        return radioAPI.getGeoLocationByIP()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { GeoPoint(it) }
    }

    override fun popularByCountryRadio(): Observable<List<Radio>> {
        return radioAPI.getPopularByCountryRadios(locale)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.data }
    }

    override fun viewHistory(): Observable<List<Radio>> {
        return radioAPI.getViewHistory(locale)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.data }
    }

    override fun searchRadios(query: String): Observable<List<Radio>> {
        return radioAPI.getRadios(locale, query, Range(0, RADIO_LIMIT))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.data }
    }

    override fun getSuggestions(query: String): Observable<List<Radio>> {
        return radioAPI.getRadios(locale, query, Range(0, SUGGESTION_LIMIT))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.data }
    }

    /**
     * Has no observeOn, so unlike the other queries the Radio arrives on an io thread, and it is
     * returned without unwrapping.
     */
    override fun getRadioDetails(id: String): Single<Radio> {
        return radioAPI.getRadio(locale, id)
            .subscribeOn(Schedulers.io())
    }

    /**
     * Returns the raw response body without a locale.
     */
    override fun addToViewHistory(id: String): Observable<ResponseBody> {
        return radioAPI.addToViewHistory(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
