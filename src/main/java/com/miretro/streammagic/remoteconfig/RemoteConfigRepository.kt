/*
 * Keeps the latest remote configuration in memory, seeded from SharedPrefs on first access. init
 * starts a production fetch that replaces and persists the value on success and only logs on
 * failure.
 */
package com.miretro.streammagic.remoteconfig

import com.miretro.streammagic.remoteconfig.model.RemoteConfigResponse
import com.miretro.streammagic.utils.Log
import com.miretro.streammagic.utils.SharedPrefs
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

object RemoteConfigRepository {
	private val TAG = RemoteConfigRepository::class.java.simpleName
	private val controlPoint = RemoteConfigControlPoint()
	/**
	 * Holds the fetch subscriptions, and each init call adds another request.
	 */
	private val compositeDisposable = CompositeDisposable()
	/**
	 * Until a fetch succeeds this is the last persisted config, or null if none was saved.
	 */
	var remoteConfig: RemoteConfigResponse? = SharedPrefs.getRemoteConfig()

	fun init() {
		compositeDisposable.add(fetchConfigDisposable())
	}

	private fun fetchConfigDisposable(): Disposable {
		return controlPoint.getConfig().subscribe({ response ->
			Log.d(TAG, response.toString())
			remoteConfig = response
			SharedPrefs.setRemoteConfig(remoteConfig)

		}, { throwable ->
			Log.logThrowable(TAG, "getConfig", throwable)
		})
	}
}
