package com.miretro.streammagic.setup

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import com.miretro.streammagic.R

object SetupUtils {

    /**
     * Check [modelName] and return [Int] of an image resource.
     */
    @DrawableRes
    fun setupImageForModelName(modelName: String?): Int {
        // Unknown or null names get the evo image, the same as the Evo models.
        return when (modelName) {
            "Evo 75/150/One", "Evo 150", "Evo One", "Evo 150 SE", "CXN100", "EXN100", "Evo 75" -> R.drawable.ic_evo_setup
            "Edge NQ" -> R.drawable.ic_edge_nq_setup
            "851N" -> R.drawable.ic_851n_display
            "CXN", "CXNv2", "Stream Magic 6v2" -> R.drawable.ic_cxn_display
            "CXR200", "CXR120" -> R.drawable.ic_cxr_display
            else -> R.drawable.ic_evo_setup
        }
    }

    /**
     * Lottie animation resource for [modelName], or null if the model has none.
     */
    @RawRes
    fun lottieAnimationForModelName(modelName: String?): Int? {
        // Only these models have an animation; callers fall back to a static image on null.
        return when (modelName) {
            "AXN10", "MXN10" -> R.raw.lottie_axn_setup
            else -> null
        }
    }

    /**
     * Check [modelName] and return [Int] of an info text resource.
     */
    @StringRes
    fun setupWirelessTextForModelName(modelName: String?): Int {
        // Only the CXR models get their own text; all others, including null, get the generic
        // text.
        return when (modelName) {
            "851N", "CXN", "CXNv2", "Stream Magic 6v2" -> R.string.setup_network_type_wireless_model_other
            "CXR200", "CXR120" -> R.string.setup_network_type_wireless_model_cxr
            else -> R.string.setup_network_type_wireless_model_other
        }
    }

}
