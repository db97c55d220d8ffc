// Stand-in for Firestore's Query: equality filters, one ascending order and a limit, run over the
// in-memory database in FirebaseFirestore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {

    final FirebaseFirestore db;
    final String path;
    private final Map<String, Object> equalTo;
    private final String order;
    private final long limit;

    Query(FirebaseFirestore db, String path) {
        this(db, path, Collections.<String, Object>emptyMap(), null, Long.MAX_VALUE);
    }

    private Query(FirebaseFirestore db, String path, Map<String, Object> equalTo, String order, long limit) {
        this.db = db;
        this.path = path;
        this.equalTo = equalTo;
        this.order = order;
        this.limit = limit;
    }

    public Query whereEqualTo(String field, Object value) {
        Map<String, Object> filters = new LinkedHashMap<>(equalTo);
        filters.put(field, value);
        return new Query(db, path, filters, order, limit);
    }

    /** Ascending by field; like Firestore, documents without the field are left out. */
    public Query orderBy(String field) {
        return new Query(db, path, equalTo, field, limit);
    }

    /**
     * This stub accepts any limit, where Firestore throws IllegalArgumentException for one that is
     * not positive.
     */
    public Query limit(long limit) {
        return new Query(db, path, equalTo, order, limit);
    }

    public Task<QuerySnapshot> get() {
        List<DocumentSnapshot> found = new ArrayList<>();
        // Without orderBy, this stub keeps the order the documents were first stored in, unlike
        // Firestore, which sorts them by document ID.
        for (DocumentSnapshot document : db.children(path)) {
            boolean matches = order == null || document.getData().containsKey(order);
            for (Map.Entry<String, Object> filter : equalTo.entrySet()) {
                matches &= document.getData().containsKey(filter.getKey())
                        && Objects.equals(document.getData().get(filter.getKey()), filter.getValue());
            }
            if (matches) {
                found.add(document);
            }
        }
        if (order != null) {
            Collections.sort(found, new Comparator<DocumentSnapshot>() {
                @Override
                @SuppressWarnings("unchecked")
                public int compare(DocumentSnapshot a, DocumentSnapshot b) {
                    return ((Comparable<Object>) a.getData().get(order)).compareTo(b.getData().get(order));
                }
            });
        }
        return Tasks.forResult(new QuerySnapshot(found.subList(0, (int) Math.min(limit, found.size()))));
    }
}
