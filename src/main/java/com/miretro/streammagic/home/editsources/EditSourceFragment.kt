/*
 * Shows a full-screen dialog for editing one input source and acts as the passive View of
 * EditSourcePresenter. The presenter decides which rows appear and calls the add methods, and this
 * fragment only builds the matching Groupie items. The presenter is registered in onResume and
 * unregistered in onPause, so the rows are rebuilt on every resume, after the presenter first
 * clears the list. Title and navigation clicks go through the binding, so they only have an effect
 * between onCreateView and onDestroyView. Outside that window, the navigation stream is null.
 */
package com.miretro.streammagic.home.editsources

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miretro.streammagic.R
import com.miretro.streammagic.common.FragmentDismissListener
import com.miretro.streammagic.common.VolumeButtonDialogFragment
import com.miretro.streammagic.databinding.DialogManageSourceBinding
import com.miretro.streammagic.home.editsources.groupie.HomeTheatreBypassSwitchItem
import com.miretro.streammagic.home.editsources.groupie.NormalisationItem
import com.miretro.streammagic.home.editsources.groupie.PowerControlSwitchItem
import com.miretro.streammagic.home.editsources.groupie.RenameSourceItem
import com.miretro.streammagic.home.editsources.groupie.TvOptimisedSwitchItem
import com.miretro.streammagic.home.editsources.groupie.VolumeTrimItem
import com.miretro.streammagic.model.data.InputSource
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import io.reactivex.Observable

class EditSourceFragment : VolumeButtonDialogFragment(), EditSourcePresenter.View {

    private var binding: DialogManageSourceBinding? = null

    /**
     * Assigned in onAttach, which throws for hosts without the interface, so onDismiss can call it
     * without a null check.
     */
    private lateinit var fragmentDismissListener: FragmentDismissListener

    private lateinit var inputSource: InputSource
    private lateinit var presenter: EditSourcePresenter

    /**
     * Built once in onCreate and re-added after each clear, so the same item also serves
     * removeEditTextFocus.
     */
    private lateinit var renameSourceItem: RenameSourceItem

    /**
     * Outlives the views and is emptied by the presenter through clear, not on view destruction.
     */
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()

    companion object {
        private const val INPUT_SOURCE = "input_source"

        fun newInstance(inputSource: InputSource): EditSourceFragment {
            val args = bundleOf(INPUT_SOURCE to inputSource)
            val fragment = EditSourceFragment()
            fragment.arguments = args
            return fragment
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.MyTheme_DayNight)
        // Requires creation through newInstance, because a missing argument makes this cast throw.
        inputSource = arguments?.get(INPUT_SOURCE) as InputSource
        // The presenter keeps the source and only calls back into this view after register.
        presenter = EditSourcePresenter(inputSource)

        renameSourceItem = RenameSourceItem(inputSource)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogManageSourceBinding.inflate(inflater, container, false)

        binding?.manageSourceRecyclerView?.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = groupAdapter
        }

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        fragmentDismissListener.onFragmentDismiss()
        super.onDismiss(dialog)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentDismissListener) {
            fragmentDismissListener = context
        } else {
            throw ClassCastException("$context must implement FragmentCloseListener")
        }
    }

    override fun onResume() {
        super.onResume()
        // By onResume the binding exists, so setTitle and onNavigationClicks called during
        // register can reach the toolbar.
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the register in onResume.
        presenter.unregister()
    }

    override fun addRenameSourceItem() {
        groupAdapter.add(renameSourceItem)
    }

    override fun setTitle(title: String) {
        // Has no effect when the view has been destroyed and the binding is null.
        binding?.manageSourceToolbar?.setTitle(title)
    }

    override fun onNavigationClicks(): Observable<Unit>? {
        // Returns null without a binding, so the presenter then has nothing to subscribe to.
        return binding?.manageSourceToolbar?.navigationClicks()
    }

    override fun removeEditTextFocus(): Observable<Unit>? {
        // The presenter closes the dialog when this stream emits for renamable sources.
        return renameSourceItem.removeFocus()
    }

    override fun clear() {
        // Called at the start of each register, so resuming again does not duplicate rows.
        groupAdapter.clear()
    }

    override fun close() {
        // Dismissing runs onDismiss, which notifies the host.
        dismiss()
    }

    override fun addTvOptimisedSwitch() {
        // Each add method builds a new item from the current context and adds nothing when the
        // fragment is detached.
        context?.let {
            groupAdapter.add(TvOptimisedSwitchItem(inputSource, it))
        }
    }

    override fun addPowerControlSwitch() {
        context?.let {
            groupAdapter.add(PowerControlSwitchItem(inputSource, it))
        }
    }

    override fun addHomeTheatreBypassSwitch() {
        context?.let {
            groupAdapter.add(HomeTheatreBypassSwitchItem(inputSource, it))
        }
    }

    override fun addVolumeTrimItem() {
        context?.let {
            groupAdapter.add(VolumeTrimItem(inputSource, it))
        }
    }

    override fun addNormalisationItem() {
        context?.let {
            groupAdapter.add(NormalisationItem(inputSource, it))
        }
    }
}
