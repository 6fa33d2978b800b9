/*
 * Retrofit declarations for two JSON configuration documents, production and develop, resolved
 * against whatever base URL builds this interface.
 */
package com.miretro.streammagic.remoteconfig

import com.miretro.streammagic.remoteconfig.model.RemoteConfigResponse
import io.reactivex.Observable
import retrofit2.http.GET

interface IRemoteConfigApi {
	@GET("streammagic.json")
	fun getStreammagicConfig(): Observable<RemoteConfigResponse>

	@GET("streammagic-develop.json")
	fun getStagingConfig(): Observable<RemoteConfigResponse>

}
