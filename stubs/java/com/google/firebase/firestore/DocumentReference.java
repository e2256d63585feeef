/*
 * Stand-in for Cloud Firestore's DocumentReference (see FirebaseFirestore): reads and writes one
 * stored document; the tasks it returns are already complete.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(firestore.read(this));
    }

    /** Replaces the document with the fields of [data] (a Map). */
    public Task<Void> set(Object data) {
        firestore.write(this, data);
        return Tasks.forResult(null);
    }
}
