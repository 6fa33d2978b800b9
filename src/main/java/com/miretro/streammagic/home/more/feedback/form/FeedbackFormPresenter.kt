/*
 * Turns the feedback form into a support ticket sent through ZendeskControlPoint. On register it
 * subscribes to the view's description changes, which toggle the submit button and update the
 * character counter. It also subscribes to submit clicks, which build the ticket text and send it.
 * Every subscription is passed to addToUnsubscribe, including the one for each submission. A
 * submission shows the progress bar when it starts and hides it on both success and failure.
 */
package com.miretro.streammagic.home.more.feedback.form

import android.os.Build
import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import com.miretro.streammagic.utils.SharedPrefs
import com.miretro.streammagic.zendesk.api.ZendeskControlPoint
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class FeedbackFormPresenter : BasePresenter<FeedbackFormPresenter.View>() {
    interface View : BasePresenterView {
        fun onSubmitClicked(): Observable<Unit>?
        fun getFeedbackText(): String
        fun getEmailText(): String
        fun getNameText(): String
        fun getModelText(): String
        fun descriptionTextChanges(): Observable<CharSequence>?
        fun updateUsedChars(used: Int)
        fun enableSendFeedbackButton(enable: Boolean)
        fun showError()
        fun showThanksScreen()
        fun showProgressBar(show: Boolean)
    }

    companion object {
        const val TAG = "FeedbackFormPresenter"
    }

    private val controlPoint: ZendeskControlPoint = ZendeskControlPoint()

    override fun register(view: View) {
        super.register(view)
        // RxBinding's textChanges emits the current text on subscribe, so the button state and
        // counter are set right away.
        addToUnsubscribe(descriptionTextChangedDisposable())
        addToUnsubscribe(submitClickedDisposable())
    }

    /**
     * Null when there is no view or no click stream, and then no click handling is set up.
     */
    private fun submitClickedDisposable(): Disposable? = getView()?.onSubmitClicked()
        ?.subscribe(
            { this.submitTicket() },
            { it ->
                this.getView()?.showError()
                Log.logThrowable(it)
            }
        )

    private fun descriptionTextChangedDisposable(): Disposable? = getView()?.descriptionTextChanges()
        ?.subscribe(
            { it ->
                val len = it?.length ?: 0
                this.getView()?.enableSendFeedbackButton(len > 0)
                this.getView()?.updateUsedChars(len)
            },
            { Log.logThrowable(it) }
        )

    private fun submitTicket() {
        // Markdown body made of the user's text, a "---" rule and a "Properties" list of bold
        // labels; a null model name or service pack becomes empty. The view must still be
        // registered here, or the !! calls throw.
        val description = "${getView()!!.getFeedbackText()}\n---\n### Properties\n* **Product**: ${StreamMagicHome.associatedUnit.modelName?:""}\n* **Service Pack**: ${StreamMagicHome.associatedUnit.servicePack?:""}\n* **App Version**: 4.2.0-zh (2120)\n* **Stars**: ${SharedPrefs.getFeedbackStars()}\n* **Android Version**: ${Build.VERSION.RELEASE}\n* **Name**: ${getView()!!.getNameText()}\n* **Email**: ${getView()!!.getEmailText()}\n* **Model**: ${getView()?.getModelText()}\n"
        // doOnSubscribe shows the progress bar before the request runs.
        addToUnsubscribe(controlPoint.submitTicket(description)
            .doOnSubscribe { getView()?.showProgressBar(true) }
            .subscribe(
                {
                    // Success and failure both hide the progress bar, so it never stays visible
                    // after a result.
                    getView()?.showThanksScreen()
                    getView()?.showProgressBar(false)
                },
                {
                    getView()?.showError()
                    getView()?.showProgressBar(false)
                }
            )
        )
    }
}
