package app.encodingconfig;

import app.encoding.MessageEncoder;

/** Collects the message encoders, one per class. */
public interface ConfigBuilder {
    ConfigBuilder registerEncoder(Class clazz, MessageEncoder encoder);
}
