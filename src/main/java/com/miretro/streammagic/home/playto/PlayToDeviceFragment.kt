/*
 * Shows a bottom sheet for sending an item to a streaming unit. It has a header with the item's
 * title, subtitle and thumbnail, a list of actions built from menu resources, and an expandable
 * list of units under the currently associated one. newInstance writes the arguments, and onCreate
 * reads them, builds the action menu and hands it with the payload to the presenter returned by
 * getPresenter. While registered between onResume and onPause, the presenter drives the sheet
 * through the overridden View methods. Taps flow back either as MenuItems through onActionSelected
 * or as a newly associated unit. Result and error callbacks show a snackbar on the host and then
 * close the sheet.
 */
package com.miretro.streammagic.home.playto

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager

import com.miretro.streammagic.R
import com.miretro.streammagic.common.VolumeButtonBottomSheetDialogFragment
import com.miretro.streammagic.databinding.FragmentPlayToDeviceBinding
import com.miretro.streammagic.home.SnackbarHostInterface
import com.miretro.streammagic.home.playto.groupie.PlayToActionItem
import com.miretro.streammagic.home.playto.groupie.PlayToDeviceAssociatedDeviceItem
import com.miretro.streammagic.home.playto.groupie.PlayToDeviceSelectDeviceItem
import com.miretro.streammagic.model.data.SMoIPUnit
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.squareup.picasso.Picasso
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

abstract class PlayToDeviceFragment : VolumeButtonBottomSheetDialogFragment(),
    PlayToDevicePresenter.View {
    /**
     * Exists only between onCreateView and onDestroyView; every use goes through safe calls, so
     * presenter callbacks arriving outside that window do nothing.
     */
    private var binding: FragmentPlayToDeviceBinding? = null
    private lateinit var presenter: PlayToDevicePresenter
    /**
     * Assigned in onAttach and used by showSnackbar, so the snackbar appears on the host's view
     * rather than on the sheet being dismissed.
     */
    protected lateinit var snackbarHostInterface: SnackbarHostInterface

    protected val groupAdapter = GroupAdapter<GroupieViewHolder>()
    protected lateinit var devicesSection: ExpandableGroup
    /**
     * Serves as the header of devicesSection, and onCreate wraps it in the group, so a subclass
     * override must be ready by then; setAssociatedUnit updates it in place.
     */
    protected open val associatedDevice = PlayToDeviceAssociatedDeviceItem(null)
    private val actionsSection = Section()
    /**
     * Relays action taps to the presenter; as a PublishSubject it delivers only to subscribers
     * present at the moment of the tap.
     */
    private val onActionSelected = PublishSubject.create<MenuItem>()

    private var title: String? = null
    private var subTitle: String? = null
    private var thumbnailURL: String? = null
    private var payloadObject: Any? = null
    private var menuRes: IntArray? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must provide the snackbar view and callback; any other host makes
        // attaching fail with ClassCastException.
        if (context is SnackbarHostInterface) {
            snackbarHostInterface = context
        } else {
            throw ClassCastException(
                "$context must implement FragmentTouchListener"
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments every field stays null, and getActions then yields an empty menu.
        arguments?.apply {
            title = getString(META_TITLE)
            subTitle = getString(META_SUB_TITLE)
            thumbnailURL = getString(META_THUMBNAIL_URL)
            payloadObject = get(PAYLOAD_OBJECT)
            menuRes = getIntArray(MENU_ID)
        }

        // The menu is built before the presenter exists because the presenter receives it at
        // creation.
        presenter = getPresenter(getActions(menuRes),payloadObject)

        groupAdapter.setOnItemClickListener { item, _ ->
            if (item is PlayToDeviceSelectDeviceItem) {
                // Toggling, normally a collapse since the list was opened to pick, hides the units
                // before the chosen unit becomes the app-wide associated unit.
                devicesSection.onToggleExpanded()
                StreamMagicHome.associatedUnit.setUnit(item.unit)
            }
            if (item is PlayToActionItem) {
                onActionSelected.onNext(item.actionItem)
            }
        }

        devicesSection = ExpandableGroup(associatedDevice)
        // Actions are added first so they render above the device group.
        groupAdapter.add(actionsSection)
        groupAdapter.add(devicesSection)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPlayToDeviceBinding.inflate(inflater, container, false)
        // A thumbnail is loaded only for a non-blank URL; the same drawable shows while loading
        // and after a failed load.
        if (!thumbnailURL.isNullOrBlank()) {
            binding?.playToMetadata?.thumbnailImageView?.let { imageView ->
                Picasso.get()
                    .load(thumbnailURL)
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.ic_tidal_tracks)
                    .error(R.drawable.ic_tidal_tracks)
                    .into(imageView)
            }
        }
        binding?.playToMetadata?.titleTextView?.text = title
        binding?.playToMetadata?.subtitleTextView?.apply {
            // Hidden when null or blank so no empty row is left under the title.
            visibility = if (subTitle.isNullOrBlank()) View.GONE else View.VISIBLE
            text = subTitle
        }
        binding?.devicePickerRecyclerview?.adapter = groupAdapter
        binding?.devicePickerRecyclerview?.layoutManager = LinearLayoutManager(context)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is never removed, so it runs after every layout pass and pushes the sheet
        // back to expanded whenever its content changes size.
        val onViewTreeListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // 'fullscreen' the bottom sheet dialog sheet
                (dialog as BottomSheetDialog).behavior.state =
                    BottomSheetBehavior.STATE_EXPANDED
            }
        }
        binding?.playToLayout?.viewTreeObserver?.addOnGlobalLayoutListener(onViewTreeListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // The presenter holds this view only while the fragment is resumed.
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
        // Pausing also closes the sheet, so it never survives the app going to the background.
        dismiss()
    }

    /**
     * Every resource is inflated into the same MenuBuilder, so items accumulate in array order;
     * two resources with 2 and 3 items give one menu of 5.
     */
    private fun getActions(menuRes: IntArray?): Menu {
        val popup = MenuBuilder(context)
        if (menuRes != null) {
            for (menutId in menuRes) {
                MenuInflater(context).inflate(menutId, popup)
            }
        }
        return popup
    }
    /**
     * One list item per menu entry, all sharing the same enabled flag; update replaces whatever
     * list the section held before.
     */
    override fun setActions(actions: Menu, enabled: Boolean) {
        val playToActionItems = mutableListOf<PlayToActionItem>()
        for (i in 0 until actions.size()) {
            val actionItem = actions.getItem(i)
            playToActionItems.add(PlayToActionItem(actionItem,enabled))
        }
        actionsSection.update(playToActionItems)
    }

    override fun onActionSelected(): Observable<MenuItem> {
        return onActionSelected
    }

    /**
     * Units are appended under the associated-device header and show only while the group is
     * expanded.
     */
    override fun addUnit(unit: SMoIPUnit) {
        devicesSection.add(
            PlayToDeviceSelectDeviceItem(
                unit = unit
            )
        )
    }

    override fun showProgressBar(show: Boolean) {
        binding?.playToDevicePickerProgress?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showMainProgressBar(show: Boolean) {
        binding?.playToDevicePickerMainProgressBar?.visibility =
            if (show) View.VISIBLE else View.GONE
    }

    /**
     * Reuses the progress container, showing its title and subtitle texts to report that no units
     * were found.
     */
    override fun showNoUnits() {
        binding?.playToDevicePickerProgress?.visibility = View.VISIBLE
        binding?.progressTitleTextView?.visibility = View.VISIBLE
        binding?.progressSubtitleTextView?.visibility = View.VISIBLE
    }

    /**
     * The unit is passed as the change payload, so the header item can rebind just that part
     * instead of fully redrawing.
     */
    override fun setAssociatedUnit(unit: SMoIPUnit) {
        associatedDevice.unit = unit
        associatedDevice.compatible = true
        groupAdapter.notifyItemChanged(
            groupAdapter.getAdapterPosition(associatedDevice),
            unit
        )
    }

    /**
     * Moves the sheet to hidden before dismissing the dialog.
     */
    protected fun minimiseDismiss() {
        (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_HIDDEN
        dialog?.dismiss()
    }

    override fun showUnitPicker() {
        Log.d(TAG, "showUnitPicker")
        // onToggleExpanded flips the state, so the check keeps an already open list from
        // collapsing.
        if (!devicesSection.isExpanded) {
            devicesSection.onToggleExpanded()
        }
    }

    /**
     * The host's callback is attached so the host can react to the snackbar's lifecycle after this
     * sheet is gone.
     */
    protected fun showSnackbar(text: String) {
        Snackbar.make(snackbarHostInterface.viewForSnackbar, text, Snackbar.LENGTH_LONG)
            .addCallback(snackbarHostInterface.callback).show()
        minimiseDismiss()
    }

    override fun showSuccess(successMessage: String) {
        val text = getString(R.string.queue_enqueue_item, successMessage)
        showSnackbar(text)
    }

    override fun showError(errorMessage: String) {
        val text = getString(R.string.queue_failed_to_enqueue, errorMessage)
        showSnackbar(text)
    }

    override fun showAddedToFavourites(title: String?) {
        val text = getString(R.string.qobuz_added_to_favourites, title)
        showSnackbar(text)
    }

    override fun showFailedToAddToFavourites(title: String?) {
        val text = getString(R.string.qobuz_failed_to_add_to_favourites, title)
        showSnackbar(text)
    }

    override fun showFailedToRemoveFromFavourites(title: String?) {
        val text = getString(R.string.qobuz_failed_to_remove_from_favourites, title)
        showSnackbar(text)
    }

    override fun showRemovedFromFavourites(title: String?) {
        val text = getString(R.string.qobuz_removed_from_favourites, title)
        showSnackbar(text)
    }

    override fun showStatusMessage(message: String?) {
        // A null message becomes an empty snackbar text.
        showSnackbar(message ?: "")
    }

    override fun showMiscError() {
        val text = getString(R.string.misc_error)
        showSnackbar(text)
    }

    companion object {
        const val META_TITLE = "item_title"
        const val META_SUB_TITLE = "item_sub_title"
        const val META_THUMBNAIL_URL = "thumbnail_url"
        const val PAYLOAD_OBJECT = "payload_object"
        const val MENU_ID = "menu_id"

        private const val TAG = "PlayToDeviceFragment"

        /**
         * Writes the arguments onto the given subclass instance and returns it; bundleOf throws
         * IllegalArgumentException if the payload's type cannot be stored in a Bundle.
         */
        fun newInstance(
            title: String?,
            subTitle: String?,
            thumbnailURL: String?,
            payload: Any?,
            fragment : PlayToDeviceFragment,
            menuRes: IntArray
        ): PlayToDeviceFragment {
            return fragment.apply {
                arguments = bundleOf(
                    META_TITLE to title,
                    META_SUB_TITLE to subTitle,
                    META_THUMBNAIL_URL to thumbnailURL,
                    MENU_ID to menuRes,
                    PAYLOAD_OBJECT to payload
                )
            }
        }
    }
}
