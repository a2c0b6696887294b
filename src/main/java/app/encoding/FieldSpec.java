package app.encoding;

import java.util.Map;

/** A named field and its properties, keyed by property type. */
public final class FieldSpec {
    public final String name;
    public final Map properties;

    public FieldSpec(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }

    public Object findProperty(Class type) {
        return this.properties.get(type);
    }
}
