/*
 * Runs the screen that lists a unit's inputs and streaming services and lets the user switch each
 * one on or off. On register it wires the view's click and change streams, then reads the unit's
 * system info to decide whether setup mode applies, then loads sources and services and hands them
 * to the view as list items. The loaded lists, setupMode and enabledCount are shared state; every
 * successful edit outside setup mode reloads them. In setup mode the first edit switches off every
 * other source and service, sets the unit's sources-setup flag, and reloads in normal mode.
 */
package com.miretro.streammagic.home.managesources

import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.home.managesources.groupie.ServiceItem
import com.miretro.streammagic.home.managesources.groupie.SourceItem
import com.miretro.streammagic.home.model.SourceSelection
import com.miretro.streammagic.model.data.InputSource
import com.miretro.streammagic.model.data.SMoIPUnit
import com.miretro.streammagic.model.data.ServiceConfig
import com.miretro.streammagic.model.data.ServiceConfigItem
import com.miretro.streammagic.smoip.model.Service
import com.miretro.streammagic.smoip.model.ServiceId
import com.miretro.streammagic.smoip.model.SmoipMappers
import com.miretro.streammagic.smoip.model.SourceConfig
import com.miretro.streammagic.smoip.model.SourceConfigItem
import com.miretro.streammagic.utils.Log
import com.miretro.streammagic.utils.ServiceUtils
import com.xwray.groupie.kotlinandroidextensions.Item
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import java.util.ArrayList
import java.util.Locale

/**
 * The unit is nullable, and every request goes through safe calls, so with no unit or no API
 * nothing is requested and the view gets no list.
 */
class ManageSourcesPresenter(val unit: SMoIPUnit?) : BasePresenter<ManageSourcesPresenter.View>() {

    /**
     * Qobuz and Tidal services kept from the latest load. It stays null until the system services
     * request answers, and setup handling needs it.
     */
    private var inputServices: List<Service>? = null
    /**
     * Every source from the latest load, before it is split into streaming and physical lists. It
     * includes classes that neither filter keeps.
     */
    private var inputSources: List<InputSource>? = null
    /**
     * True when the unit reports that its sources are not set up. It is cleared only after
     * setSourceSetupFlag succeeds.
     */
    private var setupMode = false

    /**
     * Count of selectable sources plus app-visible services from the latest load. It decides
     * whether closing the screen needs a confirmation.
     */
    private var enabledCount = 0

    override fun register(view: View) {
        super.register(view)

        // Close and Done share one handler.
        addToUnsubscribe(closeClickedDisposable())

        addToUnsubscribe(view.onSourceClicked().subscribe { view.editSource(it) })

        addToUnsubscribe(view.onServiceClicked().subscribe { view.editService(it) })

        addToUnsubscribe(view.onSourceChanged().subscribe { setSourceConfig(it) })

        addToUnsubscribe(view.onServiceChanged().subscribe { setServiceConfig(it) })

        // Only this request is started here; the list loads after it succeeds, so setupMode is
        // known before the list is built.
        addToUnsubscribe(isSourcesSetup())
    }

    private fun closeClickedDisposable(): Disposable =
        view.onCloseClicked().mergeWith(view.onDoneClicked()).subscribe {
            // Example: with two selectable sources and no visible service the count is 2, so the
            // screen exits. In setup mode everything is marked off, so the count is 0 and the user
            // is asked to confirm.
            if (enabledCount > 0) {
                view?.exit()
            } else {
                view.showConfirmExitWithNoSources()
            }
        }

    private fun isSourcesSetup(): Disposable? =
        unit?.httpControlPoint?.api?.systemInfo
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ response ->
                setupMode = !response.data.isSourcesSetup
                // Started from the success callback so the mapping steps below read the setupMode
                // just set.
                addToUnsubscribe(populateServicesDisposable())
            }, {
                view.showError(it.localizedMessage)
                Log.logThrowable(it)
            })

    private fun populateServicesDisposable(): Disposable? {
        return unit?.httpControlPoint?.api?.sources
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.doOnSubscribe { enabledCount = 0 }
            ?.map {
                it.data.sources.let { sources ->
                    if (sources.size > 1) {
                        // Sorts in place by preferred order, with a missing order treated as 1.
                        // Example: orders null, 0 and 2 become 0, null, 2.
                        sources.sortBy { source ->
                            source.preferredOrder ?: 1
                        }
                    }
                }

                // Setup mode marks every source unselectable in the loaded copy only. Nothing is
                // sent to the unit here, so these sources add nothing to the count.
                if (setupMode) {
                    it.data.sources.forEach { source ->
                        source.isUiSelectable = false
                    }
                }

                it.data.sources.forEach { source ->
                    enabledCount += if (source.isUiSelectable) 1 else 0
                }

                it.data.sources
            }
            ?.toObservable()
            ?.flatMapIterable { it }
            ?.map { SmoipMappers.sourceToInputSource(it) }
            ?.collectInto(ArrayList<InputSource>(), { s, t -> s.add(t) })
            ?.map {
                // The full mapped list is saved so that a later setup edit can switch off every
                // source, whatever its class.
                inputSources = it
                // The first list holds the streaming-class inputs and the second holds the
                // physical inputs. The physical list goes straight to the view, and the streaming
                // list becomes rows.
                filterServices(it) to filterSources(it)
            }
            ?.map { pairInputs ->
                view.addInputSources(pairInputs.second)
                // Streaming inputs become SourceItem rows that are shown together with the service
                // rows.
                pairInputs.first.map {
                    SourceItem(it)
                }
            }
            ?.zipWith(unit.httpControlPoint.api.systemServices
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    // Only supported Qobuz and Tidal services are kept. A null services list
                    // becomes an empty list at the end of this mapping.
                    it.services.services?.filter { service ->
                        (service.id == ServiceId.QOBUZ || service.id == ServiceId.TIDAL)
                                && service.isSupported
                    }.also { list ->
                        inputServices = list

                        if (setupMode) {
                            list?.forEach { service ->
                                service.isAppVisible = false
                            }
                        }
                        list?.forEach { service ->
                            enabledCount += if (service.isAppVisible) 1 else 0
                        }
                    }?.map { service ->
                        ServiceItem(service)
                    } ?: emptyList<ServiceItem>()
                }, BiFunction<List<SourceItem>, List<ServiceItem>?, ArrayList<Item<*>>> { t1, t2 ->
                val arrayList = ArrayList<Item<*>>()
                // Service rows come first, then the streaming-source rows. The null branch cannot
                // be taken, because the mapping above always yields a list.
                arrayList.addAll(t2 ?: emptyList())
                arrayList.addAll(t1)
                arrayList
            })
            ?.subscribe({
                // This runs only after both the sources and the services requests succeed. If
                // either one fails, the error branch runs and nothing is added.
                view.addServices(it)
                view.showLoading(false)
            }, {
                view.showError(it.localizedMessage)
                Log.logThrowable(it)
            })
    }

    /**
     * Keeps inputs whose class exactly matches one of these streaming classes. Matching is
     * case-sensitive.
     */
    private fun filterServices(it: List<InputSource>) =
        it.filter { source ->
            when {
                source.inputClass == "stream.service.cast" -> true
                source.inputClass == "stream.service.roon" -> true
                source.inputClass == "stream.service.tidal" -> true
                source.inputClass == "stream.service.spotify" -> true
                source.inputClass == "stream.media" -> true
                source.inputClass == "stream.radio" -> true
                source.inputClass == "stream.service.airplay" -> true
                else -> false
            }
        }

    /**
     * Keeps the physical and Bluetooth input classes. A class found in neither filter is shown in
     * neither list but still counts toward enabledCount.
     */
    private fun filterSources(it: List<InputSource>) =
        it.filter { source ->
            return@filter when (source.inputClass) {
                "digital.cd" -> true
                "analogue" -> true
                "digital.toslink" -> true
                "avr" -> true
                "digital.coax" -> true
                "digital.hdmi" -> true
                "analogue.am" -> true
                "analogue.fm" -> true
                "analogue.phono" -> true
                "analogue.mp3" -> true
                "analogue.rca" -> true
                "analogue.xlr" -> true
                "digital.aes" -> true
                "digital.arc" -> true
                "digital.usb" -> true
                "digital" -> true
                "bluetooth" -> true
                else -> false
            }
        }

    private fun setServiceConfig(serviceConfigItem: ServiceConfigItem) {
        // One service change is sent as a single-item multi-service config.
        addToUnsubscribe(unit?.httpControlPoint?.api?.setMultiServiceConfig(ServiceConfig(listOf(serviceConfigItem)))
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                view.showEditSuccess(ServiceUtils.getName(serviceConfigItem.id))
                // In setup mode, loading stays as it is and the setup sequence hides it once it
                // finishes.
                if (setupMode) {
                    handleFirstChangeInSetupMode(serviceConfigItem = serviceConfigItem)
                } else {
                    view.showLoading(false)
                    addToUnsubscribe(populateServicesDisposable())
                }
            }, {
                // After a failure the list is reloaded so it shows what the unit now reports.
                addToUnsubscribe(populateServicesDisposable())
                view.showEditError(ServiceUtils.getName(serviceConfigItem.id))
                Log.logThrowable(it)
            })
        )
    }

    /**
     * Returns the request without subscribing, so the caller can combine it with others.
     */
    private fun setMultiServiceConfig(serviceList: List<ServiceConfigItem>): Single<ResponseBody>? =
        unit?.httpControlPoint?.api?.setMultiServiceConfig(ServiceConfig(serviceList))
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())

    private fun setSourceConfig(sourceSelection: SourceSelection) {
        val config = sourceSelection.sourceConfigItem
        addToUnsubscribe(unit?.httpControlPoint?.api?.setSourceConfig(
            config.id,
            config.name,
            config.uiSelectable,
            config.tvOptimised,
            config.powerControl)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.doOnSubscribe {
                view.showLoading(true)
            }
            ?.subscribe({
                view.showEditSuccess(sourceSelection.displayName)
                if (setupMode) {
                    // The edited source's id is passed so that it is left out of the switch-off
                    // list.
                    handleFirstChangeInSetupMode(inputSource = sourceSelection.sourceConfigItem)
                } else {
                    view.showLoading(false)
                    addToUnsubscribe(populateServicesDisposable())
                }
            }, {
                view.showEditError(sourceSelection.displayName)
                view.showLoading(false)
                Log.logThrowable(it)
            })
        )
    }

    // On the first change in setup mode, every other source and service is switched off,
    // then the unit is flagged as having its sources set up.
    private fun handleFirstChangeInSetupMode(inputSource: SourceConfigItem? = null,
                                             serviceConfigItem: ServiceConfigItem? = null) {
        // Every other source is turned off. Example: with sources A, B and C and an edit to B,
        // only A and C are sent as unselectable. After a service edit, inputSource is null, so all
        // sources are sent.
        val setupInputs = inputSources?.filter {
            it.id != inputSource?.id
        }?.map {
            SourceConfigItem(id = it.id, uiSelectable = false)
        }

        val setupServices =
            inputServices?.filter {
                // Case-insensitive match of the edited id against the enum name, so "tidal"
                // matches TIDAL. When serviceConfigItem is null the comparison is false, so every
                // service is kept.
                !serviceConfigItem?.id.equals(it.id?.name, true)
            }?.map {
                // The id sent to the unit is the lowercased enum name, for example QOBUZ becomes
                // "qobuz".
                ServiceConfigItem(id = it.id!!.name.toLowerCase(Locale.ROOT), isAppVisible = false)
            }

        // Both lists must already be loaded. If either is missing, only the loading indicator is
        // hidden and the setup flag is not set.
        if (setupInputs != null && setupServices != null) {
            addToUnsubscribe(setMultiSourceConfig(setupInputs)
                ?.zipWith(setMultiServiceConfig(setupServices), BiFunction { _, _ -> })
                ?.subscribe({
                    setSourceSetupFlag()
                }, {
                    Log.logThrowable(it)
                    view.showError(it.localizedMessage)
                    view.showLoading(false)
                }))
        } else {
            view.showLoading(false)
        }
    }

    private fun setMultiSourceConfig(list: List<SourceConfigItem>): Single<ResponseBody>? {
        return unit?.httpControlPoint?.api?.setMultiSourceConfig(SourceConfig(list))
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Final step of setup: it marks the unit's sources as set up.
     */
    private fun setSourceSetupFlag() {
        addToUnsubscribe(unit?.httpControlPoint?.api?.setSystemInfoSourcesSetup(true)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.doOnSubscribe { view.showLoading(true) }
            ?.subscribe({
                view.showLoading(false)
                // setupMode is cleared before the reload so the list shows the unit's real on and
                // off states, and the count can rise above zero.
                setupMode = false
                addToUnsubscribe(populateServicesDisposable())
            }, {
                view.showError(it.localizedMessage)
                view.showLoading(false)
                Log.logThrowable(it)
            }))
    }

    /**
     * Event streams that the presenter subscribes to in register, plus the display callbacks it
     * calls from the main thread.
     */
    interface View : BasePresenterView, ISourceChangedListener, IServiceChangedListener {

        fun onDoneClicked(): Observable<Unit>

        fun onCloseClicked(): Observable<Unit>

        fun onSourceClicked(): Observable<InputSource>

        fun onServiceClicked(): Observable<Service>

        fun onSourceChanged(): Observable<SourceSelection>

        fun onServiceChanged(): Observable<ServiceConfigItem>

        fun addServices(services: List<Item<*>>)

        fun editService(service: Service)

        fun exit()

        fun addInputSources(inputSources: List<InputSource>)

        fun editSource(inputSource: InputSource)

        fun showLoading(show: Boolean)

        fun showError(error: String)

        fun showEditSuccess(string: String)

        fun showEditSuccess(stringResId: Int)

        fun showEditError(string: String)

        fun showEditError(errorResId: Int)

        fun showConfirmExitWithNoSources()
    }
}
