/*
 * Keeps every callback in calls for tests to read from the end. Callbacks that carry nothing are
 * stored as their name, so the strings "onSuccess", "onFailure" and "noData" compare directly with
 * assertEquals.
 */
package com.fenvibex.monsterhunterguide;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;

/** A listener for every FirestoreDBHelper request: records each call, a result or its name. */
class Recorder implements FirestoreDBHelper.OnCollectionUploadComplete, FirestoreDBHelper.OnDocumentUploadComplete,
        FirestoreDBHelper.OnCollectionDownloadComplete, FirestoreDBHelper.OnDocumentDownloadComplete {

    final List<Object> calls = new ArrayList<>();

    @Override
    public void onSuccess(DocumentReference documentReference) {
        calls.add(documentReference);
    }

    @Override
    public void onSuccess() {
        calls.add("onSuccess");
    }

    @Override
    public void onSuccess(Task<QuerySnapshot> task) {
        // The task is stored as its QuerySnapshot so tests can cast the entry directly. getResult
        // on a failed task would throw here.
        calls.add(task.getResult());
    }

    @Override
    public void onSuccess(DocumentSnapshot documentSnapshot) {
        calls.add(documentSnapshot);
    }

    @Override
    public void onFailure() {
        calls.add("onFailure");
    }

    @Override
    public void noData() {
        calls.add("noData");
    }
}
