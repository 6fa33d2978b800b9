// Stand-in for Firebase Auth's FirebaseUser: one account of the in-process sign-in service kept by
// FirebaseAuth. It has no providers while anonymous; linking a credential adds its provider (and
// email), so the same object shows the change, as the real one does after linkWithCredential.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseUser {

    private final FirebaseAuth auth;
    private final String uid;
    private final long creationTimestamp;
    /** When the user last signed in (or re-authenticated), in milliseconds since the epoch. */
    volatile long lastSignInTimestamp;
    private volatile String email;
    private final List<String> providerIds = new CopyOnWriteArrayList<>();

    FirebaseUser(FirebaseAuth auth, String uid, String email, long creationTimestamp, List<String> providerIds) {
        this.auth = auth;
        this.uid = uid;
        this.email = email;
        this.creationTimestamp = creationTimestamp;
        this.lastSignInTimestamp = creationTimestamp;
        this.providerIds.addAll(providerIds);
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public boolean isAnonymous() {
        return providerIds.isEmpty();
    }

    public FirebaseUserMetadata getMetadata() {
        return () -> creationTimestamp;
    }

    /**
     * Unlike Firebase's list, this one has no entry for the "firebase" provider, only the
     * providers that were linked.
     */
    public List<? extends UserInfo> getProviderData() {
        List<UserInfo> data = new ArrayList<>();
        for (String id : providerIds) {
            data.add(() -> id);
        }
        return Collections.unmodifiableList(data);
    }

    public Task<Void> delete() {
        return auth.deleteUser(this);
    }

    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        return auth.linkCredential(this, credential);
    }

    public Task<Void> reauthenticate(AuthCredential credential) {
        return auth.reauthenticateUser(this, credential);
    }

    boolean hasProvider(String providerId) {
        return providerIds.contains(providerId);
    }

    void addProvider(String providerId, String newEmail) {
        if (newEmail != null) {
            email = newEmail;
        }
        if (!providerIds.contains(providerId)) {
            providerIds.add(providerId);
        }
    }
}
