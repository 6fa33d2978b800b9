/*
 * Shows a full-screen dialog with a room compensation slider and switch, driven by a
 * RoomCompensationPresenter while the fragment is resumed. User slider moves go out through a
 * PublishSubject and switch changes through the switch's checked-change stream. The presenter
 * calls back through the View methods to set the range, position, checked state and enabled look.
 * The binding exists only between onCreateView and onDestroyView, so every view call is null-safe
 * and does nothing outside that window.
 */
package com.miretro.streammagic.home.audiosettings.roomcompensation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.miretro.streammagic.R
import com.miretro.streammagic.common.VolumeButtonDialogFragment
import com.miretro.streammagic.databinding.FragmentRoomCompensationBinding
import com.miretro.streammagic.home.audiosettings.AudioSettingsValues
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import com.jakewharton.rxbinding3.widget.checkedChanges
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class RoomCompensationFragment : VolumeButtonDialogFragment(), RoomCompensationPresenter.View {

    private var binding: FragmentRoomCompensationBinding? = null
    private val presenter = RoomCompensationPresenter()
    /**
     * The presenter subscribes in register; values sent before that are lost because a
     * PublishSubject does not replay.
     */
    private val sliderPublishSubject : PublishSubject<Float> = PublishSubject.create()

    companion object {
        const val TAG = "RoomCompensationFragment"
        fun newInstance() = RoomCompensationFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.MyTheme_DayNight)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        dialog?.window?.attributes?.windowAnimations = android.R.style.Animation_Dialog
        binding = FragmentRoomCompensationBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.roomCompensationToolbar?.setNavigationOnClickListener { dismiss() }

        val unitModel = StreamMagicHome.associatedUnit.getUnit()?.model ?: ""
        binding?.roomCompensationInfoText?.text = getString(R.string.room_compensation_info, unitModel)

        binding?.roomCompensationSlider?.addOnChangeListener { _, value, fromUser ->
            if (fromUser) {
                sliderPublishSubject.onNext(value)
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Registering in onResume and unregistering in onPause keeps unit updates flowing only
        // while the dialog is in front.
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
    }

    override fun setSliderRangeAndPos(min: Int, max: Int, position: Float) {
        Log.d(TAG, "setSliderRange $min -> $max")
        binding?.roomCompensationSlider?.apply {
            value = position
            valueFrom = min.toFloat()
            valueTo = max.toFloat()
            // A step size of 1 keeps the slider on whole numbers, matching the Int the presenter
            // sends.
            stepSize = 1f
        }
    }

    override fun setSliderPosition(value: Float) {
        binding?.roomCompensationSlider?.value = value
    }

    override fun onSliderChanges(): Observable<Float> = sliderPublishSubject

    /**
     * Null when no binding exists; checkedChanges emits the current state on subscribe, which the
     * presenter skips.
     */
    override fun onSwitchChanges(): Observable<Boolean>? = binding?.roomCompensationSwitch?.let { it.checkedChanges() }
    override fun setSwitchChecked(checked: Boolean) { binding?.roomCompensationSwitch?.isChecked = checked}

    override fun setEnabled(enabled: Boolean) {
        binding?.roomCompensationAnimation?.alpha = if (enabled) AudioSettingsValues.ALPHA_ENABLED else AudioSettingsValues.ALPHA_DISABLED
        binding?.roomCompensationSlider?.isEnabled = enabled
    }
}
