// Stand-in for Firebase Auth (com.google.firebase.auth.FirebaseAuth): the sign-in service is kept
// in this process. It holds the accounts, from the start those of services/accounts.json (returning
// users), and the signed-in user, which is null at start, and answers as the service does.
// sendSignInLinkToEmail makes a one-time sign-in link on the ActionCodeSettings URL (mode=signIn
// with a fresh oobCode) and delivers it to the address's mail, which it keeps here in place of a
// mail service: the host's driver reads mailbox() and prints new mail. A link (in
// signInWithEmailLink, or an email credential) is good once, for the address it was sent to; a
// Google credential's ID token names its account. Signing in takes the account holding that email
// (creating it, isNewUser = true, when none does); linking an email that another account holds
// fails with FirebaseAuthUserCollisionException; deleting a non-anonymous account needs a sign-in
// within the last five minutes, else FirebaseAuthRecentLoginRequiredException; delete removes the
// account and signs it out. A test's own enqueueFailureForTests makes the next call fail instead,
// for the error paths. Task listeners run on the main thread.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();
    /** The project's web API key, carried by its sign-in links. */
    private static final String API_KEY = "streammagic-stand-in-key";
    /** How recent a sign-in must be for deleting the account. */
    private static final long RECENT_LOGIN_MILLIS = 5 * 60 * 1000;

    /** Accounts held by the sign-in service, by uid. */
    private final Map<String, FirebaseUser> accounts = new LinkedHashMap<>();
    /** Sign-in link codes sent and not yet used: oobCode to the address it was sent to. */
    private final Map<String, String> codes = new HashMap<>();
    /** The mail the service sent, oldest first. */
    private final List<Mail> mailbox = new ArrayList<>();
    /** Failures queued by tests for the next calls to the sign-in service. */
    private final Deque<Exception> failures = new ArrayDeque<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
        addHeldAccounts();
    }

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /**
     * Null at every start here; the real FirebaseAuth restores the last signed-in user from the
     * device.
     */
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    /** True for a Firebase email sign-in link (mode=signIn with an oobCode), also when wrapped in a link= parameter. */
    public boolean isSignInWithEmailLink(String link) {
        return actionLink(link) != null;
    }

    public synchronized Task<Void> sendSignInLinkToEmail(String email, ActionCodeSettings actionCodeSettings) {
        if (!actionCodeSettings.canHandleCodeInApp()) {
            throw new IllegalArgumentException("You must set canHandleCodeInApp in your ActionCodeSettings to true for Email-Link Sign-in.");
        }
        try {
            nextFailure();
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new FirebaseAuthException("ERROR_INVALID_EMAIL", "The email address is badly formatted.");
            }
            String code = UUID.randomUUID().toString();
            // Codes never expire here, unlike real email links, which lapse after a time; only
            // use() or a reset removes them.
            codes.put(code, email);
            String url = actionCodeSettings.getUrl();
            // The real service carries this URL as a continueUrl parameter of its own action link;
            // here the parameters are appended to it.
            mailbox.add(new Mail(email, url + (url.contains("?") ? "&" : "?")
                    + "apiKey=" + API_KEY + "&mode=signIn&oobCode=" + code + "&lang=en"));
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    public Task<AuthResult> signInWithEmailLink(String email, String link) {
        return signInWithCredential(EmailAuthProvider.getCredentialWithLink(email, link));
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        try {
            nextFailure();
            String email = verifiedEmail(credential);
            FirebaseUser account = accountWithEmail(email);
            boolean isNewUser = account == null;
            if (isNewUser) {
                account = addAccount(newUid(), email, System.currentTimeMillis(), credential.getProvider());
            } else {
                account.addProvider(credential.getProvider(), null);
                account.lastSignInTimestamp = System.currentTimeMillis();
            }
            use(credential);
            currentUser = account;
            return Tasks.forResult(result(isNewUser));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    synchronized Task<AuthResult> linkCredential(FirebaseUser user, AuthCredential credential) {
        try {
            nextFailure();
            checkExists(user);
            if (user.hasProvider(credential.getProvider())) {
                throw new FirebaseAuthException("ERROR_PROVIDER_ALREADY_LINKED", "User has already been linked to the given provider.");
            }
            String email = verifiedEmail(credential);
            FirebaseUser holder = accountWithEmail(email);
            if (holder != null && holder != user) {
                throw new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
                        "The email address is already in use by another account.");
            }
            use(credential);
            user.addProvider(credential.getProvider(), email);
            return Tasks.forResult(result(false));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    synchronized Task<Void> reauthenticateUser(FirebaseUser user, AuthCredential credential) {
        try {
            nextFailure();
            checkExists(user);
            if (!verifiedEmail(credential).equalsIgnoreCase(user.getEmail())) {
                throw new FirebaseAuthException("ERROR_USER_MISMATCH",
                        "The supplied credentials do not correspond to the previously signed in user.");
            }
            use(credential);
            user.lastSignInTimestamp = System.currentTimeMillis();
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    synchronized Task<Void> deleteUser(FirebaseUser user) {
        try {
            nextFailure();
            checkExists(user);
            if (!user.isAnonymous() && System.currentTimeMillis() - user.lastSignInTimestamp > RECENT_LOGIN_MILLIS) {
                throw new FirebaseAuthRecentLoginRequiredException("ERROR_REQUIRES_RECENT_LOGIN",
                        "This operation is sensitive and requires recent authentication. Log in again before retrying this request.");
            }
            accounts.remove(user.getUid());
            if (currentUser == user) {
                currentUser = null;
            }
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** The mail sent so far, oldest first: what the host shows as the phone's mail. */
    public static List<Mail> mailbox() {
        synchronized (instance) {
            return new ArrayList<>(instance.mailbox);
        }
    }

    /** One mail the service sent: a sign-in link to an address. */
    public static final class Mail {
        public final String to;
        public final String link;

        Mail(String to, String link) {
            this.to = to;
            this.link = link;
        }
    }

    // ---- Test hooks ----

    /** Queues a failure with this exception for the next call to the sign-in service, for a test of an error path. */
    public static void enqueueFailureForTests(Exception exception) {
        synchronized (instance) {
            instance.failures.add(exception);
        }
    }

    /** Signs out, brings the accounts back to those the service starts with, removes every sent code and mail, and drops queued failures. */
    public static void resetForTests() {
        synchronized (instance) {
            instance.currentUser = null;
            instance.accounts.clear();
            instance.addHeldAccounts();
            instance.codes.clear();
            instance.mailbox.clear();
            instance.failures.clear();
        }
    }

    // ---- internals ----

    /** Adds the accounts the service holds from the start: those in services/accounts.json. */
    private void addHeldAccounts() {
        try {
            JSONArray held = new JSONObject(new String(FirebaseAuth.class.getResourceAsStream("/services/accounts.json").readAllBytes(),
                    StandardCharsets.UTF_8)).getJSONArray("accounts");
            for (int i = 0; i < held.length(); i++) {
                JSONObject account = held.getJSONObject(i);
                JSONArray providers = account.getJSONArray("providers");
                String[] providerIds = new String[providers.length()];
                for (int p = 0; p < providerIds.length; p++) {
                    providerIds[p] = providers.getString(p);
                }
                addAccount(account.getString("uid"), account.getString("email"), account.getLong("created"), providerIds);
            }
        } catch (Exception e) {
            throw new IllegalStateException("services/accounts.json can't be read", e);
        }
    }

    /** Throws the failure a test queued for this call, if any. */
    private void nextFailure() throws Exception {
        Exception failure = failures.poll();
        if (failure != null) {
            throw failure;
        }
    }

    /**
     * The email a credential proves: an email link's unused code for the address it was sent to; a
     * Google ID token names its account's email.
     */
    private String verifiedEmail(AuthCredential credential) throws FirebaseAuthException {
        if (GoogleAuthProvider.PROVIDER_ID.equals(credential.getProvider())) {
            try {
                // Only the payload is read: signature, audience, issuer and expiry go unchecked
                // here, unlike the real service.
                String email = new JSONObject(new String(Base64.getUrlDecoder().decode(credential.token.split("\\.")[1])))
                        .getString("email");
                if (!email.isEmpty()) return email;
            } catch (Exception malformed) {
                // answered below, as for a token without an email
            }
            throw new FirebaseAuthException("ERROR_INVALID_CREDENTIAL", "The supplied auth credential is malformed or has expired.");
        }
        Uri action = actionLink(credential.token);
        String sentTo = action == null ? null : codes.get(action.getQueryParameter("oobCode"));
        if (sentTo == null || !sentTo.equalsIgnoreCase(credential.email)) {
            throw new FirebaseAuthException("ERROR_INVALID_ACTION_CODE",
                    "The action code is invalid. This can happen if the code is malformed, expired, or has already been used.");
        }
        return sentTo;
    }

    /** An email link's code is used once: taken when the call it proves succeeds. */
    private void use(AuthCredential credential) {
        Uri action = EmailAuthProvider.PROVIDER_ID.equals(credential.getProvider()) ? actionLink(credential.token) : null;
        if (action != null) {
            codes.remove(action.getQueryParameter("oobCode"));
        }
    }

    /** The sign-in action link in a link (itself, or the one in its link= or deep_link_id= parameter), or null. */
    private static Uri actionLink(String link) {
        if (link == null || link.isEmpty()) {
            return null;
        }
        Uri uri = Uri.parse(link);
        if (!uri.isHierarchical()) {
            return null;
        }
        if ("signIn".equals(uri.getQueryParameter("mode"))
                && !isEmpty(uri.getQueryParameter("oobCode"))
                && !isEmpty(uri.getQueryParameter("apiKey"))) {
            return uri;
        }
        String inner = uri.getQueryParameter("link");
        if (isEmpty(inner)) {
            inner = uri.getQueryParameter("deep_link_id");
        }
        return isEmpty(inner) || inner.equals(link) ? null : actionLink(inner);
    }

    private void checkExists(FirebaseUser user) throws FirebaseAuthException {
        if (accounts.get(user.getUid()) != user) {
            throw new FirebaseAuthException("ERROR_USER_NOT_FOUND",
                    "There is no user record corresponding to this identifier. The user may have been deleted.");
        }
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
}
