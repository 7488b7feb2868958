/*
 * Shows the KTV list of songs the user has already ordered, using the V2 list layout. onCreateView
 * inflates the binding and registers LoadSir on the list frame. customAdapter builds a
 * KtvOrderedListAdapter and hands it two callbacks through observeEvents. One callback refreshes
 * the displayed count and switches between the success and empty states. The other moves focus
 * onto the selected row's hidden first button. On the empty page, retry leads to the main activity
 * instead of reloading, and later resumes reload a non-empty list.
 */
package com.dalsaria.dbmusic.ktv.ui.list.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.ui.KtvSongItemAdapter
import binder.KtvOrderedSongItemAdapter
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty
import com.dalsaria.dbmusic.business.pagestate.LayoutNoOrderAccData
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.FragmentKtvListV2Binding
import com.dalsaria.dbmusic.ktv.ui.list.adapter.KtvListAdapter
import com.dalsaria.dbmusic.ktv.ui.list.adapter.KtvOrderedListAdapter
import com.dalsaria.dbmusic.ktv.ui.list.widget.KtvListItemView
import androidx.leanback.widget.BaseGridView
import com.kingja.loadsir.callback.SuccessCallback
import app.core2.AppCore
import app.ktv2.KtvHelper
import com.kingja.loadsir.core.LoadSir

/**
 * @Description: Ktv已点列表 V2
 */
class KtvOrderedListFragmentV2 : KtvBaseListFragmentV2() {

    companion object {

        //VIEW_NAME
        val TAG: String = "KtvOrderedListFragment"

        fun createInstance(type: Int, id: String): KtvOrderedListFragmentV2 {
            return KtvOrderedListFragmentV2().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                    putString("id", id)
                }
                rvRequestFocusAfterFirstPage = true
            }
        }
    }

    /**
     * mAdapter is force-unwrapped, so this throws if no adapter is set. Example: a queue size of 5
     * with 4 adapter items shows 4, and 5 with 5 shows 5.
     */
    private val updateTotalNumCallBack: () -> Unit = {
        val accToSingQueueSize: Int = KtvHelper.getAccToSingQueueSize(context)
        val itemCount = mAdapter?.itemCount!!
        if (accToSingQueueSize == itemCount) {
            setDescCountNumber(accToSingQueueSize)
        } else {
            setDescCountNumber(itemCount)
        }
        if (itemCount > 0) {
            // Leaves a non-success state and redraws the adapter; when SuccessCallback is already
            // showing, nothing is redrawn.
            if (loadService.getCurrentCallback() != SuccessCallback::class.java) {
                onRequestPageSuccess()
                mAdapter?.notifyDataSetChanged()
            }
        } else {
            // With no items, it runs the animation, moves focus to firstButton, then shows the
            // empty page configured in onRequestPageEmpty.
            doAnimation(true)
            ViewHelper.requestFocus(
                binding.firstButton
            )
            onRequestPageEmpty()
        }
    }

    /**
     * The cast requires the RecyclerView to be a BaseGridView. Nothing happens if the selected row
     * has no laid-out holder or its view is not a KtvListItemView.
     */
    private val requestTopCallBack: () -> Unit = {
        val recyclerView = binding.fragmentKtvListRv
        val vh = recyclerView.findViewHolderForAdapterPosition(
            (recyclerView as BaseGridView).selectedPosition
        )
        if (vh != null) {
            val itemView = vh.itemView
            if (itemView is KtvListItemView) {
                ViewHelper.requestFocus(itemView.mBinding.firstHideTextButton)
            }
        }
    }

    override fun createKtvListViewBinder(): KtvSongItemAdapter {
        return KtvOrderedSongItemAdapter(binding.fragmentKtvListRv)
            .apply {
                jumpConfig = this@KtvOrderedListFragmentV2
            }
    }

    override fun customAdapter(): KtvListAdapter? {
        // Each call builds a new adapter and passes this fragment along with both callbacks to
        // observeEvents.
        return KtvOrderedListAdapter(binding.fragmentKtvListRv).apply {
            observeEvents(
                this@KtvOrderedListFragmentV2,
                updateTotalNumCallBack,
                requestTopCallBack
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        mViewBinding = FragmentKtvListV2Binding.inflate(inflater, container, false)
        // The state pages replace the fragmentKtvListFl frame, and this fragment, as the reload
        // listener, receives onReload when a retry is triggered.
        loadService = LoadSir.getDefault().register(
            mViewBinding?.fragmentKtvListFl, this
        )
        return mViewBinding?.root
    }

    override fun onReload(view: View?) {
        // On the empty page, retry asks the music operate manager to go to the main activity; any
        // other state falls back to the base reload.
        if (loadService.getCurrentCallback() == LayoutEmpty::class.java) {
            AppCore.getInstance().cacheManager.musicOperate
                .requestGoToMainActivityByKtv()
        } else {
            super.onReload(view)
        }
    }

    /**
     * 已点列表为空时显示空页面
     */
    override fun onRequestPageEmpty() {
        // The page is shown first and then adjusted. layout_content gets a negative top margin
        // from the -70 dimen converted to pixels, which shifts it upward. The title text is
        // replaced, and titleTv is force-unwrapped, so the layout must contain layout_title.
        loadService.showCallback(LayoutNoOrderAccData::class.java)
        loadService.setCallBack(LayoutNoOrderAccData::class.java) { _: Context?, view: View? ->
            val layoutContentView = view!!.findViewById<View>(
                R.id.layout_content
            )
            if (layoutContentView != null) {
                val layoutParams = layoutContentView.layoutParams
                (layoutParams as FrameLayout.LayoutParams).topMargin =
                    ResourceUtils2.dimenToPx(-70)
            }
            val titleTv = view.findViewById<TextView>(
                R.id.layout_title
            )!!
            titleTv.text = "暂无已点伴奏"
        }
    }

    override fun onResume() {
        super.onResume()
        // The first resume only clears firstEnter. Later resumes reload and focus the list when it
        // has items and leave an empty list as it is. The adapter is force-unwrapped, so a missing
        // adapter throws.
        if (!firstEnter) {
            val itemCount = binding.fragmentKtvListRv.adapter?.itemCount!!
            if (itemCount > 0) {
                onReload(null)
                ViewHelper.requestFocus(binding.fragmentKtvListRv)
            }
        } else {
            firstEnter = false
        }
    }

    override fun isSingerKtvListFragment(): Boolean {
        return false
    }
}
