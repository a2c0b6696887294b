/*
 * Singleton no-argument function that returns null on every call.
 */
package ui.lambda

object NullLambda : Function0<Nothing?> {
    override fun invoke(): Nothing? = null
}
