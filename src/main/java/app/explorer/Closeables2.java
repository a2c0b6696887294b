/*
 * Closes a resource that may be null. When an earlier exception is passed in, a failure from close
 * is attached to it as suppressed instead of being thrown; without one, the close failure
 * propagates.
 */
package app.explorer;

public abstract class Closeables2 {
   public static final void closeWithSuppressed(AutoCloseable closeable, Throwable cause) throws Exception {
      if (closeable != null) {
         if (cause == null) {
            closeable.close();
         } else {
            try {
               closeable.close();
            } catch (Throwable closeException) {
               kotlin.ExceptionsKt.addSuppressed(cause, closeException);
            }

         }
      }
   }
}
