/*
 * Keeps the ordered KTV song list in a leanback grid in step with the queue. The inherited items
 * list holds songs and may start with a String entry. observeEvents ties ordered-list events to a
 * lifecycle owner, and each event reloads the whole queue. addSong, addSongToTop, removeSong and
 * moveSongToTop instead edit items in place and notify the grid. When a String is at index 0,
 * index 1 counts as the top, and removals and moves use the grid's selected position to restore
 * focus on a row button.
 */
package com.dalsaria.dbmusic.ktv.ui.list.adapter

import androidx.lifecycle.LifecycleOwner
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.ktv.helper.KtvRxBusHelper
import com.dalsaria.dbmusic.ktv.ui.list.ui.KtvOrderedListFragment
import com.dalsaria.dbmusic.ktv.ui.list.widget.KtvListItemView
import com.dalsaria.dbmusic.model.bean.rxbus.KtvOrderedListEvent
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import androidx.leanback.widget.BaseGridView
import com.dalsaria.utils.AppContext
import app.ktv2.KtvHelper
import app.mapper.KugouResponseMapper
import scheduler.Schedulers

class KtvOrderedListAdapter(val gridView: BaseGridView) : KtvListAdapter() {
    /**
     * ktv 队列变化时重新获取队列数据
     */
    private fun onDatabaseChanged(
        adapter: KtvOrderedListAdapter,
        updateTotalNum: () -> Unit,
        it: KtvOrderedListEvent
    ) {
        XLog.i("${KtvOrderedListFragment.TAG}" + " ktv 数据库变动： " + it.type)
        // The queue is fetched again on each event and delivered on the main scheduler, because
        // the subscriber replaces items and notifies the adapter.
        KtvHelper.getAccToSingQueue2(AppContext.getApp())
            .observeOn(Schedulers.main())
            .subscribe { list ->
                val accToSingQueue: MutableList<KtvSongBean> =
                    KugouResponseMapper.toKtvSongBeans(list)

                // For type 1 events, the first fetched entry whose accompaniment accId matches the
                // event song's is dropped; break stops after one removal, so later duplicates
                // stay.
                if (it.type == 1) {
                    val hasNow = accToSingQueue.iterator()
                    while (hasNow.hasNext()) {
                        val next = hasNow.next()
                        // 删除与事件中伴奏相同的歌
                        if (next.accompaniment.accId == it.ktvSongBean.accompaniment.accId) {
                            hasNow.remove()
                            break
                        }
                    }
                }


                // The fetched list replaces items wholesale, so any leading String entry is gone
                // until addSong runs again on an empty list.
                adapter.items = accToSingQueue
                adapter.notifyDataSetChanged()

                updateTotalNum.invoke()
            }
    }

    /**
     * 添加歌曲到队列末尾
     */
    fun addSong(data: KtvSongBean) {
        // On an empty list a String placeholder is inserted first, so one song added to [] gives
        // [placeholder, song] of size 2, and the top index becomes 1.
        try {
            // 添加判断 当前队列是否为空
            if (items.size == 0) {
                (items as MutableList<Any>).add(0, "")
            }
            (items as MutableList<Any>).add(data)
            notifyDataSetChanged()
        } catch (e: java.lang.Exception) {
            XLog.e("observerKtvAdd :$e")
        }
    }

    /**
     * 添加 KTV 到队列顶部
     *  1 先把位置通过索引转换确定
     */
    fun addSongToTop(data: KtvSongBean) {
        try {
            // 判断当前队列是否有special 歌
            var indexOfTop = 0
            // On an empty list the song goes in at index 0.
            if (items.isNotEmpty() && items[0] is String) {
                // The leading String keeps slot 0, so the song goes in just below it at index 1.
                indexOfTop = 1
            }
            (items as MutableList<Any>).add(indexOfTop, data)

            notifyDataSetChanged()
        } catch (e: java.lang.Exception) {
            XLog.e("observerKtvAddAndTop $e")
        }
    }

    /**
     * 删除单个任务
     *  1.通过 id 匹配
     */
    fun removeSong(
        data: KtvSongBean,
        showFocus: Boolean,
    ) {
        // Songs match by bean id, not identity; after removal, rows from position - 1 onward are
        // rebound, so removing position 3 refreshes from 2 and removing 0 from 0.
        try {
            val position = (items as MutableList<*>).indexOfFirst { it is KtvSongBean && it.id == data.id }
            if (position == -1) {
                XLog.e("observerKtvRemove 当前adapter中找不到 ktv: $data")
                return
            }
            (items as MutableList<Any>).removeAt(position)
            // 刷新控件
            notifyItemRemoved(position)
            // 只刷新 index - 1 之后的位置
            notifyItemRangeChanged((position - 1) .coerceAtLeast(0), itemCount)

            // 尝试获取当前所在位置的child
            var childViewHolder = gridView.findViewHolderForAdapterPosition(gridView.selectedPosition)
            // With no bound view holder at the selected position, the previous position, clamped
            // at 0, is tried.
            if (childViewHolder == null) {
                // 尝试获取上一个位置的child
                childViewHolder =
                    gridView.findViewHolderForAdapterPosition(Math.max(gridView.selectedPosition - 1, 0))
            }
            val view = childViewHolder?.itemView
            if (view is KtvListItemView && showFocus) {
                ViewHelper.requestFocus(view.mBinding.secondHideTextButton)
            }
        } catch (e: java.lang.Exception) {
            XLog.e("observerKtvRemove $e")
        }
    }

    /**
     * 置顶 KTV 到队列顶部
     *  1 先把位置通过索引转换确定
     */
    fun moveSongToTop(
        data: KtvSongBean,
        updateTotalNum: () -> Unit,
        showFocus: Boolean
    ) {
        try {
            // 判断当前队列是否有special 歌
            var indexOfTop = 0
            if (items[0] is String) {
                indexOfTop = 1
            }
            val selectedPosition = gridView.selectedPosition
            // A position of -1 (not found) or one at or above the top index fails the check below,
            // so nothing moves; on an empty list items[0] throws and the catch logs it.
            val position = (items as MutableList<*>).indexOfFirst { it is KtvSongBean && it.id == data.id }

            // 当前队列置顶第一首无效
            if (indexOfTop >= position) {
                XLog.e("observerKtvTop 当前adapter中找不到 ktv: $data")
                return
            }
            items.removeAt(position)
            (items as MutableList<KtvSongBean>).add(indexOfTop, data)

            // Rows from the top index to the end are rebound, covering every row shifted by the
            // move.
            notifyItemRangeChanged(indexOfTop, itemCount)

            // The view holder is looked up at the position selected before the move, so focus goes
            // to whichever row now sits there.
            gridView.findViewHolderForAdapterPosition(selectedPosition)?.itemView?.apply {
                if (this is KtvListItemView && showFocus) {
                    ViewHelper.requestFocus(this.mBinding.firstHideTextButton)
                }
            }
        } catch (e: java.lang.IndexOutOfBoundsException) {
            XLog.e(e)
        }
    }

    fun observeEvents(
        lifecycleOwner: LifecycleOwner,
        updateTotalNum: () -> Unit,
        requestTop: () -> Unit
    ) {
        KtvRxBusHelper.subscribeKtvOrderedListEventToOwner(lifecycleOwner) {
            onDatabaseChanged(this, updateTotalNum, it)
        }
    }

}
