package com.dalsaria.elsarex.base.utils

import android.content.Context
import java.io.File

/**
 * File helpers for the template caches.
 */
object ResourceUtils {

    /** Deletes a folder and everything in it; true when it is gone afterwards. */
    @JvmStatic
    fun deleteDir(dir: File?): Boolean {
        if (dir == null || !dir.exists()) return false
        return dir.deleteRecursively()
    }

    /** Deletes one file; a null or missing file is ignored. */
    @JvmStatic
    fun deleteFile(file: File?): Boolean {
        return file != null && file.exists() && file.delete()
    }

    /** Copies an asset to destPath; false when the asset can't be read or written. */
    @JvmStatic
    fun copyFileFromAssets(context: Context, assetPath: String, destPath: String): Boolean {
        return try {
            val dest = File(destPath)
            dest.parentFile?.mkdirs()
            context.assets.open(assetPath).use { input ->
                dest.outputStream().use { output -> input.copyTo(output) }
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
