/*
 * Picks the template cache directory once, when the object is built, and deletes a template's
 * subfolder by id under it.
 */
package com.dalsaria.elsarex.business.file

import android.content.Context
import com.dalsaria.elsarex.ElsaRexBuilder
import com.dalsaria.elsarex.base.utils.ResourceUtils
import com.dalsaria.elsarex.base.utils.log
import java.io.File

internal class FileImpl(context: Context, mElsaRexBuilder: ElsaRexBuilder) {

	/**
	 * Fixed at construction, so a later change to the debug flag does not move the cache.
	 */
	val mCacheFile: File = getCacheParentFile(context, mElsaRexBuilder.isDebug())

	private fun getCacheParentFile(context: Context, isDebug: Boolean): File {
		val dirPath = ".elsaRexCache" + if (isDebug) "_debug" else ""
		// getExternalFilesDir returns null when external storage is unavailable, so the path falls
		// back to internal files; that fallback directory is not created here.
		return context.getExternalFilesDir(dirPath) ?: File(context.filesDir.toString() + File.separator + dirPath)
	}

	fun deleteLyricTemplateFile(i: Int, id: String) {
		// Logs only when the folder was removed; the index i is used only in the message.
		if (ResourceUtils.deleteDir(File(mCacheFile, id))) {
			log("删除多余的类型文件夹: $id ${i}成功")
		}
	}
}
