/*
 * Turns four text fields into an enabled custom folder rule, places it ahead of the stored rules,
 * saves the whole list to preferences, mirrors it into the UI state with a confirmation snackbar
 * and then rescans storage.
 */
package app.ui.explorer

import androidx.lifecycle.viewModelScope
import app.storage2.StorageViewModel
import com.solvinia.optimizer.data.model.CustomFolderRule
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class CustomRuleCreator(private val viewModel: StorageViewModel) : (String, String, String, String) -> Unit {
    override fun invoke(name: String, src: String, kws: String, target: String) {
        // The source filter is the only field allowed to be blank, and it is stored as given,
        // untrimmed.
        if (name.isBlank() || kws.isBlank() || target.isBlank()) { viewModel.showMessage("Completa nombre, palabras clave y carpeta destino."); return }
        val rule = CustomFolderRule(id = "crule_${System.currentTimeMillis()}", name = name.trim(), sourceFilter = src, keywordsCsv = kws.trim(), targetFolderName = target.trim(), enabled = true)
        // La regla nueva va delante de las existentes
        val all = listOf(rule) + viewModel.uiState.value.customFolderRules
        viewModel.preferences.saveCustomFolderRules(ArrayList(all))
        viewModel.uiState.update { it.copy(customFolderRules = all, snackbarMessage = "Regla '${rule.name}' creada → ${rule.relativeTargetPath}") }
        viewModel.rescanStorage()
    }
}
