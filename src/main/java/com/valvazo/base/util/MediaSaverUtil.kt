package com.valvazo.base.util

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.net.URL

/**
 * Saves a picture from a URL into the gallery's Pictures folder: through MediaStore from Android 10,
 * before that as a file, which needs the storage permission. Each outcome calls its callback on the
 * main thread.
 */
object ImageSaver {

    suspend fun saveImageToGallery(
        context: Context,
        url: String,
        onSaved: () -> Unit,
        onFailed: () -> Unit,
        onNoPermission: () -> Unit,
        onSavedLegacy: () -> Unit
    ) {
        val bitmap = loadBitmap(context, url)
        if (bitmap == null) {
            withContext(Dispatchers.Main) { onFailed() }
            return
        }
        val fileName = "IMG_" + System.currentTimeMillis() + ".jpg"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveImageAndroid10Plus(context, bitmap, fileName, onSaved, onFailed)
        } else {
            saveImageLegacy(context, bitmap, fileName, onSavedLegacy, onFailed, onNoPermission)
        }
    }

    /** The picture at the URL, or null when it can't be read. */
    suspend fun loadBitmap(context: Context, url: String): Bitmap? = withContext(Dispatchers.IO) {
        try {
            URL(url).openStream().use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        }
    }

    suspend fun saveImageAndroid10Plus(context: Context, bitmap: Bitmap, fileName: String, onSaved: () -> Unit, onFailed: () -> Unit) {
        val saved = withContext(Dispatchers.IO) {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
            val resolver = context.contentResolver
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            uri != null && (resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) } ?: false)
        }
        withContext(Dispatchers.Main) { if (saved) onSaved() else onFailed() }
    }

    suspend fun saveImageLegacy(
        context: Context,
        bitmap: Bitmap,
        fileName: String,
        onSaved: () -> Unit,
        onFailed: () -> Unit,
        onNoPermission: () -> Unit
    ) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            withContext(Dispatchers.Main) { onNoPermission() }
            return
        }
        val saved = withContext(Dispatchers.IO) {
            try {
                val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                dir.mkdirs()
                FileOutputStream(File(dir, fileName)).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            } catch (e: Exception) {
                false
            }
        }
        withContext(Dispatchers.Main) { if (saved) onSaved() else onFailed() }
    }
}
