package app.ui

import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView
import com.dalsaria.dbmusic.ktv.ui.list.widget.KtvListItemView

/**
 * Rows of the KTV sing history: the first button queues the song, the second deletes the record.
 */
class KtvHistoryItemAdapter(private val recyclerView2: DBVerticalRecyclerView? = null) : KtvSongItemAdapter(recyclerView2) {
    override fun bindItemView(view: KtvListItemView, position: Int) {
        view.setFirstButton("添加", R.drawable.icon_ktv_player_add_nor, R.drawable.icon_ktv_player_add_foc)
        view.setSecondButton("删除", R.drawable.icon_ktv_delete_nor, R.drawable.icon_ktv_delete_foc)
        view.firstButtonClick = { addToOrderAction.invoke(recyclerView2, getAdapter(), position) }
        view.secondButtonClick = { deleteAction.invoke(recyclerView2, getAdapter(), position) }
    }
}
