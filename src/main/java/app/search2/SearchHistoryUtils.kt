/*
 * Keeps recent search terms as one string in app settings, with each term followed by the &&
 * separator. getSearchHistory splits that string and drops empty pieces, so the trailing separator
 * adds no blank entry. saveSearchHistory moves or inserts a term at the front, caps the list at
 * ten and writes it back.
 */
package app.search2

import android.text.TextUtils
import app.core2.AppCore

/**
 * 搜索历史存储工具类
 */
class SearchHistoryUtils {
    companion object {
        const val SEPARATOR = "&&"

        /**
         * 获取搜索历史
         */
        fun getSearchHistory(): ArrayList<String> {
            val historyContent = AppCore.getInstance()
                .settings.getSearchHistory()
            val splitList = ArrayList<String>()
            if (TextUtils.isEmpty(historyContent)) {
                return splitList
            }
            val split =
                historyContent.split(
                    SEPARATOR
                ).toTypedArray()
            for (history in split) {
                if (!TextUtils.isEmpty(history)) {
                    splitList.add(history)
                }
            }

            return splitList
        }

        /**
         * 保存搜索历史
         */
        fun saveSearchHistory(searchHistory: String) {
            val localData = getSearchHistory()
            // Every copy of the term is removed, so after insertion it appears once, at index 0.
            if (localData.contains(searchHistory)) {
                val iterator = localData.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (item == searchHistory) {
                        iterator.remove()
                    }
                }
            }
            // With 10 items stored, the last (oldest) one is dropped before inserting, so the
            // count stays at 10.
            if (localData.size < 10) {
                localData.add(0, searchHistory)
            } else {
                localData.removeAt(localData.size - 1)
                localData.add(0, searchHistory)
            }
            // For example, [b, a] is stored as "b&&a&&".
            val stringBuilder = StringBuilder()
            for (item in localData) {
                stringBuilder.append(item)
                stringBuilder.append(SEPARATOR)
            }
            AppCore.getInstance()
                .settings.setSearchHistory(
                    stringBuilder.toString()
                )
        }
    }
}
