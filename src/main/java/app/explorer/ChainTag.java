package app.explorer;

/** The same protobuf field config, as the Wrap encoders build it. */
public final class ChainTag extends ChainStep {
    public ChainTag(int tag) {
        super(tag);
    }
}
