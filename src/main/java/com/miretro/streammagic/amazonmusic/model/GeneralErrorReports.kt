/*
 * Holds error reports in a non-null HashMap keyed by string.
 */
package com.miretro.streammagic.amazonmusic.model

data class GeneralErrorReports (

    var reports: HashMap<String, GeneralErrorReport>

)
