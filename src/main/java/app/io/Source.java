package app.io;

import java.io.Closeable;
import java.io.IOException;

public interface Source extends Closeable {

    /**
     * Reads up to {@code byteCount} bytes from this source into {@code sink}.
     */
    long read(Buffer sink, long byteCount);

    /**
     * Returns the timeout for this source.
     */
    Timeout timeout();

    /**
     * Unlike Sink, close keeps the checked IOException, so callers must catch or declare it.
     */
    @Override
    void close() throws IOException;
}
