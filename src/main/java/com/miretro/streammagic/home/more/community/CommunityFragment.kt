/*
 * Shows three community buttons and forwards each click to the enclosing fragment when that
 * fragment implements IBrowseMoreMenuListener. It also sets the toolbar title through the host
 * activity when the activity implements IToolbarListener. Both listeners are captured in onAttach,
 * which runs before onCreateView wires the clicks. The presenter is registered only between
 * onResume and onPause.
 */
package com.miretro.streammagic.home.more.community

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.FragmentCommunityBinding
import com.miretro.streammagic.home.IToolbarListener
import com.miretro.streammagic.home.more.feedback.IBrowseMoreMenuListener

class CommunityFragment : Fragment(), CommunityPresenter.View {
    //----------------------------------------------------------------------------------------------
    // INSTANCE VARIABLES
    //----------------------------------------------------------------------------------------------

    private var toolbarListener: IToolbarListener? = null
    private var browseListener: IBrowseMoreMenuListener? = null
    private val presenter = CommunityPresenter()

    //----------------------------------------------------------------------------------------------
    // INTERFACE OVERRIDES
    //----------------------------------------------------------------------------------------------

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is kept local rather than stored in a field, so the views are only reachable
        // through the click lambdas set below.
        val binding = FragmentCommunityBinding.inflate(inflater, container, false)

        binding.communityGeneralButton.setOnClickListener {
            browseListener?.showCommunityGeneral()
        }

        binding.communityRoadmapButton.setOnClickListener {
            browseListener?.showCommunityRoadmap()
        }

        binding.communityFeatureRequestsButton.setOnClickListener {
            browseListener?.showCommunityFeatureRequests()
        }

        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Either listener stays null when the host does not implement it, and every use is a safe
        // call, so clicks and the title update are silently dropped rather than crashing.
        toolbarListener = if (context is IToolbarListener) { context } else { null }

        browseListener = if (parentFragment is IBrowseMoreMenuListener) { parentFragment as IBrowseMoreMenuListener } else { null }
    }

    override fun onResume() {
        super.onResume()

        // Registering here and unregistering in onPause ties the presenter to the visible part of
        // the lifecycle.
        presenter.register(this)

        toolbarListener?.let {
            it.setToolbarTitle(R.string.community_title)
        }
    }

    override fun onPause() {
        super.onPause()

        presenter.unregister()
    }
}
