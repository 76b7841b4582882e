/*
 * Lists a directory's entries whose names match a glob, or every entry by default, and closes the
 * directory stream once they are collected.
 */
package files

import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path

open class PathGlobs : PathGlobsBase() {
    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun listGlob(path: Path, glob: String = "*"): List<Path> {
            return Files.newDirectoryStream(path, glob).use { it.toList() }
        }
    }
}
