/*
 * Gson-mapped error report holding three nullable message texts (terse, brief, explanation) and an
 * optional list of Option entries.
 */
package com.miretro.streammagic.amazonmusic.model

import com.google.gson.annotations.SerializedName

data class GeneralErrorReport(

    @field:SerializedName("terse")
    var terse: String?,

    @field:SerializedName("brief")
    var brief: String?,

    @field:SerializedName("explanation")
    var explanation: String?,

    @field:SerializedName("options")
    var options: List<Option>?
)
