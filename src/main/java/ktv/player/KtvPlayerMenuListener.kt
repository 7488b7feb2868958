/*
 * Callbacks from the player menu. It reports item clicks with their recycler, adapter, data and
 * position, and up, down and focus events for title item views.
 */
package ktv.player

import androidx.recyclerview.widget.RecyclerView
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerMenuTitleItemView
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayMenuOperateBean

interface KtvPlayerMenuListener {

    fun onItemClick(recycler: RecyclerView, adapter: MultiTypeAdapter, data: KtvPlayMenuOperateBean, position: Int)

    fun up(singerTitleItemView: KtvPlayerMenuTitleItemView): Boolean

    fun down(singerTitleItemView: KtvPlayerMenuTitleItemView): Boolean

    fun hasFocus(singerTitleItemView: KtvPlayerMenuTitleItemView)
}
