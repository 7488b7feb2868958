package ktv.player

import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean

/**
 * Change notifications for one singer's song group. onSingerListEnd carries no arguments, so a
 * listener must track which singer's list ended.
 */
interface SingerSongListener {

    /**
     * 更新歌手的已点歌数量
     *
     * @param insertIndex 歌手位置
     * @param changeSize  变化值
     * @param singer      歌手数据
     */
    fun onSingerUpdate(insertIndex: Int, changeSize: Int, singer: SingerBean)

    /**
     * 插入歌曲 到歌手组下
     *
     * @param position       歌曲插入到的position
     * @param ktvSongBean    插入的歌曲
     */
    fun onSongAdded(position: Int, ktvSongBean: KtvSongBean)


    /**
     * 从歌手下移除1首歌
     *
     * @param index
     * @param singer 移除的歌曲
     */
    fun onSongRemoved(index: Int, singer: KtvSongBean)


    /**
     * 该歌手下的歌曲已全部播唱完毕
     */
    fun onSingerListEnd()
}
