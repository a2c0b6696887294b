/*
 * Value type naming an encoding, where equality, hashing and toString all derive only from the
 * name, which cannot be null.
 */
package app.message;

public final class Encoding {
    public final String name;

    public Encoding(String name) {
        if (name == null) {
            throw new NullPointerException("name is null");
        }
        this.name = name;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Encoding) {
            Encoding encoding = (Encoding) obj;
            return this.name.equals(encoding.name);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Equal names give equal hashes; for example the name "a" hashes to 97, and 97 ^ 1000003
        // gives 999970.
        return this.name.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return new StringBuilder("Encoding{name=\"").append(this.name).append("\"}").toString();
    }
}
