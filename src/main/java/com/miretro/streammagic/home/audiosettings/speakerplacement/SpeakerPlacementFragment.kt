/*
 * Shows a frameless full-screen dialog where the user adjusts the unit's boundary EQ with a slider
 * and an on/off switch. It acts as the passive View for SpeakerPlacementPresenter. The user's
 * slider moves become a stream that the presenter subscribes to. The presenter sends back the
 * range, the position, the switch state, the animation frame and the distance text through the
 * setter methods. The presenter is registered in onResume and unregistered in onPause, so its
 * subscriptions only live while the dialog is resumed.
 */
package com.miretro.streammagic.home.audiosettings.speakerplacement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.miretro.streammagic.R
import com.miretro.streammagic.common.VolumeButtonDialogFragment
import com.miretro.streammagic.databinding.FragmentSpeakerPlacementBinding
import com.miretro.streammagic.extensions.roundToStep
import com.miretro.streammagic.home.audiosettings.AudioSettingsValues
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import com.jakewharton.rxbinding3.widget.checkedChanges

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class SpeakerPlacementFragment : VolumeButtonDialogFragment(), SpeakerPlacementPresenter.View {

    companion object {
        const val TAG = "SpeakerPlacementFragment"

        fun newInstance() = SpeakerPlacementFragment()
    }

    private val presenter = SpeakerPlacementPresenter()
    private var binding: FragmentSpeakerPlacementBinding? = null
    /**
     * The presenter subscribes to this twice, once for immediate UI updates and once for sampled
     * sends to the unit. A PublishSubject replays nothing, so moves made before register are lost.
     */
    private val sliderPublishSubject: PublishSubject<Float> = PublishSubject.create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_FRAME, R.style.MyTheme_DayNight)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.attributes?.windowAnimations = android.R.style.Animation_Dialog

        binding = FragmentSpeakerPlacementBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, any presenter call to a setter becomes a no-op through the safe calls.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            speakerPlacementToolbar?.setNavigationOnClickListener { dismiss() }
        }

        val unitName = StreamMagicHome.associatedUnit.getUnit()?.model ?: ""
        binding?.speakerPlacementDragSliderText?.text = getString(R.string.speaker_placement_drag_the_slider, unitName)
        binding?.speakerPlacementInfoText?.text = getString(R.string.speaker_placement_info, unitName)

        binding?.speakerPlacementSlider?.addOnChangeListener { _, value, fromUser ->
            if (fromUser) {
                sliderPublishSubject.onNext(value)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The binding already exists here, so onSwitchChanges returns a real stream rather than
        // null.
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
    }

    override fun setSliderRange(min: Int, max: Int) {
        Log.d(TAG, "setSliderRange $min -> $max")
        binding?.speakerPlacementSlider?.apply {
            value = min.toFloat()
            valueFrom = min.toFloat()
            valueTo = max.toFloat()
        }
    }

    override fun setSliderPosition(value: Float) {
        binding?.speakerPlacementSlider?.value = value
    }

    override fun onSliderChanges(): Observable<Float> = sliderPublishSubject

    /**
     * checkedChanges emits the current checked state on subscribe, which is why the presenter
     * skips the first value.
     */
    override fun onSwitchChanges(): Observable<Boolean>? = binding?.speakerPlacementSwitch?.let { it.checkedChanges() }

    override fun setAnimationPosition(frame: Int) {
        // The presenter passes one plus the whole slider value, so slider 0 shows frame 1.
        binding?.speakerPlacementAnimation?.frame = frame
    }

    override fun setSwitchChecked(checked: Boolean) {
        binding?.speakerPlacementSwitch?.isChecked = checked
    }

    override fun setEnabled(enabled: Boolean) {
        binding?.speakerPlacementAnimation?.alpha = if (enabled) AudioSettingsValues.ALPHA_ENABLED else AudioSettingsValues.ALPHA_DISABLED
        binding?.speakerPlacementSlider?.isEnabled = enabled
        binding?.speakerPlacementDistanceText?.isEnabled = enabled
    }

    override fun showDistanceText(distance: Float) {
        // The presenter computes the distance as minDistance_cm plus (slider / steps) times the
        // span. For example, with min 20, max 120, 10 steps and slider 5, the distance is 70.
        binding?.speakerPlacementDistanceText?.text = getString(R.string.speaker_placement_distance_of, distance.roundToStep(0.5f).toString())
    }

    override fun showMaxDistanceText(distance: Float) {
        // The presenter uses this when the slider value equals max minus min, which is the top
        // stop when the range starts at 0.
        binding?.speakerPlacementDistanceText?.text = getString(R.string.speaker_placement_distance_of_more_than, distance.roundToStep(0.5f).toString())
    }

}
