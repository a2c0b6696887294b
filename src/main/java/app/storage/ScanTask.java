/*
 * Base for named tasks whose enabled flag is fixed at construction; subclasses supply execute.
 */
package app.storage;

public abstract class ScanTask {
    public final boolean enabled;
    public final String name;

    public ScanTask(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    public abstract void execute();
}
