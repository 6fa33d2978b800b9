/*
 * Maps a unit's model name to a product image drawable resource id. Matching is exact and
 * case-sensitive, and several models share one image: the Evo variants, CXN and CXNv2, and CXR120
 * and CXR200.
 */
package com.miretro.streammagic.utils

import com.miretro.streammagic.R

class UnitIconUtils {
    companion object {
        /**
        Returns resource id of a product image drawable
         */
        fun getUnitIcon(model: String?): Int {
            // A null model or any unlisted name falls through to the generic device icon, so the
            // result is always a valid drawable id.
            return when (model) {
                "AXN10" -> R.drawable.ic_product_image_axn10
                "MXN10" -> R.drawable.ic_product_image_mxn10
                "EXN100" -> R.drawable.ic_product_image_exn100
                "CXN100" -> R.drawable.ic_product_image_cxn100
                "CXN" -> R.drawable.ic_product_image_cxnv2
                "CXNv2" -> R.drawable.ic_product_image_cxnv2
                "851N" -> R.drawable.ic_product_image_851n
                "Evo One" -> R.drawable.ic_product_image_evo_one
                "Evo 150" -> R.drawable.ic_product_image_evo
                "Evo 150 SE" -> R.drawable.ic_product_image_evo
                "Evo 75" -> R.drawable.ic_product_image_evo
                "Evo 75/150/One" -> R.drawable.ic_product_image_evo
                "Edge NQ" -> R.drawable.ic_product_image_edge_nq
                "Stream Magic 6v2" -> R.drawable.ic_product_image_sm6v2
                "CXR120", "CXR200"-> R.drawable.ic_product_image_cxr120
                else -> R.drawable.ic_device_cxn
            }
        }
    }
}
