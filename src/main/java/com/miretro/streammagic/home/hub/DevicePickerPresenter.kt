/*
 * Drives the device picker screen. On register it picks the header from whether the associated
 * unit is connected, and it subscribes to the view's button and selection streams, to newly
 * discovered units and to the audio output type. It then probes each monitored unit other than the
 * associated one by requesting its system info. Every subscription goes through addToUnsubscribe.
 * The probes share notFoundCount and unitCount: a success adds the unit and hides the progress
 * bar, while failures are counted until they reach unitCount - 1, when the prompt footer appears.
 */
package com.miretro.streammagic.home.hub

import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.model.data.SMoIPUnit
import com.miretro.streammagic.smoip.model.AudioOutputType
import com.miretro.streammagic.streammagichome.IAssociatedUnit
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.sql.Timestamp

class DevicePickerPresenter : BasePresenter<DevicePickerPresenter.View>() {

    interface View : BasePresenterView {
        fun addUnit(unit: SMoIPUnit)
        fun onDeviceSelected(): Observable<SMoIPUnit>
        fun onSetupNewDeviceClicked(): Observable<Unit>
        fun onEnterAddressClicked(): Observable<Unit>
        fun showDeviceSelected(unit: SMoIPUnit)
        fun showSetupNewProduct()
        fun showEnterAddress()
        fun showHeader(unit: SMoIPUnit?)
        fun showHeaderNoDevice()
        fun showFooterWithPrompt()
        fun showFooterNoPrompt()
        fun showProgressBar(progress: Boolean)
        fun setAudioOutputType(audioOutputType: AudioOutputType)
    }

    /**
     * Failed probes in the current register pass. It is reset to 0 before probing starts and
     * compared against unitCount - 1.
     */
    private var notFoundCount = 0
    /**
     * Units held by the monitor at register time. The threshold unitCount - 1 equals the number of
     * probes when the associated unit is among them, because that unit is skipped.
     */
    private var unitCount = 0

    override fun register(view: View) {
        super.register(view)

        // Show header - associated device or no device
        if (StreamMagicHome.associatedUnit.unitConnected()) {
            view.showHeader(StreamMagicHome.associatedUnit.getUnit())
        } else {
            view.showHeaderNoDevice()
        }

        // Audio output type
        addToUnsubscribe(audioOutputTypeDisposable())

        // Buttons
        addToUnsubscribe(view.onSetupNewDeviceClicked().subscribe{
            view.showSetupNewProduct()
        })
        addToUnsubscribe(view.onEnterAddressClicked().subscribe{
            view.showEnterAddress()
        })

        // Unit discovery
        addToUnsubscribe(unitFoundDisposable())
        addToUnsubscribe(deviceSelectedDisposable())

        // Units list
        unitCount = StreamMagicHome.unitMonitor.getUnits().size
        // With zero or one unit no probe runs and the prompt footer shows at once. For example,
        // with 3 units of which one is associated, 2 probes run, and if both fail notFoundCount
        // reaches 2 = 3 - 1.
        if (unitCount > 1) {
            notFoundCount = 0
            view.showProgressBar(true)
            for (unit in StreamMagicHome.unitMonitor.getUnits()) {
                // Add all units except for the associated unit (already in the list in the header)
                if (unit != StreamMagicHome.associatedUnit.getUnit()) {
                    addToUnsubscribe(checkForUnitDisposable(unit))
                }
            }
        } else {
            view.showProgressBar(false)
            view.showFooterWithPrompt()
        }
    }

    /**
     * Casts associatedUnit to IAssociatedUnit to reach setUnit, so the picked unit becomes the
     * associated one before the view is told about the selection.
     */
    private fun deviceSelectedDisposable(): Disposable {
        return view.onDeviceSelected()
                .subscribe{
                    (StreamMagicHome.associatedUnit as IAssociatedUnit).setUnit(it)
                    view?.showDeviceSelected(it)
                }
    }

    /**
     * Units found while the screen is open are appended and switch the footer to its no-prompt
     * form. Results are delivered on the main thread because they touch the view.
     */
    private fun unitFoundDisposable(): Disposable {
        return StreamMagicHome.unitMonitor.unitFoundObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { unit ->
                    view?.addUnit(unit)
                    view?.showFooterNoPrompt()
                }
    }

    /**
     * Checks whether a unit from the unit monitor is still contactable
     * by reading its system info.
     *
     * @param unit - the SMoIP Unit
     */
    private fun checkForUnitDisposable(unit: SMoIPUnit?): Disposable? {
        // Yields null when the unit, its control point or its api is null; then no request is made
        // and nothing is added to notFoundCount.
        return unit?.httpControlPoint?.api?.getSystemInfo()
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                        {   // success
                            Log.d(TAG, "Unit at " + unit.address + ": FOUND (name=" + it.data.name + " model=" + it.data.model + " unitID=" + it.data.unitId + ")")
                            // Any success hides the progress bar, even if other probes are still
                            // pending.
                            view?.showProgressBar(false)
                            view?.addUnit(unit)
                            view?.showFooterNoPrompt()
                        },
                        {   // fail
                            // lastSeen is wrapped in java.sql.Timestamp so the log shows it as a
                            // date and time.
                            Log.d(TAG, "Unit at " + unit.address + ": not found (last seen " + Timestamp(unit.lastSeen) + ")")
                            notFoundCount++
                            if (notFoundCount >= unitCount - 1) {
                                Log.d(TAG, "No units found")
                                view?.showProgressBar(false)
                                view?.showFooterWithPrompt()
                            }
                        }
                )
    }

    /**
     * The audio output type is subscribed on the io scheduler and delivered on the main thread
     * before it reaches the view.
     */
    private fun audioOutputTypeDisposable(): Disposable {
        return StreamMagicHome.audioOutputController.audioOutputTypeObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { audioOutputType ->
                    view?.setAudioOutputType(audioOutputType)
                }
    }

    companion object {
        const val TAG = "DevicePickerPresenter"
    }
}
