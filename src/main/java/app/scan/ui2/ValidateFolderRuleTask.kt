package app.scan.ui2

import pdf.PasswordRequiredException
import pdf.PdfDocument

/**
 * Opens the document at [path] and stores it, or raises the password flag for a
 * [PasswordRequiredException], or stores the error message.
 */
class ValidateFolderRuleTask(
    val path: String,
    val documentState: T.X_2<PdfDocument?>,
    val passwordRequiredState: T.X_2<Boolean>,
    val errorState: T.X_2<String?>
) : suspend (t5.w_2) -> Unit {

    override suspend fun invoke(scope: t5.w_2) {
        // On failure documentState keeps whatever it held before.
        val result = PdfDocument.open(path)
        result.onSuccess { documentState.value = it }
        val error = result.exceptionOrNull()
        if (error != null) {
            // A password error only sets the flag and leaves errorState untouched. Any other error
            // stores its message, which may be null.
            if (error is PasswordRequiredException) {
                passwordRequiredState.value = true
            } else {
                errorState.value = error.message
            }
        }
    }
}
