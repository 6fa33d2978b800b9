// Stand-in for Firestore's DocumentReference: one document path in the in-process store of
// FirebaseFirestore; set replaces the document, get reads it from the Source asked for.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.Map;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public Task<DocumentSnapshot> get(Source source) {
        return firestore.getDocument(path, source);
    }

    /** Replaces the whole document with the fields of this map. */
    public Task<Void> set(Object data) {
        // Only maps here; Firestore also accepts plain Java objects.
        if (!(data instanceof Map)) {
            throw new IllegalArgumentException("This Firestore stand-in stores maps only, got " + data);
        }
        return firestore.setDocument(path, (Map<?, ?>) data);
    }
}
