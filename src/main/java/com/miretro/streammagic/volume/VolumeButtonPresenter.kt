/*
 * Decides whether hardware volume keys should drive the unit, and relays zone messages to the
 * view. Three streams (CBUS mode, pre-amp mode and unit connection) each update a cached field.
 * After every update, the enabled flag is recomputed from all three fields and pushed to the view
 * along with both modes. Zone messages from the websocket are observed on the main thread. Every
 * subscription is handed to addToUnsubscribe when register runs.
 */
package com.miretro.streammagic.volume

import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.smoip.model.Cbus
import com.miretro.streammagic.smoip.model.MessageType
import com.miretro.streammagic.smoip.model.ZoneMessage
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class VolumeButtonPresenter : BasePresenter<VolumeButtonPresenter.View>() {
    interface View : BasePresenterView {
        fun showAlert(message: ZoneMessage)
        fun showMessage(message: String?)
        fun setEnabled(enabled: Boolean)
        fun setCBUS(cbusMode: Cbus)
        fun setpreAmpMode(preAmpMode: Boolean)
    }

    companion object {
        const val TAG = "VolumeButtonPresenter"
    }

    /**
     * Last values from each stream; with these defaults the view stays disabled until the unit
     * reports it is connected.
     */
    private var preAmpMode = false
    private var unitConnected = false
    private var cbusMode = Cbus.OFF

    override fun register(view: View) {
        super.register(view)
        addToUnsubscribe(StreamMagicHome.volumeController.cbusModeObservable().subscribe{ setCBUSMode(it)})
        addToUnsubscribe(StreamMagicHome.volumeController.preAmpModeObservable().subscribe{ setPreAmpMode(it)})
        addToUnsubscribe(StreamMagicHome.associatedUnit.unitConnectedObservable().subscribe { setUnitConnected(it) })
        // When webSocketObservables() is null, this is null and no zone messages are relayed.
        addToUnsubscribe(messagesDisposable())
    }

    private fun messagesDisposable(): Disposable? {
        return StreamMagicHome.webSocketObservables()
                ?.zoneMessages()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe( {
                    // WARNING and ERROR become a modal alert; any other type shows only its title
                    // as a toast.
                    if (it.type == MessageType.WARNING || it.type == MessageType.ERROR) {
                        view?.showAlert(it)
                    }
                    else {
                        view?.showMessage(it.title)
                    }
                },
                {
                    // An error is only logged; after it, this subscription receives no further
                    // messages.
                    Log.logThrowable(TAG, "messagesDisposable", it)
                })
    }

    private fun setCBUSMode(mode: Cbus) {
        cbusMode = mode
        updateEnabledState()
    }

    private fun setPreAmpMode(enabled: Boolean) {
        preAmpMode = enabled
        updateEnabledState()
    }

    private fun setUnitConnected(connected: Boolean) {
        unitConnected = connected
        updateEnabledState()
    }

    // Work out whether volume buttons should be enabled based upon connected state and CBUS/preamp mode.
    // Only enable when connected to a device.
    private fun updateEnabledState() {
        // Example: connected with CBUS OFF and pre-amp on gives true; connected with CBUS OFF and
        // pre-amp off gives false.
        view!!.setEnabled(unitConnected && (cbusMode != Cbus.OFF || preAmpMode))
        // The modes are pushed even when the view is disabled, so the activity's dialog arguments
        // stay current.
        view!!.setCBUS(cbusMode)
        view!!.setpreAmpMode(preAmpMode)
    }
}
