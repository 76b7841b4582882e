/*
 * Reads and writes single Java-serialized objects in files in the app's private storage, reached
 * through AppUtils.getAppContext(). Each failure is printed and swallowed, so a failed read
 * returns null and a failed write gives no signal to the caller.
 */
package com.valvazo.common.util

import android.content.Context
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

object ObjectFileUtil {

    /**
     * With reified T, the cast is checked, so a missing file, a stream error or an object of
     * another type throws inside the try and yields null.
     */
    @Suppress("UNCHECKED_CAST")
    inline fun <reified T : Serializable> readObjectFromFile(fileName: String): T? {
        var obj: T? = null
        try {
            obj = AppUtils.getAppContext().openFileInput(fileName).use { stream ->
                ObjectInputStream(stream).use { objectInput ->
                    objectInput.readObject() as T
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return obj
    }

    /**
     * The cast goes through clazz, so a mismatched type throws ClassCastException and returns
     * null; an OutOfMemoryError while reading is also caught.
     */
    fun <T : Serializable?> readObjectFromFile(fileName: String, clazz: Class<T>): T? {
        var obj: T? = null
        try {
            obj = AppUtils.getAppContext().openFileInput(fileName).use { stream ->
                ObjectInputStream(stream).use { objectInput ->
                    clazz.cast(objectInput.readObject())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        }
        return obj
    }

    fun writeObjectToFile(obj: Serializable, fileName: String) {
        try {
            // MODE_PRIVATE replaces any existing file of this name, and use closes both streams
            // even when writeObject throws.
            AppUtils.getAppContext().openFileOutput(fileName, Context.MODE_PRIVATE).use { stream ->
                ObjectOutputStream(stream).use { objectOutput ->
                    objectOutput.writeObject(obj)
                    objectOutput.flush()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
