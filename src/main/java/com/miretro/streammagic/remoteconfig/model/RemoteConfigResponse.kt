/*
 * Holds the remote configuration payload that Gson builds from JSON, with one nullable property
 * per key. Twelve keys carry a RemoteConfigValue, deviceInfo carries a list of DeviceInfo, and
 * four community and antenna keys carry UrlValues, whose URL can depend on a model.
 */
package com.miretro.streammagic.remoteconfig.model

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a key absent from the JSON or set to null leaves its
 * property null, and callers must check each one before use.
 */
data class RemoteConfigResponse(

    @SerializedName("whySignIn")
    val whySignIn: RemoteConfigValue? = null,

    @SerializedName("technicalSupport")
    val technicalSupport: RemoteConfigValue? = null,

    @SerializedName("presetsFAQ")
    val presetsFAQ: RemoteConfigValue? = null,

    @SerializedName("productSetupNotSupported")
    val productSetupNotSupported: RemoteConfigValue? = null,

    @SerializedName("productSetupNeedHelp")
    val productSetupNeedHelp: RemoteConfigValue? = null,

    @SerializedName("productSetupAddPlayer")
    val productSetupAddPlayer: RemoteConfigValue? = null,

    @SerializedName("sourceSelectARCManual")
    val sourceSelectARCManual: RemoteConfigValue? = null,

    @SerializedName("productRegistration")
    val productRegistration: RemoteConfigValue? = null,

    @SerializedName("termsOfUse")
    val termsOfUse: RemoteConfigValue? = null,

    @SerializedName("privacyPolicy")
    val privacyPolicy: RemoteConfigValue? = null,

    @SerializedName("eqLearnMore")
    val eqLearnMore: RemoteConfigValue? = null,

    @SerializedName("bluetoothRemote")
    val bluetoothRemote: RemoteConfigValue? = null,

    @SerializedName("deviceInfo")
    val deviceInfo: List<DeviceInfo>? = null,

    @SerializedName("productSetupConnectAntennas")
    val productSetupConnectAntennas: UrlValues? = null,

    @SerializedName("community")
    val community: UrlValues? = null,

    @SerializedName("communityFeatureRequests")
    val communityFeatureRequests: UrlValues? = null,

    @SerializedName("communityRoadmap")
    val communityRoadmap: UrlValues? = null,
)
