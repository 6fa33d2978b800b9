/*
 * A full-screen dialog that lets the user switch the unit between network standby and eco mode.
 * The view binding exists only between onCreateView and onDestroyView. The fragment registers with
 * the presenter in onResume and unregisters in onPause, so the presenter only subscribes while the
 * radio buttons are bound. The presenter pushes the unit's current mode in through setMode and
 * reads the user's picks from onStandbyModeSelection.
 */
package com.miretro.streammagic.home.generalsettings.standbymode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.miretro.streammagic.R
import com.miretro.streammagic.common.VolumeButtonDialogFragment
import com.miretro.streammagic.databinding.FragmentStandbyModeBinding
import com.miretro.streammagic.smoip.model.StandbyMode
import com.jakewharton.rxbinding3.widget.checkedChanges
import io.reactivex.Observable

class StandbyModeFragment : VolumeButtonDialogFragment(), StandbyModePresenter.View {
    companion object {
        const val TAG = "StandbyModeFragment"
        fun newInstance() = StandbyModeFragment()
    }

    private var binding: FragmentStandbyModeBinding? = null
    private val presenter = StandbyModePresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MyTheme_DayNight)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The dialog can be null when the fragment is not shown as a dialog, so the animation is
        // set through safe calls.
        dialog?.window?.attributes?.windowAnimations = android.R.style.Animation_Dialog
        binding = FragmentStandbyModeBinding.inflate(inflater, container, false)
        binding?.toolbar?.setNavigationOnClickListener { dismiss() }
        // The binding was assigned just above, so the non-null assertion holds here.
        return binding?.root!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, setMode does nothing and onStandbyModeSelection returns an empty stream.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
    }

    override fun setMode(mode: StandbyMode?) {

        // A null mode, or any other value, leaves the current radio selection as it is.
        when (mode) {
            StandbyMode.NETWORK -> binding?.standbyModeRadioGroup?.check(R.id.network_standby_radio)
            StandbyMode.ECO_MODE -> binding?.standbyModeRadioGroup?.check(R.id.eco_mode_radio)
            else -> { /* Nothing */}
        }
    }

    override fun onStandbyModeSelection(): Observable<StandbyMode> {
        // skipInitialValue drops the state emitted on subscribe, and the filter keeps only a
        // button becoming checked, so the other button unchecking in the group emits nothing. With
        // no binding the stream is empty.
        return binding?.let {
            Observable.merge(
                    it.networkStandbyRadio.checkedChanges().skipInitialValue().filter { it }.map { StandbyMode.NETWORK },
                    it.ecoModeRadio.checkedChanges().skipInitialValue().filter { it }.map { StandbyMode.ECO_MODE }
            )
        } ?: Observable.empty()
    }
}
