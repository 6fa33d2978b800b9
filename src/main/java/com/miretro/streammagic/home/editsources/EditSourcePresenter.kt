/*
 * Decides what the edit-source dialog shows, based on which settings the InputSource carries, and
 * handles its back navigation. On each register it clears the view, sets the title to the source's
 * defaultName, adds one row per available setting, and subscribes to navigation clicks. Those
 * subscriptions go through addToUnsubscribe.
 */
package com.miretro.streammagic.home.editsources

import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.model.data.InputSource
import com.miretro.streammagic.smoip.model.TvOptimised
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class EditSourcePresenter(val inputSource: InputSource) : BasePresenter<EditSourcePresenter.View>() {

    companion object {
        const val TAG = "EditSourcePresenter"
    }

    override fun register(view: EditSourcePresenter.View) {
        super.register(view)
        // Clearing first keeps repeated registrations from stacking duplicate rows.
        view.clear()
        val title = inputSource.defaultName
        view.setTitle(title)
        addItems()

        // The subscription is null when the view returns no navigation stream.
        addToUnsubscribe(navigationClicksDisposable())
    }

    private fun navigationClicksDisposable(): Disposable? {
        return view?.onNavigationClicks()?.subscribe {
            // A renamable source first drops the edit focus before the dialog closes
            if (inputSource.isNamable) {
                // The inner focus subscription is also handed to addToUnsubscribe.
                addToUnsubscribe(view?.removeEditTextFocus()?.subscribe { view?.close() })
            } else {
                view?.close()
            }
        }
    }

    /**
     * The checks run in the order the rows appear: rename, TV optimised, power control, home
     * theatre bypass, normalisation, trim.
     */
    private fun addItems() {
        if (inputSource.isNamable) {
            view?.addRenameSourceItem()
        }
        // Only ON or OFF show the switch, and any other value adds no row.
        when (inputSource.tvOptimised) {
            TvOptimised.ON, TvOptimised.OFF -> {
                view?.addTvOptimisedSwitch()
            }
            else -> {
            }
        }
        // Each null setting below leaves its row out.
        if (inputSource.powerControl != null) {
            view?.addPowerControlSwitch()
        }
        if (inputSource.homeTheatreBypass != null) {
            view?.addHomeTheatreBypassSwitch()
        }
        if (inputSource.normalisation != null) {
            view?.addNormalisationItem()
        }
        if (inputSource.trim != null) {
            view?.addVolumeTrimItem()
        }
    }

    /**
     * The callbacks the presenter drives, and the fragment implements all of them.
     */
    interface View : BasePresenterView {
        fun addRenameSourceItem()
        fun addTvOptimisedSwitch()
        fun addPowerControlSwitch()
        fun addHomeTheatreBypassSwitch()
        fun addNormalisationItem()
        fun addVolumeTrimItem()
        fun setTitle(title: String)
        fun onNavigationClicks(): Observable<Unit>?
        fun removeEditTextFocus(): Observable<Unit>?
        fun clear()
        fun close()
    }
}
