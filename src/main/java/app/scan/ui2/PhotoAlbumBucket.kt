/*
 * Groups one folder's photos with a cover file, an optional title and their total bytes.
 */
package app.scan.ui2

import com.solvinia.optimizer.data.model.ScannedFile

internal data class PhotoAlbumBucket(
  val folderPath: String,
  val title: String?,
  val cover: ScannedFile,
  val photos: List<ScannedFile>,
  val totalBytes: Long,
)
