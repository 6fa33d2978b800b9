/*
 * Retrofit endpoint that fetches the onboarding configuration once, as an RxJava Single, from
 * config/onboarding relative to the base URL.
 */
package com.miretro.streammagic.onboarding

import com.miretro.streammagic.onboarding.model.OnboardingConfigResponse

import io.reactivex.Single

import retrofit2.http.GET

interface IOnboardingWebService {

    @GET ("config/onboarding")
    fun getOnboardingConfiguration(): Single<OnboardingConfigResponse>

}
