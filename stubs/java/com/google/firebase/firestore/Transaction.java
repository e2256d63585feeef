/*
 * Stand-in for Cloud Firestore's Transaction (see FirebaseFirestore): reads and writes run
 * directly on the stored documents while FirebaseFirestore.runTransaction holds them.
 */
package com.google.firebase.firestore;

public class Transaction {
    public interface Function<TResult> {
        TResult apply(Transaction transaction) throws FirebaseFirestoreException;
    }

    private final FirebaseFirestore firestore;

    Transaction(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public DocumentSnapshot get(DocumentReference documentRef) throws FirebaseFirestoreException {
        return firestore.read(documentRef);
    }

    public Transaction set(DocumentReference documentRef, Object data) {
        firestore.write(documentRef, data);
        return this;
    }
}
