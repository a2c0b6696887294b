package app.storage

/** De dónde viene un PDF de la lista: escaneado por la app o encontrado en el teléfono. */
enum class FileSource {
    SCANNED,
    PHONE
}
