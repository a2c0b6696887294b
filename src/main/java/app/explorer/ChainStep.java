package app.explorer;

/** A field's protobuf config: its tag number. */
public class ChainStep implements ChainedClass {
    public final int tag;

    public ChainStep(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return this.tag;
    }
}
