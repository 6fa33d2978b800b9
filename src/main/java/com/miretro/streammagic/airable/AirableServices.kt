/*
 * Keeps the latest Airable root listing in memory and answers per-service questions from it: login
 * state, paths, images and titles. A refresh fetches the root content through AirableControlPoint
 * and replaces the cached content. onUpdated then notifies listeners. Refreshes happen at init, on
 * each app ON_START and whenever the network becomes available. Before the first successful load,
 * content is null, so every lookup yields null, an empty string or false.
 */
package com.miretro.streammagic.airable

import android.content.Context

import androidx.lifecycle.Lifecycle

import com.miretro.streammagic.MusicApplicationLifecycleObserver
import com.miretro.streammagic.airable.model.Content
import com.miretro.streammagic.airable.model.Directory
import com.miretro.streammagic.airable.utils.AirableImageUtils
import com.miretro.streammagic.library.airable.model.AirableServiceId
import com.miretro.streammagic.library.airable.utils.AirableAnalytics
import com.miretro.streammagic.utils.Log
import com.miretro.streammagic.utils.NetworkChangeMonitor
import com.miretro.streammagic.utils.NightMode

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import java.net.URL

object AirableServices {

    private const val TAG = "AirableServices"
    /**
     * An entry id matches only when it has exactly three parts and the part at index 2 equals the
     * service's value.
     */
    private const val ID_SIZE = 3
    private const val ID_SERVICE_INDEX = 2

    /**
     * This emits once after each successful content load, never on errors.
     */
    val onUpdated = PublishSubject.create<Unit>()
    private var content: Content? = null

    private val compositeDisposable = CompositeDisposable()

    fun init(){
        refresh()
        compositeDisposable.add(lifecycleObserverDisposable())
        compositeDisposable.add(networkChangeDisposable())
    }

    /**
     * Each call adds a new subscription to the composite. If init has not set up the client,
     * getContent returns null and nothing happens.
     */
    fun refresh(){
        Log.d(TAG, "refresh")
        getContentDisposable()?.let {
            compositeDisposable.add(it)
        }
    }

    fun isAirableServiceAvailable() = content != null

    /**
     * A missing login action counts as logged in. So once content is loaded, an unknown service id
     * also gives true, because the whole chain evaluates to null.
     */
    fun isLoggedIn(serviceId: AirableServiceId) = when {
        isAirableServiceAvailable() -> {
            getDirectory(serviceId)?.actions?.authentication?.actions?.login == null
        }
        else -> false
    }

    /**
     * This edits only the cached entry, so the change lasts until the next refresh replaces the
     * content.
     */
    fun setLoggedIn(serviceId: AirableServiceId) {
        getDirectory(serviceId)?.actions?.authentication?.actions?.login = null
    }

    fun getPath(serviceId: AirableServiceId) : String {
        return try {
            URL(getDirectory(serviceId)?.url).path
        } catch (exception : Exception) {
            null
        }?: ""
    }

    fun getLoginPath(serviceId: AirableServiceId) : String {
        return try {
            URL(getDirectory(serviceId)?.actions?.authentication?.actions?.login?.url).path
        } catch (exception : Exception) {
            null
        } ?: ""
    }

    fun getImageUrl(serviceId: AirableServiceId) =
        AirableImageUtils.getSquareImage(getDirectory(serviceId)?.images, minSize = 300)

    /**
     * The image variant is chosen by the current night mode, with a minimum size of 300.
     */
    fun getImageUrlDarkOrLight(serviceId: AirableServiceId, context: Context) =
        AirableImageUtils.getSquareImage(getDirectory(serviceId)?.images, false, NightMode.isNightMode(context), 300)

    fun getRectangularImage(serviceId: AirableServiceId) =
        AirableImageUtils.getRectangularImage(getDirectory(serviceId)?.images)

    fun getTitle(serviceId: AirableServiceId) = getDirectory(serviceId)?.title

    fun getSubtitle(serviceId: AirableServiceId) = getDirectory(serviceId)?.caption

    private fun getDirectory(serviceId: AirableServiceId): Directory? {
        return content?.entries?.firstOrNull { it.id.size == ID_SIZE && it.id[ID_SERVICE_INDEX] == serviceId.value }
    }

    private fun getContentDisposable() : Disposable? {
        // On error the old content is kept and only the failure is logged.
        return AirableControlPoint.getContent()?.subscribe({
            AirableAnalytics.logSuccessFail(TAG, "", it)
            content = it.content
            onUpdated.onNext(Unit)
            Log.d(TAG, "ENTRIES")
            it.content?.entries?.forEach {
                Log.d(TAG, "id=${it.id}")
            }
        },{
            AirableAnalytics.logApiError(TAG, "", it)
        })
    }

    /**
     * This refreshes on every ON_START event and ignores all other lifecycle events.
     */
    private fun lifecycleObserverDisposable() = MusicApplicationLifecycleObserver.onEvent().subscribe {
        if (it == Lifecycle.Event.ON_START) {
            refresh()
        }
    }

    private fun networkChangeDisposable() = NetworkChangeMonitor.getOnAvailableObservable().subscribe {
        refresh()
    }

}
