/*
 * Runs the detect-unit step by showing a looping tick animation while the presenter searches, then
 * playing the tick through once when the unit is found. The animation's end is published to the
 * presenter, which then moves on to the password screen. The presenter is registered in onResume
 * and unregistered in onPause, so the search restarts each time the screen resumes. A one-shot
 * flag, taken from the launch arguments or the saved state, opens Wi-Fi settings at the first
 * resume where it is set.
 */
package com.miretro.streammagic.setup.wireless.steps

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.FragmentWifiSetupDetectUnitBinding
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class UnitWirelessSetupDetectUnitFragment : UnitWirelessSetupBaseFragment(),
    UnitWirelessSetupDetectUnitPresenter.View {

    private var binding: FragmentWifiSetupDetectUnitBinding? = null
    private var showWifiSettings = false
    /**
     * The same presenter instance is reused for every resume and pause pair of this fragment.
     */
    private var presenter = UnitWirelessSetupDetectUnitPresenter()

    /**
     * A PublishSubject emits only to current subscribers, so an animation end that happens while
     * the presenter is unregistered is not replayed later.
     */
    private val animationEndPublishSubject: PublishSubject<Unit> = PublishSubject.create()

    companion object {
        private const val SHOW_WIFI_SETTINGS = "SHOW_WIFI_SETTINGS"

        // The flag passed here is read in onCreate only when there is no saved state.
        fun getInstance(showWifiSettings: Boolean): UnitWirelessSetupDetectUnitFragment {
            val fragment = UnitWirelessSetupDetectUnitFragment()
            fragment.arguments = bundleOf(
                SHOW_WIFI_SETTINGS to showWifiSettings
            )
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.apply {
            // The value written in onSaveInstanceState takes precedence over the launch arguments
            // when the fragment is recreated.
            showWifiSettings = getBoolean(SHOW_WIFI_SETTINGS)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentWifiSetupDetectUnitBinding.inflate(inflater, container, false)
        // Only onAnimationEnd forwards an event, so a cancelled animation does not advance the
        // flow.
        binding?.wifiSetupDetectUnitLottieTick?.addAnimatorListener(object :
            Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                animationEndPublishSubject.onNext(Unit)
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {

            }

        })
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The show methods use binding?, so presenter calls that arrive after the view is
        // destroyed do nothing.
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This saves the current flag, which is false once onResume has used it, so a recreated
        // fragment does not reopen Wi-Fi settings.
        outState.putBoolean(SHOW_WIFI_SETTINGS, showWifiSettings)
    }

    override fun onResume() {
        super.onResume()
        presenter.register(this)
        if (showWifiSettings){
            // The flag is cleared before calling the listener, so a later resume, such as
            // returning from settings, does not open the settings again.
            showWifiSettings = false
            unitWirelessSetupListener?.showWifiSettings()
        }
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
    }

    override fun onAnimationComplete(): Observable<Unit> {
        return animationEndPublishSubject
    }

    override fun showPasswordScreen() {
        unitWirelessSetupListener?.showPasswordScreen()
    }

    override fun showUnitNotDetected() {
        unitWirelessSetupListener?.showFailScreen(getString(R.string.setup_device_not_found))
    }

    override fun showResultPending() {
        binding?.wifiSetupDetectUnitLottieTick?.apply {
            // The first half of the tick loops forever (repeatCount -1) at half speed as a waiting
            // indicator.
            setMinAndMaxProgress(0.0f, 0.5f)
            repeatCount = -1
            speed = 0.5f
            playAnimation()
        }
        binding?.wifiSetupDetectUnitTitleTextView?.setText(R.string.setup_connecting)
        binding?.wifiSetupDetectUnitStatusTextView?.setText(R.string.setup_were_searching_for_your_device)
    }

    override fun showUnitDetected(name: String) {
        binding?.wifiSetupDetectUnitLottieTick?.apply {
            speed = 1f
            repeatCount = 0
            // With a repeat count of 0 and a maximum progress of 1, the animation plays to its end
            // once and triggers onAnimationEnd, which the presenter turns into showPasswordScreen.
            setMaxProgress(1f)
            playAnimation()
        }

        binding?.wifiSetupDetectUnitTitleTextView?.setText(R.string.setup_connected)
        binding?.wifiSetupDetectUnitStatusTextView?.apply {
            text = getString(R.string.setup_device_found, name)
        }
    }
}
