/*
 * History list fragment. It replaces the base row binder and list adapter with history versions.
 * It hooks three callbacks into the adapter's events: one reports the item total to a
 * KtvListActivity host, one reveals the selected row's content layout, and one empties the list.
 * When no items remain, it shows the LayoutEmpty state, and a Transport puts a fixed label and a
 * visible retry button into that layout.
 */
package com.dalsaria.dbmusic.ktv.ui.list.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.ui.KtvHistoryItemAdapter
import app.ui.KtvSongItemAdapter
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.helper.moveContentTo
import com.dalsaria.dbmusic.ktv.ui.list.adapter.KtvHistoryListAdapter
import com.dalsaria.dbmusic.ktv.ui.list.adapter.KtvListAdapter
import com.dalsaria.dbmusic.ktv.ui.list.widget.KtvListItemView
import androidx.leanback.widget.BaseGridView
import com.kingja.loadsir.core.Transport

open class KtvHistoryListFragment : KtvBaseListFragment() {

    companion object {
        fun newInstance(type: Int, id: String): KtvHistoryListFragment {
            val fragment = KtvHistoryListFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putString("id", id)
            fragment.arguments = bundle
            fragment.rvRequestFocusAfterFirstPage = true
            return fragment
        }
    }

    override fun createKtvListViewBinder(): KtvSongItemAdapter {
        val adapter = KtvHistoryItemAdapter(mViewBinding.fragmentKtvListRecyclerview)
        adapter.jumpConfig = this
        return adapter
    }

    override fun customAdapter(): KtvListAdapter? {
        return KtvHistoryListAdapter(mViewBinding.fragmentKtvListRecyclerview).apply {
            // The adapter reports its events through these three callbacks; each callback reads
            // mAdapter or the grid at the moment it runs.
            observeEvents(this@KtvHistoryListFragment, updateTotalNumCallBack, requestTopCallBack, updateDeleteAllCallBack)
        }
    }

    private val updateTotalNumCallBack = {
        mAdapter?.apply {
            // Reports itemCount minus one, clamped at zero. For example, 5 items report 4, and
            // both 1 item and an empty adapter report 0.
            val lastPosition = (itemCount - 1).coerceAtLeast(0)
            (activity as? KtvListActivity)?.updateTotalNum(lastPosition)
        }
        Unit
    }


    private val updateDeleteAllCallBack = {
        mAdapter?.apply {
            // Items are cleared and the adapter notified before the empty state is requested, so
            // the grid shows no stale rows under it.
            this.items.clear()
            notifyDataSetChanged()
            onRequestPageEmpty()
        }
        Unit
    }

    private val requestTopCallBack = {
        mViewBinding.fragmentKtvListRecyclerview
            .findViewHolderForAdapterPosition((view as BaseGridView).selectedPosition)?.itemView?.let {
                if (it is KtvListItemView) {
                    ViewHelper.show(it.mBinding.contentLayout)
                }
            }
        Unit
    }

    private val transportsss: Transport = Transport { _, view ->
        moveContentTo(view, loadService.loadLayout)
        // The !! throws if the empty layout has no layout_name_tv.
        view.findViewById<TextView>(R.id.layout_name_tv)!!.text = "暂无历史记录"
        ViewHelper.show(view.findViewById<View>(R.id.layout_error_retry_bt))
    }

    override fun onRequestPageEmpty() {
        loadService.showCallback(LayoutEmpty::class.java)
        // The callback is shown first and then given this Transport, which moves its content and
        // sets the label and retry button.
        loadService.setCallBack(LayoutEmpty::class.java, transportsss)
    }
}
