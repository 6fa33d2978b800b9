/*
 * Handles the Amazon unit authorisation dialog. On register it subscribes to the view's Continue
 * and Copy click streams and hands both subscriptions to addToUnsubscribe. Continue is forwarded
 * directly to the view, while Copy writes the code to the clipboard when one is available.
 */
package com.miretro.streammagic.library.amazonmusic

import android.content.ClipData
import android.content.ClipboardManager
import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class AmazonMusicAuthUnitPresenter(private val code: String?, private val clipboardManager: ClipboardManager?) : BasePresenter<AmazonMusicAuthUnitPresenter.View>() {

    companion object {
        private const val AMAZON_CODE = "AMAZON_CODE"
    }

    override fun register(view: View) {
        super.register(view)
        addToUnsubscribe(
            view.onContinueClicked()
                .subscribe { view.showAmazonMusicAuthenticateUnit() }
        )
        addToUnsubscribe(copyClickedDisposable(view))
    }

    /**
     * Switches to the main thread before touching the clipboard and the view, because debounced
     * clicks are delivered on the computation scheduler.
     */
    private fun copyClickedDisposable(view: View): Disposable = view.onCopyClicked()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
            if (clipboardManager != null) {
                // The clip is labelled AMAZON_CODE and holds the code, which may be null.
                clipboardManager.setPrimaryClip(ClipData.newPlainText(AMAZON_CODE, code))
                view.showCopiedToClipboard()
            } else {
                view.showFailedToCopyToClipboard()
            }
        }


    interface View : BasePresenterView {
        fun showAmazonMusicAuthenticateUnit()
        fun onContinueClicked(): Observable<Unit>
        fun onCopyClicked(): Observable<Unit>
        fun showCopiedToClipboard()
        fun showFailedToCopyToClipboard()
    }
}
