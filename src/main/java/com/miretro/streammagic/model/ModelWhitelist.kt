/*
 * Holds a fixed list of model name strings in a shared, mutable singleton list.
 */
package com.miretro.streammagic.model

object ModelWhitelist {
    val list = arrayListOf(
        "Edge NQ",
        "CXNv2",
        "CXN",
        "CXR200",
        "CXR120",
        "851N",
        "Stream Magic 6v2",
        "Evo 150",
        "Evo 75",
        "EXAN",
    )
}
