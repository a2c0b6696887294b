package app.transfer

import java.io.InputStream

/** Opens the stream of a file to upload, or returns null when it can't be read. */
typealias UploadStreamSource = () -> InputStream?
