/*
 * Binds KtvSongBean rows to KtvListItemView cells and provides a shared set of row actions for
 * karaoke song lists. Each companion action looks up the song at a row position. It then posts an
 * ordered-list or history-list event, changes the to-sing queue through KtvHelper, or calls the
 * ktv API. A full bind loads the song into the view and then hands off to the subclass's
 * bindItemView; a partial bind only redraws the view. A content click opens the player through the
 * download manager's jumper and reports the click according to jumpConfig.
 */
package app.ui

import app.adapter.BaseItemBinder
import app.core2.AppCore
import app.ktv.convert.DownloadManagerHolder
import app.ktv.convert.toKugouAccompaniment
import app.ktv2.KtvHelper
import app.report3.JumpConfig2
import app.report3.ListNavReports
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.utils.RxBusHelper
import com.dalsaria.dbmusic.business.utils.ToastHelper
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.helper.KtvRequestHelper
import com.dalsaria.dbmusic.ktv.helper.KtvRxBusHelper
import com.dalsaria.dbmusic.ktv.ui.list.adapter.KtvListAdapter
import com.dalsaria.dbmusic.ktv.ui.list.widget.KtvListItemView
import com.dalsaria.dbmusic.model.bean.PayInfoBuild
import com.dalsaria.dbmusic.model.bean.rxbus.KtvHistoryListEvent
import com.dalsaria.dbmusic.model.bean.rxbus.KtvOrderedListEvent
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse
import com.dalsaria.utils.AppContext
import com.zaltatro.ultimatetv.entity.Accompaniment
import io.reactivex.disposables.Disposable
import observer.Observer2
import scheduler.Schedulers
import util.collection.CollectionUtils
import io.reactivex.SingleObserver

/**
 * Subclasses only supply bindItemView; layout, binding, payload handling and the click handler all
 * come from this class.
 */
abstract class KtvSongItemAdapter(val recyclerView: DBVerticalRecyclerView? = null) :
    BaseItemBinder<KtvSongBean>() {

    /**
     * Supplies the jump type passed to the player and decides which click report is sent; when it
     * is null the type falls back to 109 and no report is sent at all.
     */
    var jumpConfig: JumpConfig2? = null

    /**
     * Every action has the shape (recycler view, adapter, position) -> Unit and reads the row with
     * CollectionUtils.getOrDefault and a null default, so a position with no item makes the action
     * do nothing.
     */
    companion object {
        /**
         * Moves the row's song to the top of the to-sing queue. The position > 0 check skips the
         * first row. The event is posted before KtvHelper applies the move, and the adapter
         * position is passed unchanged as the queue index.
         */
        val topAction = {
                recyclerView: DBVerticalRecyclerView?,
                adapter: MultiTypeAdapter,
                position: Int
            ->
            if (position > 0 && CollectionUtils.getOrDefault(
                    adapter.items, position, null
                ) != null
            ) {
                (CollectionUtils.getOrDefault(
                    adapter.items, position, null
                ) as KtvSongBean?)?.let {
                    KtvRxBusHelper.postKtvOrderedListEvent(
                        KtvOrderedListEvent.top(
                            it
                        )
                    )
                    KtvHelper.topAccToSingAt(recyclerView?.context, position)
                }
            }
            Unit
        }

        /**
         * Same lookup as topAction but without the position > 0 guard, so the first row can be
         * removed; the event goes out first, then KtvHelper deletes the queue entry at that same
         * index.
         */
        val removeAction = {
                recyclerView: DBVerticalRecyclerView?,
                adapter: MultiTypeAdapter,
                position: Int
            ->
            if (CollectionUtils.getOrDefault(
                    adapter.items, position, null
                ) != null
            ) {
                (CollectionUtils.getOrDefault(
                    adapter.items, position, null
                ) as KtvSongBean?)?.let {
                    KtvRxBusHelper.postKtvOrderedListEvent(
                        KtvOrderedListEvent.remove(
                            it
                        )
                    )
                    KtvHelper.deleteToSingAccompaniment(recyclerView?.context, position)
                }
            }
            Unit
        }
        /**
         * Removes the song from the local list at once. It then asks the server to delete the
         * user's record and, when the reply arrives, drops the song from the sung accompaniments
         * kept by KtvHelper.
         */
        val deleteAction = { recyclerView: DBVerticalRecyclerView?,
                             adapter: MultiTypeAdapter,
                             position: Int ->
            if (CollectionUtils.getOrDefault(
                    adapter.items,
                    position,
                    null
                ) != null
            ) {
                (CollectionUtils.getOrDefault(
                    adapter.items,
                    position,
                    null
                ) as KtvSongBean?)?.let {
                    // An IndexOutOfBoundsException from the removal, the notifications or the
                    // refocus is swallowed. This skips the history event but still lets the server
                    // delete below run.
                    try {
                        // A KtvListAdapter removes through its own removeItem; any other adapter
                        // has the entry taken straight out of its items list.
                        if (adapter is KtvListAdapter) {
                            adapter.removeItem(position)
                        } else {
                            adapter.items.removeAt(position)
                        }
                        adapter.notifyItemRemoved(position)
                        // Rebinds from the row before the removed one, clamped at 0, through the
                        // end. Removing position 3 refreshes from 2, and removing position 0
                        // refreshes from 0, so rows that shifted up are bound again with their new
                        // positions.
                        adapter.notifyItemRangeChanged(
                            (position - 1).coerceAtLeast(
                                0
                            ), adapter.itemCount
                        )
                        // Focus goes to the hidden secondary text button of the row now at the
                        // recycler's selected position. Nothing happens when that holder is not
                        // attached or its view is not a KtvListItemView.
                        recyclerView?.findViewHolderForAdapterPosition(recyclerView.selectedPosition)?.itemView
                            ?.let { itemView ->
                                if (itemView is KtvListItemView) {
                                    ViewHelper.requestFocus(itemView.mBinding.secondHideTextButton)
                                }
                            }
                        KtvRxBusHelper.postKtvHistoryListEvent(KtvHistoryListEvent.remove(it))
                    } catch (e: IndexOutOfBoundsException) {
                    }

                    // The request is wrapped with createBizRetry and, unlike collectAction, has no
                    // observeOn, so onNext runs on whatever thread the API result arrives on.
                    AppCore.getInstance().musicService.ktvApi.deleteUserKtvRecord(it.accompaniment.accId)
                        .compose(KtvRequestHelper.createBizRetry())
                        .subscribe(object : Observer2<BaseHttpResponse>() {
                            override fun onSubscribe(disposable: Disposable) {}
                            // Inside this observer, it still refers to the deleted KtvSongBean
                            // captured by the outer let, so its accId is the one removed locally
                            // above.
                            override fun onNext(baseHttpResponse: BaseHttpResponse) {
                                KtvHelper.removeSungAccompaniment(
                                    recyclerView?.context, it.accompaniment.accId
                                )
                            }
                        })
                }
            }
            Unit
        }
        /**
         * Toggles the collected state of the row's accompaniment. isCollect is true only when
         * accompaniment is non-null and its isCollect flag equals 1.
         */
        val collectAction = { recyclerView: DBVerticalRecyclerView?,
                              adapter: MultiTypeAdapter,
                              position: Int ->
            if (CollectionUtils.getOrDefault(
                    adapter.items,
                    position,
                    null
                ) != null
            ) {
                (CollectionUtils.getOrDefault(
                    adapter.items,
                    position,
                    null
                ) as KtvSongBean?)?.let { ktvSongBean ->
                    val isCollect =
                        ktvSongBean.accompaniment != null && ktvSongBean.accompaniment.isCollect == 1
                    // A collected accompaniment goes to submitKtvOrder and any other goes to
                    // deleteKtvRecord. Both are retried through createBizRetry and their results
                    // are delivered on the main thread.
                    val baseHttpResponseObservable =
                        if (isCollect) AppCore.getInstance().musicService.ktvApi.submitKtvOrder(ktvSongBean.accompaniment?.accId)
                        else AppCore.getInstance().musicService.ktvApi.deleteKtvRecord(ktvSongBean.accompaniment?.accId)
                    baseHttpResponseObservable.compose(KtvRequestHelper.createBizRetry()).observeOn(Schedulers.mainThread())
                        .subscribe(object :
                            SingleObserver<BaseHttpResponse> {
                            override fun onSubscribe(disposable: Disposable) {}
                            // The broadcast state is the opposite of isCollect: a song whose flag
                            // is 1 is announced as false with the uncollected toast, otherwise as
                            // true with the collected toast. The bean's own isCollect field is not
                            // changed here.
                            override fun onSuccess(baseHttpResponse: BaseHttpResponse) {
                                if (isCollect) {
                                    RxBusHelper.sendCollectAcc(false, ktvSongBean.accompaniment.accId)
                                    ToastHelper.showToastOnMainThread(ResourceUtils2.getString(R.string.uncollected_acc_successfully))
                                } else {
                                    RxBusHelper.sendCollectAcc(true, ktvSongBean.accompaniment.accId)
                                    ToastHelper.showToastOnMainThread(ResourceUtils2.getString(R.string.collection_of_acc_successfully))
                                }
                            }

                            // Failures are dropped silently: no toast and no collect event.
                            override fun onError(throwable: Throwable) {}
                        })
                }
            }
            Unit
        }
        /**
         * Appends the row's song to the to-sing queue at most once per bean. isClickedLabel marks
         * a song already added from this list, so a repeat click only shows the same-song toast.
         */
        val addToOrderAction = { recyclerView: DBVerticalRecyclerView?,
                                 adapter: MultiTypeAdapter,
                                 position: Int ->
            if (CollectionUtils.getOrDefault(
                    adapter.items,
                    position,
                    null
                ) != null
            ) {
                (CollectionUtils.getOrDefault(
                    adapter.items,
                    position,
                    null
                ) as KtvSongBean?)?.let {
                    if (it.isClickedLabel) {
                        ToastHelper.showToastOnMainThread(ResourceUtils2.getString(R.string.add_to_order_list_same))
                    } else {
                        // The song is converted with toKugouAccompaniment before being queued. The
                        // flag is set after queuing, and notifyItemChanged rebinds the row so the
                        // view sees the flag.
                        KtvRxBusHelper.postKtvOrderedListEvent(KtvOrderedListEvent.add(it))
                        KtvHelper.addToSingQueue2(recyclerView?.context, it.accompaniment.toKugouAccompaniment())
                        ToastHelper.showToastOnMainThread(ResourceUtils2.getString(R.string.add_to_order_list))
                        it.isClickedLabel = true
                        adapter.notifyItemChanged(position)
                    }
                }
            }
            Unit
        }
        /**
         * Reads the current to-sing queue and either tops the song if it is already queued or adds
         * it straight to the top. Unlike addToOrderAction, it does not check isClickedLabel first.
         */
        val addAndTopAction =
            { recyclerView: DBVerticalRecyclerView?,
              adapter: MultiTypeAdapter,
              position: Int ->
                if (CollectionUtils.getOrDefault(
                        adapter.items,
                        position,
                        null
                    ) != null
                ) {
                    (CollectionUtils.getOrDefault(
                        adapter.items,
                        position,
                        null
                    ) as KtvSongBean?)?.let { ktvSongBean ->
                        KtvHelper.getAccToSingQueue2(AppContext.getApp())
                            .observeOn(Schedulers.mainThread())
                            .subscribe(object : Observer2<List<Accompaniment>>() {
                                override fun onSubscribe(disposable: Disposable) {}
                                override fun onNext(list: List<Accompaniment>) {
                                    var index = -1
                                    var needTop = false
                                    // Matches by accId and stops at the first hit. On an empty
                                    // queue or no match, index stays -1 and needTop stays false,
                                    // so the add path runs. Example: for queue [A, B, C] and a row
                                    // whose accId equals C's, index is 2 and topAccToSingAt gets
                                    // 2.
                                    for (i in list.indices) {
                                        val accompaniment = list[i]
                                        if (ktvSongBean.accompaniment.accId == accompaniment.accId) {
                                            index = list.indexOf(accompaniment)
                                            needTop = true
                                            break
                                        }
                                    }
                                    if (needTop) {
                                        KtvHelper.topAccToSingAt(recyclerView?.context, index )
                                        ToastHelper.showToastOnMainThread(ResourceUtils2.getString(R.string.order_list_top))
                                        KtvRxBusHelper.postKtvOrderedListEvent(KtvOrderedListEvent.top(ktvSongBean))
                                    } else {
                                        // Only this add path sets isClickedLabel and rebinds the
                                        // row; the top path changes the queue and posts the event
                                        // without touching the row.
                                        KtvHelper.addAndTopToSing(recyclerView?.context, ktvSongBean.accompaniment.toKugouAccompaniment())
                                        ktvSongBean.isClickedLabel = true
                                        adapter.notifyItemChanged(position)
                                        ToastHelper.showToastOnMainThread(ResourceUtils2.getString(R.string.add_to_order_list_top))
                                        KtvRxBusHelper.postKtvOrderedListEvent(
                                            KtvOrderedListEvent.addAndTop(
                                                ktvSongBean
                                            )
                                        )
                                    }
                                }
                            })
                    }
                }
                Unit
            }
    }

    /**
     * Called on every full bind, right after loadData and with the same position, so subclasses
     * can add list-specific setup on top of the loaded data.
     */
    abstract fun bindItemView(ktvListItemView: KtvListItemView, position: Int)

    /**
     * The cast requires each row view to be a KtvListItemView; position comes from the holder, not
     * from the item.
     */
    override fun onBindViewHolder(viewHolder: CommonViewHolder, item: KtvSongBean) {
        val position = getPosition(viewHolder)
        val ktvListItemView = viewHolder.itemView as KtvListItemView
        ktvListItemView.loadData(item, position)
        bindItemView(ktvListItemView, position)
    }

    override fun onBindViewHolder(
        viewHolder: CommonViewHolder,
        item: KtvSongBean,
        payloads: List<out Any>
    ) {
        // Payloads other than the string "itemview" are ignored. "itemview" only invalidates the
        // view, so it redraws without loadData or bindItemView being called again.
        if (payloads.isEmpty()) {
            //当列表为空时， 全量更新
            super.onBindViewHolder(viewHolder, item, payloads)
        } else {
            //当存在payloads的时候，做局部更新
            for (obj in payloads) {
                // 对不同的payload 做某个view的更新
                if (obj is String && "itemview" == obj) {
                    if (viewHolder.itemView is KtvListItemView) {
                        viewHolder.itemView.invalidate()
                    }
                }
            }
        }
    }

    /**
     * The handler is installed once per holder. The position is resolved at click time through
     * getPosition, so it follows any moves made since the row was bound. The player gets
     * jumpConfigType, or 109 when jumpConfig is null, as a string.
     */
    override fun initViewHolder(commonViewHolder: CommonViewHolder) {
        (commonViewHolder.itemView as KtvListItemView).contentClick = {
            val position = getPosition(commonViewHolder)
            if (CollectionUtils.getOrDefault(adapter.items, position, null) != null) {
                (CollectionUtils.getOrDefault(
                    adapter.items, position, null
                ) as KtvSongBean?)?.let { ktvSongBean ->
                    DownloadManagerHolder.instance
                        .ktvPlayJumper
                        .gotoPlayer(
                            commonViewHolder.itemView.context, PayInfoBuild.create()
                                .setJumpConfigType((jumpConfig?.jumpConfigType() ?: 109).toString())
                                .setKtvSongBean(ktvSongBean)
                        )
                    // Jump configs named "singer_ktv_list" send the singer tab click report with
                    // the fixed arguments 0 and "3". Every other config sends the generic list
                    // item click report with 0.
                    jumpConfig?.let { config ->
                        if (config.jumpConfigTypeName() == "singer_ktv_list") {
                            ListNavReports.reportSingerTabClick(jumpConfig, ktvSongBean, 0, position, "3")
                        } else {
                            ListNavReports.reportListItemClick(jumpConfig, ktvSongBean, 0, position)
                        }

                    }
                }
            }
            Unit
        }
    }

    /**
     * Layout inflated for every row bound by this binder; the casts above depend on its root being
     * a KtvListItemView.
     */
    override fun getLayoutRes(): Int = R.layout.layout_ktv_list_item_view
}
