package com.miretro.streammagic.home.presets

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miretro.streammagic.R
import com.miretro.streammagic.common.VolumeButtonDialogBuilder
import com.miretro.streammagic.common.VolumeButtonDialogFragment
import com.miretro.streammagic.databinding.FragmentPresetsBinding
import com.miretro.streammagic.extensions.setGridLayoutManagerAutoFit
import com.miretro.streammagic.extensions.showWithTextStyle
import com.miretro.streammagic.extensions.StartPosGridLayoutManager
import com.miretro.streammagic.extensions.StartPosLinearLayoutManager
import com.miretro.streammagic.home.hub.groupie.PresetGridItem
import com.miretro.streammagic.home.presets.groupie.PresetListItem
import com.miretro.streammagic.smoip.model.Preset
import com.miretro.streammagic.utils.Log
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.view.layoutChangeEvents
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class PresetsFragment: VolumeButtonDialogFragment(), PresetsPresenter.View, IPresetChangesListener {

    /**
     * Set to null in onDestroyView; the presenter callbacks reach views only through binding?., so
     * calls that arrive after the view is gone do nothing.
     */
    private var binding: FragmentPresetsBinding? = null

    private lateinit var presenter: PresetsPresenter
    private lateinit var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener
    /**
     * Written by showGridView and read later by globalLayoutListener; listPosition is the item the
     * new linear layout manager starts at.
     */
    private var isGridView = false
    private var listPosition = 0

    /**
     * The list item currently highlighted as the drop target; set in canDropOver and emitted, then
     * cleared, when the drag ends.
     */
    private var dropTargetItem: PresetListItem? = null
    /**
     * True between a register and the next unregister, so onResume does not register a second time
     * right after onViewCreated.
     */
    private var presenterRegistered = false

    /**
     * Each subject is returned as is by its matching on* method; PublishSubjects drop events that
     * arrive while nothing is subscribed.
     */
    private val deletePublishSubject: PublishSubject<Preset> = PublishSubject.create()
    private val presetClickedPublishSubject: PublishSubject<Preset> = PublishSubject.create()
    private val presetsChangedPublishSubject: PublishSubject<Unit> = PublishSubject.create()
    private val moveClickedPublishSubject: PublishSubject<Preset> = PublishSubject.create()
    private val dragPublishSubject: PublishSubject<Preset> = PublishSubject.create()
    private val dropPublishSubject: PublishSubject<Preset> = PublishSubject.create()
    private val overwriteConfirmPublishSubject: PublishSubject<Boolean> = PublishSubject.create()
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()
    private val menuItemSelectedPublishSubject: PublishSubject<MenuItem> = PublishSubject.create()

    /**
     * Allows vertical drags only, with no swipe directions. Long-press drag is turned off, so
     * drags start only through this helper, which is handed to edit-mode items in
     * addPresetsEditMode.
     */
    private val itemTouchHelper = ItemTouchHelper(
        object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or
                ItemTouchHelper.DOWN, 0) {

            // Overridden with an empty body, so the base class's default clean-up of the dragged
            // view does not run.
            override fun clearView(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ) {
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                Log.d(TAG, "onSelectedChanged ${actionState}")
                when (actionState) {
                    // State 0 is the idle state, meaning the drag has ended. The last highlighted
                    // target's preset is emitted as the drop, then the highlight is removed. If no
                    // target was ever highlighted, no drop is emitted.
                    0 -> {
                        dropTargetItem?.let {
                            val preset = it.preset
                            preset?.let {
                                Log.d(TAG, "DROPPED on ${preset.id}")
                                dropPublishSubject.onNext(preset)
                            }
                        }
                        dropTargetItem?.showIsDropTarget(false)
                        dropTargetItem = null
                    }
                    // Drag start: emits the dragged preset so the presenter knows the source
                    // before any drop arrives.
                    ItemTouchHelper.ACTION_STATE_DRAG -> {
                        viewHolder?.let {
                            val myShadow = View.DragShadowBuilder(viewHolder.itemView)
                            val preset = getItem(viewHolder)?.preset
                            preset?.let {
                                dragPublishSubject.onNext(preset)
                            }
                        }
                    }
                    else -> {

                    }
                }
            }

            // Only moves the row on screen; the adapter's groups are not reordered here. Dragging
            // row 2 past row 3 calls notifyItemMoved(2, 3). The real change is requested through
            // the drag and drop events.
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                val fromPosition = viewHolder.adapterPosition
                val toPosition = target.adapterPosition

                groupAdapter.notifyItemMoved(fromPosition, toPosition)
                return true // true if moved, false otherwise
            }

            override fun isLongPressDragEnabled(): Boolean {
                return false
            }

            // Used as a hook to move the highlight to the newest target while dragging. It changes
            // state only when the target differs, and otherwise keeps the default answer.
            override fun canDropOver(
                recyclerView: RecyclerView,
                current: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                val targetItem = getItem(target)
                if (dropTargetItem != targetItem) {
                    dropTargetItem?.showIsDropTarget(false)
                    dropTargetItem = targetItem
                    dropTargetItem?.showIsDropTarget(true)
                }
                return super.canDropOver(recyclerView, current, target)
            }

            // Returns null for holders whose item is not a PresetListItem, such as grid items; the
            // cast assumes every holder comes from groupAdapter.
            private fun getItem(target: RecyclerView.ViewHolder): PresetListItem? {
                return (target as GroupieViewHolder).item as? PresetListItem
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }
        })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.MyTheme_DayNight)
        // Built once and added by each showGridView call. When it fires, it installs an auto-fit
        // grid sized by the item width dimension, or a linear manager starting at listPosition,
        // then removes itself so it runs once per call.
        globalLayoutListener =
            ViewTreeObserver.OnGlobalLayoutListener {
                binding?.let {
                    if (isGridView)
                        it.managePresetsRecyclerview.setGridLayoutManagerAutoFit(R.dimen.presets_grid_item_width)
                    else
                        it.managePresetsRecyclerview.layoutManager = StartPosLinearLayoutManager(requireContext(), listPosition)

                    // This is the same container observer that showGridView added the listener to.
                    val obs: ViewTreeObserver? = it.managePresetsContainer.viewTreeObserver
                    obs?.removeOnGlobalLayoutListener(globalLayoutListener)
                }
            }
        presenter = PresetsPresenter()
    }

    /**
     * Lets a parent fragment that implements OnDismissListener react when this dialog closes.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (parentFragment as? DialogInterface.OnDismissListener)?.onDismiss(dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPresetsBinding.inflate(inflater, container, false)
        with(binding!!) {
            managePresetsToolbar.inflateMenu(R.menu.presets_menu)
            managePresetsToolbar.setNavigationOnClickListener {
                dismiss()
            }
            // Every menu tap is passed to the presenter unfiltered; returning true marks it
            // handled.
            managePresetsToolbar.setOnMenuItemClickListener { item: MenuItem ->
                menuItemSelectedPublishSubject.onNext(item)
                true
            }
            with(managePresetsRecyclerview) {
                // A plain LinearLayoutManager until showGridView replaces it; getListPosition does
                // not recognise this type and returns 0 for it.
                layoutManager = LinearLayoutManager(context)
                adapter = groupAdapter
                itemTouchHelper.attachToRecyclerView(this)
            }
            // Clicks in both grid and list mode emit the item's preset; edit-mode rows are
            // PresetListItems too, so their clicks are also emitted.
            groupAdapter.setOnItemClickListener { item, _ ->
                if (item is PresetGridItem)
                    presetClickedPublishSubject.onNext((item as PresetGridItem).preset)
                else if (item is PresetListItem)
                    presetClickedPublishSubject.onNext((item as PresetListItem).preset)
            }
            return root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is unregistered in onPause and registered again in onResume when the
        // view was not recreated.
        presenter.register(this)
        presenterRegistered = true
    }

    override fun onResume() {
        super.onResume()
        // Registers only when onPause has unregistered since onViewCreated.
        if (!presenterRegistered) {
            presenter.register(this)
            presenterRegistered = true
        }
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
        presenterRegistered = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun addPresetsListView(presets: List<Preset>) {
        // update diffs the new items against the current groups, so unchanged rows are kept.
        groupAdapter.update(presets.map {
            PresetListItem(it)
        })
    }

    override fun addPresetsGridView(presets: List<Preset>) {
        groupAdapter.update(presets.map {
            PresetGridItem(it)
        })
    }

    override fun addPresetsEditMode(presets: List<Preset>) {
        groupAdapter.update(presets.map {
            // Edit-mode rows get the delete and move subjects and the touch helper, so their
            // buttons can emit events and start drags.
            PresetListItem(it, true, deletePublishSubject, moveClickedPublishSubject, itemTouchHelper)
        })
    }

    override fun showPlaySuccess(preset: Preset, unitName: String?) {
        binding?.let{

            // A null unitName is shown as an empty string.
            Snackbar.make(it.root,
                getString(R.string.presets_preset_selected, preset.name, unitName ?: ""),
                Snackbar.LENGTH_LONG).show()
            }
    }

    override fun showPlayFail() {
        binding?.let{
            Snackbar.make(it.root,
                getString(R.string.presets_preset_selected_failed),
                Snackbar.LENGTH_LONG).show()
            }
    }

    override fun clearPresets() {
        groupAdapter.update(emptyList<PresetListItem>())
    }

    override fun showSuccess(presetNumber: String, unitName: String) {
        binding?.let{

            Snackbar.make(it.root,
                getString(R.string.preset_removed_from_unit, presetNumber, unitName),
                Snackbar.LENGTH_LONG).show()
            }
    }

    override fun showLoading(loading: Boolean) {
        binding?.managePresetsProgressBar?.let {
            if (loading) {
                it.show()
            } else {
                it.hide()
            }
        }
    }

    override fun showEmpty(isEmpty: Boolean) {
        // The text is reset on each call because showReadError may have replaced it with the
        // read-failure message.
        binding?.managePresetsEmptyTextView?.setText(getString(R.string.manage_presets_empty))
        binding?.managePresetsEmptyTextView?.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }

    override fun showDeleteError() {
        binding?.let{
            Snackbar.make(it.root, getString(R.string.preset_remove_failed),
                Snackbar.LENGTH_LONG).show()
            }
    }

    override fun showMoveError() {
        binding?.let{
            Snackbar.make(it.root, getString(R.string.preset_move_failed),
                Snackbar.LENGTH_LONG).show()
            }
    }

    override fun showMoveDialog(preset: Preset) {
        val fragment = MovePresetFragment.newInstance(preset)
        fragment.show(childFragmentManager,"MOVE_PRESET")
    }


    override fun showReadError() {
        binding?.managePresetsEmptyTextView?.setText(getString(R.string.manage_presets_get_failed))
        binding?.managePresetsEmptyTextView?.visibility = View.VISIBLE
    }

    private fun showToolbarMenuItem(show: Boolean, id: Int) {
        // The lookup is skipped when there is no binding, and an id that is not in the menu
        // changes nothing.
        binding?.managePresetsToolbar.run {
            this?.menu?.findItem(id)?.isVisible = show
        }
    }

    override fun showGridViewItem(show: Boolean) {
        showToolbarMenuItem(show, R.id.presets_menu_grid_view)
    }

    override fun showListViewItem(show: Boolean) {
        showToolbarMenuItem(show, R.id.presets_menu_list_view)
    }

    override fun showEditItem(show: Boolean) {
        showToolbarMenuItem(show, R.id.presets_menu_edit)
    }

    override fun showTickItem(show: Boolean) {
        showToolbarMenuItem(show, R.id.presets_menu_tick)
    }

    override fun showGridView(gridView: Boolean, position: Int) {
        isGridView = gridView
        listPosition = position
        // The change is not applied at once; it waits for the container's next layout pass, where
        // globalLayoutListener handles it.
        binding?.managePresetsContainer?.viewTreeObserver?.addOnGlobalLayoutListener(
            globalLayoutListener
        )
    }

    override fun showOverwriteDialog(source: Preset?, target: Preset?) {
        // The builder uses requireContext, which throws if the fragment is detached.
        val dialog = context.let {
            val builder = VolumeButtonDialogBuilder(requireContext())
            with(builder)
            {
                setTitle(R.string.presets_overwrite_preset_title)
                setMessage(
                    getString(
                        R.string.presets_overwrite_preset_subtitle,
                        target?.name ?: "",
                        target?.id ?: 0,
                        source?.name ?: ""
                    )
                )
                setCancelable(true)
                // OK emits true and Cancel emits false; closing the cancelable dialog any other
                // way emits nothing.
                setPositiveButton(R.string.button_ok) { _, _ ->
                    overwriteConfirmPublishSubject.onNext(true)
                }
                setNegativeButton(R.string.button_cancel) { _, _ ->
                    overwriteConfirmPublishSubject.onNext(false)
                }
                create()
            }
        }
        dialog.showWithTextStyle()
    }

    /**
     * Returns the first visible item index for the StartPos linear or grid managers, and 0 when
     * there is no view or the manager is of another type.
     */
    override fun getListPosition() : Int {
        var position = 0
        binding?.managePresetsRecyclerview?.run {
            position = when (layoutManager) {
                null -> 0
                is StartPosLinearLayoutManager -> (layoutManager as StartPosLinearLayoutManager).findFirstVisibleItemPosition()
                is StartPosGridLayoutManager -> (layoutManager as StartPosGridLayoutManager).findFirstVisibleItemPosition()
                else -> 0
            }
        }
        return position
    }

    override fun onLayoutChanged(): Observable<Int>? {
        // Emits the RecyclerView's right edge after each layout change, but only when it differs
        // from the last value; returns null when there is no view.
        return binding?.managePresetsRecyclerview?.layoutChangeEvents()?.map { it.right }?.distinctUntilChanged()
    }

    override fun onPresetClicked(): Observable<Preset> {
        return presetClickedPublishSubject
    }

    override fun onPresetDeleteClicked(): Observable<Preset> {
        return deletePublishSubject
    }

    override fun onMoveClicked(): Observable<Preset> {
        return moveClickedPublishSubject
    }

    override fun onDrag(): Observable<Preset> {
        return dragPublishSubject
    }

    override fun onDrop(): Observable<Preset> {
        return dropPublishSubject
    }

    override fun onOverwriteConfirm(): Observable<Boolean> {
        return overwriteConfirmPublishSubject
    }

    override fun onMenuItemSelected(): Observable<MenuItem> {
        return menuItemSelectedPublishSubject
    }

    /**
     * IPresetChangesListener callback; each call emits a Unit event to subscribers of
     * onPresetChanges.
     */
    override fun onPresetsChanged() {
        presetsChangedPublishSubject.onNext(Unit)
    }

    override fun onPresetChanges(): Observable<Unit> {
        return presetsChangedPublishSubject
    }

    companion object {
        fun newInstance(): PresetsFragment {
            return PresetsFragment()
        }

        private const val TAG = "PresetsFragment"
    }



}
