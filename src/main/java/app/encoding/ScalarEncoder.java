package app.encoding;

/** Encodes an object as a single value of the current field. */
public interface ScalarEncoder extends BaseEncoder {
}
