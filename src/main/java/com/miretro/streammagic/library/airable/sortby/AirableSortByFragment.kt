/*
 * Shows a bottom sheet that lets the user pick a sort order for an Airable listing. The fragment
 * only renders: the presenter, registered on resume, asks it for a header and a radio group built
 * from the Sort values. The presenter then listens to the group's checked changes and calls back
 * with a rewritten path. That path is passed to the parent fragment before the sheet closes.
 */
package com.miretro.streammagic.library.airable.sortby

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.miretro.streammagic.R
import com.miretro.streammagic.airable.model.Sort
import com.miretro.streammagic.common.VolumeButtonBottomSheetDialogFragment
import com.miretro.streammagic.databinding.FragmentTidalSortByBinding
import com.miretro.streammagic.library.airable.IAirableContentChangesListener
import com.miretro.streammagic.library.sortby.groupie.SortByHeaderItem
import com.miretro.streammagic.library.sortby.groupie.SortByRadioGroupItem
import com.google.android.material.radiobutton.MaterialRadioButton
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import io.reactivex.Observable

class AirableSortByFragment(private val sort: Sort) : VolumeButtonBottomSheetDialogFragment(), AirableSortByPresenter.View {
    /**
     * Created in onCreate from the Sort passed to the constructor.
     */
    private lateinit var presenter: AirableSortByPresenter
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()
    private var headerItem: SortByHeaderItem? = null
    private var radioGroupItem: SortByRadioGroupItem? = null
    /**
     * Set only between onCreateView and onDestroyView; it is nulled so the destroyed view is not
     * kept.
     */
    private var binding: FragmentTidalSortByBinding? = null
    private var contentChangesListener: IAirableContentChangesListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = AirableSortByPresenter(sort)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentTidalSortByBinding.inflate(inflater, container, false)
        val view = binding?.root

        binding?.sortByRecyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = groupAdapter
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The listener is taken only from the parent fragment; if the parent does not implement
        // it, a chosen sort is not reported anywhere.
        if (parentFragment is IAirableContentChangesListener) {
            contentChangesListener = parentFragment as IAirableContentChangesListener
        }
    }

    override fun onResume() {
        super.onResume()
        // Registering makes the presenter add the header and radio group, and then subscribe to
        // checked changes.
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
        // The sheet closes whenever it is paused, as well as after a sort is chosen.
        dismiss()
    }

    override fun onCheckedChanges(): Observable<Int>? {
        // Null until addRadioGroup has run, which is why the presenter subscribes only after
        // adding items.
        return radioGroupItem?.onCheckedChanges()
    }

    override fun addHeaderItem() {
        headerItem = SortByHeaderItem(null).also { groupAdapter.add(it) }
    }

    /**
     * Builds one radio button per title with a generated view id and returns the ids in title
     * order. For example, titles A, B give ids [x, y], and the presenter maps x to the first
     * value. With no context, no buttons or ids are made, but an empty group is still added.
     */
    override fun addRadioGroup(titles: List<String?>, checkedIndex: Int): ArrayList<Int> {
        val returnedIds = ArrayList<Int>()
        val buttons = ArrayList<MaterialRadioButton>()
        context?.let {
            for (t in titles) {
                val radioButton = MaterialRadioButton(it)
                // A null title shows as empty text.
                radioButton.text = t ?: ""
                radioButton.id = View.generateViewId()
                radioButton.setTextColor(ContextCompat.getColor(it, R.color.color_on_surface))
                radioButton.layoutParams = RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT)
                buttons.add(radioButton)
                returnedIds.add(radioButton.id)
            }
        }
        radioGroupItem = SortByRadioGroupItem(buttons, checkedIndex).also { groupAdapter.add(it) }
        return returnedIds
    }

    override fun notifySortOrderChangedAndDismiss(path: String) {
        // The parent is told before the sheet is dismissed.
        contentChangesListener?.onSortOrderChanged(path)
        dismiss()
    }
}
