/*
 * Shows a frameless dialog with a balance slider, passes the user's slider moves to a presenter,
 * and shows what the presenter sends back: the unit's balance, range, enabled state and a text
 * explaining why balance is disabled. A double-tap detector sees each slider touch first; a double
 * tap sets the slider to 0 and emits 0. Other user changes are emitted as whole numbers through a
 * publish subject, which the presenter reads through onBalanceSliderChanges. The presenter is
 * registered in onResume and unregistered in onPause. The binding exists only between onCreateView
 * and onDestroyView, so every view update goes through a nullable binding.
 */
package com.miretro.streammagic.home.audiosettings.balance

import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import com.miretro.streammagic.R
import com.miretro.streammagic.common.VolumeButtonDialogFragment
import com.miretro.streammagic.databinding.FragmentBalanceBinding
import com.miretro.streammagic.utils.Log
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class BalanceFragment : VolumeButtonDialogFragment(), BalancePresenter.View {

    companion object {
        const val TAG = "BalanceFragment"

        fun newInstance() = BalanceFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.MyTheme_DayNight)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The dialog or its window can be null here, so the animation is set only when both exist.
        dialog?.window?.attributes?.windowAnimations = android.R.style.Animation_Dialog
        binding = FragmentBalanceBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once this is null, presenter callbacks that arrive later change nothing, because every
        // view access goes through binding?.
        binding = null
    }

    private var binding: FragmentBalanceBinding? = null

    private val presenter: BalancePresenter = BalancePresenter()

    /**
     * One subject lives as long as the fragment. It does not replay values, so anything emitted
     * before the presenter subscribes in onResume is lost.
     */
    private val sliderPublishSubject = PublishSubject.create<Int>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.balanceToolbar?.setNavigationOnClickListener {
            dismiss()
        }

        // double tap on the slider resets the balance to centre
        val doubleTapGestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                // A value set from code reaches the change listener with fromUser false, so 0 is
                // emitted explicitly on the next line.
                binding?.balanceSlider?.value = 0.0f
                sliderPublishSubject.onNext(0)
                return true
            }
        })

        binding?.balanceSlider?.apply {
            value = 0.0f
            stepSize = 1.0f
            // Returning true when the detector handles a double tap stops the slider from also
            // handling that event. All other events go to the slider's own handler, so dragging
            // still works.
            setOnTouchListener { v, event ->
                if(doubleTapGestureDetector.onTouchEvent(event)) true
                else v.onTouchEvent(event)
            }
            addOnChangeListener { slider, value, fromUser -> // true if the change was due to user interaction
                if(fromUser) {
                    // With stepSize 1 the value is whole, so toInt loses nothing: for example, 3.0
                    // becomes 3.
                    val dbLevel = value.toInt()
                    Log.d(TAG, "SLIDER (balance) " + dbLevel)
                    sliderPublishSubject.onNext(dbLevel)
                }
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Pairing this with onPause means the presenter pushes updates only while the fragment is
        // resumed, when the binding is normally present.
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
    }

    override fun setBalanceActive(active: Boolean) {
        Log.d(TAG, "setBalanceActive $active")
        binding?.balanceSlider?.isEnabled = active
        binding?.balanceLeftText?.isEnabled = active
        binding?.balanceRightText?.isEnabled = active
    }

    override fun setBalanceInactiveText(@StringRes inactiveText: Int?) {
        // Null hides the text view; a resource id shows it with that string.
        binding?.balanceDisabledText?.visibility = if(inactiveText==null) View.GONE else View.VISIBLE
        if(inactiveText!=null) {
            binding?.balanceDisabledText?.let {
                it.text = getString(inactiveText)
            }
        }
    }

    override fun setBalance(balance: Int) {
        Log.d(TAG, "setBalance $balance")
        // Values from the unit arrive with fromUser false, so the change listener does not send
        // them back to the unit.
        binding?.balanceSlider?.value = balance.toFloat()
    }

    override fun setBalanceRange(min: Int, max: Int) {
        Log.d(TAG, "setBalanceRange $min -> $max")
        binding?.balanceSlider?.valueFrom = min.toFloat()
        binding?.balanceSlider?.valueTo = max.toFloat()
    }

    override fun onBalanceSliderChanges(): Observable<Int> {
        // This returns the subject itself, so the presenter receives both double-tap resets and
        // drag values.
        return sliderPublishSubject
    }

}
