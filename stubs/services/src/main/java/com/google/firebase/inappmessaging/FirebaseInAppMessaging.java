// Stand-in for Firebase In-App Messaging (com.google.firebase.inappmessaging.FirebaseInAppMessaging):
// no campaigns exist here, so nothing is ever shown; it keeps the data-collection switch the app sets.
package com.google.firebase.inappmessaging;

public class FirebaseInAppMessaging {

    private static final FirebaseInAppMessaging instance = new FirebaseInAppMessaging();

    /**
     * Starts true and isn't persisted, unlike Firebase.
     */
    private volatile boolean automaticDataCollectionEnabled = true;

    private FirebaseInAppMessaging() {
    }

    public static FirebaseInAppMessaging getInstance() {
        return instance;
    }

    public boolean isAutomaticDataCollectionEnabled() {
        return automaticDataCollectionEnabled;
    }

    public void setAutomaticDataCollectionEnabled(boolean isAutomaticCollectionEnabled) {
        automaticDataCollectionEnabled = isAutomaticCollectionEnabled;
    }
}
