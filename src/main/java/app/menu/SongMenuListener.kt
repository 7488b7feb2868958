/*
 * Callback contract through which a song list hands a KtvSongBean back to its owner, either to
 * play it or for a menu-item click.
 */
package app.menu

import com.dalsaria.dbmusic.business.widget.menuview.MenuDataType
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean

interface SongMenuListener {

    fun onSongPlay(song: KtvSongBean)

    /**
     * 歌曲条目点击
     */
    fun onSongMenuItemClick(
        @MenuDataType type : Int,
        song: KtvSongBean
    )

}
