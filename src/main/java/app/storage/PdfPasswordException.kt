package app.storage

/** The document is encrypted: it needs a password before it can be shown. */
class PdfPasswordException(message: String) : Exception(message)
