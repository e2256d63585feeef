/*
 * Stand-in for Cloud Firestore (Firebase's document database, a service that cannot be reached
 * here): documents live in this process, one map of fields per document path, for as long as the
 * process runs. It holds only what the app (or a test) writes; nothing is preset. Only the members
 * the app calls: collections, documents, get, set and transactions.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    /** The stored documents by path ("collection/document"). */
    final Map<String, Map<String, Object>> documents = new HashMap<>();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** Runs [function] once against the stored documents, one transaction at a time. */
    public <T> Task<T> runTransaction(Transaction.Function<T> function) {
        synchronized (documents) {
            try {
                return Tasks.forResult(function.apply(new Transaction(this)));
            } catch (Exception e) {
                return Tasks.forException(e);
            }
        }
    }

    DocumentSnapshot read(DocumentReference reference) {
        synchronized (documents) {
            Map<String, Object> data = documents.get(reference.getPath());
            return new DocumentSnapshot(reference, data == null ? null : new HashMap<>(data));
        }
    }

    @SuppressWarnings("unchecked")
    void write(DocumentReference reference, Object data) {
        synchronized (documents) {
            documents.put(reference.getPath(), new HashMap<>((Map<String, Object>) data));
        }
    }
}
