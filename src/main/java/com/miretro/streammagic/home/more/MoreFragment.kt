/*
 * Hosts the More section as a stack of child fragments in R.id.more_container, with the menu
 * fragment at the bottom. Callbacks from the menu and feedback screens push the next screen onto
 * the child back stack. The done callback clears that stack back to the menu. External links are
 * read from remote config and opened in a browser intent or in WebviewActivity; if the value is
 * missing, the call does nothing. The presenter is bound only between onResume and onPause.
 */
package com.miretro.streammagic.home.more

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.miretro.streammagic.R
import com.miretro.streammagic.common.WebviewActivity
import com.miretro.streammagic.home.more.community.CommunityFragment
import com.miretro.streammagic.home.more.feedback.FeedbackFragment
import com.miretro.streammagic.home.more.feedback.IBrowseMoreMenuListener
import com.miretro.streammagic.home.more.feedback.form.FeedbackFormFragment
import com.miretro.streammagic.home.more.feedback.negative.NegativeFeedbackFragment
import com.miretro.streammagic.home.more.feedback.positive.PositiveFeedbackFragment
import com.miretro.streammagic.home.more.feedback.thanks.FeedbackThanksFragment
import com.miretro.streammagic.home.more.menu.MoreMenuFragment
import com.miretro.streammagic.remoteconfig.RemoteConfigRepository

class MoreFragment : Fragment(), MorePresenter.View, IBrowseMoreMenuListener {

    private val presenter = MorePresenter()
    /**
     * The same menu instance is put back each time the stack restarts, so it is created once per
     * MoreFragment.
     */
    private val moreMenuFragment = MoreMenuFragment()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_more, container, false)
        // Each time the view is created, the stack is reset to the menu, and any deeper screen
        // that was showing is dropped.
        startNewBackStack()
        return view
    }

    override fun onResume() {
        super.onResume()
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
    }

    // region Private

    private fun clearBackStack() {
        // popBackStackImmediate returns false once nothing is left, so this loop pops one entry
        // per pass until the stack is empty.
        while (childFragmentManager.popBackStackImmediate()) {

        }
    }

    private fun startNewBackStack() {
        clearBackStack()
        // The menu is committed without addToBackStack, so pressing back can never pop it and
        // leave the container empty.
        childFragmentManager
            .beginTransaction()
            .replace(R.id.more_container, moreMenuFragment)
            .commit()
    }

    /**
     * Each pushed screen replaces the one showing and records a named entry, so back returns to
     * the previous screen.
     */
    private fun addToBackStack(fragment: Fragment, name: String) {
        childFragmentManager
            .beginTransaction()
            .replace(R.id.more_container, fragment)
            .addToBackStack(name)
            .commit()
    }

    // endregion

    // region feedback

    override fun showFeedback() {
        addToBackStack(FeedbackFragment(), FeedbackFragment::class.java.simpleName)
    }

    override fun showPositiveFeedback() {
        addToBackStack(PositiveFeedbackFragment(), "PositiveFeedback")
    }

    override fun showNegativeFeedback() {
        addToBackStack(NegativeFeedbackFragment(), "NegativeFeedback")
    }

    override fun showFeedbackForm() {
        addToBackStack(FeedbackFormFragment(), "FeedbackForm")
    }

    override fun showFeedbackDone() {
        startNewBackStack() // Clears the back stack and shows the menu again.
    }

    override fun showFeedbackThanks() {
        addToBackStack(FeedbackThanksFragment(), "FeedbackThanks")
    }

    override fun showTechSupport() {
        // A null remote config or a missing entry returns silently, and no intent is started.
        val defaultValue = RemoteConfigRepository.remoteConfig?.technicalSupport?.defaultValue ?: return
        val uri: Uri = Uri.parse(defaultValue)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
    }

    // endregion

    // region Community

    override fun showCommunityTopLevel() {
        addToBackStack(CommunityFragment(), CommunityFragment::class.java.simpleName)
    }

    override fun showCommunityGeneral() {
        // The community links below follow the same rule: with no configured URL, nothing opens.
        val defaultValue = RemoteConfigRepository.remoteConfig?.community?.defaultValue ?: return
        showWebView(defaultValue)
    }

    override fun showCommunityFeatureRequests() {
        val defaultValue = RemoteConfigRepository.remoteConfig?.communityFeatureRequests?.defaultValue ?: return
        showWebView(defaultValue)
    }

    override fun showCommunityRoadmap() {
        val defaultValue = RemoteConfigRepository.remoteConfig?.communityRoadmap?.defaultValue ?: return
        showWebView(defaultValue)
    }

    // endregion

    // region Private

    private fun showWebView(url: String) {
        // Unlike showTechSupport, these links stay in the app and load in WebviewActivity.
        val intent = Intent(context, WebviewActivity::class.java)
        intent.putExtra("URL_TAG", url)
        startActivity(intent)
    }

    // endregion

}
