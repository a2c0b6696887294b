package app.encoding;

/** Encodes an object as a nested message, field by field. */
public interface MessageEncoder extends BaseEncoder {
}
