/*
 * Wraps a list of KtvSongBean entries as a single data value.
 */
package ktv.data

import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean

data class OrderedListData(val list: List<KtvSongBean>)
