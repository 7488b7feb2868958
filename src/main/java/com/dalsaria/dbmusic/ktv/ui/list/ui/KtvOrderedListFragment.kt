/*
 * Shows the ordered-song queue as a list fragment and keeps its page state in line with the queue
 * size. The adapter gets two callbacks: one re-counts the queue, passes the total to the host
 * activity and switches between the success and empty layouts, and the other reveals a hidden
 * button on the selected row. The empty layout is customised through a Transport, and its button
 * leads to the main activity instead of reloading. Every resume after the first reloads the page.
 */
package com.dalsaria.dbmusic.ktv.ui.list.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import binder.KtvOrderedSongItemAdapter
import app.ui.KtvSongItemAdapter
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty
import com.dalsaria.dbmusic.business.widget.MBSimpleButton
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.helper.moveContentTo
import com.dalsaria.dbmusic.ktv.ui.list.adapter.KtvListAdapter
import com.dalsaria.dbmusic.ktv.ui.list.adapter.KtvOrderedListAdapter
import com.dalsaria.dbmusic.ktv.ui.list.widget.KtvListItemView
import androidx.leanback.widget.BaseGridView
import com.kingja.loadsir.callback.SuccessCallback
import app.core2.AppCore
import app.ktv2.KtvHelper
import com.kingja.loadsir.core.Transport

class KtvOrderedListFragment : KtvBaseListFragment() {


    companion object {
        val TAG = "KtvOrderedListFragment"
        fun newInstance(type: Int, id: String): KtvOrderedListFragment {
            val fragment = KtvOrderedListFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putString("id", id)
            fragment.arguments = bundle
            fragment.rvRequestFocusAfterFirstPage = true
            return fragment
        }
    }

    private val updateTotalNumCallBack: () -> Unit = {
        val total = KtvHelper.getAccToSingQueueSize(context)
        (activity as? KtvListActivity)?.updateTotalNum(total)
        if (total > 0) {
            // Only a switch into the success state refreshes the adapter; if it is already showing
            // success nothing more happens, and a total of 0 or less shows the empty layout.
            if (loadService.getCurrentCallback() != SuccessCallback::class.java) {
                onRequestPageSuccess()
                mAdapter?.notifyDataSetChanged()
            }
        } else {
            onRequestPageEmpty()
        }
    }

    private val requestTopCallBack: () -> Unit = {
        mViewBinding.fragmentKtvListRecyclerview
            .findViewHolderForAdapterPosition((view as BaseGridView).selectedPosition)
            ?.itemView
            ?.let {
                if (it is KtvListItemView) {
                    ViewHelper.show(it.mBinding.firstHideTextButton)
                }
            }
    }

    override fun createKtvListViewBinder(): KtvSongItemAdapter {
        val binder = KtvOrderedSongItemAdapter(mViewBinding.fragmentKtvListRecyclerview)
        binder.jumpConfig = this
        return binder
    }

    override fun customAdapter(): KtvListAdapter? {
        val adapter = KtvOrderedListAdapter(mViewBinding.fragmentKtvListRecyclerview)
        // The adapter invokes the two callbacks in response to the events it observes.
        adapter.observeEvents(this, updateTotalNumCallBack, requestTopCallBack)
        return adapter
    }


    override fun onReload(v: View?) {
        // In the empty state, reload asks to go to the main activity, so the button set up in
        // transportad leads there.
        if (loadService.getCurrentCallback() == LayoutEmpty::class.java) {
            AppCore.getInstance().cacheManager.musicOperate
                .requestGoToMainActivityByKtv()

        } else {
            super.onReload(v)
        }

    }

    override fun onRequestPageEmpty() {
        // The Transport is applied right after the empty layout is shown, so its text and button
        // are set each time.
        loadService.showCallback(LayoutEmpty::class.java)
        loadService.setCallBack(LayoutEmpty::class.java, transportad)
    }

    override fun onResume() {
        super.onResume()
        if (firstEnter) {
            firstEnter = false
        } else {
            onReload(null)
        }
    }

    private val transportad = Transport { _, view ->
        val loadLayout = loadService.getLoadLayout()
        // The views must exist, because the !! lookups throw if either id is missing from the
        // layout.
        moveContentTo(view, loadLayout)
        val titleTv =
            view.findViewById<TextView>(R.id.layout_name_tv)!!
        titleTv.text = "暂无点歌记录"

        val mMBSimpleButton =
            view.findViewById<MBSimpleButton>(R.id.layout_error_retry_bt)!!

        mMBSimpleButton.setTextMsg("开始点歌")
        ViewHelper.show(mMBSimpleButton)
    }


}
