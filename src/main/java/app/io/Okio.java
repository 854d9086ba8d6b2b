/*
 * Static entry points that turn an InputStream or a Socket into a Source or a Sink, and wrap those
 * in buffered forms. Each method only forwards its argument to q_2 or r_2 and returns that result
 * unchanged.
 */
package app.io;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

public abstract class Okio {

    public static final Source e(InputStream stream) {
        return q_2.d(stream);
    }

    public static final Sink d(Socket socket) throws IOException {
        return q_2.c(socket);
    }

    public static final Source f(Socket socket) throws IOException {
        return q_2.e(socket);
    }

    public static final boolean c(AssertionError e) {
        return q_2.b(e);
    }

    public static final BufferedSource b(Source source) {
       return r_2.b(source);
    }

    public static final BufferedSink a(Sink sink) {
        return r_2.a(sink);
    }

}
