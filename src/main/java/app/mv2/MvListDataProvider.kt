/*
 * Base for MV list sources, holding the list id, position, name and a flag that picks local or
 * remote data. `setCategory` and `getTypeName` parse and build the delimited string that carries
 * these fields, and `restoreState` replays it from a bundle. `loadData` reads every collected MV
 * from the local DAO when the flag is set, and otherwise hands off to the superclass paging that
 * subclasses feed through `createObservable`.
 */
package app.mv2

import android.os.Bundle
import android.text.TextUtils
import app.core2.AppCore
import app.playlist.SongSourceBase
import com.dalsaria.dbmusic.model.db.pojo.MvBean
import data.paging.ObjectResultListener
import data.paging.PageCallback

internal abstract class MvListDataProvider : SongSourceBase<MvBean>() {
    var listId: String = ""
    var name: String? = null
    var position: Int = 0

    /**
     * 为 true 时从本地数据加载列表
     */
    var useLocalData = true

    override fun setCategory(data: String) {
        if (TextUtils.isEmpty(data)) return
        // The delimiter has no regex metacharacters, so it splits literally. Fields: 0 id, 1
        // position, 2 useLocalData, 3 name. A missing field keeps the current value.
        val split = data.split("&&&&&&&&&&&&&&&&&&&&&".toRegex()).toTypedArray()
        try {
            listId = split[0]
        } catch (e: IndexOutOfBoundsException) {
        }
        try {
            // A non-numeric field throws `NumberFormatException`, which these catches do not
            // handle.
            position = split[1].toInt()
        } catch (e: IndexOutOfBoundsException) {
        }
        try {
            // `toBoolean` yields true only for "true" in any case, so any other text turns local
            // loading off.
            useLocalData = split[2].toBoolean()
        } catch (e: IndexOutOfBoundsException) {
        }
        try {
            name = split[3]
        } catch (e: IndexOutOfBoundsException) {
        }
    }

    /**
     * Replays the string saved under "key_data"; if the key is absent, the current fields stay as
     * they are.
     */
    override fun restoreState(bundle: Bundle) {
        super.restoreState(bundle)
        val data = bundle.getString("key_data")
        data?.let {
            setCategory(it)
        }
    }

    override fun getTypeName(): String {
        // Always writes true as the third field, so a round trip sets `useLocalData` true. A null
        // name becomes the text "null": id "12", position 3 and a null name give "12", "3", "true"
        // and "null" joined by the delimiter.
        return listId + "&&&&&&&&&&&&&&&&&&&&&" + position + "&&&&&&&&&&&&&&&&&&&&&" + true + "&&&&&&&&&&&&&&&&&&&&&" + name
    }

    override fun toMaxPage(totalPage: Int): Int {
        // Ignores `totalPage`, so the page count is never capped.
        return Int.MAX_VALUE
    }


    override fun getDefaultName(): String {
        return name ?: ""
    }

    override fun id(): String {
        return listId ?: ""
    }

    /**
     * Filled by subclasses from each response they map.
     */
    var cover: String? = null

    override fun loadData(
        callback: PageCallback<MvBean>?,
        listener: ObjectResultListener?
    ) {
        // A non-null list is delivered as one result with argument 0, a null list calls
        // `onError(0)`, and `listener` is used only on the remote path.
        if (useLocalData) {
            AppCore.getInstance().collectDao.getAllMvs()?.let {
                callback?.onDataResult(it, 0)
            } ?: kotlin.run {
                callback?.onError(0)
            }
        } else
            super.loadData(callback, listener)
    }

}
