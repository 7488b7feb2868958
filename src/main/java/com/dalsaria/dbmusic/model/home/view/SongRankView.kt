/*
 * Shows song ranking lists as a horizontal row of titles above a three-column grid of songs, and
 * handles D-pad navigation between the two. setData fills the title row and loads the first list's
 * songs into the grid. After that, each title selection replaces the grid's items with that list's
 * songs. Both grids intercept key-down events: a press at a horizontal edge shakes the focused
 * item, Up and Down move focus between the grids, and moves past the outer edges go to the edge
 * listeners. mTitlePosition links the two grids by recording which title owns the visible songs.
 */
package com.dalsaria.dbmusic.model.home.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import app.flow.ViewAnimator
import app.adapter.BaseItemBinder
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout
import com.dalsaria.dbmusic.databinding.LayoutViewSongRankBinding
import com.dalsaria.dbmusic.model.db.pojo.SongBean
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonSongRankRow.HomeCommonSongRankItem
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import app.home.adapter.SongRankContentDelegate

class SongRankView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : DBLinearLayout(context, attrs) {
    private var mViewBinding: LayoutViewSongRankBinding
    /**
     * Called when Up leaves the view from the top. Returning true marks the key as handled, and
     * when this is null the key is left unhandled.
     */
    var mTopEdgeKeyListener: (() -> Boolean)? = null
    /**
     * Follows the same contract for Down leaving the view from the bottom, from either grid.
     */
    var mBottomEdgeKeyListener: (() -> Boolean)? = null
    private var titleAdapter: MultiTypeAdapter? = null
    private var contentAdapter: MultiTypeAdapter? = null
    /**
     * Index of the last selected title. It stays -1 until the title row reports its first
     * selection, so no title is drawn as selected before then.
     */
    private var mTitlePosition = -1
    /**
     * Kept so the title-selection listener can look up the songs for a position.
     */
    private var data: List<HomeCommonSongRankItem>? = null

    init {
        inflate(context, R.layout.layout_view_song_rank, this)
        mViewBinding = LayoutViewSongRankBinding.bind(this)
        orientation = VERTICAL
        //标题
        initTitleRv()
        //内容
        initContentRv()
    }

    private fun initContentRv() {
        // The grid binds only SongBean items, which matches the songs lists fed to it.
        contentAdapter = MultiTypeAdapter().apply {
            register(SongBean::class.java, SongRankContentDelegate())
        }
        val recyclerView = mViewBinding.contentRecyclerView
        recyclerView.numColumns = 3
        recyclerView.adapter =
            contentAdapter
        recyclerView.setOnKeyInterceptListener { event ->
            if (KeyCodeUtils.isKeyDown(event)) {
                // The column is the position modulo 3. Position 3 is column 0, so Left shakes, and
                // position 5 is column 2, so Right shakes instead of moving into another row.
                if (KeyCodeUtils.isLeftKey(event.keyCode) && recyclerView.selectedPosition % recyclerView.numColumns == 0) {
                    ViewAnimator.startHorizontalShake(recyclerView.focusedChild)
                    return@setOnKeyInterceptListener true
                } else if (KeyCodeUtils.isRightKey(event.keyCode) && recyclerView.selectedPosition % recyclerView.numColumns == 2) {
                    ViewAnimator.startHorizontalShake(recyclerView.focusedChild)
                    return@setOnKeyInterceptListener true
                } else if (KeyCodeUtils.isDownKey(event.keyCode) && recyclerView.selectedPosition >= recyclerView.adapter!!.itemCount - 3) {
                    if (mBottomEdgeKeyListener == null) {
                        return@setOnKeyInterceptListener false
                    }
                    return@setOnKeyInterceptListener mBottomEdgeKeyListener!!.invoke()
                } else if (KeyCodeUtils.isUpKey(event.keyCode) && recyclerView.selectedPosition < recyclerView.numColumns) {
                    if ((titleAdapter?.itemCount ?: 0) > 0) {
                        mViewBinding.titleRecyclerView.requestFocus()
                        return@setOnKeyInterceptListener true
                    }
                    return@setOnKeyInterceptListener mTopEdgeKeyListener?.invoke() ?: false
                }
            }
            // Keys not matched above, and all key-up events, fall through to normal focus
            // handling.
            false
        }
    }

    private fun initTitleRv() {
        titleAdapter = MultiTypeAdapter().apply {
            register(
                HomeCommonSongRankItem::class.java,
                object : BaseItemBinder<HomeCommonSongRankItem>() {
                    override fun getLayoutRes(): Int {
                        return R.layout.item_home_song_rank_title
                    }

                    override fun initViewHolder(holder: CommonViewHolder?) {}
                    override fun onBindViewHolder(holder: CommonViewHolder, item: HomeCommonSongRankItem) {
                        super.onBindViewHolder(holder, item)
                        (holder.itemView as SongRankTitleItemView).setTitle(item.title)
                        // A title is shown selected only while it lacks focus and is the current
                        // title, so the focused title never carries the selected look. A rebind is
                        // needed for this state to refresh.
                        if (!holder.itemView.hasFocus()) {
                            (holder.itemView as SongRankTitleItemView).isSelected =
                                mTitlePosition == getPosition(holder)
                        } else {
                            (holder.itemView as SongRankTitleItemView).isSelected = false
                        }
                    }
                }
            )
        }
        val recyclerView = mViewBinding.titleRecyclerView
        recyclerView.adapter = titleAdapter
        recyclerView.horizontalSpacing = ResourceUtils2.dimenToPx(40)
        recyclerView.addOnChildViewHolderSelectedListener(object : OnChildViewHolderSelectedListener() {
            override fun onChildViewHolderSelected(
                parent: RecyclerView?,
                child: RecyclerView.ViewHolder?,
                position: Int,
                subposition: Int
            ) {
                super.onChildViewHolderSelected(parent, child, position, subposition)
                // This selection drives the grid: the new position's songs replace its items,
                // which also happens while moving across titles with Left and Right.
                mTitlePosition = position
                data?.apply {
                    contentAdapter?.setItems(this[position].songs)
                    contentAdapter?.notifyDataSetChanged()
                }
            }
        })
        recyclerView.setOnKeyInterceptListener { event ->
            if (KeyCodeUtils.isKeyDown(event)) {
                // The title row does not wrap: Left on the first title and Right on the last shake
                // the focused item.
                if (KeyCodeUtils.isLeftKey(event.keyCode) && recyclerView.selectedPosition <= 0) {
                    ViewAnimator.startHorizontalShake(recyclerView.focusedChild)
                    return@setOnKeyInterceptListener true
                } else if (KeyCodeUtils.isRightKey(event.keyCode) && recyclerView.selectedPosition >= recyclerView.adapter!!.itemCount - 1) {
                    ViewAnimator.startHorizontalShake(recyclerView.focusedChild)
                    return@setOnKeyInterceptListener true
                } else if (KeyCodeUtils.isDownKey(event.keyCode)) {
                    if ((contentAdapter?.itemCount ?: 0) > 0) {
                        // Rebinds the current title so onBindViewHolder can mark it selected once
                        // focus has moved to the grid. This leaves a visible marker of which list
                        // is shown.
                        titleAdapter?.notifyItemChanged(mTitlePosition)
                        mViewBinding.contentRecyclerView.requestFocus()
                        return@setOnKeyInterceptListener true
                    }
                    // With an empty grid, Down skips it and goes straight to the bottom listener.
                    return@setOnKeyInterceptListener mBottomEdgeKeyListener?.invoke() ?: false
                } else if (KeyCodeUtils.isUpKey(event.keyCode) && recyclerView.selectedPosition == 0) {
                    // Up is forwarded only from position 0. From other titles it falls through to
                    // default handling.
                    return@setOnKeyInterceptListener mTopEdgeKeyListener?.invoke() ?: false
                }
            }
            false
        }
    }

    /**
     * Expects a non-empty list, since the first entry's songs are loaded into the grid before any
     * title selection arrives.
     */
    fun setData(data: List<HomeCommonSongRankItem>) {
        this.data = data
        titleAdapter?.setItems(data)
        titleAdapter?.notifyDataSetChanged()

        contentAdapter?.setItems(data[0].songs)
        contentAdapter?.notifyDataSetChanged()
    }
}
