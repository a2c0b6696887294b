// Stand-in for Android's MediaStore provider (a host service Robolectric lacks): it answers the
// app's queries on images, video, audio and files from the files on the emulated external storage,
// read afresh at each query into an in-memory SQLite table, so selections and orderings work as on
// a device; an insert creates the file, which openFile then writes.
package mediastore

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.webkit.MimeTypeMap
import java.io.File

class MediaStoreProvider : ContentProvider() {
    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor {
        val db = SQLiteDatabase.create(null)
        db.execSQL(
            "CREATE TABLE files (_id INTEGER PRIMARY KEY, _display_name TEXT, _data TEXT, _size INTEGER, " +
                "date_modified INTEGER, date_added INTEGER, datetaken INTEGER, mime_type TEXT, width INTEGER, " +
                "height INTEGER, media_type INTEGER, title TEXT, bucket_display_name TEXT, relative_path TEXT)"
        )
        val root = Environment.getExternalStorageDirectory()
        val kind = uri.pathSegments.getOrNull(1) // images, video, audio or file
        root.walkTopDown().filter { it.isFile }.forEach { file ->
            val ext = file.extension.lowercase()
            val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
                ?: if (ext == "apk") "application/vnd.android.package-archive" else "application/octet-stream"
            val type = mime.substringBefore('/')
            val wanted = when (kind) { "images" -> type == "image"; "video" -> type == "video"; "audio" -> type == "audio"; else -> true }
            if (!wanted) return@forEach
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            if (type == "image") BitmapFactory.decodeFile(file.path, bounds)
            db.insert("files", null, ContentValues().apply {
                put("_display_name", file.name)
                put("_data", file.absolutePath)
                put("_size", file.length())
                put("date_modified", file.lastModified() / 1000)
                put("date_added", file.lastModified() / 1000)
                put("datetaken", file.lastModified())
                put("mime_type", mime)
                put("width", bounds.outWidth.coerceAtLeast(0))
                put("height", bounds.outHeight.coerceAtLeast(0))
                put("media_type", when (type) { "image" -> 1; "audio" -> 2; "video" -> 3; else -> 0 })
                put("title", file.nameWithoutExtension)
                put("bucket_display_name", file.parentFile?.name)
                put("relative_path", file.parentFile!!.relativeTo(root).path + "/")
            })
        }
        return db.query("files", projection, selection, args, null, null, sortOrder)
    }

    /** Files created through insert, by the id of the Uri handed back. */
    private val inserted = mutableMapOf<Long, File>()

    override fun getType(uri: Uri): String? = null

    /** A new item is an empty file at RELATIVE_PATH/DISPLAY_NAME on the storage; its content comes through openFile. */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val root = Environment.getExternalStorageDirectory()
        val dir = File(root, values?.getAsString("relative_path").orEmpty())
        val file = File(dir, values?.getAsString("_display_name") ?: return null)
        if (!dir.isDirectory && !dir.mkdirs() || !file.createNewFile()) return null
        val id = inserted.size + 1L
        inserted[id] = file
        return ContentUris.withAppendedId(uri, id)
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? =
        inserted[ContentUris.parseId(uri)]?.let { ParcelFileDescriptor.open(it, ParcelFileDescriptor.parseMode(mode)) }

    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int =
        if (runCatching { inserted.remove(ContentUris.parseId(uri))?.delete() }.getOrNull() == true) 1 else 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) =
        if (runCatching { ContentUris.parseId(uri) in inserted }.getOrDefault(false)) 1 else 0
}
