/*
 * Room entity for one stored BI event row: BiStats.toCollectData fills time, type, data and app
 * version, and toCacheInfo later reads id, type and data back to build an upload batch.
 */
package com.zaltatro.ultimatetv.datacollect.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/*
* 采集数据实体，data 存放序列化后的事件字节
* */
@Entity
class CollectData(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = CollectData.COLUMN_ID)
    var id: Long = 0L,
    var type: String? = null,
    var data: ByteArray? = null,
    var business: String? = null,
    var time: Long = 0L,
    @ColumnInfo(name = CollectData.COLUMN_FIRST_POST_TIME)
    var firstPostTime: Long = 0L,
    @ColumnInfo(name = CollectData.COLUMN_LASTSENT_BEGIN_ID)
    var lastSentBeginId: Long = 0L,
    @ColumnInfo(name = CollectData.COLUMN_APP_VERSION)
    var appVersion: String = "",
    @ColumnInfo(name = CollectData.COLUMN_PAGE_PATH)
    var pagePath: String? = null
) {


    companion object {
        const val COLUMN_ID = "_id"
        const val COLUMN_TYPE = "type"
        const val COLUMN_DATA = "data"
        const val COLUMN_TIME = "time"
        const val COLUMN_FIRST_POST_TIME = "first_post_time"
        const val COLUMN_LASTSENT_BEGIN_ID = "lastsent_begin_id"
        const val COLUMN_BUSSINESS = "business"
        const val COLUMN_PAGE_PATH = "page_path"
        const val COLUMN_APP_VERSION = "app_version"
    }

    override fun toString(): String {
        // Prints data as a list of byte values, and leaves out the later fields such as
        // firstPostTime and appVersion.
        return "CollectData(id=$id, type=$type, data=${data?.contentToString()}, business=$business, time=$time)"
    }


}
