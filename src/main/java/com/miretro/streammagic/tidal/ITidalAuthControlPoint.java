/*
 * Declares token exchange and refresh against the auth service, reactively or, for refresh, as a
 * blocking call that may throw IOException.
 */
package com.miretro.streammagic.tidal;

import com.miretro.streammagic.tidal.model.response.TokenResponse;

import io.reactivex.Observable;

import java.io.IOException;

public interface ITidalAuthControlPoint {

    Observable<TokenResponse> token(String code, String codeVerifier);

    Observable<TokenResponse> tokenRefresh(String refreshToken);

    TokenResponse tokenRefreshCall(String refreshToken) throws IOException;

}
