/*
 * Shows the More tab as a list of four menu rows and hands row taps to a MoreMenuPresenter, which
 * decides what to open. Taps flow from the Groupie adapter into a PublishSubject, which the
 * presenter subscribes to while it is registered between onResume and onPause. The presenter then
 * calls back into clear, addItems or one of the show methods. The view binding exists only between
 * onCreateView and onDestroyView, while the adapter and the subject last as long as the fragment.
 */
package com.miretro.streammagic.home.more.menu

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.miretro.streammagic.R
import com.miretro.streammagic.common.WebviewActivity
import com.miretro.streammagic.databinding.FragmentMoreMenuBinding
import com.miretro.streammagic.home.IToolbarListener
import com.miretro.streammagic.home.more.appsettings.SettingsActivity
import com.miretro.streammagic.home.more.feedback.IBrowseMoreMenuListener
import com.miretro.streammagic.home.more.menu.items.AppSettingsItem
import com.miretro.streammagic.home.more.menu.items.CommunityItem
import com.miretro.streammagic.home.more.menu.items.FeedbackItem
import com.miretro.streammagic.home.more.menu.items.MoreMenuItem
import com.miretro.streammagic.home.more.menu.items.SupportItem
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class MoreMenuFragment : Fragment(), MoreMenuPresenter.View {

    companion object {

        const val TAG = "MoreMenuFragment"

    }


    /**
     * Created in onCreate, so it is set before onResume first calls register.
     */
    private lateinit var presenter: MoreMenuPresenter
    private var toolbarListener: IToolbarListener? = null
    /**
     * Taken from the parent fragment in onAttach. It stays null when this fragment is not nested
     * in one implementing IBrowseMoreMenuListener, and then feedback and community taps do
     * nothing.
     */
    private var browseFeedbackListener : IBrowseMoreMenuListener? = null


    private var binding: FragmentMoreMenuBinding? = null

    private val groupAdapter = GroupAdapter<GroupieViewHolder>()


    /**
     * A PublishSubject passes on only the taps made while something is subscribed, so taps
     * arriving while the presenter is unregistered are dropped, not replayed.
     */
    private val itemClickSubject: PublishSubject<MoreMenuItem> = PublishSubject.create()


    private fun initialiseRecyclerView() {
        // Uses the safe call because binding is null outside the view's lifetime, and it must run
        // after binding is assigned in onCreateView.
        binding?.moreRecyclerView?.apply {
            adapter = groupAdapter
            layoutManager = LinearLayoutManager(context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter = MoreMenuPresenter()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val fragBinding = FragmentMoreMenuBinding.inflate(inflater, container, false)
        binding = fragBinding
        initialiseRecyclerView()
        // The cast holds because addItems only adds MoreMenuItem subclasses to this adapter.
        groupAdapter.setOnItemClickListener{item, _ ->
            itemClickSubject.onNext(item as MoreMenuItem)
        }

        return fragBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the binding so the destroyed view hierarchy is not held.
        binding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        toolbarListener = if(context is IToolbarListener) {
            context
        } else {
            null
        }
        browseFeedbackListener = parentFragment as? IBrowseMoreMenuListener
    }

    override fun onResume() {
        super.onResume()

        // Registering here refills the list and subscribes to taps each time the fragment resumes.
        presenter.register(this)
        toolbarListener?.setToolbarTitle(R.string.bottom_nav_more)
    }

    override fun onPause() {
        super.onPause()

        presenter.unregister()
    }

    override fun onItemClicks(): Observable<MoreMenuItem> {
        return itemClickSubject
    }


    override fun clear() {
        groupAdapter.clear()
    }

    override fun addItems() {
        groupAdapter.add(AppSettingsItem())
        groupAdapter.add(FeedbackItem())
        groupAdapter.add(SupportItem())
        groupAdapter.add(CommunityItem())
    }

    override fun showSettings() {
        try {
            val intent = Intent(context, SettingsActivity::class.java)
            startActivity(intent)
        } catch (e: Exception) {
            // Failure to open the settings screen is ignored
        }
    }

    override fun showFeedback() {
        browseFeedbackListener?.showFeedback()
    }

    override fun showContactSupport(url: String) {
        val intent = Intent(context, WebviewActivity::class.java)
        intent.putExtra("URL_TAG", url)
        startActivity(intent)
    }

    override fun showCommunity() {
        browseFeedbackListener?.showCommunityTopLevel()
    }

}
