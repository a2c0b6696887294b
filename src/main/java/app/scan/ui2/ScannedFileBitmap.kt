package app.scan.ui2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.solvinia.optimizer.data.model.ScannedFile

/** Decodes the file's image at full size; null when it is not a readable image. */
internal fun loadImageBitmap(file: ScannedFile): Bitmap? = BitmapFactory.decodeFile(file.path)
