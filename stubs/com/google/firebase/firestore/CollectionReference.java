// Stand-in for Firestore's CollectionReference: a query over every document of one collection of
// the in-memory database in FirebaseFirestore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.UUID;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore db, String path) {
        super(db, path);
    }

    /** Stores data as a new document under a generated id. */
    public Task<DocumentReference> add(Map<String, Object> data) {
        DocumentReference document = db.document(path + "/" + UUID.randomUUID().toString().replace("-", "").substring(0, 20));
        document.set(data);
        // The task is done at once; Firestore's completes after the write.
        return Tasks.forResult(document);
    }

    @Override
    public String toString() {
        return "CollectionReference(" + path + ")";
    }
}
