/*
 * Declares a login flow completed from a return URL, reporting outcomes as Boolean events.
 */
package com.miretro.streammagic.tidal;

import io.reactivex.Observable;

public interface ITidalAuthManager {

    Observable<Boolean> loginResult();

    String getLoginURL();

    void startLogin();

    void authenticate(String returnUrl);

    void invalidateTokens();

}
