// Stand-in for Firebase Auth (com.google.firebase.auth.FirebaseAuth): the sign-in service is kept in
// this process. It holds the accounts and the signed-in user, which is null at start. No sign-in
// service is reachable here, so every call that would ask it (sending or redeeming an email link,
// linking a credential, re-authenticating) fails with FirebaseAuthException unless a test has queued
// an answer with the *ForTests hooks below; deleting an account is done locally unless a test queued
// a failure. An accepted call then works on the accounts as the service would: redeeming a link
// signs in as the account holding that email (creating it, isNewUser = true, when none does),
// linking an email that another account holds fails with FirebaseAuthUserCollisionException, and
// delete removes the account and signs it out. Task listeners run on the main thread.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    /** Accounts held by the sign-in service, by uid. */
    private final Map<String, FirebaseUser> accounts = new LinkedHashMap<>();
    /** Answers queued by tests for the next calls to the sign-in service. */
    private final Deque<Answer> answers = new ArrayDeque<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    /** True for a Firebase email sign-in link (mode=signIn with an oobCode), also when wrapped in a link= parameter. */
    public boolean isSignInWithEmailLink(String link) {
        if (link == null || link.isEmpty()) {
            return false;
        }
        Uri uri = Uri.parse(link);
        if (!uri.isHierarchical()) {
            return false;
        }
        if ("signIn".equals(uri.getQueryParameter("mode"))
                && !isEmpty(uri.getQueryParameter("oobCode"))
                && !isEmpty(uri.getQueryParameter("apiKey"))) {
            return true;
        }
        String inner = uri.getQueryParameter("link");
        if (isEmpty(inner)) {
            inner = uri.getQueryParameter("deep_link_id");
        }
        return !isEmpty(inner) && !inner.equals(link) && isSignInWithEmailLink(inner);
    }

    public synchronized Task<Void> sendSignInLinkToEmail(String email, ActionCodeSettings actionCodeSettings) {
        Exception failure = nextAnswer(false);
        if (failure != null) {
            return Tasks.forException(failure);
        }
        return Tasks.forResult(null);
    }

    public synchronized Task<AuthResult> signInWithEmailLink(String email, String link) {
        Exception failure = nextAnswer(false);
        if (failure != null) {
            return Tasks.forException(failure);
        }
        FirebaseUser account = accountWithEmail(email);
        boolean isNewUser = account == null;
        if (isNewUser) {
            account = addAccount(newUid(), email, System.currentTimeMillis(), EmailAuthProvider.PROVIDER_ID);
        } else {
            account.addProvider(EmailAuthProvider.PROVIDER_ID, null);
        }
        currentUser = account;
        return Tasks.forResult(result(isNewUser));
    }

    synchronized Task<AuthResult> linkCredential(FirebaseUser user, AuthCredential credential) {
        Exception failure = nextAnswer(false);
        if (failure == null) {
            failure = checkExists(user);
        }
        if (failure == null && user.hasProvider(credential.getProvider())) {
            failure = new FirebaseAuthException("ERROR_PROVIDER_ALREADY_LINKED", "User has already been linked to the given provider.");
        }
        if (failure == null && credential.email != null) {
            FirebaseUser holder = accountWithEmail(credential.email);
            if (holder != null && holder != user) {
                failure = new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
                        "The email address is already in use by another account.");
            }
        }
        if (failure != null) {
            return Tasks.forException(failure);
        }
        user.addProvider(credential.getProvider(), credential.email);
        return Tasks.forResult(result(false));
    }

    synchronized Task<Void> reauthenticateUser(FirebaseUser user, AuthCredential credential) {
        Exception failure = nextAnswer(false);
        if (failure == null) {
            failure = checkExists(user);
        }
        if (failure == null && credential.email != null && !credential.email.equals(user.getEmail())) {
            failure = new FirebaseAuthException("ERROR_USER_MISMATCH",
                    "The supplied credentials do not correspond to the previously signed in user.");
        }
        if (failure != null) {
            return Tasks.forException(failure);
        }
        return Tasks.forResult(null);
    }

    synchronized Task<Void> deleteUser(FirebaseUser user) {
        Exception failure = nextAnswer(true);
        if (failure == null) {
            failure = checkExists(user);
        }
        if (failure != null) {
            return Tasks.forException(failure);
        }
        accounts.remove(user.getUid());
        if (currentUser == user) {
            currentUser = null;
        }
        return Tasks.forResult(null);
    }

    // ---- Test hooks: the only way anything is ever accepted by this stand-in ----

    /** Queues an acceptance for the next call to the sign-in service (send link, redeem link, link credential, re-authenticate, delete). */
    public static void enqueueAcceptForTests() {
        synchronized (instance) {
            instance.answers.add(new Answer(null));
        }
    }

    /** Queues a failure with this exception for the next call to the sign-in service. */
    public static void enqueueFailureForTests(Exception exception) {
        synchronized (instance) {
            instance.answers.add(new Answer(exception));
        }
    }

    /** Adds an account to the sign-in service; no provider ids makes an anonymous account. */
    public static FirebaseUser addAccountForTests(String uid, String email, String... providerIds) {
        synchronized (instance) {
            return instance.addAccount(uid, email, System.currentTimeMillis(), providerIds);
        }
    }

    /** Adds the account (as addAccountForTests) and makes it the signed-in user, as if signed in in an earlier session. */
    public static FirebaseUser setCurrentUserForTests(String uid, String email, String... providerIds) {
        synchronized (instance) {
            FirebaseUser user = instance.accounts.get(uid);
            if (user == null) {
                user = instance.addAccount(uid, email, System.currentTimeMillis(), providerIds);
            }
            instance.currentUser = user;
            return user;
        }
    }

    /** Signs out, removes every account and drops queued answers. */
    public static void resetForTests() {
        synchronized (instance) {
            instance.currentUser = null;
            instance.accounts.clear();
            instance.answers.clear();
        }
    }

    // ---- internals ----

    /** The next queued answer: null when accepted, else the failure. With none queued, only a delete is accepted. */
    private Exception nextAnswer(boolean acceptedWhenNoneQueued) {
        Answer answer = answers.poll();
        if (answer != null) {
            return answer.failure;
        }
        if (acceptedWhenNoneQueued) {
            return null;
        }
        return new FirebaseAuthException("ERROR_INTERNAL_ERROR",
                "No Firebase Auth service is reachable from this build; the request was not completed.");
    }

    private Exception checkExists(FirebaseUser user) {
        if (accounts.get(user.getUid()) != user) {
            return new FirebaseAuthException("ERROR_USER_NOT_FOUND",
                    "There is no user record corresponding to this identifier. The user may have been deleted.");
        }
        return null;
    }

    private FirebaseUser accountWithEmail(String email) {
        if (email == null) {
            return null;
        }
        for (FirebaseUser account : accounts.values()) {
            if (email.equalsIgnoreCase(account.getEmail())) {
                return account;
            }
        }
        return null;
    }

    private FirebaseUser addAccount(String uid, String email, long creationTimestamp, String... providerIds) {
        FirebaseUser account = new FirebaseUser(this, uid, email, creationTimestamp,
                providerIds == null ? Collections.emptyList() : Arrays.asList(providerIds));
        accounts.put(uid, account);
        return account;
    }

    private static AuthResult result(boolean isNewUser) {
        AdditionalUserInfo info = () -> isNewUser;
        return () -> info;
    }

    private static String newUid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** One queued answer: accepted when failure is null. */
    private static final class Answer {
        final Exception failure;

        Answer(Exception failure) {
            this.failure = failure;
        }
    }
}
