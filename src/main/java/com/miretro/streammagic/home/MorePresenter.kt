/*
 * Connects each of the View's four click streams to the matching show action, and passes every
 * subscription to addToUnsubscribe from BasePresenter.
 */
package com.miretro.streammagic.home

import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import io.reactivex.Observable

class MorePresenter : BasePresenter<MorePresenter.View>() {
    override fun register(view: View) {
        // The base registration runs before any click stream is subscribed.
        super.register(view)

        addToUnsubscribe(view.onSettingsClicked().subscribe {
            view.showSettings()
        })

        addToUnsubscribe(view.onFeedbackClicked().subscribe {
            view.showFeedback()
        })

        addToUnsubscribe(view.onSupportClicked().subscribe {
            val categoryId = "helpdesk.example"
            val url = "https://$categoryId/hc/requests/new"
            view.showContactSupport(url)
        })

        addToUnsubscribe(view.onFAQClicked().subscribe {
            view.showFAQ()
        })
    }

    /**
     * Click methods are inputs the presenter subscribes to; show methods are the actions it calls.
     */
    interface View: BasePresenterView {
        fun onSettingsClicked(): Observable<Unit>
        fun onFeedbackClicked(): Observable<Unit>
        fun onSupportClicked(): Observable<Unit>
        fun onFAQClicked(): Observable<Unit>

        fun showSettings()
        fun showFeedback()
        fun showContactSupport(url: String)
        fun showFAQ()
    }
}
