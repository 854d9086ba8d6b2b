package app.io;

import java.io.Closeable;
import java.io.Flushable;

public interface Sink extends Closeable, Flushable {

    /**
     * Appends {@code byteCount} bytes from {@code source} to this sink.
     */
    void write(Buffer source, long byteCount);

    @Override void flush();

    /**
     * Returns the timeout for this sink.
     */
    Timeout timeout();

    /**
     * Redeclared without a throws clause, so callers need not catch IOException on close.
     */
    @Override void close();
}
