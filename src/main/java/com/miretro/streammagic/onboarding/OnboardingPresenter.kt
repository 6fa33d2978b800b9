/*
 * Drives onboarding when a view registers. It fetches the configuration and shows its device list,
 * maps each device selection to the services and features that device supports, and closes
 * onboarding on dismiss. Every subscription goes through addToUnsubscribe. The first configuration
 * received stays in the presenter across later registrations.
 */
package com.miretro.streammagic.onboarding

import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.onboarding.model.Article
import com.miretro.streammagic.onboarding.model.Device
import com.miretro.streammagic.onboarding.model.OnboardingConfigResponse
import com.miretro.streammagic.utils.Log

import io.reactivex.Observable

class OnboardingPresenter : BasePresenter<OnboardingPresenter.View>() {

    interface View : BasePresenterView, IDeviceSelectedListener {

        fun showDeviceList(devices: List<Device>)

        fun showDeviceServices(device: Device, services: List<Article>?, features: List<Article>?)

        fun onDeviceSelected(): Observable<Device>

        fun onDismissClicked(): Observable<Unit>

        fun exitOnboarding()

    }

    /**
     * Stays null until a fetch succeeds; a selection made before then passes null services and
     * features.
     */
    private var response: OnboardingConfigResponse? = null

    override fun register(view: View) {
        super.register(view)

        addToUnsubscribe(
            OnboardingWebService.getOnboardingConfig()
                .subscribe({
                    Log.d("ONBOARDING", it.toString())

                    // Only the first received configuration populates the device list
                    if (response == null) {
                        response = it
                        view.showDeviceList(it.devices)
                    }
                }, { error ->
                    Log.d("ONBOARDING", error.toString())
                })
        )

        addToUnsubscribe(
            view.onDeviceSelected().subscribe {
                // Keeps the configuration's services whose id the device lists, in configuration
                // order. For example, supportedServices [2, 5] and configured ids 1, 2, 3 give
                // only service 2. The result is null if there is no configuration or no services
                // in it.
                val services = if (response?.services != null) response?.services?.filter { service ->
                    it.supportedServices.contains(service.id)
                } else null

                // Features are filtered the same way against supportedFeatures.
                val features = if (response?.features != null) response?.features?.filter { feature ->
                    it.supportedFeatures.contains(feature.id)
                } else null

                view.showDeviceServices(it, services, features)
            }
        )

        addToUnsubscribe(
            view.onDismissClicked().subscribe {
                view.exitOnboarding()
            }
        )
    }

}
