package binder

import app.ui.KtvSongItemAdapter
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView
import com.dalsaria.dbmusic.ktv.ui.list.widget.KtvListItemView

/**
 * Rows of the KTV sing queue: the first button moves the song to the top, the second removes it.
 */
class KtvOrderedSongItemAdapter(private val recyclerView2: DBVerticalRecyclerView? = null) : KtvSongItemAdapter(recyclerView2) {
    override fun bindItemView(view: KtvListItemView, position: Int) {
        view.setFirstButton("置顶", R.drawable.icon_player_top_nor, R.drawable.icon_player_top_foc)
        view.setSecondButton("删除", R.drawable.icon_ktv_delete_nor, R.drawable.icon_ktv_delete_foc)
        view.firstButtonClick = { topAction.invoke(recyclerView2, getAdapter(), position) }
        view.secondButtonClick = { removeAction.invoke(recyclerView2, getAdapter(), position) }
    }
}
