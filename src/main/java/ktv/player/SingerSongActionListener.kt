package ktv.player

import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean

/**
 * Same group events as SingerSongListener under different names, plus singer selection and a
 * start-of-list event.
 */
interface SingerSongActionListener {


    /**
     * 更新歌手的已点歌数量
     *
     * @param insertIndex 歌手位置
     * @param changeSize  变化值
     * @param singer      歌手数据
     */
    fun onSingerChanged(insertIndex: Int, changeSize: Int, singer: SingerBean)

    /**
     * 插入歌曲 到歌手组下
     *
     * @param insertIndex    歌曲插入到的位置
     * @param ktvSongBean    插入的歌曲
     */
    fun onSongInserted(insertIndex: Int, ktvSongBean: KtvSongBean)

    /**
     * 从歌手下删除1首歌
     *
     * @param deleteIndex 从歌手下删除1首歌 的位置
     * @param song        删除的歌曲
     */
    fun onSongDeleted(deleteIndex: Int, song: KtvSongBean)

    /**
     * 选中歌手
     *
     * @param index 被选中歌手元素的位置
     */
    fun onSingerSelected(index: Int, singer: SingerBean)

    /**
     * Counterpart of onListEnd; it takes no arguments.
     */
    fun onListStart()

    /**
     * 该歌手下的歌曲已全部播唱完毕
     */
    fun onListEnd()
}
