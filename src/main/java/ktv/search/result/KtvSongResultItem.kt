/*
 * Binds KTV song search results to rows of SearchKtvSongResultItemView and handles each row's add,
 * pin-to-top, collect and open actions. One binder instance is registered as the listener for
 * every row, so each action gets its row's KtvSongBean as a parameter. The add and pin actions
 * first run the caller's callback. They then read the current sing queue, match the song by accId,
 * and either update the queue or report a duplicate. Afterwards they post a KtvOrderedListEvent so
 * the ordered list can refresh.
 */
package ktv.search.result

import android.view.View
import app.adapter.BaseItemBinder
import app.core2.AppCore
import app.ktv.KtvSongPair
import app.ktv.convert.DownloadManagerHolder
import app.ktv.convert.toKugouAccompaniment
import app.ktv2.KtvHelper
import callback2.BiConsumer
import callback2.Consumer
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.utils.ToastHelper
import com.dalsaria.dbmusic.ktv.helper.KtvRequestHelper
import com.dalsaria.dbmusic.ktv.helper.KtvRxBusHelper
import com.dalsaria.dbmusic.model.bean.PayInfoBuild
import com.dalsaria.dbmusic.model.bean.rxbus.KtvOrderedListEvent
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse
import com.dalsaria.dbmusic.model.search.ui.ktv.SearchKtvSongResultItemView
import com.dalsaria.dbmusic.model.search.ui.ktv.SearchKtvSongResultItemView.OnSongResultListener
import com.dalsaria.utils.AppContext
import com.zaltatro.ultimatetv.entity.Accompaniment
import io.reactivex.disposables.Disposable
import observer.Observer2
import scheduler.Schedulers
import com.dalsaria.dbmusic.ktv.R as KtvR

/**
 * type is copied into every bound item's title. All callbacks are optional, and each one is
 * invoked with the row's bean, which may be null.
 */
class KtvSongResultItem(val type: String, private val mClickAddCallback: Consumer<KtvSongBean?>?, private val mClickTopCallback: Consumer<KtvSongBean?>?, private val mCollectCallback: BiConsumer<KtvSongBean?, Int>?, private val mClickItemCallback: Consumer<KtvSongBean?>?) : BaseItemBinder<KtvSongPair>(), OnSongResultListener {
    /**
     * The add callback fires before the queue is read, so it runs even when the song turns out to
     * be already queued.
     */
    override fun onFirstButtonClick(view: View, bean: KtvSongBean?) {
        mClickAddCallback?.call(bean)
        KtvHelper.getAccToSingQueue2(AppContext.getApp())
                .observeOn(Schedulers.defaultScheduler())
                .subscribe(object : Observer2<List<Accompaniment>?>() {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(t: List<Accompaniment>) {
                        var has = false
                        for (accompaniment in t) {
                            // Kotlin's nullable equals means a null bean or null accId counts as a
                            // match only for a queue entry whose accId is also null.
                            if (bean?.accompaniment?.accId.equals(accompaniment.accId)) {
                                has = true
                                break
                            }
                        }
                        // Any match only shows the duplicate toast; nothing is added and no event
                        // is posted.
                        if (has) {
                            ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(KtvR.string.add_to_order_list_same))
                        } else {
                            ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(KtvR.string.add_to_order_list))
                            KtvHelper.addToSingQueue2(view.context, bean?.accompaniment?.toKugouAccompaniment())
                            //更新点歌列表
                            KtvRxBusHelper.postKtvOrderedListEvent(KtvOrderedListEvent.add(bean))
                        }
                    }
                })
    }

    /**
     * The item callback runs first, then the player is opened with a pay-info built from the bean.
     * Nothing here checks the queue.
     */
    override fun onItemClick(view: View, bean: KtvSongBean?) {
        mClickItemCallback?.call(bean);
        DownloadManagerHolder.instance.ktvPlayJumper.gotoPlayer(
                view.context,
                PayInfoBuild.create()
                        .setKtvSongBean(bean)
                        .setJumpConfigType("1119")
        )
    }

    /**
     * Collected state is decided once, before the request, and that captured value drives both
     * branches and the result handling.
     */
    override fun onCollectClick(bean: KtvSongBean?) {
        // Only isCollect equal to 1 counts as collected; a null bean, null accompaniment or any
        // other value takes the else branch.
        val isCollec = bean?.accompaniment?.isCollect == 1
        val accId = bean?.accompaniment?.accId
        (if (isCollec) {
            // 取消收藏
            AppCore.getInstance().musicService.ktvApi.submitKtvOrder(accId)
        } else {
            // 收藏
            AppCore.getInstance().musicService.ktvApi.deleteKtvRecord(accId)
        })
                .compose<BaseHttpResponse>(KtvRequestHelper.createBizRetry<BaseHttpResponse>())
                .observeOn(Schedulers.defaultScheduler())
                .subscribe(object : Observer2<BaseHttpResponse>() {
                    // The callback receives the new state, 0 after the collected branch and 1
                    // after the other. For example, a bean with isCollect 1 yields accept(bean,
                    // 0).
                    override fun onSuccess(t: BaseHttpResponse) {
                        if (isCollec) {
                            mCollectCallback?.accept(bean, 0);
                            ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.uncollected_acc_successfully))
                        } else {
                            mCollectCallback?.accept(bean, 1);
                            ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.collection_of_acc_successfully))
                        }
                    }

                    // On failure the callback gets the state from before the request (1 if it was
                    // collected, else 0), so the caller can restore it. A toast appears only when
                    // the error has a message.
                    override fun onError(e: Throwable) {
                        mCollectCallback?.accept(bean, if (isCollec) 1 else 0)
                        e.message?.let { ToastHelper.showToastOnMainThread(it) }
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                })
    }

    /**
     * Long press pins the song to the top of the sing queue, adding it first if it is not already
     * queued.
     */
    override fun onItemLongClick(view: View, bean: KtvSongBean?) {
        mClickTopCallback?.call(bean)
        KtvHelper.getAccToSingQueue2(AppContext.getApp())
                .observeOn(Schedulers.defaultScheduler())
                .subscribe(object : Observer2<List<Accompaniment>?>() {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(t: List<Accompaniment>) {
                        var has = false
                        // idx stays -1 unless a match is found, and it is only used inside the has
                        // branch.
                        var idx = -1
                        for (accompaniment in t) {
                            if (bean?.accompaniment?.accId.equals(accompaniment.accId)) {
                                has = true
                                idx = t.indexOf(accompaniment)
                                break
                            }
                        }
                        // An already queued song is moved by its index in the list just read. For
                        // example, a match at position 3 calls topAccToSingAt(context, 3).
                        if (has) {
                            // 已在点歌单中，置顶
                            KtvHelper.topAccToSingAt(view.context, idx)
                            ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(KtvR.string.order_list_top))
                            KtvRxBusHelper.postKtvOrderedListEvent(KtvOrderedListEvent.top(bean))
                        } else {
                            // Otherwise the converted accompaniment is added and pinned in a
                            // single call.
                            KtvHelper.addAndTopToSing(view.context, bean?.accompaniment?.toKugouAccompaniment())
                            ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(KtvR.string.add_to_order_list_top))
                            KtvRxBusHelper.postKtvOrderedListEvent(
                                    KtvOrderedListEvent.addAndTop(bean)
                            )
                        }
                    }
                })
    }

    override fun onBindViewHolder(holder: CommonViewHolder, item: KtvSongPair) {
        super.onBindViewHolder(holder, item)
        // The displayed index is 1-based, so the row at position 0 shows 1. Index and title are
        // written into the item before loadData so the view reads the updated values.
        item.index = getPosition(holder) + 1;
        item.title = type
        (holder.itemView as SearchKtvSongResultItemView).loadData(item)
    }

    override fun getLayoutRes(): Int {
        // onBindViewHolder and initViewHolder cast itemView, so this layout's root must be a
        // SearchKtvSongResultItemView.
        return R.layout.item_search_ktv_song
    }

    /**
     * Registering this binder as the listener routes every row's clicks to the methods above.
     */
    override fun initViewHolder(commonViewHolder: CommonViewHolder) {
        (commonViewHolder.itemView as SearchKtvSongResultItemView)
                .setOnKtvSongSearchResultListener(this)
    }
}
