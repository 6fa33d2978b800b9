/*
 * Presenter for the queue-name dialog. It stores the latest text the view reports and enables
 * saving only when that text is not blank. On a save click, it passes the stored name back to the
 * view. Subscriptions are made in register and kept for later unsubscription.
 */
package com.miretro.streammagic.home.nowplaying.queue

import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class QueueSavePresenter : BasePresenter<QueueSavePresenter.View>() {

    /**
     * Stays null until the first text emission; a save at that point passes "".
     */
    private var presetName: String? = null

    override fun register(view: View) {
        super.register(view)
        addToUnsubscribe(onSaveClickedDisposable())
        addToUnsubscribe(onNameTextChangedDisposable())
    }

    private fun onSaveClickedDisposable() = view?.onSaveClicked()?.observeOn(AndroidSchedulers.mainThread())?.subscribe {
        view?.saveAsPreset(presetName ?: "")
    }

    /**
     * RxBinding's textChanges emits the current text on subscribe, so the button state is set
     * immediately, disabled for an empty field.
     */
    private fun onNameTextChangedDisposable() = view?.onNameTextChanged()?.subscribe {
        presetName = it.toString()
        view.enableSaveButton(!it.isNullOrBlank())
    }

    interface View : BasePresenterView {
        fun onSaveClicked(): Observable<Unit>?

        fun onNameTextChanged(): Observable<CharSequence>?

        fun enableSaveButton(enable: Boolean)

        fun saveAsPreset(name: String)
    }

    companion object {
        const val TAG = "QueueSavePresenter"
    }
}
