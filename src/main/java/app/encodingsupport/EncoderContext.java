package app.encodingsupport;

import app.encoding.FieldSpec;
import app.explorer.ProtoWriter;

/** The context handed to value encoders: the field being written and whether defaults are skipped. */
public final class EncoderContext {
    public final ProtoWriter writer;
    public boolean encoded;
    public FieldSpec field;
    public boolean skipDefault;

    public EncoderContext(ProtoWriter writer, int unused) {
        this.writer = writer;
    }
}
