/*
 * Base presenter for the source-info screens. register subscribes to the view's launch, learn-more
 * and checkbox streams and routes each emission to a handler, passing each subscription to
 * addToUnsubscribe. The launch and learn-more handlers do nothing by default. Every subclass must
 * implement handleCheckedChanged. Subclasses respond by calling the View methods declared below.
 */
package com.miretro.streammagic.home.hub.sourceinfo

import androidx.annotation.StringRes
import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.model.data.SMoIPUnit
import io.reactivex.Observable

/**
 * A presenter for [SourceInfoBaseFragment]
 */
abstract class SourceInfoBasePresenter : BasePresenter<SourceInfoBasePresenter.View>() {
    /**
     * super.register runs before the subscriptions are made. If the view returns null for a
     * stream, nothing is subscribed and that handler never runs.
     */
    override fun register(view: View) {
        super.register(view)
        addToUnsubscribe(view.onLaunchClicked()?.subscribe { handleLaunchClicked() })
        addToUnsubscribe(view.onLearnMoreClicked()?.subscribe { handleLearnMoreClicked() })
        addToUnsubscribe(view.onCheckedChanged()?.subscribe { handleCheckedChanged(it) })
    }

    open fun handleLaunchClicked() {
        // no-op
    }

    open fun handleLearnMoreClicked() {
        // no-op
    }

    /**
     * Receives each onCheckedChanged value. Every presenter shown stores its negation as a
     * show-hint preference, so checked=true stores false.
     */
    abstract fun handleCheckedChanged(checked: Boolean)

    /**
     * A view of a visual representation
     */
    interface View : BasePresenterView {
        fun onLaunchClicked(): Observable<Unit>?
        fun onLearnMoreClicked(): Observable<Unit>?
        fun onCheckedChanged(): Observable<Boolean>?
        fun launchApp(@StringRes packageNameResId: Int)
        // Overload taking a string resource id for the address. The overload below takes a
        // nullable URL string directly.
        fun showLearnMoreWebPage(@StringRes address: Int)
        fun showLearnMoreWebPage(url: String?)
        fun showBluetoothSettings()
        fun showLibraryTab()
        fun showRadioTab()
        fun showEditSource(id: String, unit: SMoIPUnit)
    }
}
