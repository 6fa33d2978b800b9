/*
 * Shows a menu of four rows (settings, feedback, contact support and FAQ) and hands their clicks
 * to a MorePresenter, which calls back into this fragment's show methods. The presenter is created
 * once in onCreate, registered in onResume and unregistered in onPause, so the click streams are
 * subscribed only while the fragment is resumed. Each click method finds its row through
 * requireView, so it works only after onCreateView has returned the inflated layout.
 */
package com.miretro.streammagic.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.miretro.streammagic.R
import com.miretro.streammagic.home.settings.SettingsActivity
import com.miretro.streammagic.userfeedback.UserFeedbackActivity
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_more.view.*
import zendesk.support.guide.HelpCenterActivity

class MoreFragment : Fragment(), MorePresenter.View {

    private lateinit var morePresenter: MorePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        morePresenter = MorePresenter()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment returns the view and the framework adds it to
        // the container.
        val view = inflater.inflate(R.layout.fragment_more, container, false)

        // Each row gets its label and a left icon; the three nulls leave the top, right and bottom
        // sides without a drawable.
        view.more_settings.text = getString(R.string.title_activity_settings)
        view.more_settings.setCompoundDrawablesWithIntrinsicBounds(
            context?.getDrawable(R.drawable.ic_menu_settings_icon), null, null, null)
        view.more_feedback.text = getString(R.string.title_activity_user_feedback)
        view.more_feedback.setCompoundDrawablesWithIntrinsicBounds(
            context?.getDrawable(R.drawable.ic_feedback), null, null, null)
        view.more_support.text = getString(R.string.contact_support)
        view.more_support.setCompoundDrawablesWithIntrinsicBounds(
            context?.getDrawable(R.drawable.ic_contact_support), null, null, null)
        view.more_faq.text = getString(R.string.misc_faq)
        view.more_faq.setCompoundDrawablesWithIntrinsicBounds(
            context?.getDrawable(R.drawable.ic_faq_help), null, null, null)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Registering here subscribes the presenter to the row click streams, which need the view
        // from onCreateView.
        morePresenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        morePresenter.unregister()
    }

    override fun onSettingsClicked(): Observable<Unit> {
        // debounce emits only after 300 ms with no further click, so a quick double tap opens
        // Settings once, 300 ms after the last tap.
        return requireView().findViewById<View>(R.id.more_settings).clicks().debounce(300, TimeUnit.MILLISECONDS)
    }

    override fun onFeedbackClicked(): Observable<Unit> {
        return requireView().findViewById<View>(R.id.more_feedback).clicks().debounce(300, TimeUnit.MILLISECONDS)
    }

    override fun showSettings() {
        startActivity(Intent(context, SettingsActivity::class.java))
    }

    override fun showFeedback() {
        startActivity(Intent(context, UserFeedbackActivity::class.java))
    }

    override fun onSupportClicked(): Observable<Unit> {
        // This stream is not debounced, unlike settings and feedback, so every tap reaches the
        // presenter.
        return requireView().findViewById<View>(R.id.more_support).clicks()
    }

    override fun onFAQClicked(): Observable<Unit> {
        return requireView().findViewById<View>(R.id.more_faq).clicks()
    }

    override fun showContactSupport(url: String) {
        // ACTION_VIEW with the parsed Uri lets the system choose an app that can open the address,
        // such as a browser.
        val uriUrl = Uri.parse(url)
        startActivity(Intent(Intent.ACTION_VIEW, uriUrl))
    }

    override fun showFAQ() {
        // Nothing opens when the fragment has no context. The help center hides its contact-us and
        // conversations buttons and lists articles for one section only.
        context?.let {
            HelpCenterActivity.builder()
                 .withContactUsButtonVisible(false)
                 .withShowConversationsMenuButton(false)
                 .withArticlesForSectionIds(360001077277L)
                 .show(it)
        }
    }
}
