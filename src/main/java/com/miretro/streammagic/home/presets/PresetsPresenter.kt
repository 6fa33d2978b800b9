/*
 * Presenter for the preset screen. On register it subscribes to the view's event streams, fetches
 * the associated unit's presets over its HTTP API, and draws them as a list, a grid or a
 * fixed-size edit list of numbered slots. Drag-and-drop uses shared state: a drag stores
 * sourcePreset, and a drop stores targetPreset and then either moves at once or asks for overwrite
 * confirmation. The cached presetList, edit mode and the grid preference decide how each refresh
 * is drawn. Each subscription goes through addToUnsubscribe.
 */
package com.miretro.streammagic.home.presets

import android.view.MenuItem
import com.miretro.streammagic.R
import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.extensions.ObservableExtensions.retryWhenError
import com.miretro.streammagic.model.data.SMoIPUnit
import com.miretro.streammagic.radio.RadioControlPoint
import com.miretro.streammagic.smoip.model.Preset
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import com.miretro.streammagic.utils.SharedPrefs
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PresetsPresenter : BasePresenter<PresetsPresenter.View>() {

    companion object {
        const val TAG = "PresetsPresenter"

        /**
         * Used when a response gives no maxPresets, and this sets how many slots the edit list
         * has.
         */
        private val MAX_PRESETS_DEFAULT = 10
    }

    // region VIEW
    interface View : BasePresenterView {

        fun addPresetsListView(presets: List<Preset>)
        fun addPresetsGridView(presets: List<Preset>)
        fun addPresetsEditMode(presets: List<Preset>)
        fun clearPresets()
        fun showEditItem(show: Boolean)
        fun showTickItem(show: Boolean)
        fun showListViewItem(show: Boolean)
        fun showGridViewItem(show: Boolean)
        fun showOverwriteDialog(fromPreset: Preset?,toPreset: Preset?)
        fun showDeleteError()
        fun showMoveError()
        fun showReadError()
        fun showPlaySuccess(preset: Preset, unitName: String?)
        fun showPlayFail()
        fun showSuccess(presetNumber: String, unitName: String)
        fun showMoveDialog(preset: Preset)
        fun showGridView(gridView: Boolean, position: Int = 0)
        fun showEmpty(empty: Boolean)
        fun getListPosition(): Int
        fun showLoading(loading: Boolean)

        fun onPresetChanges(): Observable<Unit>
        fun onPresetClicked(): Observable<Preset>
        fun onMenuItemSelected(): Observable<MenuItem>
        fun onDrag(): Observable<Preset>
        fun onDrop(): Observable<Preset>
        fun onPresetDeleteClicked(): Observable<Preset>
        fun onMoveClicked(): Observable<Preset>
        fun onOverwriteConfirm(): Observable<Boolean>
        /**
         * Nullable. When it returns null, register adds no layout listener.
         */
        fun onLayoutChanged(): Observable<Int>?
    }
    // endregion

    // region LOCAL VARIABLES
    private var isEditMode = false
    // Backed by the shared preferences, read on every access
    private var isGridView: Boolean
        get() = SharedPrefs.getPresetsGridView()
        set(value) {
            SharedPrefs.setPresetsGridView(value)
        }
    /**
     * Last list fetched from the unit. It stays null until a fetch returns presets, and
     * updatePresets does nothing while it is null.
     */
    private var presetList: List<Preset>? = null
    /**
     * Set by a drag and read by movePreset as the move origin.
     */
    private var sourcePreset: Preset? = null
    /**
     * Set by a drop and read by movePreset as the move destination.
     */
    private var targetPreset: Preset? = null
    private var maxPresets = MAX_PRESETS_DEFAULT
    /**
     * Looked up again on every access, so the calls below act on whichever unit is associated at
     * that moment.
     */
    private val unit: SMoIPUnit?
        get() = StreamMagicHome.associatedUnit.getUnit()
    // endregion

    // region REGISTER
    override fun register(view: View) {
        super.register(view)
        updateToolbarMenu()
        monitorPresetClicks()
        monitorPresetDeleteClicks()
        monitorPresetsChanged()
        monitorMoveClicks()
        // First fetch. The list is drawn when the response arrives.
        addToUnsubscribe(getUnitPresets())
        // A layout change only redraws the cached list. It does not fetch again.
        addToUnsubscribe(view.onLayoutChanged()?.subscribe {
            updatePresets()
        })
        monitorMenuItemSelected()
        monitorDrag()
        monitorDrop()
        monitorOverwriteConfirm()
    }

    private fun monitorPresetsChanged() {
        addToUnsubscribe(view.onPresetChanges().subscribe ({
            // Each change event starts a separate fetch, and each fetch is registered for
            // unsubscription.
            addToUnsubscribe(getUnitPresets())
        }, { error ->
            Log.logThrowable(error)
        }))
    }

    private fun monitorOverwriteConfirm() {
        addToUnsubscribe(view.onOverwriteConfirm().subscribe ({ confirmed ->
            if (confirmed)
                movePreset()
            // Reloads whether or not the move was confirmed, so the view is redrawn from the
            // unit's state after the dialog. A confirmed move also reloads on its own success.
            addToUnsubscribe(getUnitPresets())
        }, { error ->
            Log.logThrowable(error)
        }))
    }

    private fun monitorDrag() {
        addToUnsubscribe(view.onDrag().subscribe ({ preset ->
            Log.d(TAG, "DRAG ${preset?.id}")
            sourcePreset = preset
        }, { error ->
            Log.logThrowable(error)
        }))
    }

    private fun monitorDrop() {
        addToUnsubscribe(view.onDrop().subscribe ({ preset ->
            Log.d(TAG, "DROP ${sourcePreset?.id} -> ${preset.id}")
            // Move Preset to here
            sourcePreset?.let {
                targetPreset = preset
                // A target with a null or blank name counts as an empty slot and is moved into
                // without asking. A named target opens the overwrite dialog, and
                // onOverwriteConfirm finishes the move.
                if (preset?.name.isNullOrBlank()) {
                    movePreset()
                } else {
                    // Overwrite contents warning
                    view?.showOverwriteDialog(it, preset)
                }
            }
        }, { error ->
            Log.logThrowable(error)
        }))
    }

    private fun monitorPresetClicks() {
        addToUnsubscribe(view.onPresetClicked().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({ preset ->
                    if (!isEditMode)
                        // Taps are ignored while editing, so rearranging presets does not start
                        // playback.
                        playPreset(preset)
                }, { error ->
                    Log.logThrowable(error)
                }))
    }

    private fun monitorPresetDeleteClicks() {
        addToUnsubscribe(view.onPresetDeleteClicked().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({ preset ->
                    deletePreset(preset)
                }, { error ->
                    Log.logThrowable(error)
                }))
    }

    private fun monitorMoveClicks() {
        addToUnsubscribe(view.onMoveClicked().subscribe ({ preset ->
            view?.showMoveDialog(preset)
        }, { error ->
            Log.logThrowable(error)
        }))
    }

    private fun playPreset(preset: Preset) {
        // Recalls the preset in zone "ZONE1". If there is no unit, control point or api, the chain
        // yields null and nothing is played or reported.
        val subscription = unit?.httpControlPoint?.api?.recallPreset("ZONE1", preset.id)?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ response ->
                    addToViewHistory(preset.airableRadioId)
                    view?.showPlaySuccess(preset, unit?.name ?: "")
                },{ error ->
                    view?.showPlayFail()
                    Log.logThrowable(error)
                })
        addToUnsubscribe(subscription)
    }

    private fun addToViewHistory(id: String?) {
        id?.let {
            // Failures here are only logged and never reach the view.
            addToUnsubscribe(RadioControlPoint.addToViewHistory(id).retryWhenError(TAG)
                    .subscribe({},
                            { error ->
                                Log.logThrowable("Presets", "addToViewHistory", error)
                            }))
        }
    }

    private fun monitorMenuItemSelected() {
        addToUnsubscribe(view.onMenuItemSelected().subscribe ({ item ->
            when(item.itemId) {
                R.id.presets_menu_list_view -> {
                    Log.d(TAG, "CLICK - LIST")
                    isGridView = false
                }
                R.id.presets_menu_grid_view -> {
                    Log.d(TAG, "CLICK - GRID")
                    isGridView = true
                }
                R.id.presets_menu_edit -> {
                    Log.d(TAG, "CLICK - EDIT")
                    isEditMode = true
                }
                R.id.presets_menu_tick -> {
                    Log.d(TAG, "CLICK - TICK")
                    isEditMode = false
                }
            }
            updateToolbarMenu()
            updatePresets()
        }, { error ->
            Log.logThrowable(error)
        }))
    }

    /**
     * In edit mode only the tick item is visible. Otherwise the layout toggle offers the other
     * layout: grid mode shows the list item, and list mode shows the grid item.
     */
    private fun updateToolbarMenu() {
        view?.let {
            if (isEditMode) {
                it.showGridViewItem(false)
                it.showListViewItem(false)
                it.showEditItem(false)
                it.showTickItem(true)
            } else {
                it.showGridViewItem(!isGridView)
                it.showListViewItem(isGridView)
                it.showEditItem(true)
                it.showTickItem(false)
            }
        }
    }

    private fun deletePreset(preset: Preset) {
        view.showLoading(true)
        val subscription = unit?.httpControlPoint?.api?.deletePreset(preset.id)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ response ->
                view.showLoading(false)
                // The success message is shown only when the deleted preset had a name.
                preset.name?.let { name ->
                    view.showSuccess(name, unit?.name ?: "")
                }
                // Reloads so the removed slot disappears from the cached list.
                addToUnsubscribe(getUnitPresets())
            },{ error ->
                view.showLoading(false)
                view.showDeleteError()
                Log.logThrowable(error)
            })
        addToUnsubscribe(subscription)
    }

    private fun movePreset() {
        sourcePreset?.let { source ->
            val from = source.id
            // A move needs both endpoints. If either is null, nothing is sent.
            targetPreset?.let { target ->
                val to = target.id
                view.showLoading(true)
                val subscription = unit?.httpControlPoint?.api?.movePreset(from, to)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe({ response ->
                            view.showLoading(false)
                            addToUnsubscribe(getUnitPresets())
                        },{ error ->
                            view.showLoading(false)
                            view.showMoveError()
                            Log.logThrowable(error)
                        })
                addToUnsubscribe(subscription)
            }
        }
    }

    private fun getUnitPresets(): Disposable? {
        // The loading indicator is cleared on success and on error; the error path also shows a
        // read error.
        view.showLoading(true)
        // Returns null when no unit or api is available, so callers register nothing.
        return unit?.httpControlPoint?.api?.getPresets()?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())?.subscribe({ response ->

                        view.showLoading(false)
                        // Updated before the list is drawn, so the edit list is sized from this
                        // response.
                        maxPresets = response.data?.maxPresets ?: MAX_PRESETS_DEFAULT
                        response.data?.presets?.let {
                            presetList = it
                            updatePresets()
                        } ?: run {
                            view.clearPresets()
                            view.showEmpty(true)
                        }
                    }, { error ->
                        view.showLoading(false)
                        view.clearPresets()
                        view.showReadError()
                        Log.logThrowable(error)
                    })
    }

    private fun updatePresets() {
        presetList?.let { list ->
            if (list.isEmpty()) {
                view.showEmpty(true)
                view.clearPresets()
            } else {
                view.showEmpty(false)
                if (isEditMode) {
                    // Builds one placeholder per slot number and then overlays the real presets by
                    // id. For example, with maxPresets 5 and presets with ids 2 and 4, the result
                    // is [slot1, preset2, slot3, preset4, slot5]. Ids outside 1..maxPresets are
                    // dropped.
                    val editList: MutableList<Preset> = Array(maxPresets, { i -> Preset(i + 1) }).toMutableList()
                    list.forEach { preset ->
                        if (preset.id in 1..maxPresets) {
                            editList[preset.id - 1] = preset
                        }
                    }
                    // Edit mode always uses the list layout and keeps the current scroll position.
                    view?.showGridView(false, view.getListPosition())
                    view?.addPresetsEditMode(editList)
                } else {
                    // Passes the current scroll position so switching layouts keeps the user's
                    // place.
                    view?.showGridView(isGridView, view.getListPosition())

                    if (isGridView)
                        view.addPresetsGridView(list)
                    else
                        view.addPresetsListView(list)
                }
            }
        }
    }
    // endregion

}
