/*
 * Loads a unit's input sources and streaming services for an edit screen and, while the unit
 * reports sources as not yet set up, hides every source and service except the first one the user
 * changes. On register, three HTTP calls run in a fixed order: system info sets setupMode, then
 * sources are fetched and sorted, then services are fetched, and only after that are both lists
 * handed to the view. The setupMode and setupPending flags are shared by the change handlers, the
 * combined config request and the final setup-flag request. Network work runs on the io scheduler
 * and results are handled on the main thread.
 */
package com.miretro.streammagic.home.editsources

import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.model.data.InputSource
import com.miretro.streammagic.model.data.ServiceConfig
import com.miretro.streammagic.model.data.ServiceConfigItem
import com.miretro.streammagic.smoip.http.ISmoipHttpApi
import com.miretro.streammagic.smoip.model.Service
import com.miretro.streammagic.smoip.model.SmoipMappers
import com.miretro.streammagic.smoip.model.SourceConfig
import com.miretro.streammagic.smoip.model.SourceConfigItem
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

class AddRemoveSourcesPresenter : BasePresenter<AddRemoveSourcesPresenter.View>() {

    /**
     * True while the unit reports sources as not set up; cleared only after the sources-setup flag
     * is saved.
     */
    private var setupMode = false
    /**
     * Blocks a second config batch while one is in flight; reset on success or any failure so a
     * later change can retry.
     */
    private var setupPending = false
    /**
     * Filled before services are requested, so the sources are ready when the services arrive and
     * both lists are handed over together.
     */
    private var inputSources: List<InputSource>? = null
    private var inputServices: List<Service>? = null

    interface View : BasePresenterView {
        fun clear()
        fun onNavigationClicks(): Observable<Unit>?
        fun close()
        fun showLoading(loading: Boolean)
        fun showError(errorString: String?)
        fun addServices(services: List<Service>)
        fun addSources(inputSources: List<InputSource>)
        fun onServiceChanged(): Observable<Service>
        fun onSourceChanged(): Observable<InputSource>
    }

    override fun register(view: View) {
        super.register(view)

        view.clear()

        addToUnsubscribe(
            view.onNavigationClicks()?.subscribe {
                view.close()
            }
        )

        // Starts the fetch chain; each later stage registers its own disposable when it starts.
        addToUnsubscribe(isSourcesSetup())

        addToUnsubscribe(
            view.onServiceChanged().subscribe { service ->
                handleServiceChange(service)
            }
        )

        addToUnsubscribe(
            view.onSourceChanged().subscribe { source ->
                handleSourceChange(source)
            }
        )
    }

    /**
     * Null when no unit is associated or it has no HTTP control point, in which case every
     * caller's ?. chain skips its request without error.
     */
    private fun httpApi(): ISmoipHttpApi? {
        return StreamMagicHome.associatedUnit.getUnit()?.httpControlPoint?.api
    }

    private fun isSourcesSetup(): Disposable? {
        return httpApi()?.getSystemInfo()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ response ->
                setupMode = !response.data.isSourcesSetup
                setupPending = false
                // Sources are requested only after system info arrives, so setupMode is already
                // known when sources are marked.
                addToUnsubscribe(getSourcesDisposable())
            }, { e ->
                view?.showError(e.localizedMessage)
                Log.logThrowable(e)
            })
    }

    private fun getSourcesDisposable(): Disposable? {
        return httpApi()?.getSources()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.doOnSubscribe { view?.showLoading(true) }
            ?.subscribe({ response ->
                if (setupMode) {
                    // In setup mode every source starts as not selectable in the UI.
                    response.data.sources.forEach { source ->
                        source.isUiSelectable = false
                    }
                }

                // Ascending by preferredOrder, a missing value counting as 1: orders null, 0, 3
                // sort to 0, null, 3. Lists of zero or one item are left as they are.
                response.data.sources.takeIf { it.size > 1 }?.sortWith(compareBy { it.preferredOrder ?: 1 })

                // Mapping runs after marking and sorting, so the InputSource list keeps both the
                // flags and the order.
                inputSources = response.data.sources.map { SmoipMappers.sourceToInputSource(it) }
                Log.d(TAG, "SOURCES = ${inputSources?.map { it.defaultName }}")
                addToUnsubscribe(getServicesDisposable())
            }, { e ->
                view?.showError(e.localizedMessage)
                // Loading was switched on when the sources request subscribed; on success it stays
                // on until the services stage finishes.
                view?.showLoading(false)
                Log.logThrowable(e)
            })
    }

    private fun getServicesDisposable(): Disposable? {
        return httpApi()?.getSystemServices()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ response ->
                inputServices = response.services.services
                    ?.filter { it.id != null && it.isSupported }
                // Only services with an id that are marked supported are kept.
                if (setupMode) {
                    inputServices?.forEach { it.isAppVisible = false }
                }
                // Both lists reach the view only after the services call succeeds; a sources
                // failure stops the chain before this point.
                inputServices?.let { view?.addServices(it) }
                inputSources?.let { view?.addSources(it) }
                view?.showLoading(false)
            }, { e ->
                view?.showError(e.localizedMessage)
                view?.showLoading(false)
                Log.logThrowable(e)
            })
    }

    private fun handleServiceChange(service: Service) {
        // Acts only on the first change in setup mode; later changes are ignored while a batch is
        // pending and after setup ends.
        if (setupMode && !setupPending) {
            handleFirstChangeInSetupMode(service = service)
        }
    }

    private fun handleSourceChange(source: InputSource) {
        if (setupMode && !setupPending) {
            handleFirstChangeInSetupMode(inputSource = source)
        }
    }

    // Sends a config for every source and service other than the changed one, then marks sources as set up
    private fun handleFirstChangeInSetupMode(
        inputSource: InputSource? = null,
        service: Service? = null,
    ) {
        // For a service change inputSource is null, so every source with a non-null id is kept and
        // turned off.
        val sourceList = inputSources
            ?.filter { inputSource?.id != it.id }
            ?.map {
                SourceConfigItem(
                    id = it.id,
                    uiSelectable = false
                )
            }

        val serviceList = inputServices
            ?.filter { !it.id?.name.equals(service?.id?.name, ignoreCase = true) }
            ?.map {
                ServiceConfigItem(
                    id = it.id?.name?.lowercase() ?: "",
                    appVisible = false
                )
            }

        // If either list never loaded, nothing is sent and setupPending stays false.
        if (sourceList == null || serviceList == null) return

        // zipWith waits for both config requests; the setup flag is written only when both
        // succeed, and either failure goes to the error branch.
        val disposable = setMultiSourceConfig(sourceList)
            ?.doOnSubscribe { view?.showLoading(true) }
            ?.zipWith(setMultiServiceConfig(serviceList)) { _, _ -> }
            ?.subscribe({ _ ->
                view?.showLoading(false)
                setSourceSetupFlag()
            }, { e ->
                Log.logThrowable(e)
                view?.showError(e.localizedMessage)
                view?.showLoading(false)
                setupPending = false
            })
        // A null disposable, meaning no unit was available, leaves pending false.
        setupPending = disposable != null
        addToUnsubscribe(disposable)
    }

    private fun setMultiServiceConfig(serviceList: List<ServiceConfigItem>): Single<ResponseBody>? {
        return httpApi()?.setMultiServiceConfig(ServiceConfig(serviceList))
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
    }

    private fun setMultiSourceConfig(list: List<SourceConfigItem>): Single<ResponseBody>? {
        return httpApi()?.setMultiSourceConfig(SourceConfig(list))
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Saving the flag ends setup mode; on failure setupMode stays true, so the next change sends
     * the configs again.
     */
    private fun setSourceSetupFlag() {
        val disposable = httpApi()?.setSystemInfoSourcesSetup(true)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.doOnSubscribe {
                view?.showLoading(true)
            }
            ?.subscribe(
                {
                    view?.showLoading(false)
                    setupMode = false
                    setupPending = false
                },
                { e ->
                    view?.showError(e.localizedMessage)
                    view?.showLoading(false)
                    Log.logThrowable(e)
                    setupPending = false
                }
            )
        addToUnsubscribe(disposable)
    }

    companion object {
        const val TAG = "AddRemoveSourcesPresenter"
    }
}
