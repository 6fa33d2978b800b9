/*
 * Builds a Retrofit client for remote configuration once per instance, inside init. It then
 * exposes the production and staging fetches as Observables that run network work on the io
 * scheduler and deliver results on the Android main thread.
 */
package com.miretro.streammagic.remoteconfig

import com.miretro.streammagic.remoteconfig.model.RemoteConfigResponse
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RemoteConfigControlPoint {

	companion object {
		const val TAG = "RemoteConfigControlPoint"
	}

	/**
	 * Assigned in init, so it is always set before either fetch method can run.
	 */
	private lateinit var api: IRemoteConfigApi

	init {
		// At level NONE the interceptor logs nothing.
		val interceptor = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE }
		val client = OkHttpClient.Builder().addInterceptor(interceptor).build()
		// Maps a field such as presetName to preset_name, while fields with an explicit
		// @SerializedName keep that name.
		val gson = GsonBuilder()
		.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
		.create()

		api = Retrofit.Builder().apply {
			baseUrl("https://remoteconfig.vendor.example/")
			client(client)
			addCallAdapterFactory(RxJava2CallAdapterFactory.create())
			addConverterFactory(GsonConverterFactory.create(gson))
		}.build().create(IRemoteConfigApi::class.java)
	}

	/**
	 * The request is cold, so nothing is sent until a caller subscribes.
	 */
	fun getConfig(): Observable<RemoteConfigResponse> =
		api.getStreammagicConfig().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

	fun getStagingConfig(): Observable<RemoteConfigResponse> =
		api.getStagingConfig().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

}
