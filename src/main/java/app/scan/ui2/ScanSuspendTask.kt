/*
 * Builds a ScanGestureTask from its constructor values and, when invoked, passes it with the given
 * scope to P0_2.b.
 */
package app.scan.ui2

class ScanSuspendTask(
    val samples: FloatArray,
    val firstBrush: T.X_2<Float>,
    val secondBrush: T.X_2<Float>,
    val progress: Float,
    val repository: A.K_2,
    val onDone: Function2<*, *, *>,
) {
    suspend operator fun invoke(scope: x0.B_2) {
        com.google.android.gms.internal.mlkit_vision_internal_vkp.P0_2.b(
            scope,
            ScanGestureTask(samples, firstBrush, secondBrush, progress, repository, onDone),
        )
    }
}
