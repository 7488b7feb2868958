/*
 * Shows the KTV history song list on top of KtvBaseListFragmentV2, supplying a history item binder
 * and a history adapter. customAdapter wires that adapter to three callbacks. One refreshes the
 * count or switches to the empty page when no items remain. One hides a button on the selected
 * item view. One clears every item and shows the empty page. Empty pages go through LoadSir:
 * onRequestPageEmpty shows LayoutNoOrderAccData and applies transportad to it, while onReload
 * sends the user to the main activity only from the LayoutEmpty page.
 */
package com.dalsaria.dbmusic.ktv.ui.list.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.ui.KtvHistoryItemAdapter
import app.ui.KtvSongItemAdapter
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty
import com.dalsaria.dbmusic.business.pagestate.LayoutNoOrderAccData
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.FragmentKtvListV2Binding
import com.dalsaria.dbmusic.ktv.ui.list.adapter.KtvHistoryListAdapter
import com.dalsaria.dbmusic.ktv.ui.list.adapter.KtvListAdapter
import com.dalsaria.dbmusic.ktv.ui.list.widget.KtvListItemView
import androidx.leanback.widget.BaseGridView
import app.core2.AppCore
import com.kingja.loadsir.core.LoadSir
import com.kingja.loadsir.core.Transport

class KtvHistoryListFragmentV2 : KtvBaseListFragmentV2() {

    override fun createKtvListViewBinder(): KtvSongItemAdapter {
        // The binder draws on the same recycler view as the list and uses this fragment as its
        // jumpConfig.
        return KtvHistoryItemAdapter(binding.fragmentKtvListRv).apply {
            this.jumpConfig = this@KtvHistoryListFragmentV2
        }
    }

    override fun isSingerKtvListFragment(): Boolean = false

    private val updateTotalNumCallBack: () -> Unit = {
        mAdapter?.let {
            // coerceAtLeast keeps the count non-negative, so zero items fall into the else branch:
            // animate, hide firstButton and show the empty page.
            val currentTotalNum = it.itemCount.coerceAtLeast(0)
            if (currentTotalNum > 0) {
                setDescCountNumber(currentTotalNum)
            } else {
                doAnimation(true)
                ViewHelper.gone(binding.firstButton)
                onRequestPageEmpty()
            }
        }
    }

    //定位
    private val requestTopCallBack: () -> Unit = {
        binding.fragmentKtvListRv.findViewHolderForAdapterPosition(
            (binding.fragmentKtvListRv as BaseGridView).selectedPosition
        )?.itemView?.let {
            // Only KtvListItemView rows have firstHideTextButton; other views, or no holder at the
            // selected position, are left alone.
            if (it is KtvListItemView) {
                ViewHelper.gone(it.mBinding.firstHideTextButton)
            }
        }
    }

    private val updateDeleteAllCallBack: () -> Unit = {
        mAdapter?.let {
            // The backing list is emptied in place before the notify, so the adapter reports zero
            // rows when the empty page appears.
            it.items.clear()
            it.notifyDataSetChanged()
            onRequestPageEmpty()
        }
    }

    // 空数据页：上移内容区并显示无记录提示
    private val transportad = Transport { context, view ->
        view.findViewById<View>(R.id.layout_content)?.let {
            (it.layoutParams as FrameLayout.LayoutParams).topMargin =
                ResourceUtils2.dimenToPx(-70)
        }
        // The non-null assertion throws if the callback layout lacks layout_title, whereas a
        // missing layout_content is skipped by the safe call.
        view.findViewById<TextView>(R.id.layout_title)!!.setText("暂无K歌记录")
    }

    override fun customAdapter(): KtvListAdapter? {
        return KtvHistoryListAdapter(binding.fragmentKtvListRv).apply {
            // Callbacks are passed in the order count update, selection fix-up, delete-all, with
            // this fragment as the first argument.
            observeEvents(this@KtvHistoryListFragmentV2, updateTotalNumCallBack, requestTopCallBack,updateDeleteAllCallBack)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mViewBinding = FragmentKtvListV2Binding.inflate(inflater,container,false)
        // LoadSir wraps fragmentKtvListFl so page states cover only the list container and report
        // reloads to this fragment; loadService must be set here before onRequestPageEmpty or
        // onReload use it.
        loadService = LoadSir.getDefault().register(mViewBinding?.fragmentKtvListFl,this)
        return mViewBinding?.root
    }

    override fun onReload(v: View?) {
        // Only the LayoutEmpty state navigates away; any other state, including
        // LayoutNoOrderAccData, falls back to the base reload.
        if (loadService.getCurrentCallback()== LayoutEmpty::class.java){
            AppCore.getInstance().cacheManager.musicOperate.requestGoToMainActivityByKtv()
        }else{
            super.onReload(v)
        }
    }

    override fun onRequestPageEmpty() {
        loadService.showCallback(LayoutNoOrderAccData::class.java)
        // The transport edits the LayoutNoOrderAccData view once it is shown, moving its content
        // and setting its title.
        loadService.setCallBack(LayoutNoOrderAccData::class.java, transportad)
    }

    companion object {
        fun newInstance(type: Int, id: String) =
            KtvHistoryListFragmentV2().apply {
                this.arguments = Bundle().apply {
                    putInt("type", type)
                    putString("id", id)
                }
                // Set before the fragment is attached, so the base class sees it from the first
                // page load.
                this.rvRequestFocusAfterFirstPage = true
            }
    }
}
