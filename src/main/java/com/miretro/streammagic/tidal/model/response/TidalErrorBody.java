/*
 * Error payload with a status, a sub-status and a message for the user. Gson reads it from an
 * error response, or code builds it directly through the constructor.
 */
package com.miretro.streammagic.tidal.model.response;

import com.google.gson.annotations.SerializedName;

public class TidalErrorBody {

    @SerializedName("status")
    private Integer status;
    @SerializedName("subStatus")
    private Integer subStatus;
    @SerializedName("userMessage")
    private String userMessage;

    /**
     * Gson does not run this constructor when it deserializes, because the class has no
     * no-argument constructor; it allocates the object and sets the fields from the JSON.
     */
    public TidalErrorBody(Integer status, Integer subStatus, String userMessage) {
        this.status = status;
        this.subStatus = subStatus;
        this.userMessage = userMessage;
    }

    @Override
    public String toString() {
        return "ErrorBody{" + "status=" + status + ", subStatus=" + subStatus + ", userMessage='" + userMessage + '\'' + '}';
    }

    public Integer getStatus() {return status;}

    public Integer getSubStatus() {return subStatus;}

    public String getUserMessage() {return userMessage;}
    
}
