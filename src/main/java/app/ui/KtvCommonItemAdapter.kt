package app.ui

import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView
import com.dalsaria.dbmusic.ktv.ui.list.widget.KtvListItemView

/**
 * Rows of a plain KTV song list: the first button queues the song, the second queues it at the
 * top. inquirePosition tells each row which position keeps its highlight without focus.
 */
class KtvCommonItemAdapter(
    private val recyclerView2: DBVerticalRecyclerView? = null,
    private val inquirePosition: () -> Int
) : KtvSongItemAdapter(recyclerView2) {

    override fun bindItemView(view: KtvListItemView, position: Int) {
        view.mInquirePosition = inquirePosition
        view.setFirstButton("添加", R.drawable.icon_ktv_player_add_nor, R.drawable.icon_ktv_player_add_foc)
        view.setSecondButton("置顶", R.drawable.icon_player_top_nor, R.drawable.icon_player_top_foc)
        view.firstButtonClick = { addToOrderAction.invoke(recyclerView2, getAdapter(), position) }
        view.secondButtonClick = { addAndTopAction.invoke(recyclerView2, getAdapter(), position) }
    }
}
