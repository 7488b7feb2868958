/*
 * Shows a PlayListHttpResponse as one horizontal row of up to ten song cards inside a nested
 * StatisticsAdapter. The key handling is set up once per holder, and each bind only swaps the
 * items. Visible indices go straight to staticCall. Up and down presses reach edgeKeyListener
 * through dispatchEdgeDown and dispatchEdgeUp.
 */
package com.dalsaria.dbmusic.model.play.adapter

import android.view.KeyEvent
import app.adapter.BaseItemBinder
import callback2.Consumer
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.adapter.StatisticsAdapter
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewFocusHelper
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView
import com.dalsaria.dbmusic.business.widget.base.RecyclerViewScrollListener
import com.dalsaria.dbmusic.model.db.pojo.SongBean
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse
import com.zaltatro.ultimatetv.util.CollectionUtil
import app.flow.ViewAnimator
import keyevent.DirectionalEdgeKeyListener
import player.PlayerManager
import kotlin.math.min

class SimilarSongListAdapter(
    val edgeKeyListener: DirectionalEdgeKeyListener?,
    val itemClickCall: Consumer<Int>? = null,
    var staticCall: Consumer<List<Int?>?>? = null,
) : BaseItemBinder<PlayListHttpResponse>() {

    override fun getLayoutRes(): Int {
        return R.layout.item_relate_similar_song
    }

    override fun initViewHolder(holder: CommonViewHolder?) {
        val songAdapter = StatisticsAdapter().apply {
            setOnShowListener(object : RecyclerViewScrollListener.OnShowListener {
                override fun onShow(data: List<Int>) {
                    staticCall?.call(data)
                }
            })
            // Clicking a song plays it right away, then notifies the caller
            register(SongBean::class.java, SimilarSongItemAdapter { position ->
                val bean = getItems()[position] as SongBean
                PlayerManager.getInstance().insertSong(bean, true)
                itemClickCall?.call(position)
            })
        }
        // If the holder is null, or no child has this id, view is null and all the setup below is
        // skipped.
        val view: DBHorizontalRecyclerView? = if (holder == null) null else holder.getView<DBHorizontalRecyclerView>(R.id.view_item_relate_similar_song)
        if (view != null) {
            view.horizontalSpacing = ResourceUtils2.scaleSize(30)
            view.setRightSpace(ResourceUtils2.scaleSize(120))
            view.adapter = songAdapter
            view.setOnKeyInterceptListener { event: KeyEvent ->
                val selectedPosition = view.selectedPosition
                if (KeyCodeUtils.isKeyDown(event)) {
                    // The left-edge check runs only when an edge listener was supplied. Without
                    // one, a left press is never consumed here.
                    if (KeyCodeUtils.isLeftKey(event.keyCode) && edgeKeyListener != null) {
                        // max turns a position of -1 (no selection) into 0, so -1 and 0 both count
                        // as the first card. Edge feedback is shown, and focus does not move.
                        if (kotlin.math.max(selectedPosition.toDouble(), 0.0).toInt() == 0) {
                            ViewFocusHelper.showEdgeFeedback(view.focusedChild)
                            return@setOnKeyInterceptListener true
                        }
                    } else if (KeyCodeUtils.isRightKey(event.keyCode)) {
                        // With 10 cards, position 9 gives 9 >= 9, so the press is consumed with a
                        // shake. Any earlier position lets focus move right.
                        if (selectedPosition >= songAdapter.itemCount - 1) {
                            ViewAnimator.startHorizontalShake(view.focusedChild)
                            return@setOnKeyInterceptListener true
                        }
                    } else if (KeyCodeUtils.isDownKey(event.keyCode)) {
                        // Down and up are consumed only when the edge listener reports that it
                        // handled them. Otherwise they fall through to the default navigation.
                        if (dispatchEdgeDown()) {
                            return@setOnKeyInterceptListener true
                        }
                    } else if (KeyCodeUtils.isUpKey(event.keyCode)) {
                        if (dispatchEdgeUp()) {
                            return@setOnKeyInterceptListener true
                        }
                    }
                }
                false
            }
        }
    }

    override fun onBindViewHolder(holder: CommonViewHolder, item: PlayListHttpResponse) {
        val view = holder.getView<DBHorizontalRecyclerView>(R.id.view_item_relate_similar_song)
        val statisticsAdapter = view?.adapter as StatisticsAdapter
        val data = item.data.data
        // Show at most the first 10 songs
        statisticsAdapter.setItems(if (CollectionUtil.isEmpty(data)) data else data.subList(0, min(data.size, 10)))
        statisticsAdapter.notifyDataSetChanged()
        // The check is posted so visible items are checked after the new items are laid out.
        view.post { statisticsAdapter.checkVisibleItems() }
    }

    /**
     * Returns false when there is no edge listener, which leaves the key to the row.
     */
    fun dispatchEdgeDown(): Boolean {
        return if (edgeKeyListener != null) edgeKeyListener.onEdgeKeyEventByDown() else false
    }

    fun dispatchEdgeUp(): Boolean {
        return if (edgeKeyListener != null) edgeKeyListener.onEdgeKeyEventByUp() else false
    }
}
