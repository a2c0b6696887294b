/*
 * Coroutine body that, when shouldLoad is true, passes entry.path to loader and stores the
 * returned Bitmap (which may be null) in bitmapState. Otherwise the state is left unchanged.
 */
package app.scan.ui2

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import com.solvinia.optimizer.data.model.PcRemoteEntry
import kotlinx.coroutines.CoroutineScope

internal class PhotoThumbnailLoader(
  val shouldLoad: Boolean,
  val loader: suspend (String) -> Bitmap?,
  val entry: PcRemoteEntry,
  val bitmapState: MutableState<Bitmap?>,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    if (shouldLoad) {
      val path = entry.path
      bitmapState.value = loader(path)
    }
  }
}
