package app.encoding;

/** Thrown when a value can't be encoded (no encoder, or a field without protobuf config). */
public final class EncodingFailure extends RuntimeException {
    public EncodingFailure(String message) {
        super(message);
    }
}
