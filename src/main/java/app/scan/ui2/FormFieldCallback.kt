package app.scan.ui2

import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.solvinia.optimizer.data.model.FormFieldInfo

/** Writes an edited form field into the value map: kind 0 for checkboxes ("si" or empty), otherwise the text. */
class FormFieldCallback(
    val formValues: SnapshotStateMap<String, String>,
    val fieldInfo: FormFieldInfo,
    val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(v: Any?) {
        when (kind) {
            // The cast throws unless v is a Boolean. False stores an empty string and does not
            // remove the key.
            0 -> formValues[fieldInfo.name] = (v as Boolean).let { if (it) "si" else "" }
            else -> formValues[fieldInfo.name] = v as String
        }
    }
}
