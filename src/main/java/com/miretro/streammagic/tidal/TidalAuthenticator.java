/*
 * OkHttp calls this Authenticator when a response demands authentication. It refreshes the access
 * token synchronously with TidalAuthManager's stored refresh token, saves it in TidalSession, and
 * retries the original request with the new Authorization header. Returning null tells OkHttp to
 * stop retrying and deliver the failed response.
 */
package com.miretro.streammagic.tidal;

import android.util.Log;

import com.miretro.streammagic.tidal.model.response.TokenResponse;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class TidalAuthenticator implements Authenticator {
    private static final String AUTHORIZATION = "Authorization";
    private static final String TAG = "TAUTH";

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        Log.d(TAG, "authenticate");
        // Only one retry with a refreshed token per request
        if (responseCount(response) > 1) {
            Log.d(TAG, "Giving up - retry limit reached");
            return null;
        }
        // A null response or a null access token both lead to giving up below.
        TokenResponse tr = TidalAuthControlPoint.getInstance().tokenRefreshCall(TidalAuthManager.getInstance().getRefreshToken());
        String accessToken = tr != null ? tr.getAccessToken() : null;
        if (accessToken != null) {
            Log.d(TAG, "accessToken refreshed");
            TidalSession.getInstance().setAccessToken(accessToken);
            return response.request().newBuilder().header(AUTHORIZATION, TidalSession.getInstance().getAuthHeader()).build();
        }
        Log.d(TAG, "Giving up - failed to generate access token");
        return null;
    }

    /**
     * Walks the priorResponse chain: the first 401 counts 1 and triggers a refresh; a 401 on the
     * retried request has one prior response, counts 2, and stops.
     */
    private int responseCount(Response response) {
        int result = 1;
        while (true) {
            response = response.priorResponse();
            if (response == null) {
                return result;
            }
            result++;
        }
    }
}
