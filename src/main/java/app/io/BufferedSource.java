/*
 * Declares a Source that is also a java.nio ReadableByteChannel. It exposes its internal Buffer,
 * an InputStream view, and typed reads of bytes, shorts, ints, strings and byte arrays. Several
 * reads declare EOFException, while exhausted and request return booleans and declare no
 * exception. peek returns another BufferedSource.
 */
package app.io;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedSource extends Source, ReadableByteChannel {

    /**
     * Returns this source's internal buffer.
     */
    Buffer buffer();

    /**
     * Returns an input stream that reads from this source.
     */
    InputStream inputStream();

    ByteString readByteString(long byteCount) throws EOFException;

    String readString(Charset charset);

    String I() throws EOFException;


    int select(Options options);

    byte readByte() throws EOFException;

    long readAll(Sink sink);

    byte[] readByteArray(long byteCount) throws EOFException;

    short readShort() throws EOFException;

    int readInt() throws EOFException;

    BufferedSource peek();

    long y0() throws EOFException;

    String d0(long byteCount) throws EOFException;

    void o0(long byteCount) throws EOFException;

    boolean exhausted();

    void b(long byteCount);

    boolean request(long byteCount);
}
