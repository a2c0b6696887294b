/*
 * Factory base whose fromPayload wraps a raw payload in an Event with VERY_LOW priority.
 */
package app.message;

public abstract class Message {
    public static Event fromPayload(Object obj) {
        return new Event(obj, Priority.VERY_LOW);
    }
}
