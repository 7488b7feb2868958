package app.ktv.listener

import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean

/**
 * 表示当数据（演唱人员列表）更新时给予的回调
 */
interface KtvSingerListener {
    /**
     * 演唱人员被选中
     */
    fun onSingerSelected(position: Int, data: SingerBean)

    /**
     * 当列表被清空时的通知
     */
    fun onClear()

    /**
     * 歌曲被新增
     */
    fun onSongAdded(position: Int, songBean: KtvSongBean)

    /**
     * 歌曲被移除
     */
    fun onSongRemoved(position: Int, songBean: KtvSongBean)

    /**
     * 演唱人员数据更新
     */
    fun onSingerUpdated(code: Int, position: Int, singerBeanList: SingerBean)
}
