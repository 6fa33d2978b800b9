/*
 * Holds fixed Tidal connection settings as static constants: the login, auth and API base
 * addresses, the client id, and a redirect scheme with the redirect URI built from it. No instance
 * is needed, because every value is read through a static getter.
 */
package com.miretro.streammagic.tidal.model;

public class TidalEnvironment {
    private static final String loginEndpoint = "https://login.tidal.com/";
    private static final String authEndpoint = "https://auth.tidal.com/v1/";
    private static final String clientEndpoint = "https://api.tidal.com/v1/";

    private static final String clientId = "YOUR_TIDAL_CLIENT_ID";

    private static final String redirectScheme = "cambridgeaudioedge";
    private static final String redirectUri = String.format("%s://", redirectScheme);

    public static String getRedirectUri() {
        return redirectUri;
    }

    public static String getAuthEndpoint() {
        return authEndpoint;
    }

    public static String getClientEndpoint() {
        return clientEndpoint;
    }

    public static String getClientId() {
        return clientId;
    }

    public static String getLoginEndpoint() {
        return loginEndpoint;
    }

    public static String getRedirectScheme() {
        return redirectScheme;
    }
    
}
