@file:JvmName("OffsetParts")

package app.core

import androidx.compose.ui.geometry.Offset

/** x of a boxed [Offset]; decompiled Java can't name Offset's getX-impl. */
fun x(offset: Any): Float = (offset as Offset).x

/** y of a boxed [Offset]; decompiled Java can't name Offset's getY-impl. */
fun y(offset: Any): Float = (offset as Offset).y
