// Stand-in for Firestore's Source: where DocumentReference.get reads from.
package com.google.firebase.firestore;

public enum Source {
    /** The server (always reachable here, being in this process), which also refreshes the local cache. */
    DEFAULT,
    /** The server only. */
    SERVER,
    /** The local cache only: fails for a document this client has neither read nor written. */
    CACHE
}
