// Stand-in for Firestore's DocumentSnapshot: one document as read from the in-memory database.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {

    private final Map<String, Object> data;

    DocumentSnapshot(Map<String, Object> data) {
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    /** The document's fields, or null when it doesn't exist. */
    public Map<String, Object> getData() {
        return data;
    }
}
