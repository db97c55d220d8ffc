// Stand-in for Firestore's QuerySnapshot: the documents a query found in the in-memory database.
package com.google.firebase.firestore;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QuerySnapshot {

    private final List<DocumentSnapshot> documents;

    QuerySnapshot(List<DocumentSnapshot> documents) {
        this.documents = documents;
    }

    public int size() {
        return documents.size();
    }

    /** Maps each document's fields onto the members of the same names of a new instance. */
    public <T> List<T> toObjects(Class<T> type) {
        List<T> objects = new ArrayList<>();
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            for (DocumentSnapshot document : documents) {
                T object = constructor.newInstance();
                for (Map.Entry<String, Object> field : document.getData().entrySet()) {
                    try {
                        Field member = type.getDeclaredField(field.getKey());
                        member.setAccessible(true);
                        // Any member, unconverted; Firestore maps only public fields or setters
                        // and converts number types.
                        member.set(object, field.getValue());
                    } catch (NoSuchFieldException e) {
                        // Firestore skips a field that the class has no member for.
                    }
                }
                objects.add(object);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not map documents onto " + type.getName(), e);
        }
        return objects;
    }
}
