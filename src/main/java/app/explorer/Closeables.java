/*
 * Closes a possibly null Closeable; given a primary throwable, a failure during close is added to
 * it as suppressed rather than thrown, otherwise that failure propagates to the caller.
 */
package app.explorer;

import java.io.Closeable;

public abstract class Closeables {
    public static final void close(Closeable closeable, Throwable throwable) {
        try {
            if (closeable != null) {
                if (throwable == null) {
                    closeable.close();
                } else {
                    try {
                        closeable.close();
                    } catch (Throwable throwable2) {
                        kotlin.ExceptionsKt.addSuppressed(throwable, throwable2);
                    }
                }
            }
        } catch (Throwable undeclared) {
            // Exceptions from close, checked ones included, reach the caller unchanged;
            // sneakyThrow never returns, so this throw only satisfies the compiler.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows the exception unchanged without declaring checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
