// Written for the missing tidal.TidalSession: holds the signed-in TIDAL session (access token, user
// id, session id, country code) in memory and builds the Authorization header from the token.
package com.miretro.streammagic.tidal;

/**
 * Single shared session. Nothing here is persisted: the access token is set again after each
 * token or refresh call, and the other values after each sessions or login call.
 */
public class TidalSession implements ITidalSession {
    private static TidalSession instance;
    private String accessToken;
    private Integer userId;
    private String sessionId;
    private String countryCode;

    /**
     * One instance for the whole process. It is never reset; only its fields change.
     */
    public static TidalSession getInstance() {
        if (instance == null) {
            instance = new TidalSession();
        }
        return instance;
    }

    /**
     * Logged in as long as an access token is held.
     */
    @Override
    public boolean isLoggedIn() {
        // Only the token counts, so a set userId or sessionId without a token still reads as
        // logged out.
        return accessToken != null;
    }

    @Override
    public void invalidateAccessToken() {
        // Clears only the token. User id, session id and country code stay until the next sessions
        // or login reply.
        accessToken = null;
    }

    /**
     * Value of the Authorization header: "Bearer " followed by the access token.
     */
    public String getAuthHeader() {
        // Check isLoggedIn before use, because with no token the concatenation gives "Bearer
        // null".
        return "Bearer " + accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Setting null logs out, the same as invalidateAccessToken.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Null until a sessions or login reply has set it.
     */
    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Null until a sessions or login reply has set it; a null countryCode query is left out.
     */
    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
