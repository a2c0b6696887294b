/*
 * Unchecked IllegalStateException subtype that only forwards its message to the superclass.
 */
package app.storage;

public final class IllegalAppStateException extends IllegalStateException {
    public IllegalAppStateException(String message) {
        super(message);
    }
}
