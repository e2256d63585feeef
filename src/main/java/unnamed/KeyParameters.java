package unnamed;

import com.google.crypto.tink.aead.AeadParameters;

// Stands for Tink's AeadParameters as the copied ChaCha20-Poly1305 parameters extend it.
public abstract class KeyParameters extends AeadParameters {
}
