package unnamed;

import androidx.datastore.core.Serializer;
import java.io.InputStream;
import java.io.OutputStream;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * Stands for DataStore's Serializer as the copied classes name it (Writer): the Java copy (ProtoSerializer) implements
 * the suspend readFrom/writeTo with Continuation2 frames, the Kotlin one (ScopedFileWriter) calls them as suspend
 * functions. The real Serializer's methods hand over to the Continuation2 ones.
 */
public interface Writer extends Serializer<Object> {

    Object readFrom(InputStream input, Continuation2<Object> continuation);

    Object writeTo(Object value, OutputStream output, Continuation2<Object> continuation);

    @Override
    default Object readFrom(InputStream input, Continuation<? super Object> continuation) {
        return readFrom(input, Frame.of(continuation));
    }

    @Override
    default Object writeTo(Object value, OutputStream output, Continuation<? super kotlin.Unit> continuation) {
        return writeTo(value, output, Frame.of(continuation));
    }

    // Hands a real continuation on as a Continuation2: same context, results passed straight through.
    final class Frame implements Continuation2<Object> {
        private final Continuation<Object> delegate;

        @SuppressWarnings("unchecked")
        private Frame(Continuation<?> delegate) {
            this.delegate = (Continuation<Object>) delegate;
        }

        @SuppressWarnings("unchecked")
        static Continuation2<Object> of(Continuation<?> continuation) {
            return continuation instanceof Continuation2 ? (Continuation2<Object>) continuation : new Frame(continuation);
        }

        @Override
        public CoroutineContext getContext() {
            return delegate.getContext();
        }

        @Override
        public void resumeWith(Object result) {
            delegate.resumeWith(result);
        }
    }
}
