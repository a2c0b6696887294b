package app.encoding;

/** A message encoder, under the name the Wrap and Config encoders use. */
public interface Encoder extends MessageEncoder {
}
