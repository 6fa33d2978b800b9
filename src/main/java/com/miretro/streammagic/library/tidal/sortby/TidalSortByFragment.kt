/*
 * Shows a bottom sheet where the user picks a sort order and direction for a Tidal favorites tab,
 * and tells the parent fragment when a choice is applied. The fragment builds list items only when
 * asked. On resume it registers with its presenter, which calls back to add the header, the radio
 * group and the apply button to one Groupie adapter. The presenter then subscribes to the click
 * streams those items expose. On apply the presenter asks for the choice to be saved and calls
 * back to notify the parent and close the sheet. Subclasses supply the presenter, which is fetched
 * once in onCreate.
 */
package com.miretro.streammagic.library.tidal.sortby

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.miretro.streammagic.R
import com.miretro.streammagic.library.sortby.SortByFragment
import com.miretro.streammagic.library.tidal.ITidalSortOrderListener
import com.miretro.streammagic.library.tidal.sortby.groupie.TidalSortByButtonItem
import com.miretro.streammagic.library.tidal.sortby.groupie.TidalSortByHeaderItem
import com.miretro.streammagic.library.tidal.sortby.groupie.TidalSortByRadioGroupItem
import com.miretro.streammagic.tidal.model.SortOrderDirection
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.radiobutton.MaterialRadioButton
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder

import io.reactivex.Observable

/**
 * This fragment sorts the current tab.
 * The sort will be applied to the respective tab that the user is looking at.
 */
abstract class TidalSortByFragment : BottomSheetDialogFragment(), TidalSortByPresenter.View {
    // Our new groupAdapter
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()

    // The views
    private var headerItem: TidalSortByHeaderItem? = null
    /**
     * Kept so its checked-change stream can be handed to the presenter, which maps each emitted
     * view id back to a sort order using the ids returned by addRadioGroup.
     */
    private var radioGroupItem: TidalSortByRadioGroupItem? = null
    private var buttonItem: TidalSortByButtonItem? = null

    // listener
    private var sortOrderListener: ITidalSortOrderListener? = null

    // The presenter
    private var presenter: TidalSortByPresenter? = null

    /**
     * Called once from onCreate; the returned presenter drives every item the sheet shows.
     */
    abstract fun getPresenter(): TidalSortByPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = getPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_tidal_sort_by, container, false)
        rootView.findViewById<RecyclerView>(R.id.sort_by_recyclerView)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = groupAdapter
        }
        return rootView
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a parent fragment that implements the listener is notified; otherwise
        // sortOrderListener stays null and applying just closes the sheet.
        if (parentFragment is ITidalSortOrderListener) {
            sortOrderListener = parentFragment as ITidalSortOrderListener?
        }
    }

    override fun onResume() {
        super.onResume()
        // Registering makes the presenter add the header, radio group and button items, so the
        // list is empty until the sheet resumes.
        presenter?.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter?.unregister()
        // Unregister comes before dismiss so the presenter drops this view before the sheet
        // closes; the sheet closes whenever it is paused.
        dismiss()
    }

    /**
     * These four streams come from items the presenter added; before those items exist they return
     * null and the presenter's safe calls skip the subscription.
     */
    override fun onAscendingClicked() = headerItem?.onAscendingClicked()

    override fun onDescendingClicked() = headerItem?.onDescendingClicked()

    override fun onApplyClicked() = buttonItem?.onButtonClicked()

    override fun onCheckedChanges() = radioGroupItem?.onCheckedChanges()

    override fun addHeaderItem(direction: SortOrderDirection) {
        headerItem =  TidalSortByHeaderItem(direction)
        groupAdapter.add(headerItem!!)
    }

    override fun addApplyButtonItem() {
        buttonItem = TidalSortByButtonItem()
        groupAdapter.add(buttonItem!!)
    }

    /**
     * Builds one radio button per string resource and returns their generated ids in the same
     * order. For example, with orders DATE and NAME and checkedIndex 0, ids [a, b] come back, the
     * presenter maps a to DATE and b to NAME, and index 0 is passed on to the group item.
     */
    override fun addRadioGroup(textResIds: ArrayList<Int>, checkedIndex: Int): ArrayList<Int> {
        val viewIds =  ArrayList<Int>()
        val viewItems =  ArrayList<MaterialRadioButton>()
        context?.let { ctx ->
            textResIds.forEach {
                // Create a radio button on the fly
                val button = MaterialRadioButton(ctx)
                button.setText(it)
                // A fresh id per button lets the checked-change stream identify which order was
                // picked.
                button.id =  View.generateViewId()
                button.setTextColor(ContextCompat.getColor(ctx, R.color.color_on_surface))
                button.layoutParams = RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT)
                // Add it to the view items and to the view list ids
                viewItems.add(button)
                viewIds.add(button.id)
            }
        }
        // Pass it in the groupAdapter
        radioGroupItem = TidalSortByRadioGroupItem(viewItems, checkedIndex)
        groupAdapter.add(radioGroupItem!!)
        // Return to the presenter the list of the view ids
        return viewIds
    }

    override fun setSortOrderDirection(direction: SortOrderDirection) {
        // The header stores the direction and is then told to redraw its icons, so both calls are
        // needed.
        headerItem?.setDirection(direction)
        headerItem?.notifyIconsChanged()
    }

    override fun notifySortOrderChangedAndDismiss() {
        // Called from the presenter's applyChanges after it has asked for the choice to be saved,
        // so the parent can reload with the new order.
        sortOrderListener?.onSortOrderChanged()
        dismiss()
    }

    companion object {

        /**
         * Favorites Tracks
         */
        fun newFavoriteTracksInstance(): SortByFragment {
            // Each factory returns the sheet for one favorites tab, typed as SortByFragment.
            return TidalFavoriteTracksSortByFragment()
        }

        /**
         * Favorites Albums
         */
        fun newFavoriteAlbumsInstance(): SortByFragment {
            return TidalFavoriteAlbumsSortByFragment()
        }

        /**
         * Favorites Artists
         */
        fun newFavoriteArtistsInstance(): SortByFragment {
            return TidalFavoriteArtistsSortByFragment()
        }

        /**
         * Favorites Playlists
         */
        fun newFavoritePlaylistsInstance(): SortByFragment {
            return TidalFavoritePlaylistsSortByFragment()
        }
    }
}
