// Stand-in for Cloud Firestore (com.google.firebase.firestore.FirebaseFirestore): a document store
// kept in this process. It holds the "server" documents, from the start those of
// services/accounts.json (kept for its returning users), and this client's local cache (documents
// it has written or read). Values are stored as Firestore stores them: whole numbers as Long,
// decimals as Double, maps and lists copied, so a read never shares objects with the writer.
// get(Source.CACHE) fails with UNAVAILABLE for a document not in the cache, as the real one does.
// Task listeners run on the main thread.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseFirestore {

    private static final FirebaseFirestore instance = new FirebaseFirestore();

    /** The server's documents, by path. */
    private final Map<String, Map<String, Object>> server = new HashMap<>();
    /** This client's cache, by path; a null value records a document known not to exist. */
    private final Map<String, Map<String, Object>> cache = new HashMap<>();

    private FirebaseFirestore() {
        try {
            JSONObject documents = new JSONObject(new String(FirebaseFirestore.class.getResourceAsStream("/services/accounts.json").readAllBytes(),
                    StandardCharsets.UTF_8)).getJSONObject("documents");
            for (Iterator<String> paths = documents.keys(); paths.hasNext(); ) {
                String path = paths.next();
                JSONObject document = documents.getJSONObject(path);
                Map<String, Object> fields = new LinkedHashMap<>();
                for (Iterator<String> names = document.keys(); names.hasNext(); ) {
                    String name = names.next();
                    fields.put(name, document.get(name));
                }
                server.put(path, copyFields(fields));
            }
        } catch (Exception e) {
            throw new IllegalStateException("services/accounts.json can't be read", e);
        }
    }

    public static FirebaseFirestore getInstance() {
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        if (segmentCount(collectionPath) % 2 != 1) {
            throw new IllegalArgumentException("Invalid collection reference. Collection references must have an odd number of segments, but "
                    + collectionPath + " has " + segmentCount(collectionPath));
        }
        return new CollectionReference(this, collectionPath);
    }

    synchronized Task<Void> setDocument(String path, Map<?, ?> data) {
        // The write reaches the server at once and the Task is already complete; Firestore's Task
        // completes only when the server acknowledges the write.
        Map<String, Object> fields = copyFields(data);
        server.put(path, fields);
        cache.put(path, fields);
        return Tasks.forResult(null);
    }

    synchronized Task<DocumentSnapshot> getDocument(String path, Source source) {
        if (source == Source.CACHE) {
            if (!cache.containsKey(path)) {
                return Tasks.forException(new FirebaseFirestoreException(
                        "Failed to get document from cache. (However, this document may exist on the server. Run again without setting source to CACHE to attempt to retrieve the document from the server.)",
                        FirebaseFirestoreException.Code.UNAVAILABLE));
            }
            return Tasks.forResult(new DocumentSnapshot(cache.get(path)));
        }
        Map<String, Object> fields = server.get(path);
        cache.put(path, fields);
        return Tasks.forResult(new DocumentSnapshot(fields));
    }

    static int segmentCount(String path) {
        if (path == null || path.isEmpty() || path.startsWith("/") || path.endsWith("/") || path.contains("//")) {
            throw new IllegalArgumentException("Invalid path (" + path + "). Paths must not be empty, begin with '/', end with '/', or contain '//'.");
        }
        return path.split("/").length;
    }

    static Map<String, Object> copyFields(Map<?, ?> data) {
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : data.entrySet()) {
            if (!(entry.getKey() instanceof String)) {
                throw new IllegalArgumentException("Field names must be strings, got " + entry.getKey());
            }
            copy.put((String) entry.getKey(), copyValue(entry.getValue()));
        }
        return copy;
    }

    static Object copyValue(Object value) {
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float || value instanceof Double) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Map) {
            return copyFields((Map<?, ?>) value);
        }
        if (value instanceof Collection) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) value) {
                list.add(copyValue(item));
            }
            return list;
        }
        // Other values are kept as they are; Firestore turns plain Java objects into nested maps
        // or rejects unsupported types.
        return value;
    }
}
