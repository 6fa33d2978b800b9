/*
 * Bottom sheet that lists a sort-direction header, a radio group of sort orders and an apply
 * button in a RecyclerView, each item created when a SortByPresenter supplied by the subclass asks
 * for it. The presenter is fetched in onCreate and registered in onResume. On register it asks
 * this fragment to add the items, then subscribes to the click streams each item exposes. It is
 * unregistered in onPause, which also dismisses the sheet. On apply the presenter calls back here,
 * and the parent fragment learns of the change if it implements ISortOrderListener.
 */
package com.miretro.streammagic.library.sortby

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.miretro.streammagic.R
import com.miretro.streammagic.common.VolumeButtonBottomSheetDialogFragment
import com.miretro.streammagic.databinding.FragmentTidalSortByBinding
import com.miretro.streammagic.library.sortby.groupie.SortByButtonItem
import com.miretro.streammagic.library.sortby.groupie.SortByHeaderItem
import com.miretro.streammagic.library.sortby.groupie.SortByRadioGroupItem
import com.miretro.streammagic.tidal.model.SortOrderDirection
import com.google.android.material.radiobutton.MaterialRadioButton
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import io.reactivex.Observable

abstract class SortByFragment : VolumeButtonBottomSheetDialogFragment(), SortByPresenter.View {

    private var binding: FragmentTidalSortByBinding? = null
    /**
     * Holds the header, radio group and button items in the order the presenter adds them; it is
     * created once per fragment instance, not once per view.
     */
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()
    private var sortOrderListener : ISortOrderListener? = null

    /**
     * Kept so the View methods can hand out each item's click stream; they stay null until the
     * presenter adds them, and until then those getters return null.
     */
    private var headerItem: SortByHeaderItem? = null
    private var buttonItem: SortByButtonItem? = null
    private var radioGroupItem: SortByRadioGroupItem? = null

    private var presenter: SortByPresenter? = null

    /**
     * Called once, from onCreate; the subclass's presenter decides which orders are listed and
     * which path the choice is saved under.
     */
    abstract fun getPresenter() : SortByPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = getPresenter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTidalSortByBinding.inflate(inflater, container, false)

        val recyclerView = binding!!.sortByRecyclerView
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = groupAdapter

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the binding does not outlive the view; onCreateView inflates a fresh one each
        // time.
        binding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // try to use parent fragment as the sort order listener
        parentFragment.let {
            // Only a parent that implements ISortOrderListener is kept; otherwise applying still
            // saves and dismisses, but no one is told.
            if(it != null && it is ISortOrderListener) {
                sortOrderListener = it
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Registering makes the presenter add the list items and subscribe to their click streams.
        presenter?.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter?.unregister()
        // Leaving the foreground closes the sheet instead of keeping it for a later resume.
        dismiss()
    }

    /**
     * Returns null until addHeaderItem has run, so the presenter must add items before asking for
     * these streams.
     */
    override fun onAscendingClicked(): Observable<Unit>? {
        return headerItem?.onAscendingClicked()
    }

    override fun onDescendingClicked(): Observable<Unit>? {
        return headerItem?.onDescendingClicked()
    }

    override fun onApplyClicked(): Observable<Unit>? {
        return buttonItem?.onButtonClicked()
    }

    override fun onCheckedChanges(): Observable<Int>? {
        return radioGroupItem?.onCheckedChanges()
    }

    override fun addHeaderItem(direction: SortOrderDirection) {
        SortByHeaderItem(direction).let {
            headerItem = it
            groupAdapter.add(it)
        }
    }

    override fun addApplyButtonItem() {
        SortByButtonItem().let {
            buttonItem = it
            groupAdapter.add(it)
        }
    }

    override fun addRadioGroup(
        textResIds: ArrayList<Int>,
        checkedIndex: Int
    ): ArrayList<Int> {
        val resultRIds = ArrayList<Int>()
        val radioButtons = ArrayList<MaterialRadioButton>()

        // With no context no buttons are made, so the group is built empty and the returned id
        // list is empty.
        context?.let { context ->
            textResIds.forEach {
                MaterialRadioButton(context).apply {
                    setText(it)
                    // Generated ids let the presenter map a checked id back to a sort order; they
                    // are returned in the order of textResIds, e.g. [date, name] gives [id0, id1].
                    id = View.generateViewId()
                    setTextColor(ContextCompat.getColor(context, R.color.color_on_surface))
                    layoutParams = RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.MATCH_PARENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT
                    )
                    radioButtons.add(this)
                    resultRIds.add(this.id)
                }
            }
        }

        SortByRadioGroupItem(radioButtons, checkedIndex).let {
            radioGroupItem = it
            groupAdapter.add(it)
        }

        return resultRIds
    }

    override fun setSortOrderDirection(direction: SortOrderDirection) {
        // The header item is changed in place and rebound through notifyChanged so the shown
        // direction follows the presenter's state.
        headerItem?.direction = direction
        headerItem?.notifyChanged()
    }

    override fun notifySortOrderChangedAndDismiss() {
        // The listener is told before the sheet is dismissed.
        sortOrderListener?.onSortOrderChanged()
        dismiss()
    }
}
