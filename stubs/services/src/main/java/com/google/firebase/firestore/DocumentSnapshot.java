// Stand-in for Firestore's DocumentSnapshot: a copy of a document as read; data is null when the
// document does not exist.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {

    private final Map<String, Object> data;

    DocumentSnapshot(Map<String, Object> data) {
        this.data = data;
    }

    public Map<String, Object> getData() {
        return data == null ? null : FirebaseFirestore.copyFields(data);
    }

    public Object get(String field) {
        // Dotted paths unsupported, unlike Firestore.
        return data == null ? null : FirebaseFirestore.copyValue(data.get(field));
    }
}
