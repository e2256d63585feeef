package unnamed;

import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.internal.KeyCreator;

// Stands for Tink's internal KeyCreator as the copied KeyCreatorRegistry keeps it per parameters class.
public interface ParametersKeyCreator<P extends Parameters> extends KeyCreator<P> {
}
