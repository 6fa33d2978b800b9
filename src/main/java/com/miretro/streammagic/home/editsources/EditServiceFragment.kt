/*
 * Shows a full-screen dialog with one switch row for a single streaming service passed in through
 * the fragment arguments. The order is: newInstance stores the service, onAttach requires the host
 * to be a FragmentDismissListener, onCreate reads the service and fills the adapter once, and
 * onCreateView binds the toolbar and list to that adapter. The toolbar title comes from
 * ServiceUtils.getName. The back arrow dismisses the dialog, and any dismissal notifies the host.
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
import com.miretro.streammagic.home.editsources.groupie.ServiceSwitchItem
import com.miretro.streammagic.smoip.model.Service
import com.miretro.streammagic.utils.ServiceUtils
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

class EditServiceFragment : VolumeButtonDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment keeps no reference to a
     * destroyed view hierarchy.
     */
    private var binding: DialogManageSourceBinding? = null

    private var fragmentDismissListener: FragmentDismissListener? = null

    private lateinit var service: Service

    /**
     * Created with the fragment and filled in onCreate, so a recreated view reuses the same row
     * instead of adding another.
     */
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()

    companion object {
        const val TAG = "EditServiceFragment"
        private const val SERVICE = "service"

        // The service goes into the arguments under SERVICE so that onCreate can read it back.
        fun newInstance(service: Service): EditServiceFragment {
            val args = bundleOf(SERVICE to service)
            val fragment = EditServiceFragment()
            fragment.arguments = args
            return fragment
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.MyTheme_DayNight)
        // Requires creation through newInstance, because a missing argument makes this cast throw.
        service = arguments?.get(SERVICE) as Service
        // The row is only added while the fragment has a context.
        context?.let {
            groupAdapter.add(ServiceSwitchItem(service))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogManageSourceBinding.inflate(inflater, container, false)
        binding?.manageSourceToolbar?.setTitle(ServiceUtils.getName(service))

        // A toolbar navigation click dismisses the dialog, which in turn runs onDismiss below.
        binding?.manageSourceToolbar?.navigationClicks()?.subscribe {
            dismiss()
        }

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
        // The host is told before the base dismissal runs.
        fragmentDismissListener?.onFragmentDismiss()
        super.onDismiss(dialog)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a host that does not implement the listener fails at once with the
        // exception below.
        if (context is FragmentDismissListener) {
            fragmentDismissListener = context
        } else {
            throw ClassCastException("$context must implement FragmentCloseListener")
        }
    }
}
