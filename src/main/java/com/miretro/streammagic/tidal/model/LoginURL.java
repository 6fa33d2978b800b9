/*
 * Builds the authorize URL that starts a PKCE login. Each instance makes its own CodeChallenge and
 * random UUID state. The caller must keep both the verifier and the state from the same instance
 * to finish the login, because a new LoginURL produces different values.
 */
package com.miretro.streammagic.tidal.model;

import java.util.Locale;
import java.util.UUID;

public class LoginURL {

    private String url;
    private CodeChallenge codeChallenge;
    private String state;


    public LoginURL() {
        codeChallenge = new CodeChallenge();
        state = UUID.randomUUID().toString();

        // The language code of the device's default locale, such as "en", so the login page can be
        // shown in that language.
        String lang = Locale.getDefault().getLanguage();

        // "authorize" is appended directly to the endpoint, so the endpoint must end with a slash;
        // the state and challenge need no URL encoding because UUID and base64url characters are
        // already query-safe.
        url = String.format("%sauthorize?lang=%s&response_type=code&redirect_uri=%s&client_id=%s&state=%s&code_challenge=%s&code_challenge_method=S256",
                TidalEnvironment.getLoginEndpoint(),
                lang,
                TidalEnvironment.getRedirectUri(),
                TidalEnvironment.getClientId(),
                state,
                codeChallenge.getChallenge());
    }


    /**
     * Returns the login url constructed
     *
     * @return
     */
    public String getUrl() {
        return url;
    }


    /**
     * Returns the [CodeChallenge] containing the 'verifier'
     *
     * @return
     */
    public CodeChallenge getCodeChallenge() {
        return codeChallenge;
    }


    /**
     * Returns the random state string (a random UUID)
     *
     * @return
     */
    public String getState() { return state; }

}
