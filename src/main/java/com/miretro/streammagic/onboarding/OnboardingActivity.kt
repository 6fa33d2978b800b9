/*
 * Runs the onboarding screen and serves as the presenter's View. The presenter is attached in
 * onResume and detached in onPause, so it only drives the UI while the screen is in the
 * foreground. Toolbar navigation clicks and device selections reach it as observables; selections
 * are pushed through a PublishSubject by the listener callback. The presenter answers with
 * showDeviceList, which swaps in the list fragment at once, or showDeviceServices, which stacks a
 * device fragment on the back stack.
 */
package com.miretro.streammagic.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.miretro.streammagic.R
import com.miretro.streammagic.common.BaseActivity
import com.miretro.streammagic.databinding.ActivityOnboardingBinding
import com.miretro.streammagic.onboarding.model.Article
import com.miretro.streammagic.onboarding.model.Device
import com.jakewharton.rxbinding3.appcompat.navigationClicks

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class OnboardingActivity : BaseActivity(), OnboardingPresenter.View {

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets this intent be started from a context that is not an
         * activity.
         */
        fun launchIntent(context: Context) =
            Intent(context, OnboardingActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    private lateinit var binding: ActivityOnboardingBinding

    /**
     * One presenter per activity instance, so any state it caches lives as long as the activity.
     */
    val presenter = OnboardingPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityOnboardingBinding.inflate(layoutInflater)

        setContentView(binding.root)

        setSupportActionBar(binding.unitOnboardingToolbar)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so each return to the foreground subscribes again and starts
        // another configuration request.
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()

        // Paired with register in onResume, so each resume/pause cycle registers exactly once.
        presenter.unregister()
    }

    override fun onBackPressed() {
        // Pops only when two or more entries are stacked; with zero or one entry the default back
        // handling runs.
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStackImmediate()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * A PublishSubject only passes on selections made after the presenter subscribes, so a
     * selection made while the screen is paused is lost.
     */
    private val deviceSelectedObservable = PublishSubject.create<Device>()

    override fun onDismissClicked(): Observable<Unit> = binding.unitOnboardingToolbar.navigationClicks()

    override fun onDeviceSelected(): Observable<Device> = deviceSelectedObservable

    override fun onDeviceSelected(device: Device) = deviceSelectedObservable.onNext(device)

    override fun exitOnboarding() = finish()

    override fun showDeviceList(devices: List<Device>) {
        // commitNow applies the change at once and cannot be combined with addToBackStack, so the
        // list is never a back stack entry.
        supportFragmentManager.beginTransaction().replace(
            R.id.unit_onboarding_container,
            DeviceListFragment.newInstance(devices)
        ).commitNow()
    }

    override fun showDeviceServices(
        device: Device,
        services: List<Article>?,
        features: List<Article>?
    ) {
        // Each device screen is one back stack entry, named after the device.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.unit_onboarding_container,
                DeviceFragment.newInstance(device, services, features)
            ).addToBackStack(device.name).commit()
    }
}
