/*
 * Full-screen dialog that lists the presets stored on one SMoIPUnit, received through the fragment
 * arguments. The ManagePresetsPresenter is built in onCreate and registered only between onResume
 * and onPause, and while registered it drives the list, loading spinner, empty text and snackbars
 * through the View methods. A tap on a preset row is pushed into a subject that the presenter
 * reads through onPresetSlotSelected.
 */
package com.miretro.streammagic.home.presets

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miretro.streammagic.R
import com.miretro.streammagic.home.presets.groupie.AddPresetItem
import com.miretro.streammagic.model.data.SMoIPUnit
import com.miretro.streammagic.smoip.model.Preset
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class ManagePresetsFragment : AppCompatDialogFragment(), ManagePresetsPresenter.View {

    private lateinit var unit : SMoIPUnit
    private lateinit var managePresetsPresenter : ManagePresetsPresenter
    /**
     * A PublishSubject keeps no history, so taps made while nothing is subscribed, such as when
     * the presenter is unregistered, are lost.
     */
    private val presetSlotSelectedPublishSubject = PublishSubject.create<Preset>()

    private val presetsAdapter = GroupAdapter<GroupieViewHolder>()

    companion object {
        private const val UNIT = "manage_unit"

        // The unit travels in the arguments bundle rather than a constructor so the fragment can
        // be recreated by the system; bundleOf throws for a value type a Bundle cannot hold.
        fun newInstance(unit: SMoIPUnit) : ManagePresetsFragment {
            return ManagePresetsFragment().apply {
                arguments = bundleOf(UNIT to unit)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.MyTheme_DayNight)
        // The fragment must be created through newInstance; without the argument this non-null
        // cast throws.
        unit = arguments?.get(UNIT) as SMoIPUnit
        managePresetsPresenter = ManagePresetsPresenter(unit)
    }

    /**
     * Forwards the dismiss to a parent fragment that implements OnDismissListener, so the parent
     * learns when the dialog closes.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val parent = parentFragment
        if (parent is DialogInterface.OnDismissListener) {
            parent.onDismiss(dialog)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val root = inflater.inflate(R.layout.fragment_manage_presets, container, false)
        root.findViewById<Toolbar>(R.id.manage_presets_toolbar).run {
            // The toolbar navigation icon closes the dialog.
            navigationClicks().subscribe { dismiss() }
        }
        root.findViewById<RecyclerView>(R.id.manage_presets_recyclerview).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = presetsAdapter
        }
        // Only AddPresetItem rows report a click, carrying that row's preset to the presenter.
        presetsAdapter.setOnItemClickListener { item, _ ->
            if (item is AddPresetItem) {
                presetSlotSelectedPublishSubject.onNext(item.preset)
            }
        }
        return root
    }

    override fun onResume() {
        super.onResume()
        managePresetsPresenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        managePresetsPresenter.unregister()
    }

    override fun addPresets(presetList: Array<Preset>) {
        // Each preset becomes one AddPresetItem, and update replaces the whole list shown by the
        // adapter.
        presetsAdapter.update(
            presetList.map {
                AddPresetItem(it)
            }.toList()
        )
    }

    override fun clearPresets() {
        presetsAdapter.update(listOf())
    }

    override fun showSuccess(presetNumber: String) {
        // view?.let makes this a no-op when the fragment has no view.
        view?.let {
            Snackbar.make(it, getString(R.string.preset_removed_from_unit, presetNumber, unit.name), Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * requireView throws without a view; the presenter is registered only from onResume to
     * onPause, while the view exists.
     */
    override fun showLoading(loading : Boolean) {
        when (loading) {
            true -> requireView().findViewById<ContentLoadingProgressBar>(R.id.manage_presets_progressBar).show()
            false -> requireView().findViewById<ContentLoadingProgressBar>(R.id.manage_presets_progressBar).hide()
        }
    }

    override fun showEmpty(isEmpty : Boolean) {

        // The text is reset here because showReadError writes its failure message into the same
        // TextView.
        requireView().findViewById<TextView>(R.id.manage_presets_empty_textView).apply {
            text = getString(R.string.manage_presets_empty)
        }
        requireView().findViewById<TextView>(R.id.manage_presets_empty_textView).visibility =
            if (isEmpty) View.VISIBLE else View.GONE
    }

    override fun showDeleteError() {
        view?.let {
            Snackbar.make(it, getString(R.string.preset_remove_failed), Snackbar.LENGTH_LONG).show()
        }
    }

    override fun showReadError() {
        // A read failure reuses the empty-state TextView and always makes it visible.
        requireView().findViewById<TextView>(R.id.manage_presets_empty_textView).apply {
            text = getString(R.string.manage_presets_get_failed)
        }
        requireView().findViewById<TextView>(R.id.manage_presets_empty_textView).visibility =
            View.VISIBLE
    }

    override fun onPresetSlotSelected() : Observable<Preset> {
        return presetSlotSelectedPublishSubject
    }
}
