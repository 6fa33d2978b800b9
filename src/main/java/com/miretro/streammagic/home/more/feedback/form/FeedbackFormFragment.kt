/*
 * Shows the feedback form and acts as the view for FeedbackFormPresenter, which reads its fields
 * and drives its button, counter, progress bar and result screens. The presenter is registered in
 * onResume and unregistered in onPause, so it only listens to the form's streams while the
 * fragment is resumed. The view binding exists only between onCreateView and onDestroyView.
 * Without a binding, every getter returns an empty string, each stream getter returns null, and
 * each update does nothing. The device field is prefilled with the phone's brand and model.
 */
package com.miretro.streammagic.home.more.feedback.form

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.FragmentFeedbackFormBinding
import com.miretro.streammagic.home.IToolbarListener
import com.miretro.streammagic.home.more.feedback.IBrowseMoreMenuListener
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.Observable

class FeedbackFormFragment : Fragment(), FeedbackFormPresenter.View {

    private var toolbarListener: IToolbarListener? = null
    /**
     * Cleared in onDestroyView so the fragment keeps no views after they are destroyed, which is
     * why every use goes through a safe call.
     */
    private var binding: FragmentFeedbackFormBinding? = null
    /**
     * Taken from the parent fragment, not the activity, so if the parent does not implement the
     * interface this stays null and no thanks screen is shown.
     */
    private var browseFeedbackListener: IBrowseMoreMenuListener? = null

    private val presenter = FeedbackFormPresenter()

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = FragmentFeedbackFormBinding.inflate(inflater, container, false)
        // Brand and model joined by a space, for example "google" and "Pixel 5" become "google
        // Pixel 5"; the user can still edit it.
        binding?.feedbackFormDeviceEditText?.setText(StringBuilder().append(Build.BRAND).append(" ").append(Build.MODEL).toString())
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        toolbarListener = context as? IToolbarListener
        browseFeedbackListener = parentFragment as? IBrowseMoreMenuListener
    }

    override fun onResume() {
        super.onResume()
        // Registering here means the binding already exists, so the presenter can subscribe to the
        // submit clicks and text changes.
        presenter.register(this)
        toolbarListener?.setToolbarTitle(R.string.title_activity_user_feedback)
    }


    override fun onPause() {
        super.onPause()
        // Pairs with register in onResume.
        presenter.unregister()
    }

    override fun onSubmitClicked(): Observable<Unit>? {
        // Returns null when there is no binding; the presenter then sets up no click handling.
        return binding?.feedbackFormSubmitFeedbackButton?.clicks()
    }

    override fun getFeedbackText(): String {
        return binding?.feedbackFormYourFeedbackEditText?.text?.toString() ?: ""
    }

    override fun getEmailText(): String {
        return binding?.feedbackFormEmailEditText?.text?.toString() ?: ""
    }
    override fun getNameText(): String {
        return binding?.feedbackFormNameEditText?.text?.toString() ?: ""
    }

    override fun getModelText(): String {
        return binding?.feedbackFormDeviceEditText?.text?.toString() ?: ""
    }

    override fun descriptionTextChanges(): Observable<CharSequence>? {
        return binding?.feedbackFormYourFeedbackEditText?.textChanges()
    }

    override fun updateUsedChars(used: Int) {
        // Shows the count against the configured maximum; with a maximum of 500 and 12 characters
        // typed it reads "12 / 500".
        binding?.feedbackFormUsedChars?.text = "$used / ${resources.getInteger(R.integer.user_feedback_max_length)}"
    }

    override fun enableSendFeedbackButton(enable: Boolean) {
        binding?.feedbackFormSubmitFeedbackButton?.isEnabled = enable
    }

    override fun showError() {
        Toast.makeText(context, getString(R.string.feedback_error_sending_feedback), Toast.LENGTH_LONG).show()
    }

    override fun showThanksScreen() {
        browseFeedbackListener?.showFeedbackThanks()
    }

    override fun showProgressBar(show: Boolean) {
        // GONE rather than INVISIBLE, so the hidden bar takes no space in the layout.
        binding?.feedbackFormProgressBar?.visibility = if (show) View.VISIBLE else View.GONE
    }

}
