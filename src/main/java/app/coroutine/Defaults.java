/*
 * Keeps a fixed default ConfigHolder and a settable current one, which starts as null.
 */
package app.coroutine;

import config.ConfigHolder;

public abstract class Defaults {
    public static final ConfigHolder defaultInstance = new ConfigHolder(null, null, null, 23);
    public static ConfigHolder currentInstance = null;
}
