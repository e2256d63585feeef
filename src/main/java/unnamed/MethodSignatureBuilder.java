/*
 * Builds method-style descriptor strings from a stack of ChangeEvent entries. beginSignature opens
 * a buffer with "(" and writes a "name:(" prefix for each entry the iterator yields.
 * finishSignature closes arrayDepth parentheses plus the outer one, normalizes the text, and
 * records it alongside the types taken from the stack. Each finish must follow a begin, because it
 * appends to the buffer that begin creates and then clears it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Stack;

public final class MethodSignatureBuilder {
    public int arrayDepth;
    public boolean first;
    public int typeCount;
    public final SignatureVisitor visitor;
    public StringBuilder buffer = null;
    public final Stack typeStack = new Stack<>();
    public final ArrayList typeLists = new ArrayList<>();
    public final ArrayList descriptors = new ArrayList<>();

    public MethodSignatureBuilder(SignatureVisitor signatureVisitor) {
        // typeCount starts at -1, and takeTypes with a negative count throws
        // NegativeArraySizeException, so it must be set before finishSignature runs.
        this.typeCount = -1;
        this.first = true;
        this.visitor = signatureVisitor;
    }

    public final void beginSignature() {
        // A second begin while a signature is open does nothing, so the prefix is written only
        // once.
        if (this.buffer != null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        this.buffer = sb;
        sb.append("(");
        PathNodeIterator iterator = new PathNodeIterator(takeTypes(this.arrayDepth));
        while (iterator.hasNext()) {
            ChangeEvent changeEvent = (ChangeEvent) iterator.next();
            StringBuilder sb2 = this.buffer;
            sb2.append(DescriptorUtils.encode(changeEvent.name));
            sb2.append(":(");
        }
        this.first = false;
    }

    public final void finishSignature() {
        // For example, arrayDepth 2 appends "))" here, and then the final ")" below.
        for (int i = 0; i < this.arrayDepth; i++) {
            this.buffer.append(")");
        }
        this.buffer.append(")");
        PathNode types = takeTypes(this.typeCount);
        String descriptor = DescriptorUtils.normalize(this.buffer.toString());
        this.descriptors.add(descriptor);
        this.typeLists.add(types);
        // Clearing the buffer lets the next beginSignature start a fresh signature.
        this.buffer = null;
    }

    /**
     * Copies the bottom i stack entries, from index 0 upward, without popping them. An i larger
     * than the stack size makes get throw ArrayIndexOutOfBoundsException.
     */
    public final PathNode takeTypes(int i) {
        ChangeEvent[] changeEventArr = new ChangeEvent[i];
        for (int i2 = 0; i2 < i; i2++) {
            changeEventArr[i2] = (ChangeEvent) this.typeStack.get(i2);
        }
        return new PathNode(changeEventArr);
    }
}
