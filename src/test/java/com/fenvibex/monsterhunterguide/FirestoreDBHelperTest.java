/*
 * Runs each FirestoreDBHelper request against the in-memory Firestore stub and checks two things:
 * which Recorder callback the request ends in, and what the store holds afterwards. A write is
 * checked by chaining a document read through the same recorder and comparing the fields read
 * back. Collection reads are checked by mapping the snapshot onto Ranked and comparing the rank
 * values in the order they come back.
 */
package com.fenvibex.monsterhunterguide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FirestoreDBHelperTest {

    /**
     * JUnit makes a new test instance for each method, so each test starts with an empty recorder.
     */
    private final FirestoreDBHelper helper = new FirestoreDBHelper();
    private final Recorder recorder = new Recorder();

    /**
     * Pairs alternating names and values: fields("a", 1L, "b", 2L) gives {a=1, b=2}. An odd count
     * throws ArrayIndexOutOfBoundsException on the last name.
     */
    private static Map<String, Object> fields(Object... namesAndValues) {
        Map<String, Object> fields = new HashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            fields.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return fields;
    }

    /** The last call the recorder got, once the listeners queued on the main thread have run. */
    private Object result() {
        shadowOf(Looper.getMainLooper()).idle();
        // Taking the last entry lets one recorder serve a whole test. An empty list throws here.
        return recorder.calls.get(recorder.calls.size() - 1);
    }

    private Map<String, Object> read(String path) {
        helper.setOnDocumentCompleteListner(path, recorder);
        // A failed read records "onFailure", which makes this cast throw ClassCastException.
        return ((DocumentSnapshot) result()).getData();
    }

    @Test
    public void addSetAndUpdateWriteDocuments() {
        helper.setOnCollectionUploadListner("writes", fields("title", "added"), recorder);
        // The reference carries the generated id, which gives the path to read the new document
        // back.
        DocumentReference added = (DocumentReference) result();
        assertEquals(fields("title", "added"), read("writes/" + added.getId()));

        helper.setOnDocumentUploadListner("writes/doc", fields("a", 1L, "b", 2L), recorder);
        assertEquals("onSuccess", result());
        // A second set on the same path replaces the whole document, so b is gone in the read
        // below.
        helper.setOnDocumentUploadListner("writes/doc", fields("a", 3L), recorder);
        assertEquals("onSuccess", result());
        assertEquals(fields("a", 3L), read("writes/doc"));

        // Update merges into the existing fields, keeping a=3 and adding b=4.
        helper.setOnDocUpdateListner("writes/doc", fields("b", 4L), recorder);
        assertEquals("onSuccess", result());
        assertEquals(fields("a", 3L, "b", 4L), read("writes/doc"));
    }

    @Test
    public void updateAndReadOfAMissingDocumentFail() {
        helper.setOnDocUpdateListner("writes/missing", fields("b", 4L), recorder);
        assertEquals("onFailure", result());
        // The stub's get succeeds with a snapshot whose exists() is false, so this only passes if
        // the helper reports such a snapshot as a failure.
        helper.setOnDocumentCompleteListner("writes/missing", recorder);
        assertEquals("onFailure", result());
    }

    private static List<Object> ranks(Object snapshot) {
        // Unordered entries such as kind are skipped by toObjects because Ranked has no member for
        // them.
        return Arrays.asList(((QuerySnapshot) snapshot).toObjects(Ranked.class).stream().map(r -> r.rank).toArray());
    }

    static class Ranked {
        /**
         * A Long, because the stub sets the field by reflection from the stored Long without
         * converting it.
         */
        Long rank;
    }

    @Test
    public void collectionReadsFilterOrderAndLimit() {
        // Stored as x, y, z, with ranks 3, 1, 2 and kinds a, b, a.
        helper.setOnDocumentUploadListner("reads/x", fields("kind", "a", "rank", 3L), recorder);
        helper.setOnDocumentUploadListner("reads/y", fields("kind", "b", "rank", 1L), recorder);
        helper.setOnDocumentUploadListner("reads/z", fields("kind", "a", "rank", 2L), recorder);
        CollectionReference reads = FirebaseFirestore.getInstance().collection("reads");

        helper.setOnCollectionDownloadListner("reads", recorder);
        // Without an order, the stub returns documents in the order they were stored: 3, 1, 2.
        assertEquals(Arrays.asList(3L, 1L, 2L), ranks(result()));
        // kind == a matches x and z, and a limit of 5 keeps both; limit 1 then keeps only x.
        helper.setOnCollectionDownloadListnerwith_Where(reads, "kind", "a", 5, recorder);
        assertEquals(Arrays.asList(3L, 2L), ranks(result()));
        helper.setOnCollectionDownloadListnerwith_Where(reads, "kind", "a", 1, recorder);
        assertEquals(Collections.singletonList(3L), ranks(result()));
        // Ascending by rank: y(1), z(2), x(3).
        helper.setOnCollectionDownloadListner_Orderby(reads, "rank", recorder);
        assertEquals(Arrays.asList(1L, 2L, 3L), ranks(result()));

        // An empty result ends in noData, whether the collection was never written or the filter
        // matches nothing.
        helper.setOnCollectionDownloadListner("empty", recorder);
        assertEquals("noData", result());
        helper.setOnCollectionDownloadListnerwith_Where(reads, "kind", "c", 5, recorder);
        assertEquals("noData", result());
    }
}
