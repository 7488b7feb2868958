/*
 * Keeps the KTV history list in step with database change events and moves focus after edits.
 * items may hold a String header at index 0 followed by KtvSongBean entries, and the mutators test
 * for that header when picking insert positions. observeEvents subscribes through KtvRxBusHelper
 * tied to a lifecycle owner and sends each event, by type, to a mutator or to one of the supplied
 * callbacks. addSong, addAndTopSong and removeSong log any exception, while topSong catches only
 * IndexOutOfBoundsException.
 */
package com.dalsaria.dbmusic.ktv.ui.list.adapter

import androidx.lifecycle.LifecycleOwner
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.ktv.helper.KtvRxBusHelper
import com.dalsaria.dbmusic.ktv.ui.list.widget.KtvListItemView
import com.dalsaria.dbmusic.model.bean.rxbus.KtvHistoryListEvent
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import androidx.leanback.widget.BaseGridView
import kotlin.math.max

class KtvHistoryListAdapter(val gridView: BaseGridView)
    : KtvListAdapter(){

    /**
     * On an empty list an empty-string header is put at index 0 first, so the first song lands at
     * index 1; later songs are appended, and the whole list is refreshed.
     */
    fun addSong(bean: KtvSongBean){
        try {
            if(items.size == 0){
                (items as MutableList<Any>).add(0, "")
            }
            (items as MutableList<Any>).add(bean)
            notifyDataSetChanged()
        } catch (e: Exception) {
            XLog.e("observerKtvAdd :$e")
        }
    }

    fun addAndTopSong(bean: KtvSongBean){
        try {
            // Inserts right after the header if there is one; on an empty list the song goes in at
            // index 0.
            val idx = if(items.isNotEmpty() && items[0] is String) 1 else 0
            (items as MutableList<Any>).add(idx, bean)
            notifyDataSetChanged()
        } catch (e: Exception) {
            XLog.e("observerKtvAddAndTop $e")
        }
    }

    /**
     * Matches by id, not by identity. After removal, focus goes to the second hidden button of the
     * row at the selected position, or of the row before it if that row has no holder.
     */
    fun removeSong(bean: KtvSongBean){
        try {
            val idx = (items as MutableList<*>).indexOfFirst { it is KtvSongBean && it.id == bean.id }
            if(idx == -1){
                XLog.e("observerKtvRemove 当前adapter中找不到 ktv: $bean")
                return
            }
            (items as MutableList<Any>).removeAt(idx)
            notifyItemRemoved(idx)
            // Rebinds from one before the removed index; for example, removing index 3 rebinds
            // from index 2, and removing index 0 rebinds from 0.
            notifyItemRangeChanged((idx - 1).coerceAtLeast(0), itemCount)
            var holder = gridView.findViewHolderForAdapterPosition(gridView.selectedPosition)
            if(holder == null) holder = gridView.findViewHolderForAdapterPosition(max(gridView.selectedPosition - 1, 0))
            holder?.apply {
                this.itemView.let {
                    if(it is KtvListItemView) ViewHelper.requestFocus(it.mBinding.secondHideTextButton)
                }
            }
        } catch (e: Exception) {
            XLog.e("observerKtvRemove $e")
        }
    }

    /**
     * Moves a song to the top by removing it by id and reinserting it after the header, or at 0
     * without one, with removal and insertion notified separately.
     */
    fun topSong(bean: KtvSongBean, requestTop: ()->Unit){
        try {
            //数据移动
            val position = gridView.selectedPosition
            val idx = (items as MutableList<*>).indexOfFirst { it is KtvSongBean && it.id == bean.id }
            if(idx == -1){
                XLog.e("observerKtvTop 当前adapter中找不到 ktv: $bean")
                return
            }
            items.removeAt(idx)
            notifyItemRemoved(idx)
            // Computed after the removal, so the header test sees the list without the moved song.
            val idx2 = if(items.isNotEmpty() && items[0] is String) 1 else 0
            // While the list changes, focus sits on the row above the old selection, never below
            // index 1; selection 5 focuses row 4, and selection 0 or 1 focuses row 1.
            var holder = gridView.findViewHolderForAdapterPosition((position - 1).coerceAtLeast(1))
            holder?.apply {
                this.itemView.let {
                    if(it is KtvListItemView){
                        ViewHelper.requestFocus(it.mBinding.firstHideTextButton)
                    }
                }
            }
            //数据重新添加
            (items as MutableList<KtvSongBean>).add(idx2, bean)
            notifyItemInserted(idx2)
            notifyItemRangeChanged(idx2, itemCount)
            //UI刷新
            holder = gridView.findViewHolderForAdapterPosition(position)
            holder?.apply {
                this.itemView.let {
                    if(it is KtvListItemView) ViewHelper.requestFocus(it.mBinding.firstHideTextButton)
                }
            }

        }catch (e: IndexOutOfBoundsException){
            XLog.e(e)
        }
    }

    fun observeEvents(
        lifecycleOwner: LifecycleOwner,
        updateTotalNum: (() -> Unit),
        requestTop: (() -> Unit),
        updateDeleteAllCallBack: (() -> Unit)
    ){
        // The adapter passes itself so the companion's handler can change its list.
        KtvRxBusHelper.subscribeKtvHistoryListEvent(lifecycleOwner) { onKtvListEvent(updateTotalNum, this, requestTop, updateDeleteAllCallBack, it) }
    }

    companion object{
        private fun onKtvListEvent(
            updateTotalNum: (() -> Unit),
            adapter: KtvHistoryListAdapter,
            requestTop: (()->Unit),
            updateDeleteAllCallBack: (() -> Unit),
            event: KtvHistoryListEvent
        ){
            XLog.i("KtvHistoryListAdapter ktv 数据库变动： ${event.type}")
            // types not listed here are ignored
            when(event.type){
                1 -> updateTotalNum.invoke()
                3 -> updateTotalNum.invoke()
                4 -> {
                    adapter.topSong(event.ktvSongBean, requestTop)
                }
                5 -> {
                    adapter.addAndTopSong(event.ktvSongBean)

                    updateTotalNum.invoke()
                }
                6 -> {
                    updateDeleteAllCallBack.invoke()
                }
            }
        }
    }
}
