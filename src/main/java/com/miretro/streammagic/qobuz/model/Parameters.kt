/*
 * Gson target for a block of option flags, id lists and labels, each bound to its snake_case JSON
 * key by @SerializedName. Every field is nullable and starts null, so a key missing from the
 * response leaves null rather than false or an empty list, and readers must treat null as unknown.
 */
package com.miretro.streammagic.qobuz.model

import com.google.gson.annotations.SerializedName

class Parameters {
    @SerializedName("color_scheme")
    var colorScheme: ColorScheme? = null

    @SerializedName("hfp_purchase")
    var hfpPurchase: Boolean? = null

    @SerializedName("hires_purchases_streaming")
    var hiresPurchasesStreaming: Boolean? = null

    @SerializedName("included_format_group_ids")
    var includedFormatGroupIds: List<Int>? = null

    @SerializedName("included_label_ids")
    var includedLabelIds: List<Int>? = null

    @SerializedName("included_supplier_ids")
    var includedSupplierIds: List<Int>? = null

    @SerializedName("label")
    var label: String? = null

    @SerializedName("lossless_streaming")
    var losslessStreaming: Boolean? = null

    @SerializedName("lossy_streaming")
    var lossyStreaming: Boolean? = null

    @SerializedName("mobile_streaming")
    var mobileStreaming: Boolean? = null

    @SerializedName("offline_streaming")
    var offlineStreaming: Boolean? = null

    @SerializedName("short_label")
    var shortLabel: String? = null
}
