/*
 * Implementers must supply both convert, which maps one RequestModel to another, and the inherited
 * untyped transform.
 */
package transform;

import model.RequestModel;

public interface Converter extends Transformer {
    RequestModel convert(RequestModel hr);
}
