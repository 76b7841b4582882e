package unnamed

import android.content.Context
import java.io.InputStream
import java.io.OutputStream

/** Holds the application context (set by BaseApplication) and copies streams. */
object StreamUtil {
    @JvmField
    var context: Context? = null

    val instance: StreamUtil get() = this

    /** Copies [input] to [output] and closes both; returns the byte count. */
    @JvmStatic
    fun copy(input: InputStream, output: OutputStream): Long = input.use { source -> output.use { source.copyTo(it) } }
}
