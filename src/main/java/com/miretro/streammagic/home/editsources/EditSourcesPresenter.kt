/*
 * Loads the associated unit's services and selectable sources in a fixed chain and drives the View
 * with the results. register subscribes to the view's click and refresh streams and then calls
 * refresh. refresh clears the view and fetches the system info. Only when the unit reports that
 * its sources are set up does it fetch the services, and only after the services succeed does it
 * fetch the sources. If no unit or HTTP API is available, each step yields null and no request is
 * made.
 */
package com.miretro.streammagic.home.editsources

import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.model.data.InputSource
import com.miretro.streammagic.smoip.http.ISmoipHttpApi
import com.miretro.streammagic.smoip.model.Service
import com.miretro.streammagic.smoip.model.SmoipMappers
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class EditSourcesPresenter constructor(private var initialSourceId: String? = null) : BasePresenter<EditSourcesPresenter.View>() {

    interface View : BasePresenterView {
        fun onCloseClicked(): Observable<Unit>
        fun onSourceClicked(): Observable<InputSource>
        fun showEditSource(inputSource: InputSource)
        fun onRefresh(): Observable<Unit>
        fun addSources(sources: List<InputSource>)
        fun addServices(services: List<Service>)
        fun showLoading(loading: Boolean)
        fun showError(text: String?)
        fun onAddRemoveClicked(): Observable<Unit>
        fun showAddRemoveSources()
        fun clear()
        fun dismiss()
    }
    
    private fun httpApi(): ISmoipHttpApi? {
        return StreamMagicHome.associatedUnit.getUnit()?.httpControlPoint?.api
    }

    /**
     * True when the unit reports that its sources are not yet set up; in that case nothing is
     * listed.
     */
    private var setupMode = false
    /**
     * Set to the number of filtered services, then increased by the number of selectable sources.
     * A refresh resets it only once the services call succeeds.
     */
    private var enabledCount = 0

    override fun register(view: View) {
        super.register(view)
        addToUnsubscribe(view.onCloseClicked().subscribe {
            view.dismiss()
        })
        addToUnsubscribe(view.onAddRemoveClicked().subscribe {
            view.showAddRemoveSources()
        })
        addToUnsubscribe(view.onSourceClicked().subscribe {
            view.showEditSource(it)
        })
        addToUnsubscribe(view.onRefresh().subscribe {
            refresh()
        })
        // Runs on every register, so every resume reloads the list from scratch.
        refresh()
    }

    private fun refresh() {
        view?.clear()
        addToUnsubscribe(isSourcesSetup())
    }

    private fun isSourcesSetup(): Disposable? {
        return httpApi()
            ?.getSystemInfo()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.doOnSubscribe { view?.showLoading(true) }
            ?.subscribe({
                setupMode = !it.data.isSourcesSetup
                view?.showLoading(false)
                // Services and sources are only listed once the unit's sources are set up
                if (!setupMode) {
                    // Reading this property builds and subscribes a new request each time.
                    addToUnsubscribe(servicesDisposable)
                }
            }, {
                view.showError(it.localizedMessage)
                view?.showLoading(false)
                Log.logThrowable(it)
            })
    }

    /**
     * Computed by a getter rather than stored, so every read issues a fresh getSystemServices
     * call.
     */
    private val servicesDisposable: Disposable?
        get() = httpApi()
            ?.getSystemServices()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.doOnSubscribe { view?.showLoading(true) }
            ?.subscribe({
                // Keeps only services that have an id and are both supported and app-visible. A
                // null list adds nothing and counts as zero.
                val services = it.services.services
                    ?.filter { service -> service.id != null && service.isSupported && service.isAppVisible }
                if (services != null) {
                    view?.addServices(services)
                }
                enabledCount = services?.size ?: 0
                // The sources request is chained here, so if the services call fails the sources
                // never load. The loading indicator stays on until the sources request finishes.
                addToUnsubscribe(sourcesDisposable)
            }, {
                view?.showError(it.localizedMessage)
                view?.showLoading(false)
                Log.logThrowable(it)
            })

    private val sourcesDisposable: Disposable?
        get() = httpApi()
            ?.getSources()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.doOnSubscribe { view?.showLoading(true) }
            ?.subscribe({
                if (it.data.sources.size > 1) {
                    // Sorts the response list in place. A missing preferredOrder counts as 1: for
                    // example, orders 3, null and 0 end up in the order 0, null, 3.
                    it.data.sources.sortBy { source -> source.preferredOrder ?: 1 }
                }

                val sources = it.data.sources.filter { source -> source.isUiSelectable }
                    .map { source -> SmoipMappers.sourceToInputSource(source) }

                enabledCount += sources.size
                view?.addSources(sources)
                view?.showLoading(false)
                // Opens the requested source once, after the first sources load.
                initialSourceId?.let { sourceId ->
                    sources.firstOrNull { s -> s.id == sourceId }?.let { s ->
                        view.showEditSource(s)
                    }
                    // Cleared even when no source matches, so later refreshes never reopen it.
                    initialSourceId = null
                }
            }, {
                view?.showError(it.localizedMessage)
                view?.showLoading(false)
                Log.logThrowable(it)
            })
}
