/*
 * Lists the satisfaction levels a feedback carries, each read and written by Gson as its lowercase
 * JSON string.
 */
package com.miretro.streammagic.userfeedback.model;

import com.google.gson.annotations.SerializedName;

public enum Rating {

    @SerializedName("none")
    NONE,
    @SerializedName("unsatisfied")
    UNSATISFIED,
    @SerializedName("neutral")
    NEUTRAL,
    @SerializedName("satisfied")
    SATISFIED

}
