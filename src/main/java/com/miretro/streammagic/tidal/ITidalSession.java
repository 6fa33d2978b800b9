/*
 * Reports login state and lets callers discard the current access token.
 */
package com.miretro.streammagic.tidal;

public interface ITidalSession {

    boolean isLoggedIn();

    void invalidateAccessToken();

}
