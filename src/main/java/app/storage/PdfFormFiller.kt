package app.storage

import java.io.File

/**
 * Writes the filled form into the given temp file. Names in values that have no matching field are
 * skipped.
 */
private class PdfFormFiller(
    private val loader: PdfRepository,
    private val path: String,
    private val values: Map<String, String>,
    private val flatten: Boolean,
) : (File) -> Unit {
    override fun invoke(temp: File) {
        loader.openWithoutPassword(path).use { doc ->
            doc.l = true
            val acro = doc.b()
            val fixup = A6.a_2(5, false)
            fixup.j = acro.j_2
            val form = acro.a(fixup)
                ?: throw IllegalStateException("Este PDF no tiene campos para llenar.")

            // Se retira una entrada previa del diccionario del formulario si está presente.
            val acroForm = form.k
            if (acroForm.k.containsKey(u4.j.r4)) acroForm.t0(u4.j.r4, null)

            values.forEach { (fieldName, rawValue) ->
                val field = Q4.h_2(form).asSequence().firstOrNull { it.a() == fieldName } ?: return@forEach
                try {
                    when (field) {
                        is Q4.c_2 -> {
                            // Con "si" se marca con el estado activo del campo; con otro valor, "Off".
                            if (rawValue == "si") {
                                val onState = field.l()
                                field.i(onState)
                            } else {
                                val offState = u4.j.Q2.j
                                field.i(offState)
                            }
                        }
                        is Q4.l_2 -> {
                            // An empty value is stored as "Off" instead of an empty string.
                            val valToSet = if (rawValue.isEmpty()) "Off" else rawValue
                            field.i(valToSet)
                        }
                        is Q4.d_2 -> {
                            field.k.x0(u4.j.k4, rawValue)
                            field.k.p0(u4.j.K1)
                            val acro = field.i
                            if (!acro.k.C(u4.j.H2, false)) {
                                field.d()
                            }
                        }
                        is Q4.o_2 -> {
                            field.k.x0(u4.j.k4, rawValue)
                            val acro = field.i
                            if (!acro.k.C(u4.j.H2, false)) {
                                field.d()
                            }
                        }
                        else -> Unit
                    }
                } catch (e: IllegalArgumentException) {
                    val name = field.k.o0(u4.j.T3)
                    throw IllegalStateException("El campo '$name' no admite algún carácter o valor escrito.")
                }
            }
            // Flattening runs after every value is set, so the flattened output contains them.
            if (flatten) form.f()
            // Output is written only after all fields are processed without error.
            doc.H(temp)
        }
    }
}
