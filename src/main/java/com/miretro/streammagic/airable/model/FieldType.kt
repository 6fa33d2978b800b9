/*
 * Gson maps the JSON strings text and select to these constants; any other string decodes to null.
 */
package com.miretro.streammagic.airable.model

import com.google.gson.annotations.SerializedName

enum class FieldType {

    @SerializedName("text")
    TEXT,

    @SerializedName("select")
    SELECT
}
