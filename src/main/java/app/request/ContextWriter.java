/*
 * Declares a writer that runs a block inside a write context and writes messages, plus a bridge
 * for default arguments.
 */
package app.request;

import kotlin.jvm.functions.Function2;

public interface ContextWriter {
    void withWriteContext(boolean initializing, Function2 block);

    void write(Object message);

    abstract class ContextWriterDefaults {
        /**
         * When bit 0 of mask is set, the caller omitted initializing, so false is used. A non-null
         * marker signals a super call, which is rejected.
         */
        public static void withWriteContext(ContextWriter contextWriter, boolean initializing, Function2 block,
                                            int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: withWriteContext");
            }

            contextWriter.withWriteContext((mask & 1) != 0 ? false : initializing, block);
        }
    }
}
