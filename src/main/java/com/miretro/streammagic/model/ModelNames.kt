/*
 * Holds string constants for device model names and two labels for the Evo series. The names keep
 * their spaces and case exactly as written, for example "Stream Magic 6v2".
 */
package com.miretro.streammagic.model

object ModelNames {

    const val MODEL_NAME_CXN = "CXN"
    const val MODEL_NAME_CXNV2 = "CXNv2"
    const val MODEL_NAME_CXN100 = "CXN100"
    const val MODEL_NAME_SM6V2 = "Stream Magic 6v2"
    const val MODEL_NAME_EXAN = "EXAN"

    const val MODEL_NAME_851N = "851N"
    const val MODEL_NAME_AXN10 = "AXN10"
    const val MODEL_NAME_EDGE_NQ = "Edge NQ"
    const val MODEL_NAME_EVO_75 = "Evo 75"
    const val MODEL_NAME_EVO_150 = "Evo 150"
    const val MODEL_NAME_EVO_150_SE = "Evo 150 SE"
    const val MODEL_NAME_EVO_ONE = "Evo One"
    const val MODEL_NAME_EXN100 = "EXN100"
    const val MODEL_NAME_CXR120 = "CXR120"
    const val MODEL_NAME_MXN10 = "MXN10"
    const val MODEL_NAME_CXR200 = "CXR200"

    /**
     * The long label names three Evo models in one string. The short label is just the series
     * word.
     */
    const val EVO_SERIES_LONG = "Evo 75/150/One"
    const val EVO_SERIES_SHORT = "Evo"

}
