/*
 * Acts as a single callback whose effect is chosen by the integer action passed at construction:
 * it writes the incoming value into target and adjusts the companion state, casting both to the
 * type that action expects.
 */
package app.scan.ui

import androidx.compose.runtime.MutableState
import app.explorer.FileGroups
import app.explorer.setFlag
import app.scan.ui2.StorageLocation
import com.solvinia.optimizer.data.model.ExplorerItem
import com.solvinia.optimizer.data.model.ScannedFile

class SelectionUpdater(
    private val target: MutableState<Any?>,
    private val state: MutableState<Any?>,
    private val action: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // Each branch casts value and the states unchecked, so a value of the wrong type for the
        // action throws ClassCastException.
        when (action) {
            0 -> {
                target.value = value as String; state.value = null
            }

            1 -> {
                setFlag(target as MutableState<Boolean>, value as Boolean); if (!(value)) state.value = emptySet<String>()
            }

            2 -> {
                target.value = value as Boolean; if (!(value)) state.value = emptySet<String>()
            }

            // Actions 3 and 5 toggle one path in the selected set: {a} with a gives {}, which also
            // sets state to false.
            3 -> {
                val p = value as String
                val newSet = if (p in target.value as Set<String>) (target.value as Set<String>) - p else (target.value as Set<String>) + p
                target.value = newSet
                if (newSet.isEmpty()) state.value = false
            }

            // Actions 4 and 6 act as select-all: if every listed path is already selected, or the
            // list is empty, the selection clears and state becomes false; otherwise it becomes
            // exactly the listed paths, e.g. [a,b] over {a} gives {a,b}.
            4 -> {
                val v = value as List<ExplorerItem>
                val paths = if (v.isEmpty() || v.all { it.path in target.value as Set<String> }) emptySet() else v.map { it.path }.toSet()
                target.value = paths
                if (paths.isEmpty()) state.value = false
            }

            5 -> {
                val p = value as String
                val newSet = if (p in target.value as Set<String>) (target.value as Set<String>) - p else (target.value as Set<String>) + p
                target.value = newSet
                if (newSet.isEmpty()) state.value = false
            }

            6 -> {
                val v = value as List<ScannedFile>
                val paths = if (v.isEmpty() || v.all { it.path in target.value as Set<String> }) emptySet() else v.map { it.path }.toSet()
                target.value = paths
                if (paths.isEmpty()) state.value = false
            }

            7 -> {
                target.value = value as StorageLocation; state.value = false
            }

            8 -> {
                target.value = value; state.value = value
            }

            9 -> {
                target.value = null; state.value = FileGroups.groupOf(value as ScannedFile)
            }

            else -> {
                target.value = null; state.value = FileGroups.groupOf(value as ScannedFile)
            }
        }
    }
}
