package app.encoding;

import java.io.IOException;

/** Encodes a value into an encoding context. */
public interface BaseEncoder {
    void encode(Object value, Object context) throws IOException;
}
