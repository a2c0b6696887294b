package app.explorer;

/**
 * Protobuf field config stored in a FieldSpec's properties under ChainedClass.class.
 */
public interface ChainedClass {
    int tag();
}
