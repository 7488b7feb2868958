package com.dalsaria.elsarex.business.utils

import java.io.File
import java.util.zip.ZipInputStream

/**
 * Unpacks a downloaded template zip.
 */
object ZipU {

    /** Unzips zipPath into destDir; entries that would land outside destDir are skipped. */
    @JvmStatic
    fun unzipFile(zipPath: String, destDir: String): Boolean {
        return try {
            val root = File(destDir)
            root.mkdirs()
            val rootPath = root.canonicalPath + File.separator
            ZipInputStream(File(zipPath).inputStream().buffered()).use { zip ->
                var entry = zip.nextEntry
                while (entry != null) {
                    val out = File(root, entry.name)
                    if (out.canonicalPath.startsWith(rootPath)) {
                        if (entry.isDirectory) {
                            out.mkdirs()
                        } else {
                            out.parentFile?.mkdirs()
                            out.outputStream().use { zip.copyTo(it) }
                        }
                    }
                    zip.closeEntry()
                    entry = zip.nextEntry
                }
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
