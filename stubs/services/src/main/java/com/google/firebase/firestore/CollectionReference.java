// Stand-in for Firestore's CollectionReference: a collection path ("users/<uid>/hub") in the
// in-process store of FirebaseFirestore.
package com.google.firebase.firestore;

public class CollectionReference {

    private final FirebaseFirestore firestore;
    private final String path;

    CollectionReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public DocumentReference document(String documentPath) {
        // A null documentPath gives a document named "null" here; Firestore throws
        // NullPointerException.
        String full = path + "/" + documentPath;
        if (FirebaseFirestore.segmentCount(full) % 2 != 0) {
            throw new IllegalArgumentException("Invalid document reference. Document references must have an even number of segments, but "
                    + full + " has " + FirebaseFirestore.segmentCount(full));
        }
        return new DocumentReference(firestore, full);
    }
}
