/*
 * Five error categories; their declaration order fixes each constant's ordinal() value.
 */
package error;

public enum ErrorKind {
    NETWORK,
    HTTP,
    CONNECTIVITY,
    ACCOUNT,
    UNEXPECTED,
}
