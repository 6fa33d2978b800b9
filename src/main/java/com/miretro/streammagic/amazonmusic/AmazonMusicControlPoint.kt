/*
 * Builds one Retrofit client for the Amazon Music API in init and routes browse and search
 * requests through it, turning each raw response into a BrowseResponse via AmazonMusicParser. init
 * must run before browse or search, because the lateinit api is assigned only there and reading it
 * earlier throws UninitializedPropertyAccessException. Each request carries the authorization
 * header read from AmazonMusicUser when the method is called, runs on the IO scheduler and
 * delivers results on the Android main thread.
 */
package com.miretro.streammagic.amazonmusic

import com.miretro.streammagic.amazonmusic.model.BrowseResponse
import com.miretro.streammagic.amazonmusic.model.GeneralErrorReports
import com.miretro.streammagic.amazonmusic.model.ItemDescriptions
import com.miretro.streammagic.amazonmusic.model.NavigationNodeDescriptions
import com.miretro.streammagic.amazonmusic.model.NavigationNodeSummaries
import com.miretro.streammagic.amazonmusic.model.Playables
import com.miretro.streammagic.amazonmusic.model.TrackContainerChunkDescriptions
import com.miretro.streammagic.amazonmusic.model.TrackDefinitions
import com.miretro.streammagic.amazonmusic.model.TrackInstances
import com.miretro.streammagic.amazonmusic.serialization.GeneralErrorReportsDeserializer
import com.miretro.streammagic.amazonmusic.serialization.ItemDescriptionsDeserializer
import com.miretro.streammagic.amazonmusic.serialization.NavigationNodeDescriptionsDeserializer
import com.miretro.streammagic.amazonmusic.serialization.NavigationNodeSummariesDeserializer
import com.miretro.streammagic.amazonmusic.serialization.PlayablesDeserializer
import com.miretro.streammagic.amazonmusic.serialization.TrackContainerChunkDescriptionsDeserializer
import com.miretro.streammagic.amazonmusic.serialization.TrackDefinitionsDeserializer
import com.miretro.streammagic.amazonmusic.serialization.TrackInstancesDeserializer
import com.miretro.streammagic.model.RetrofitEnumConverterFactory
import com.google.gson.GsonBuilder

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object AmazonMusicControlPoint : IAmazonMusicControlPoint {

    /**
     * toLong() binds to the last 1024 only, but Int times Long widens, so the product is the Long
     * 10485760 bytes.
     */
    private const val CACHE_SIZE = 10 * 1024 * 1024.toLong() // 10MB
    /**
     * Handed to the parser for search results in the place where browse hands over the request
     * URL.
     */
    private const val SEARCH_PATH = "search/"

    private lateinit var api: IAmazonMusicApi

    override fun init(cacheDir: File) {
        val loggingInterceptor = HttpLoggingInterceptor()
        // BASIC level logs only request and response lines, without headers or bodies.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        // The disk cache in cacheDir holds HTTP responses up to CACHE_SIZE, so repeated requests
        // may be served without reaching the network.
        val okHttpClient: OkHttpClient = OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .cache(Cache(cacheDir, CACHE_SIZE))
            .build()
        // Each model type gets its own deserializer, so Gson uses it whenever that type appears in
        // a response body.
        val gson = GsonBuilder()
            .registerTypeAdapter(Playables::class.java, PlayablesDeserializer())
            .registerTypeAdapter(NavigationNodeDescriptions::class.java,
                NavigationNodeDescriptionsDeserializer()
            )
            .registerTypeAdapter(NavigationNodeSummaries::class.java,
                NavigationNodeSummariesDeserializer()
            )
            .registerTypeAdapter(ItemDescriptions::class.java, ItemDescriptionsDeserializer())
            .registerTypeAdapter(TrackContainerChunkDescriptions::class.java,
                TrackContainerChunkDescriptionsDeserializer()
            )
            .registerTypeAdapter(TrackDefinitions::class.java, TrackDefinitionsDeserializer())
            .registerTypeAdapter(TrackInstances::class.java, TrackInstancesDeserializer())
            .registerTypeAdapter(GeneralErrorReports::class.java, GeneralErrorReportsDeserializer())
            .create()
        // Retrofit asks converter factories in the order they are added, so Gson is offered each
        // type before the enum converter factory.
        api = Retrofit.Builder()
            .baseUrl("https://music-api.amazon.com")
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addConverterFactory(RetrofitEnumConverterFactory())
            .build().create(IAmazonMusicApi::class.java)
    }

    override fun browse(url: String): Observable<BrowseResponse> {
        // The header is fetched now, not at subscription, so a token changed between this call and
        // subscribing is not picked up.
        return api.browse(url, AmazonMusicUser.getAuthorizationHeader())
            .map { AmazonMusicParser.resolveBrowseResponse(it, url) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun search(keywords: String): Observable<BrowseResponse> {
        // The keywords go straight to the API call, and the result is resolved like a browse
        // response.
        return api.search(keywords, AmazonMusicUser.getAuthorizationHeader())
            .map { AmazonMusicParser.resolveBrowseResponse(it, SEARCH_PATH) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
