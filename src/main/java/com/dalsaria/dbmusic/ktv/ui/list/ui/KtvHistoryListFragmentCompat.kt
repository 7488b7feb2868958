/*
 * History list that hands itself to a host through FragmentProvider. It pads the grid, shows
 * LayoutNoAccHistory with its content moved when empty, and intercepts D-pad keys. extendLeftKey
 * and extendTopKey let the host take Left and Up at the list's edges. deleteAllHistory waits for
 * fetchKtvStatus, run with the business retry, to emit on the main thread. Then it clears the
 * list, calls deleteAllHistoryCallBack, and clears the sung accompaniment queue. The host can also
 * read the first album image and the item count, and can trigger exposure reporting.
 */
package com.dalsaria.dbmusic.ktv.ui.list.ui

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.core2.AppCore
import app.ktv2.KtvHelper
import callback2.VoidAction
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.pagestate.LayoutNoAccHistory
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.helper.KtvRequestHelper
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse
import io.reactivex.disposables.Disposable
import com.kingja.loadsir.core.Transport
import observer.Observer2
import com.dalsaria.dbmusic.business.helper.FragmentProvider
import scheduler.Schedulers
import util.collection.CollectionUtils

class KtvHistoryListFragmentCompat : KtvHistoryListFragment(), FragmentProvider {


    companion object {
        fun newInstance(type: Int, id: String): KtvHistoryListFragmentCompat {
            val fragment = KtvHistoryListFragmentCompat()
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putString("id", id)
            fragment.arguments = bundle
            fragment.rvRequestFocusAfterFirstPage = true
            return fragment
        }
    }

    var extendLeftKey: VoidAction? = null

    var extendTopKey: VoidAction? = null

    var deleteAllHistoryCallBack: VoidAction? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The padding is set before super.onViewCreated runs, so the base setup already sees the
        // left offset of 680 and the bottom offset of 80, both converted with dimenToPx.
        mViewBinding.fragmentKtvListRecyclerview.setPadding(
            ResourceUtils2.dimenToPx(680),
            ResourceUtils2.dimenToPx(40),
            0,
            ResourceUtils2.dimenToPx(80)
        )
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * This private Transport is separate from the parent's. It sets layout_content's margins to
     * top 226 and left 980, both converted with dimenToPx. The cast requires that view to sit in a
     * FrameLayout.
     */
    private val transportsss: Transport = Transport { _, view ->
        view.findViewById<View>(R.id.layout_content)?.run {
            (this.layoutParams as FrameLayout.LayoutParams).topMargin = ResourceUtils2.dimenToPx(226)
            (this.layoutParams as FrameLayout.LayoutParams).leftMargin = ResourceUtils2.dimenToPx(980)
        }
        ViewHelper.show(view.findViewById<View>(R.id.layout_error_retry_bt))
    }

    override fun onRequestPageEmpty() {
        loadService.showCallback(LayoutNoAccHistory::class.java)
        loadService.setCallBack(LayoutNoAccHistory::class.java, transportsss)
    }

    override fun setListener() {
        super<KtvHistoryListFragment>.setListener()
        // Returning true consumes the key; returning false lets the grid handle it as usual. Only
        // key-down events are checked.
        mViewBinding.fragmentKtvListRecyclerview.setOnKeyInterceptListener { event ->
            if (KeyCodeUtils.isKeyDown(event)) {
                if (KeyCodeUtils.isLeftKey(event.keyCode)) {
                    // Left on a row's main content goes to extendLeftKey only when that action is
                    // set; otherwise the grid moves focus.
                    if (mTempFocus != null && mTempFocus?.id == R.id.fl_view_item_search_result_main_content) {
                        extendLeftKey?.let { it.call(); return@setOnKeyInterceptListener true }
                    }
                } else if (KeyCodeUtils.isUpKey(event.keyCode)) {
                    // Up on the first row goes to extendTopKey only when that action is set.
                    if (mViewBinding.fragmentKtvListRecyclerview.selectedPosition == 0) {
                        extendTopKey?.let { it.call(); return@setOnKeyInterceptListener true }
                    }
                } else if (KeyCodeUtils.isRightKey(event.keyCode)) {
                    // Right on the second hidden text button is swallowed, so focus stays on it.
                    if (mTempFocus != null && mTempFocus?.id == R.id.view_item_ktv_list_hide_text_button_second) {
                        return@setOnKeyInterceptListener true
                    }
                } else if (KeyCodeUtils.isBackKey(event.keyCode) && mViewBinding.fragmentKtvListRecyclerview.selectedPosition > 3) {
                    mViewBinding.fragmentKtvListRecyclerview.selectedPosition = 0
                    mViewBinding.fragmentKtvListRecyclerview.scrollToPosition(0)
                    return@setOnKeyInterceptListener true
                }

            }
            false
        }
    }

    override fun deleteAllHistory() {
        AppCore.getInstance().musicService.playbackController.fetchKtvStatus()
            .compose(KtvRequestHelper.createBizRetry())
            .observeOn(Schedulers.mainThread())
            .subscribe(object : Observer2<BaseHttpResponse>() {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(baseHttpResponse: BaseHttpResponse) {
                    // Order: empty the local list, tell the host, then clear the sung queue
                    // through KtvHelper.
                    this@KtvHistoryListFragmentCompat.clearList()
                    deleteAllHistoryCallBack?.call()
                    KtvHelper.clearAccSungQueue2(context)
                }
            })
    }

    override fun getFirstAccImg(): String {
        return mAdapter?.run {
            // Returns "" when there is no adapter, the list is empty, the first item is not a
            // KtvSongBean, or that item has no album image.
            if (!CollectionUtils.isEmpty(items)) {
                (items[0] as? KtvSongBean)?.accompaniment?.albumImg ?: ""
            } else {
                ""
            }
        } ?: ""
    }

    override fun getItemCount(): Int {
        // Reports 0 when the adapter has not been created.
        return mAdapter?.itemCount ?: 0
    }

    override fun addStatisticalExposure() {
        // Exposure reporting is left to the adapter; nothing happens without one.
        mAdapter?.reportExposure()
    }

    override fun getFragment(): Fragment {
        return this
    }
}
