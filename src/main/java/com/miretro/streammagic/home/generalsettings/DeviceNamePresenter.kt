/*
 * Keeps the unit's name in step with the rename dialog: on register it fills the field with the
 * current name, then sends each settled, non-blank edit to the unit as its system name.
 */
package com.miretro.streammagic.home.generalsettings

import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class DeviceNamePresenter: BasePresenter<DeviceNamePresenter.View>() {

    companion object {
        const val TAG = "DeviceNamePresenter"
    }

    override fun register(view: View) {
        super.register(view)
        // An empty field is shown when no unit is associated. setName runs before
        // monitorTextChanges, so the field already holds this name when the text stream is
        // subscribed.
        view.setName(StreamMagicHome.associatedUnit.getUnit()?.name ?: "")
        monitorTextChanges()
    }

    private fun monitorTextChanges() {
        addToUnsubscribe(
            getView().onTextChanges()
            ?.debounce(500, TimeUnit.MILLISECONDS)
            ?.subscribe {
                // Only text left after a 500 ms pause in typing reaches here, and blank or
                // whitespace-only text is never sent.
                if (!it.toString().isBlank()) {
                    addToUnsubscribe(
                        StreamMagicHome.associatedUnit.getUnit()?.httpControlPoint?.api?.setSystemInfoName(it.toString())
                            ?.subscribeOn(Schedulers.io())
                            ?.observeOn(AndroidSchedulers.mainThread())
                            ?.subscribe({}, { Log.logThrowable(it) })
                    )
                }
            }
        )
    }

    interface View : BasePresenterView {
        fun onTextChanges():Observable<CharSequence>?
        fun setName(name: String)

    }
}
