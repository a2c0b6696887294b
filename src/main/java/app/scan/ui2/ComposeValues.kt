@file:JvmName("ComposeValues")

package app.scan.ui2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.IntSize

// For Java callers: the getters of these value classes are not callable from Java.

/**
 * Height of a boxed IntSize (typed Any so that the name is not mangled).
 */
fun heightOf(size: Any): Int = (size as IntSize).height

/**
 * ARGB int of a Color given as its packed long.
 */
fun argbOf(color: Long): Int = Color(color.toULong()).toArgb()
