package app.encoding;

import java.io.IOException;

/** A message encoder's context: adds one field at a time. */
public interface EncodeTarget extends EncoderContext {
    EncodeTarget add(FieldSpec field, long value) throws IOException;

    EncodeTarget add(FieldSpec field, Object value) throws IOException;
}
