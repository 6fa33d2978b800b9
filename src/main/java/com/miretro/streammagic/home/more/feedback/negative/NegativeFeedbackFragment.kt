/*
 * Shows the screen after a poor rating and routes its two buttons. onAttach takes the toolbar
 * listener from the host activity and the navigation listener from the parent fragment. The
 * give-feedback button then calls showFeedbackForm, the tech-support button calls showTechSupport,
 * and onResume puts the feedback title in the toolbar.
 */
package com.miretro.streammagic.home.more.feedback.negative

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.FragmentNegativeFeedbackBinding
import com.miretro.streammagic.home.IToolbarListener
import com.miretro.streammagic.home.more.feedback.IBrowseMoreMenuListener

/**
 * Written from its callers (MoreFragment) and its binding: shown after a poor rating; the user can
 * go on to the feedback form or to technical support.
 */
class NegativeFeedbackFragment : Fragment() {

    private var toolbarListener: IToolbarListener? = null
    private var browseFeedbackListener: IBrowseMoreMenuListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentNegativeFeedbackBinding.inflate(inflater, container, false)

        // The listener is read when the button is tapped, so with no parent listener the click
        // does nothing.
        binding.negativeFeedbackGiveFeedbackButton.setOnClickListener {
            browseFeedbackListener?.showFeedbackForm()
        }

        binding.negativeFeedbackTechSupportButton.setOnClickListener {
            browseFeedbackListener?.showTechSupport()
        }

        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // as? leaves either listener null when the host or parent lacks the interface, instead of
        // throwing.
        toolbarListener = context as? IToolbarListener
        browseFeedbackListener = parentFragment as? IBrowseMoreMenuListener
    }

    override fun onResume() {
        super.onResume()

        toolbarListener?.setToolbarTitle(R.string.title_activity_user_feedback)
    }
}
