/*
 * Shows a KTV ranked song list and keeps the grid's selection shared between two adapters. The
 * grid's selected position is written into a lazily created KtvSelectListAdapter, which also
 * serves as the custom list adapter. The item binder reads that same position back through a
 * lambda each time it needs it. The Transport hook sets up the load-failure retry button when the
 * host activity is a KtvRankListActivityControl: it can give the button focus and passes the up
 * key to the activity.
 */
package com.dalsaria.dbmusic.ktv.ui.list.ui

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.View.OnKeyListener
import androidx.recyclerview.widget.RecyclerView
import app.ui.KtvCommonItemAdapter
import app.ui.KtvSongItemAdapter
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.ui.list.adapter.KtvListAdapter
import com.dalsaria.dbmusic.ktv.ui.list.adapter.KtvSelectListAdapter
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import control.KtvRankListActivityControl
import app.focus2.FocusNavigable
import com.kingja.loadsir.core.Transport

/**
 * @Description: Ktv排行歌单
 */
class CalneNorListFragment : KtvBaseListFragment() {

    companion object {

        /**
         * Stores the four values in the arguments bundle under the keys type, id, group_id and
         * top_id, and sets rvRequestFocusAfterFirstPage to true.
         */
        fun createInstance(type: Int, id: String, groupId: String, topId: String): CalneNorListFragment {
            return CalneNorListFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                    putString("id", id)
                    putString("group_id", groupId)
                    putString("top_id", topId)
                }
                rvRequestFocusAfterFirstPage = true
            }
        }
    }


    //CalneNorList
    override fun createKtvListViewBinder(): KtvSongItemAdapter {
        // The lambda is evaluated on demand, so the binder sees the position last stored by the
        // selection listener in setListener rather than a value captured at creation.
        return KtvCommonItemAdapter {
            ktvSelectListAdapter.selectedPosition
        }.apply {
            jumpConfig = this@CalneNorListFragment
        }
    }

    /**
     * Lazy, so the binder lambda, the selection listener and customAdapter all share one instance
     * created on first access.
     */
    private val ktvSelectListAdapter: KtvSelectListAdapter by lazy { KtvSelectListAdapter() }

    //加载失败按钮添加焦点变化
    private val transportsss: Transport = Transport { context: Context?, view: View? ->
        if (activity is KtvRankListActivityControl) {
            // view is force-unwrapped, so a null view throws here; if the layout has no retry
            // button the block does nothing.
            val wvReloadBt = view!!.findViewById<View>(R.id.layout_error_retry_bt)
            if (wvReloadBt != null) {
                // Focus is taken only when the host activity reports that the list page may hold
                // focus.
                if ((activity as KtvRankListActivityControl).whetherTheListPageCanGetFocus()) {
                    ViewHelper.requestFocus(wvReloadBt)
                }
                // Only a key-down of the up key is handled, returning whatever upRequestFocus
                // reports when the activity is FocusNavigable; every other case returns false so
                // normal key handling continues.
                wvReloadBt.setOnKeyListener(OnKeyListener { v: View?, keyCode: Int, event: KeyEvent? ->
                    if (KeyCodeUtils.isKeyDown(event) && KeyCodeUtils.isUpKey(keyCode)) {
                        if (activity is FocusNavigable) {
                            return@OnKeyListener (activity as FocusNavigable).upRequestFocus()
                        }
                    }
                    false
                })
            }
        }
    }

    override val transport: Transport
        get() {
        return transportsss
    }

    override fun setListener() {
        super.setListener()
        //选中项变化时把位置同步给KtvSelectListAdapter
        mViewBinding.fragmentKtvListRv.addOnChildViewHolderSelectedListener( object : OnChildViewHolderSelectedListener() {
            override fun onChildViewHolderSelected(parent: RecyclerView?, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
                super.onChildViewHolderSelected(parent, child, position, subposition)
                // Stores the adapter position of the newly selected child, which is the value the
                // binder lambda in createKtvListViewBinder reads.
                ktvSelectListAdapter.selectedPosition = position
            }
        })
    }

    override fun customAdapter(): KtvListAdapter? {
        return ktvSelectListAdapter
    }

}
