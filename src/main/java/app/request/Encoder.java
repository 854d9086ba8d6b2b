/*
 * Turns an execution context, header generators and raw bytes into an HttpRequest.
 */
package app.request;

import java.util.List;

import context.ExecutionContext;

public interface Encoder {
    HttpRequest encode(ExecutionContext context, List headerGenerators, byte[] data);
}
