// Stand-in for Login with Amazon's User: the signed-in Amazon customer's profile; fetch answers only
// once AuthorizationManager holds an authorisation.
package com.amazon.identity.auth.device.api.authorization;

import android.content.Context;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;

public final class User {

    private final String userEmail;

    User(String userEmail) {
        this.userEmail = userEmail;
    }

    public static void fetch(Context context, Listener<User, AuthError> listener) {
        AuthorizationManager.fetchUser(listener);
    }

    public String getUserEmail() {
        return userEmail;
    }
}
