@file:JvmName("OffsetParts")

package app.core

import androidx.compose.ui.geometry.Offset

/** x of a boxed [Offset]; decompiled Java can't name Offset's getX-impl. */
fun x(offset: Any): Float = (offset as Offset).x

/** y of a boxed [Offset]; decompiled Java can't name Offset's getY-impl. */
fun y(offset: Any): Float = (offset as Offset).y

/** [a] + [b]; decompiled Java can't name Offset's plus-MK-Hz9U. */
@JvmName("plus")
fun plus(a: Offset, b: Offset): Offset = a + b

/** [a] - [b]; decompiled Java can't name Offset's minus-MK-Hz9U. */
@JvmName("minus")
fun minus(a: Offset, b: Offset): Offset = a - b

/** [offset] scaled by [factor]; decompiled Java can't name Offset's times-tuRUvjQ. */
@JvmName("times")
fun times(factor: Float, offset: Offset): Offset = offset * factor

/** [offset] boxed as an Offset object; decompiled Java can't name Offset's box-impl. */
@JvmName("box")
fun box(offset: Offset): Any = offset

/** The packed value of a boxed [Offset]; decompiled Java can't name Offset's unbox-impl. */
@JvmName("unbox")
fun unbox(offset: Any): Offset = offset as Offset
