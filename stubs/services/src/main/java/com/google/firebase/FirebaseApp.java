// Stand-in for Firebase's FirebaseApp: only holds the application Context for the other Firebase
// stand-ins (Remote Config reads its defaults through it). The real one is started by a content
// provider merged from the Firebase AARs and configured by google-services, which this project
// doesn't have; here the first Firebase call that is given a Context (FirebaseAnalytics.getInstance,
// the first call MusicApplication makes) or an explicit initializeApp(Context) fills it in.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp instance;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** Sets up the default app once; later calls return the app already set up. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        // No options are read here, so unlike the real initializeApp this never returns null.
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new FirebaseApp(app != null ? app : context);
        }
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException(
                    "Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
