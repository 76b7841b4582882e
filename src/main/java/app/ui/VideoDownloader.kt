package app.ui

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import com.valvazo.common.util.MainThreadExecutor
import com.valvazo.common.util.ThreadPoolManger

import java.net.HttpURLConnection
import java.net.URL

object VideoDownloader {

    /**
     * The default name depends only on the URL's hashCode. The same URL therefore maps to the same
     * name, which lets the fileExists check skip repeat downloads.
     */
    fun download(
        context: Context,
        videoUrl: String,
        fileName: String = "video_${videoUrl.hashCode()}.mp4",
        onProgress: (Int) -> Unit = {},    // 0-100
        onDownloadSuccess: () -> Unit = {},
        onDownloadFail: () -> Unit = {}
    ) {
        // The download runs on the pool thread. Every callback is posted back to the main thread.
        val executor = ThreadPoolManger.getInstance()
        executor.execute {
            performDownload(context, fileName, videoUrl, onProgress, onDownloadSuccess, onDownloadFail)
        }
    }

    private fun performDownload(
        context: Context,
        fileName: String,
        videoUrl: String,
        onProgress: (Int) -> Unit,
        onDownloadSuccess: () -> Unit,
        onDownloadFail: () -> Unit
    ) {
        try {
            // Skip if already downloaded
            if (fileExists(context, fileName)) {
                MainThreadExecutor.runOnMainThread {
                    onProgress(100)
                    onDownloadSuccess()
                }
                return
            }

            val url = URL(videoUrl)
            val connection = url.openConnection() as HttpURLConnection
            connection.connect()

            // A missing or zero length becomes -1. No intermediate progress is then sent, only the
            // final 100.
            val totalBytes = connection.contentLengthLong.takeIf { it > 0 } ?: -1
            val inputStream = connection.inputStream

            val resolver = context.contentResolver
            // This uses the same collection that fileExists queries, so the skip check sees files
            // written here.
            val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            else MediaStore.Video.Media.EXTERNAL_CONTENT_URI

            val contentValues = ContentValues().apply {
                put(MediaStore.Video.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/Vidkeep")
                    // IS_PENDING = 1 hides the item from other apps until it is reset to 0 after
                    // the copy.
                    put(MediaStore.Video.Media.IS_PENDING, 1)
                }
            }

            val itemUri = resolver.insert(collection, contentValues)

            itemUri?.let { uri ->
                resolver.openOutputStream(uri)?.use { outputStream ->
                    val buffer = ByteArray(4096)
                    var bytesRead: Int
                    var downloadedBytes = 0L
                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                        downloadedBytes += bytesRead
                        if (totalBytes > 0) {
                            // For example, 1,500,000 of 3,000,000 bytes gives 50. coerceIn caps
                            // the value if more bytes arrive than the header declared.
                            val progress = ((downloadedBytes * 100) / totalBytes).toInt()
                            MainThreadExecutor.runOnMainThread { onProgress(progress.coerceIn(0, 100)) }
                        }
                    }
                    outputStream.flush()
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    contentValues.clear()
                    contentValues.put(MediaStore.Video.Media.IS_PENDING, 0)
                    resolver.update(uri, contentValues, null, null)
                }
            }

            inputStream.close()
            connection.disconnect()

            MainThreadExecutor.runOnMainThread {
                onProgress(100)
                onDownloadSuccess()
            }

        } catch (e: Exception) {
            e.printStackTrace()
            MainThreadExecutor.runOnMainThread {
                onDownloadFail()
            }
        }
    }

    /**
     * The match is on DISPLAY_NAME alone, anywhere in the external video collection. It is true
     * when at least one row matches.
     */
    fun fileExists(context: Context, fileName: String): Boolean {
        val projection = arrayOf(MediaStore.Video.Media.DISPLAY_NAME)
        val selection = "${MediaStore.Video.Media.DISPLAY_NAME} = ?"
        val selectionArgs = arrayOf(fileName)

        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        else MediaStore.Video.Media.EXTERNAL_CONTENT_URI

        context.contentResolver.query(uri, projection, selection, selectionArgs, null)?.use { cursor ->
            return cursor.moveToFirst()
        }
        return false
    }
}
