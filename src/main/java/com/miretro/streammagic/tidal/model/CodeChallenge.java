/*
 * Creates the verifier and challenge pair for a PKCE S256 login. The constructor makes a random
 * UUID verifier and then hashes it, so the order matters because the challenge is computed from
 * the verifier. If SHA-256 is unavailable, the error is only logged and the challenge keeps its
 * placeholder value.
 */
package com.miretro.streammagic.tidal.model;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class CodeChallenge {

    private final static String TAG = "CHAL";

    private String challenge;
    private String verifier;

    public CodeChallenge() {
        // Placeholder that remains only when hashing fails in createChallenge.
        challenge = "EMPTY";
        createVerifier();
        createChallenge();
    }


    /**
     * Creates the verifier string (random string)
     */
    private void createVerifier() {
        verifier = UUID.randomUUID().toString();
    }


    /**
     * Create a challenge string (SHA-256 hash of the verifier)
     */
    private void createChallenge() {
        try {
            // SHA-256
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            // The 36-character UUID text is hashed as ASCII bytes, giving a 32-byte SHA-256
            // digest.
            byte[] challengeBytes = md.digest(verifier.getBytes(Charset.forName("US-ASCII")));

            // base64
            challenge = Base64.encodeToString(challengeBytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);

        } catch (NoSuchAlgorithmException e) {
            Log.d(TAG, "ERROR NoSuchAlgorithmException (SHA-256)");
        }
    }


    public String getVerifier() {
        return verifier;
    }


    public String getChallenge() {
        return challenge;
    }
}
