// Written for the missing tidal.model.response.TokenResponse: Gson model of the oauth2/token reply.
package com.miretro.streammagic.tidal.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Set only from parsed JSON. A refresh reply may carry no refresh token, which then stays null.
 */
public class TokenResponse {

    /**
     * The value TidalSession's access token is set from after a token or refresh call.
     */
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;

    public String getAccessToken() {return accessToken;}

    /**
     * Null after a refresh reply without one; storing it over a held refresh token would drop that
     * token.
     */
    public String getRefreshToken() {return refreshToken;}

    @Override
    public String toString() {
        // Logged by callers, so only whether each token is present is printed.
        return "TokenResponse{" + "accessToken " + (accessToken != null ? "set" : "null")
                + ", refreshToken " + (refreshToken != null ? "set" : "null") + '}';
    }

}
