// Stand-in for Firestore's DocumentReference: reads and writes one document of the in-memory
// database in FirebaseFirestore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {

    private final FirebaseFirestore db;
    private final String path;

    DocumentReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Replaces the whole document. */
    public Task<Void> set(Map<String, Object> data) {
        db.documents.put(path, new LinkedHashMap<>(data));
        // Completes at once; Firestore's write task waits for the server.
        return Tasks.forResult(null);
    }

    /** Changes only the given fields; fails when the document doesn't exist. */
    public Task<Void> update(Map<String, Object> data) {
        Map<String, Object> fields = db.documents.get(path);
        if (fields == null) {
            return Tasks.forException(new IllegalStateException("NOT_FOUND: No document to update: " + path));
        }
        fields.putAll(data);
        return Tasks.forResult(null);
    }

    public Task<DocumentSnapshot> get() {
        Map<String, Object> fields = db.documents.get(path);
        return Tasks.forResult(new DocumentSnapshot(fields == null ? null : new LinkedHashMap<>(fields)));
    }
}
