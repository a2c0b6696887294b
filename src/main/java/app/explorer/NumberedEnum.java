package app.explorer;

/** An enum written to protobuf by its own number instead of its ordinal. */
public interface NumberedEnum {
    int getNumber();
}
