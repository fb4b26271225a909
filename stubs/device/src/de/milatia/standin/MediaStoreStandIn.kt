/*
 * Stand-in for the device's MediaStore (stubs/, README), which Robolectric does not have: the content provider
 * (authority "media") a finished download is saved into. install() registers it for the start and the tests.
 */
package de.milatia.standin

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File
import java.nio.file.Files
import java.util.concurrent.ConcurrentHashMap
import org.robolectric.Robolectric

/** The MediaStore stand-in: each item is a file in a temp folder with its values. */
class MediaStoreStandIn : ContentProvider() {
    val items = ConcurrentHashMap<Uri, ContentValues>()
    private val files = ConcurrentHashMap<Uri, File>()
    private val dir: File = Files.createTempDirectory("mediastore").toFile()
    private var next = 0L
    /** Runs when an item is created, before anything is written to it: the device's extractor reads the fetched files. */
    @Volatile var onInsert: () -> Unit = { MediaExtractorStandIn.declareTracks() }

    override fun onCreate() = true

    @Synchronized override fun insert(uri: Uri, values: ContentValues?): Uri {
        onInsert()
        val item = ContentUris.withAppendedId(uri, ++next)
        items[item] = ContentValues(values)
        files[item] = File(dir, "$next")
        return item
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(files.getValue(uri), ParcelFileDescriptor.parseMode(mode))

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?): Int =
        items[uri]?.let { it.putAll(values); 1 } ?: 0

    override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int {
        files.remove(uri)?.delete()
        return if (items.remove(uri) != null) 1 else 0
    }

    fun bytes(uri: Uri): ByteArray = files.getValue(uri).readBytes()

    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
    override fun getType(uri: Uri): String? = items[uri]?.getAsString("mime_type")

    companion object {
        /** Registers the stand-in as the MediaStore of this process. */
        fun install(): MediaStoreStandIn = Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
    }
}
