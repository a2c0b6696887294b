package app.scan.ui;

import A5.m_2;

import app.storage.BitmapLruCache;

import t5.G_2;
import t5.t_2;

/**
 * Shared instances, each created once when the class loads.
 */
public abstract class CoroutineConfig {
    public static final t_2 ioDispatcher;
    public static final BitmapLruCache lruCache;

    static {
        G_2.b.getClass();
        ioDispatcher = m_2.k.n0(2);
        lruCache = new BitmapLruCache(8192, 3);
    }
}
