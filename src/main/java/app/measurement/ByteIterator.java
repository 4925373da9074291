/*
 * Walks a ByteSequence from front to back, one byte per call. The size is read once, when the
 * iterator is built. next boxes the byte that nextByte returns, and remove is not supported.
 */
package app.measurement;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ByteIterator implements Iterator {
    public final ByteSequence source;
    public int position;
    public final int size;

    public ByteIterator(ByteSequence source) {
        this.source = source;
        this.position = 0;
        this.size = source.size();
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object next() {
        return Byte.valueOf(this.nextByte());
    }

    /**
     * Reads at the current position and then advances. With size 2, the first two calls return
     * bytes 0 and 1, and a third call throws NoSuchElementException.
     */
    public final byte nextByte() {
        int position = this.position;
        if (position < this.size) {
            this.position = position + 1;
            return this.source.byteAt(position);
        } else {
            throw new NoSuchElementException();
        }
    }

}
