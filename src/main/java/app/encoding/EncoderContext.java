package app.encoding;

/** The context a message encoder writes its fields to. */
public interface EncoderContext {
}
