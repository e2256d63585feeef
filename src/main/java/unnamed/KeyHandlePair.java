/*
 * Immutable pair of a key handle and its metadata; the constructor takes metadata first.
 */
package unnamed;

import com.google.crypto.tink.tinkkey.KeyHandle;

public final class KeyHandlePair {
    public final KeyHandle handle;
    public final KeyMetadata metadata;

    public KeyHandlePair(KeyMetadata metadata, KeyHandle handle) {
        this.handle = handle;
        this.metadata = metadata;
    }

}
