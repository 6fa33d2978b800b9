/*
 * Drives the password step of wireless setup, talking over HTTP to a unit at the default setup
 * access point address. On register it opens the unit's web socket and requests the wifi list
 * twice, once without a scan and once with one. It also fetches the unit id and wires the view's
 * continue, password and selection events; unregister closes the socket. Continue checks the
 * password against the selected network's encryption, then setWifi records the network in
 * WirelessConnectState. Once the unit accepts it, the connecting screen opens with the earlier
 * unit id.
 */
package com.miretro.streammagic.setup.wireless.steps

import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.model.data.SMoIPUnit
import com.miretro.streammagic.smoip.model.Encryption
import com.miretro.streammagic.smoip.model.SetupAccessPoint
import com.miretro.streammagic.smoip.model.WifiInfo
import com.miretro.streammagic.utils.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/*
* [UnitWirelessSetupPasswordPresenter]
*
* Contract and presenter for the unit's wireless setup password step.
 */
class UnitWirelessSetupPasswordPresenter(private val setupNetworkId: Int?) : BasePresenter<UnitWirelessSetupPasswordPresenter.View>() {
    /**
     * Event observables feed the presenter; the remaining methods render state or expose the
     * current selection and typed text.
     */
    interface View : BasePresenterView {
        fun onContinueClicked(): Observable<Unit>
        fun onPasswordChanges(): Observable<CharSequence>
        fun onSelectionChanged(): Observable<Int>
        fun showProgressBar(show: Boolean)
        fun showPasswordError()
        fun showConnectionLost()
        fun cancelPasswordError()
        fun getWifiInfo(): WifiInfo?
        fun getEnteredText(): String?
        fun populateWifiList(wifiList: List<WifiInfo>)
        fun setWifiSelection(wifiInfo: WifiInfo?)
        fun enablePasswordEntry(enable: Boolean)
        fun showConnectingScreen(unitId: String, setupNetworkId: Int?)
    }

    // unit at a fixed address, used to fetch the wifi list and set the chosen wifi
    private val smoipUnit = SMoIPUnit()
    /**
     * Set only when getSystemInfo succeeds; if continue succeeds before then, setWifi shows
     * connection lost instead of navigating.
     */
    private var unitId : String? = null

    init {
        smoipUnit.address = SetupAccessPoint.DEFAULT_AP_HOST
    }

    override fun register(view: View) {
        super.register(view)
        smoipUnit.createWebSocket()
        view.showProgressBar(show = true)
        // Both requests run at once and each success repopulates the list, so whichever answer
        // arrives last is shown.
        addToUnsubscribe(wifiListDisposable(scan = false))
        addToUnsubscribe(wifiListDisposable(scan = true))
        addToUnsubscribe(getUnitIdDisposable())
        addToUnsubscribe(continueClickedDisposable())
        // skip(1) ignores the first emission, so only later edits clear a shown password error.
        addToUnsubscribe(view.onPasswordChanges().skip(1).subscribe { view.cancelPasswordError() })
        addToUnsubscribe(selectionChangedDisposable())
    }

    override fun unregister() {
        super.unregister()
        smoipUnit.destroyWebSocket()
    }

    private fun selectionChangedDisposable(): Disposable {
        return view!!.onSelectionChanged().subscribe {
            view?.getWifiInfo()?.let {
                // Entry is enabled for every encryption except NONE.
                view?.enablePasswordEntry(it.encryption!= Encryption.NONE)
            }
        }
    }

    private fun wifiListDisposable(scan: Boolean): Disposable {
        return smoipUnit.httpControlPoint.api.wifiList(scan)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toObservable()
                .map { wifiList ->
                    wifiList.data.available
                }
                .doOnComplete {
                    // Either list request completing hides the progress bar, even while the other
                    // is still pending.
                    view?.showProgressBar(show = false)
                }
                .subscribe({
                    // The selection is read before repopulating so it can be restored on the new
                    // list.
                    var wifiInfo = view?.getWifiInfo()
                    view?.populateWifiList(it)
                    view?.setWifiSelection(wifiInfo)
                }, {
                    Log.logThrowable(TAG, "wifiListDisposable" , it)
                    // Only a failed non-scan request counts as a lost connection; a failed scan is
                    // just logged.
                    if (scan.not()) {
                        view?.showConnectionLost()
                    }
                })!!
    }

    private fun continueClickedDisposable(): Disposable {
        return view!!.onContinueClicked()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    var wifiInfo = view?.getWifiInfo()
                    var password = view?.getEnteredText()
                    // Blank text, such as "   ", becomes null, so whitespace never counts as a
                    // password.
                    password = if (password?.isNotBlank() == true) view?.getEnteredText() else null
                    // An open network (NONE) may continue without a password; any other encryption
                    // needs a non-empty one, and so does no selection, because a null encryption
                    // differs from NONE.
                    if (wifiInfo?.encryption!= Encryption.NONE && (password == null || password.isEmpty())) {
                        view?.showPasswordError()
                    } else {
                        setWifi(wifiInfo, password)
                    }
                }
    }

    private fun getUnitIdDisposable(): Disposable {
        return smoipUnit.httpControlPoint.api.getSystemInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toObservable()
                .doOnSubscribe {
                    // Shows progress again when the unit id request starts, after the list
                    // requests have already shown it.
                    view?.showProgressBar(show = true)
                }
                .subscribe({
                    Log.d(TAG, "unitId=${it.data.unitId}")
                    unitId = it.data.unitId
                }, {
                    Log.logThrowable(TAG, "getUnitIdDisposable" , it)
                    view?.showConnectionLost()
                })
    }

    private fun setWifi(wifiInfo: WifiInfo?, password: String?) {
        Log.crashLog(TAG, "setWifi ${wifiInfo?.name}")
        // Shared state is reset before each attempt, so the fail count restarts at 0 for this
        // network.
        WirelessConnectState.networkName = wifiInfo?.name
        WirelessConnectState.connectFailCount = 0
        addToUnsubscribe(smoipUnit.httpControlPoint.api.setWifi(
                wifiInfo?.ssid, wifiInfo?.name, wifiInfo?.encryption.toString(), password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toObservable()
                .doOnComplete {
                    // Progress is hidden on completion, before or alongside the success handler
                    // running.
                    view?.showProgressBar(show = false)
                }
                .subscribe({
                    Log.d(TAG, it.toString())
                    // Local copies of the mutable properties let Kotlin smart-cast them to
                    // non-null inside the check.
                    val unitId = unitId
                    val view = view
                    if (unitId != null && view != null) {
                        view.showConnectingScreen(unitId,setupNetworkId)
                    } else {
                        // unit id unknown or view detached
                        view?.showConnectionLost()
                    }
                }, {
                    Log.logThrowable(TAG, "setWifi" , it)
                    view?.showConnectionLost()
                }))
    }

    companion object {
        const val TAG = "UnitWirelessSetupPasswordPresenter"
    }
}
