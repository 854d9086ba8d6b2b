/*
 * Declares a Sink that is also a java.nio WritableByteChannel and exposes its internal Buffer.
 * Every write method returns a BufferedSink, so several writes can be chained in one expression.
 */
package app.io;

import java.nio.channels.WritableByteChannel;

public interface BufferedSink extends Sink, WritableByteChannel {

    /**
     * Returns this sink's internal buffer.
     */
    Buffer buffer();

    BufferedSink Z();

    BufferedSink write(byte[] source, int offset, int byteCount);

    BufferedSink D(int value);

    BufferedSink N(int value);

    BufferedSink w(int value);

    BufferedSink p(long value);

    BufferedSink s0(long value);

    BufferedSink writeUtf8(String string);

    BufferedSink U(byte[] source);

    BufferedSink Y(ByteString byteString);

    @Override void flush();
}
