/*
 * Wraps Firestore reads and writes behind small callback interfaces. Each public setOn... method
 * stores the caller's callback in the field for its kind of request, then starts the matching
 * private operation. That operation's Task listener later calls back through the stored field.
 * Uploads report success or failure; collection reads report success with the query task, failure,
 * or noData for an empty result; single-document reads report the snapshot, or failure when the
 * read fails or the document is missing. The callback is read from the field only when the task
 * finishes, so each field is shared by every request of its kind made on one instance.
 */
package com.fenvibex.monsterhunterguide;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.Map;

public class FirestoreDBHelper {

    /**
     * Obtained once in the constructor from the default FirebaseFirestore instance and used by
     * every path-based call.
     */
    private FirebaseFirestore db;
    /**
     * Read when an add finishes, not when it starts, so a second add started before the first
     * completes makes both results go to the newer callback.
     */
    private OnCollectionUploadComplete collectionUploadComplete;
    /**
     * Shared by set_Document and update_Document, so both kinds of write report through whichever
     * callback was stored last.
     */
    private OnDocumentUploadComplete documentUploadComplete;
    /**
     * Set by setOnDocumentCompleteListner and read in both listeners of get_document.
     */
    private OnDocumentDownloadComplete documentDownloadComplete;

    /**
     * Shared by all three collection reads, so they report through whichever callback was stored
     * last.
     */
    private OnCollectionDownloadComplete collectionDownloadComplete;

    public FirestoreDBHelper() {
        Log.i("FirestoreDBHelper","Running Constructor");
        db = FirebaseFirestore.getInstance();
    }

    /**
     * Writes data with set, which creates the document or replaces all of its fields. The path
     * must name a document, for example "posts/abc", with an even number of segments.
     */
    private void set_Document(String path, Map<String, Object> data) {
        Log.i("FirestoreDBHelper","Uploading Data");
        db.document(path)
                .set(data)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.i("FirestoreDBHelper","onSuccess");
                        documentUploadComplete.onSuccess();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        documentUploadComplete.onFailure();
                        Log.i("FirestoreDBHelper","Failed");
                    }
                });
    }

    /**
     * Adds data as a new document with a Firestore-generated ID, which is handed to onSuccess as
     * the DocumentReference. The path must name a collection, for example "posts".
     */
    private void set_Collection(String path, Map<String, Object> data) {
        Log.i("FirestoreDBHelper","Uploading Collection");
        db.collection(path)
                .add(data)
                .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                    @Override
                    public void onSuccess(DocumentReference documentReference) {
                        Log.i("FirestoreDBHelper","onSuccess");
                        collectionUploadComplete.onSuccess(documentReference);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        collectionUploadComplete.onFailure();
                        Log.i("FirestoreDBHelper","Failed");
                    }
                });
    }

    /**
     * Unlike set_Document, update only changes the given fields and fails when the document does
     * not exist; that case reaches documentUploadComplete.onFailure.
     */
    private void update_Document(String path, Map<String, Object> data) {
        db.document(path)
                .update(data)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.i("FirestoreDBHelper","onSuccess");
                        documentUploadComplete.onSuccess();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        documentUploadComplete.onFailure();
                        Log.i("FirestoreDBHelper","Failed");
                    }
                });
    }

    /**
     * Reads every document in the collection. A successful query with zero documents goes to
     * noData instead of onSuccess, so onSuccess always receives a task holding at least one
     * document; a failed task goes to onFailure.
     */
    private void get_Collection(String path) {
        db.collection(path)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        // getResult is only called after isSuccessful, because it throws on a
                        // failed task.
                        if (task.isSuccessful()) {
                            if (task.getResult().size() == 0) {
                                Log.i("FirestoreDBHelper","task.getResult().size() == 0");
                                collectionDownloadComplete.noData();
                            } else {
                                collectionDownloadComplete.onSuccess(task);
                            }
                        } else {
                            collectionDownloadComplete.onFailure();
                        }
                    }
                });
    }
    /**
     * Reads documents from collection whose field equals value, returning at most limit of them.
     * The three outcomes are the same as get_Collection.
     */
    private void get_Collection_with_where(CollectionReference collection, String field,String value,int limit) {

        // The filter is applied before the limit, so with limit 5 and 8 matching documents only 5
        // come back. Firestore rejects a limit that is not positive.
        collection.whereEqualTo(field,value)
                .limit(limit)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            if (task.getResult().size() == 0) {
                                Log.i("FirestoreDBHelper","task.getResult().size() == 0");
                                collectionDownloadComplete.noData();
                            } else {
                                collectionDownloadComplete.onSuccess(task);
                            }
                        } else {
                            collectionDownloadComplete.onFailure();
                        }
                    }
                });
    }
    /**
     * Reads all documents in collection sorted ascending by the field named order. The outcomes are
     * the same as get_Collection.
     */
    private void get_Collection_OrderBy(CollectionReference collection, String order) {

        // Firestore's orderBy also drops documents that lack the order field, so those never reach
        // onSuccess and can make the result empty, which goes to noData.
        collection.orderBy(order)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            if (task.getResult().size() == 0) {
                                Log.i("FirestoreDBHelper","task.getResult().size() == 0");
                                collectionDownloadComplete.noData();
                            } else {
                                collectionDownloadComplete.onSuccess(task);
                            }
                        } else {
                            collectionDownloadComplete.onFailure();
                        }
                    }
                });
    }

    /**
     * Reads one document. On a failed read the complete listener returns early and the failure
     * listener reports, so onFailure fires once. A read that succeeds for a missing document is
     * also reported as onFailure, so callers cannot tell the two apart.
     */
    private void get_document(String path) {
        db.document(path)
                .get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        // getResult throws on a failed read, which the failure listener below
                        // reports.
                        if (!task.isSuccessful()) {
                            return;
                        }
                        // A successful read of an absent document still yields a snapshot;
                        // exists() is what separates it from real data.
                        if (!task.getResult().exists()) {
                            documentDownloadComplete.onFailure();
                        } else {
                            documentDownloadComplete.onSuccess(task.getResult());
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        documentDownloadComplete.onFailure();
                    }
                });
    }

    /**
     * The callback is stored before the write starts, so the completion listener finds it in the
     * field.
     */
    public void setOnCollectionUploadListner(String path, Map<String, Object> data, @Nullable OnCollectionUploadComplete collectionUploadComplete) {
        this.collectionUploadComplete = collectionUploadComplete;
        set_Collection(path, data);
    }

    /**
     * Uses set, which creates or overwrites the document at path.
     */
    public void setOnDocumentUploadListner(String path, Map<String, Object> data, @Nullable OnDocumentUploadComplete documentUploadComplete) {
        this.documentUploadComplete = documentUploadComplete;
        set_Document(path, data);
    }

    /**
     * Shares documentUploadComplete with setOnDocumentUploadListner, since both writes use the
     * same callback type.
     */
    public void setOnDocUpdateListner(String path, Map<String, Object> data, @Nullable OnDocumentUploadComplete documentUploadComplete) {
        this.documentUploadComplete = documentUploadComplete;
        update_Document(path, data);
    }

    /**
     * path is a collection path, read in full without filtering or ordering.
     */
    public void setOnCollectionDownloadListner(String path, @Nullable OnCollectionDownloadComplete collectionDownloadComplete) {
        this.collectionDownloadComplete = collectionDownloadComplete;
        get_Collection(path);
    }
    /**
     * Takes a CollectionReference rather than a path, so the caller picks the collection object;
     * limit caps the number of matches returned.
     */
    public void setOnCollectionDownloadListnerwith_Where(CollectionReference collection, String field, String value,int limit, @Nullable OnCollectionDownloadComplete collectionDownloadComplete) {
        this.collectionDownloadComplete = collectionDownloadComplete;
        Log.i("FirestoreDBHelper",collection.toString());
        get_Collection_with_where(collection,field,value,limit);
    }
    /**
     * order is the field name to sort ascending by.
     */
    public void setOnCollectionDownloadListner_Orderby(CollectionReference collection, String order, @Nullable OnCollectionDownloadComplete collectionDownloadComplete) {
        this.collectionDownloadComplete = collectionDownloadComplete;
        Log.i("FirestoreDBHelper",collection.toString());
        get_Collection_OrderBy(collection,order);
    }

    /**
     * path must name a single document.
     */
    public void setOnDocumentCompleteListner(String path, @Nullable OnDocumentDownloadComplete documentDownloadComplete) {
        this.documentDownloadComplete = documentDownloadComplete;
        get_document(path);
    }

    /**
     * onSuccess receives the reference of the document that add created.
     */
    public interface OnCollectionUploadComplete {
        void onSuccess(DocumentReference documentReference);
        void onFailure();
    }

    /**
     * Used for both set and update writes; neither reports any value on success.
     */
    public interface OnDocumentUploadComplete {
        void onSuccess();
        void onFailure();
    }

    /**
     * noData is separate from onSuccess, so onSuccess only sees non-empty results.
     */
    public interface OnCollectionDownloadComplete {
        void onSuccess(Task<QuerySnapshot> task);
        void onFailure();
        void noData();
    }

    /**
     * onFailure covers both a failed read and a document that does not exist.
     */
    public interface OnDocumentDownloadComplete {
        void onSuccess(DocumentSnapshot documentSnapshot);
        void onFailure();
    }
}
