// Stand-in for Google Analytics for Firebase (com.google.firebase.analytics.FirebaseAnalytics): takes
// the calls the app makes and sends nothing. The real firebase-analytics (on Maven Central) needs the
// google-services configuration and an initialised FirebaseApp, which this project doesn't have.
// Being the first Firebase call given a Context (MusicApplication.onCreate), getInstance also sets
// up the FirebaseApp stand-in that Remote Config reads its defaults through.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.FirebaseApp;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        FirebaseApp.initializeApp(context);
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
    }

    public void setUserId(String id) {
    }

    public void setUserProperty(String name, String value) {
    }
}
