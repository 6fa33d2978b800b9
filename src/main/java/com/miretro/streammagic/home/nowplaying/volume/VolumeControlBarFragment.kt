/*
 * Shows the volume bar: a slider, a mute button and up/down buttons in a pre-amp and a control-bus
 * variant, plus a disabled-text panel. User input is handed to the presenter as RxJava
 * Observables, and the presenter calls the update and show methods back. The presenter is created
 * in onCreate, registered in onResume and unregistered in onPause. The binding exists only between
 * onCreateView and onDestroyView, so every view access uses safe calls and does nothing when there
 * is no view.
 */
package com.miretro.streammagic.home.nowplaying.volume

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.FragmentVolumeControlBarBinding
import com.miretro.streammagic.home.nowplaying.volume.model.SliderEvent
import com.miretro.streammagic.smoip.model.Cbus
import com.google.android.material.slider.Slider
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.touches
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import androidx.fragment.app.Fragment

class VolumeControlBarFragment : Fragment(), VolumeControlBarPresenter.View {

    private var binding: FragmentVolumeControlBarBinding? = null
    private lateinit var presenter: VolumeControlBarPresenter

    /**
     * These subjects belong to the fragment rather than the view, so they outlive view recreation.
     * A PublishSubject drops any event sent while nobody is subscribed.
     */
    private val sliderEventPublishSubject = PublishSubject.create<SliderEvent>()
    private val sliderTouchPublishSubject = PublishSubject.create<Boolean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = VolumeControlBarPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVolumeControlBarBinding.inflate(inflater, container, false)

        binding?.let {
            // This fires for user drags and also for programmatic sets from updateVolumeBar.
            // fromUser tells the two apart, so the presenter can ignore echoes of its own updates.
            // The text readout is updated here directly, and toInt is exact because the step size
            // is 1.
            it.volumeControlBarSlider.addOnChangeListener { _, value, fromUser ->
                val volume = value.toInt()
                updateVolumeIndicator(volume)
                sliderEventPublishSubject.onNext(SliderEvent(volume, fromUser))
            }

            // Emits true when a drag starts and false when it ends, so the presenter knows whether
            // the user is holding the slider.
            it.volumeControlBarSlider.addOnSliderTouchListener(object: Slider.OnSliderTouchListener {
                override fun onStartTrackingTouch(slider: Slider) {
                    sliderTouchPublishSubject.onNext(true)
                }

                override fun onStopTrackingTouch(slider: Slider) {
                    sliderTouchPublishSubject.onNext(false)
                }
            })
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment holds no detached views. Later calls then see
        // a null binding and do nothing.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // The input methods below read binding when they are called, so registering after
        // onCreateView gives them real views. Without a view they fall back to empty streams.
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
    }

    override fun onMuteIconClicked(): Observable<Unit> {
        // If there is no view, this returns Observable.empty(), which completes at once without
        // emitting.
        return binding?.volumeControlBarMuteImageButton?.let {
            it.clicks()
        } ?: Observable.empty()
    }

    override fun onVolumeSliderEvent(): Observable<SliderEvent> {
        return sliderEventPublishSubject
    }

    override fun onVolumeSliderTouch(): Observable<Boolean> {
        return sliderTouchPublishSubject
    }

    override fun onVolumeUpTouched(): Observable<MotionEvent> {
        // Merges touches from the pre-amp and control-bus up buttons into one stream, so either
        // button drives the same handling. A missing button adds an empty source.
        return Observable.merge(binding?.volumeControlBarUpImageButton?.let {
            it.touches()
        } ?: Observable.empty(), binding?.volumeControlBarCbusUpImageButton?.let {
            it.touches()
        } ?: Observable.empty())
    }

    override fun onVolumeDownTouched(): Observable<MotionEvent> {
        return Observable.merge(binding?.volumeControlBarDownImageButton?.let {
            it.touches()
        } ?: Observable.empty(), binding?.volumeControlBarCbusDownImageButton?.let {
            it.touches()
        } ?: Observable.empty())
    }

    override fun updateVolumeIndicator(volume: Int) {
        binding?.volumeControlBarVolumeText?.text = volume.toString()
    }

    override fun updateVolumeBar(volume: Int) {
        // This triggers the change listener with fromUser false, so the text readout updates and a
        // SliderEvent is still emitted. The value must lie in the range set by setVolumeSteps.
        binding?.volumeControlBarSlider?.value = volume.toFloat()
    }

    override fun updateMute(mute: Boolean) {
        if (mute) {
            binding?.volumeControlBarMuteImageButton?.setImageResource(R.drawable.ic_mute)
        } else {
            binding?.volumeControlBarMuteImageButton?.setImageResource(R.drawable.ic_volume_icon_enabled)
        }
    }

    /**
     * For example, steps = 100 gives a slider from 0 to 100 that moves in whole units.
     */
    override fun setVolumeSteps(steps: Int) {
        binding?.volumeControlBarSlider?.apply {
            valueFrom = 0.0f
            valueTo = steps.toFloat()
            stepSize = 1.0f
        }
    }

    /**
     * Mirrors showDisabledVolume, turning the readout back on and re-enabling the four controls
     * that it disables.
     */
    override fun showPreAmpVolume() {
        binding?.volumeControlBarCbusGroup?.visibility = View.GONE
        binding?.volumeControlBarPreampGroup?.visibility = View.VISIBLE
        binding?.volumeControlBarCurrentVolumeGroup?.visibility = View.VISIBLE
        binding?.volumeControlBarDisabledTextGroup?.visibility = View.GONE
        binding?.volumeControlBarMuteImageButton?.visibility = View.VISIBLE
        binding?.volumeControlBarSlider?.isEnabled = true
        binding?.volumeControlBarMuteImageButton?.isEnabled = true
        binding?.volumeControlBarDownImageButton?.isEnabled = true
        binding?.volumeControlBarUpImageButton?.isEnabled = true
    }

    /**
     * Only switches groups. Enabled state and the current-volume group are left as they were. Any
     * value other than AMPLIFIER, including null, shows the receiver label.
     */
    override fun showCbusVolume(cbus: Cbus?) {
        binding?.volumeControlBarCbusGroup?.visibility = View.VISIBLE
        binding?.volumeControlBarPreampGroup?.visibility = View.GONE
        binding?.volumeControlBarDisabledTextGroup?.visibility = View.GONE

        if (cbus == Cbus.AMPLIFIER) {
            binding?.volumeControlCbusDeviceModeTextview?.setText(R.string.control_bus_amplifier)
        } else {
            binding?.volumeControlCbusDeviceModeTextview?.setText(R.string.control_bus_receiver)
        }
    }

    /**
     * Keeps the pre-amp controls visible but greyed out and hides the numeric readout.
     */
    override fun showDisabledVolume() {
        binding?.volumeControlBarCbusGroup?.visibility = View.GONE
        binding?.volumeControlBarPreampGroup?.visibility = View.VISIBLE
        binding?.volumeControlBarCurrentVolumeGroup?.visibility = View.GONE
        binding?.volumeControlBarDisabledTextGroup?.visibility = View.GONE
        binding?.volumeControlBarSlider?.isEnabled = false
        binding?.volumeControlBarMuteImageButton?.isEnabled = false
        binding?.volumeControlBarDownImageButton?.isEnabled = false
        binding?.volumeControlBarUpImageButton?.isEnabled = false
    }

    /**
     * Leaves the subtitle unchanged. Call setDisabledTextBluetooth or setDisabledTextHomeTheatre
     * to choose the message.
     */
    override fun showDisabledVolumeText() {
        binding?.volumeControlBarCbusGroup?.visibility = View.GONE
        binding?.volumeControlBarPreampGroup?.visibility = View.GONE
        binding?.volumeControlBarDisabledTextGroup?.visibility = View.VISIBLE
    }

    override fun setDisabledTextBluetooth() {
        binding?.volumeControlBarDisableSubtitle?.setText(R.string.volume_disabled_bluetooth)
    }

    override fun setDisabledTextHomeTheatre() {
        binding?.volumeControlBarDisableSubtitle?.setText(R.string.volume_disabled_home_theatre_bypass)
    }

    override fun showVolumeUpPressAnimation() {
        // Returns early when the fragment is detached, because requireContext would throw.
        context ?: return

        binding?.let {
            // Both up buttons are animated whichever one is visible, so the same animation call
            // works in pre-amp and control-bus modes.
            VolumeControlUtils.showButtonPressAnimation(requireContext(),it.volumeControlBarCbusUpImageButton)
            VolumeControlUtils.showButtonPressAnimation(requireContext(),it.volumeControlBarUpImageButton)
        }
    }

    override fun showVolumeDownPressAnimation() {
        context ?: return

        binding?.let {
            VolumeControlUtils.showButtonPressAnimation(requireContext(),it.volumeControlBarDownImageButton)
            VolumeControlUtils.showButtonPressAnimation(requireContext(),it.volumeControlBarCbusDownImageButton)
        }
    }

    companion object {
        const val TAG = "VolumeControlBarFragment"
    }
}
