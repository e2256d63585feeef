package unnamed;

import java.io.IOException;

// Stands for firebase-encoders' ObjectEncoderContext as the copied datatransport encoders add their fields to it.
public interface EncoderContext {
    EncoderContext add(FieldDescriptor field, Object value) throws IOException;
}
