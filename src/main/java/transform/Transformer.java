/*
 * Untyped single-method contract from any Object to an Object; callers cast the result to use a
 * specific type.
 */
package transform;

public interface Transformer {
    public Object transform(Object obj);
}
