/*
 * Shared presenter logic for choosing the unit's zone audio output and forgetting paired Bluetooth
 * devices through the unit's HTTP API. register wires the view's event streams. A selection sends
 * a zone output select request, and its response refreshes the view's list. A forget request first
 * asks the view to confirm, and only the confirmation stream sends the unpair request. Requests
 * run on the io scheduler and report back on the main thread. Each subscription is passed to
 * addToUnsubscribe, and subclasses extend register after calling super to load their own list.
 */
package com.miretro.streammagic.home.audiooutput

import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.smoip.http.ISmoipHttpApi
import com.miretro.streammagic.smoip.model.AudioOutput
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

abstract class AudioOutputBasePresenter : BasePresenter<AudioOutputBasePresenter.View>() {

    /**
     * Read once when the presenter is constructed. If no unit is associated, or the unit has no
     * control point, this stays null, and every request below does nothing because each chain uses
     * safe calls.
     */
    protected val httpApi: ISmoipHttpApi? = StreamMagicHome.associatedUnit.getUnit()?.httpControlPoint?.api

    override fun register(view: View) {
        super.register(view)
        monitorAudioOutputSelected()
        addToUnsubscribe(view.onBluetoothScanSelected().subscribe { view.showBluetoothScan() })
        addToUnsubscribe(bluetoothForgetDisposable())
        monitorBluetoothForgetConfirm()
    }

    /**
     * Forgetting takes two steps: this only asks the view to confirm, and the unpair request is
     * sent later from the confirm stream in monitorBluetoothForgetConfirm.
     */
    private fun bluetoothForgetDisposable(): Disposable {
        return view.onBluetoothForget().subscribe { audioOutput ->
            view?.showConfirmBluetoothForget(audioOutput)
        }
    }

    private fun monitorBluetoothForgetConfirm() {
        addToUnsubscribe(view.onBluetoothForgetConfirm().subscribe { audioOutput ->
            bluetoothForget(audioOutput)
        })
    }

    /**
     * Unpairs by the output's id. Both outcomes are reported to the view with the output's plain
     * name, not the localised one used on selection.
     */
    private fun bluetoothForget(audioOutput: AudioOutput) {
        val disposable = httpApi?.systemBluetoothUnpair(audioOutput.id)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                view?.showBluetoothForgotten(audioOutput.name)
            }, {
                Log.logThrowable(it)
                view?.showBluetoothFailedToForget(audioOutput.name)
            })
        addToUnsubscribe(disposable)
    }

    private fun monitorAudioOutputSelected() {
        addToUnsubscribe(view.onAudioOutputSelected().subscribe { audioOutput ->
            setAudioOutput(audioOutput)
        })
    }

    /**
     * If the output has no id, no request is made and the value passed to addToUnsubscribe is
     * null.
     */
    private fun setAudioOutput(audioOutput: AudioOutput) {
        val disposable = audioOutput.id?.let {
            httpApi?.zoneAudioOutputSelect(id = it)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.doOnSubscribe {
                    // Show progress while connecting to a Bluetooth device
                    if (audioOutput.type == "bluetooth") {
                        view?.showBluetoothConnecting(audioOutput.name)
                    }
                }
                ?.subscribe { output, throwable ->
                    output.let {
                        // Prefer the localised name
                        val localisedName = audioOutput.name_locale ?: audioOutput.name
                        // On success, a toast is skipped only when both name_locale and name are
                        // null. The pair item is added only if Bluetooth output is enabled at this
                        // moment, unlike AudioOutputPresenter, which waits for it.
                        if (throwable == null) {
                            localisedName?.let { view?.showSuccess(it) }
                            // Refresh the list (selected/add etc)
                            output?.data?.items?.let { audioOutputs ->
                                view?.addOutputs(audioOutputs)
                            }
                            // Check if we allow bluetooth pair option
                            if (StreamMagicHome.audioOutputController.isBluetoothOutputEnabled) {
                                view?.addBluetoothPairItem()
                            }
                        }
                    }
                    // Handle errors
                    throwable?.let {
                        // Matching the literal "bluetooth" covers the devices built by
                        // BluetoothOutputPresenter, which are given exactly this type, so they get
                        // the Bluetooth-specific error.
                        Log.logThrowable(it)
                        if (audioOutput.type == "bluetooth") {// To catch specific BT errors
                            view?.showBluetoothSelectError(audioOutput.name)
                        } else {
                            view?.showSelectError()
                        }
                    }
                    // Runs after both success and failure, so a loading indicator from an earlier
                    // load is cleared either way.
                    view?.hideLoading()
                }
        }
        addToUnsubscribe(disposable)
    }

    /**
     * The Observable methods are event streams that the presenters subscribe to in register; the
     * other methods are UI actions the presenters call with results.
     */
    interface View : BasePresenterView {
        fun onAudioOutputSelected(): Observable<AudioOutput>
        fun addOutputs(outputs: List<AudioOutput>)
        fun addBluetoothPairItem()
        fun showLoading()
        fun hideLoading()
        fun showLoadError()
        fun showSuccess(audioOutput: String)
        fun showSelectError()
        fun showBluetoothScan()
        fun showBluetoothScanning()
        fun showBluetoothConnecting(name: String?)
        fun showBluetoothSelectError(name: String?)
        fun showNoBluetoothDevicesFound()
        fun addBluetoothScanOutputs(outputs: List<AudioOutput>)
        fun onBluetoothScanSelected(): Observable<Unit>
        fun onBluetoothForget(): Observable<AudioOutput>
        fun showConfirmBluetoothForget(audioOutput: AudioOutput)
        fun showBluetoothForgotten(name: String?)
        fun showBluetoothFailedToForget(name: String?)
        fun onBluetoothForgetConfirm(): Observable<AudioOutput>
    }

}
