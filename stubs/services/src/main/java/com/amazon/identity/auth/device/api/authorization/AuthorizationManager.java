// Stand-in for Login with Amazon's AuthorizationManager. Signing in to Amazon needs Amazon's app or
// web sign-in, which can't run here, so authorize answers the registered AuthorizeListeners with
// onError (not authorised), getToken answers with a null access token, and User.fetch with onError,
// unless a test has set an account with setAccountForTests: authorize then grants it (onSuccess with
// its token) and getToken / User.fetch answer from it until signOut. Listeners are called on the
// main thread, after the call returns, as the real SDK answers asynchronously.
package com.amazon.identity.auth.device.api.authorization;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;

public final class AuthorizationManager {

    /** The account a sign-in would grant (set by tests only); null token: none. */
    private static String accountToken;
    private static String accountEmail;
    private static boolean authorized;

    private AuthorizationManager() {
    }

    public static void authorize(AuthorizeRequest request) {
        String token;
        synchronized (AuthorizationManager.class) {
            if (accountToken != null) {
                authorized = true;
            }
            token = authorized ? accountToken : null;
        }
        // onCancel is never called here, unlike the real SDK when the user backs out of sign-in.
        for (AuthorizeListener listener : request.getRequestContext().getListeners()) {
            if (token != null) {
                post(() -> listener.onSuccess(new AuthorizeResult(token)));
            } else {
                post(() -> listener.onError(new AuthError("Not authorised: Login with Amazon is not available here.")));
            }
        }
    }

    /**
     * Scopes are ignored here; the real SDK answers only for granted scopes.
     */
    public static void getToken(Context context, Scope[] scopes, Listener<AuthorizeResult, AuthError> listener) {
        String token;
        synchronized (AuthorizationManager.class) {
            token = authorized ? accountToken : null;
        }
        post(() -> listener.onSuccess(new AuthorizeResult(token)));
    }

    public static void signOut(Context context, Listener<Void, AuthError> listener) {
        synchronized (AuthorizationManager.class) {
            authorized = false;
        }
        post(() -> listener.onSuccess(null));
    }

    static void fetchUser(Listener<User, AuthError> listener) {
        String email;
        boolean ok;
        synchronized (AuthorizationManager.class) {
            ok = authorized;
            email = accountEmail;
        }
        if (ok) {
            post(() -> listener.onSuccess(new User(email)));
        } else {
            post(() -> listener.onError(new AuthError("Not authorised: no Amazon user is signed in.")));
        }
    }

    /**
     * Test hook: the Amazon account that authorize grants (accessToken null: none, the default);
     * alreadyAuthorized makes it authorised at once, as if granted in an earlier session.
     */
    public static synchronized void setAccountForTests(String accessToken, String userEmail, boolean alreadyAuthorized) {
        accountToken = accessToken;
        accountEmail = userEmail;
        authorized = accessToken != null && alreadyAuthorized;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
