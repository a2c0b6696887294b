package app.ui.explorer

import app.storage2.StorageViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Tipos 0 y 1: devuelve el resultado de la operación del view model.
 * Otro tipo: aplica la función al valor y lo emite en el colector.
 */
internal suspend fun EmitFlowSuspend(kind: Int, first: Any?, second: Any?, third: Any?): Any? {
            // Kinds 0 and 1 share one path. Other kinds expect first to be a suspend function and
            // second to be a collector.
            return when (kind) {
                0, 1 -> {
        val viewModel = first as StorageViewModel
        viewModel.runPdfOperation(second as String, third as String)
    }
                else -> { val z = second as FlowCollector<Any?>; val destino = first as suspend (Any?) -> Any?; z.emit(destino(third)) }
            }
        }
