/*
 * Abstract readable byte source whose subclasses supply reading, skipping, slicing and copying.
 * The base class adds a bounds check, a close and a release that do nothing, a reset that refuses,
 * and a composite test that is true only for ZeroCopyBuffer instances.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public abstract class ReadableBuffer implements Closeable {
    
    @Override
    public void close() {
        
        return;
    }
    
    /**
     * Throws an IndexOutOfBoundsException with no message when fewer than length bytes remain. For
     * example, 3 readable bytes pass for length 3 and fail for length 4.
     */
    public final void ensureRemaining(int length) {
        if (readableBytes() < length) {
            
            IndexOutOfBoundsException failure = new IndexOutOfBoundsException();
            
            throw failure;
            
        }
        
        return;
    }
    
    public boolean isComposite() {
        final boolean is = this instanceof ZeroCopyBuffer;
        
        return is;
    }
    
    public void reset() {
        
        throw new UnsupportedOperationException();
    }
    
    public abstract int readableBytes();
    public abstract void readInto(ByteBuffer dst);
    public abstract int readUnsignedByte();
    public abstract void skipBytes(int length);
    public abstract ReadableBuffer slice(int length);
    public abstract void writeTo(OutputStream out, int length) throws IOException;
    public abstract void getBytes(int index, int dstIndex, byte[] dst);
    
    public void release() {
        
        return;
    }
}
