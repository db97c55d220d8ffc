// Stand-in for Firestore's SDK and server, which can't be had here: one in-memory database per
// process, with only the members that this app calls.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    /** Each document's fields by its path, in the order the documents were created. */
    final Map<String, Map<String, Object>> documents = new LinkedHashMap<>();

    public static synchronized FirebaseFirestore getInstance() {
        // No FirebaseApp is needed here; Firestore's getInstance throws without one.
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public DocumentReference document(String path) {
        return new DocumentReference(this, path);
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    /** The documents directly in the collection at path. */
    List<DocumentSnapshot> children(String path) {
        List<DocumentSnapshot> found = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : documents.entrySet()) {
            String key = e.getKey();
            if (key.startsWith(path + "/") && key.indexOf('/', path.length() + 1) < 0) {
                found.add(new DocumentSnapshot(new LinkedHashMap<>(e.getValue())));
            }
        }
        return found;
    }
}
