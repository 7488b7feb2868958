/*
 * Shows the karaoke history list inside the player panel and marks the songs that are already
 * queued or playing. `initViewState` installs a `StatisticsAdapter` whose rows report clicks and
 * exposure. `register` gets the `KtvListViewModel` and observes the player view model's next-song
 * list, so each posted list is copied into that adapter. `loadData` reads the sing queue into
 * `mOrderedSongList`, then starts the list view model with this view as page callback.
 * `onDataResult` sets `isClickedLabel` on each song and posts the list back through
 * `setNextSongList`, which reaches the adapter through the observer; because that observer casts
 * the RecyclerView adapter, `initViewState` must run before it fires.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.business.adapter.StatisticsAdapter
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewFocusHelper
import com.dalsaria.dbmusic.business.utils.ToastHelper
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.helper.KtvRxBusHelper
import com.dalsaria.dbmusic.ktv.ui.list.data.viewmodel.KtvListViewModel
import com.dalsaria.dbmusic.model.bean.rxbus.KtvOrderedListEvent
import com.dalsaria.dbmusic.model.bean.rxbus.KtvRightFocusEvent
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.rxweaver.exception.RxCompatException
import com.dalsaria.utils.AppContext
import com.zaltatro.ultimatetv.entity.Accompaniment
import app.ktv.adapter.KtvPlayerAddAdapter
import app.ktv.convert.accId
import app.ktv.convert.toKugouAccompaniment
import app.ktv2.KtvHelper
import app.mapper.KugouResponseMapper
import app.report3.FromTypeNames
import keyevent.DefaultEdgeKeyListener
import scheduler.Schedulers
import io.reactivex.disposables.Disposable
import observer.Observer2
import data.paging.PageCallback
import util.collection.CollectionUtils

/**
 * @Description : “历史列表”
 */
class KtvHistoryListView : KtvListBusinessView, KtvShortStyleItemView.ActionListener,
    PageCallback<KtvSongBean> {

    /**
     * Songs currently in the sing queue, used by `onDataResult` for labelling; stays null when
     * reading the queue failed.
     */
    private var mOrderedSongList: List<KtvSongBean>? = null
    private lateinit var mKtvListViewModel: KtvListViewModel
    private lateinit var mHistoryListAdapter: StatisticsAdapter

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Registers the row binder for `KtvSongBean`, wires click and exposure reporting, then
     * installs the adapter.
     */
    override fun initViewState() {
        super.initViewState()
        val statisticsAdapter = StatisticsAdapter()
        statisticsAdapter.register(KtvSongBean::class.java, object : KtvPlayerAddAdapter() {

            // Each row view is cast to `KtvShortStyleItemView`; the click handler looks up the
            // position when the click happens, so it follows the row after recycling.
            override fun initViewHolder(commonViewHolder: CommonViewHolder) {
                super.initViewHolder(commonViewHolder)

                val ktvShortStyleItemView =
                    commonViewHolder.itemView as KtvShortStyleItemView
                ktvShortStyleItemView.setOnKtvShortStyleItemViewListener {
                    val position: Int = getPosition(commonViewHolder)
                    // The `is KtvSongBean` check below skips anything else at that position,
                    // including a null result.
                    val data = CollectionUtils.getOrDefault(getAdapter().items as ArrayList<*>,
                        position, null)
                    if (data is KtvSongBean) {
                        handleItemKtvSongBean(data)
                        // A null playing accompaniment is reported as empty id and name; row
                        // positions are 1-based, so adapter position 0 is sent as "1".
                        val accompaniment = KtvHelper.getPlayingAccompaniment()
                        MusicRecordWrapper.createRecord()
                            .setTopic("dbyy_karaoke_play")
                            .setFunction("song_list")
                            .setActionClick()
                            .addContentId(accompaniment?.accId ?: "")
                            .addContentName(accompaniment?.songName ?: "")
                            .addVideoName(data.contentName)
                            .addVideoId(data.contentId)
                            .addFromType("103")
                            .addFromTypeName(FromTypeNames.getFromTypeName(103))
                            .addRowPosition((position + 1).toString())
                            .addColumnPosition("1")
                            .submit()
                    }
                }

                val ktvShortStyleItemView1 = commonViewHolder.itemView as KtvShortStyleItemView
                ktvShortStyleItemView1.setOnKtvShortStyleItemActionListener(this@KtvHistoryListView)
            }
        })
        // Gets a batch of positions to report as shown; only positions that still have a bound
        // view holder at that moment are recorded, so rows already scrolled off are dropped.
        statisticsAdapter.setOnItemShowListener({relevantList ->
            val accompaniment = KtvHelper.getPlayingAccompaniment()
            relevantList.forEach {position->
                if (mBinding.rvLayoutKtvPlayerList.findViewHolderForAdapterPosition(position) != null){
                    val data = CollectionUtils.getOrDefault(statisticsAdapter.items,
                        position,null)
                    if (data is KtvSongBean){
                        MusicRecordWrapper.createRecord()
                            .setTopic("dbyy_karaoke_play")
                            .setFunction("song_list")
                            .setActionShow()
                            .addContentId(accompaniment?.accId?:"")
                            .addContentName(accompaniment?.songName?:"")
                            .addVideoName(data.contentName)
                            .addVideoId(data.contentId)
                            .addFromType("103")
                            .addFromTypeName(FromTypeNames.getFromTypeName(103))
                            .addRowPosition((position + 1).toString())
                            .addColumnPosition("1")
                            .submitLists()
                    }
                }
            }
        })
        
        // Kept in a field because `onItemClickSecond` redraws rows and looks up indexes through
        // it.
        mHistoryListAdapter = statisticsAdapter
        mBinding.rvLayoutKtvPlayerList.adapter = mHistoryListAdapter
    }

    /**
     * Nothing loads here; data arrives only after `loadData` is called.
     */
    override fun initData() {

    }

    override fun setListener() {
        mBinding.rvLayoutKtvPlayerList.setOnEdgeKeyRecyclerViewListener(object :
            DefaultEdgeKeyListener() {
            override fun onEdgeKeyEventByBack(): Boolean {
                // Back consumes the key only when the view is visible and the selection is past
                // row 6. For example, selection 7 jumps to 0 and returns true, while selection 6
                // returns false so Back propagates.
                if (visibility == VISIBLE && mBinding.rvLayoutKtvPlayerList.selectedPosition > 6) {
                    mBinding.rvLayoutKtvPlayerList.selectedPosition = 0
                    return true
                }
                return false
            }

            override fun onEdgeKeyEventByUp(): Boolean {
                // Moving up past the top posts a right-focus event but still returns false, so the
                // key is not consumed here.
                mKtvPlayerViewModel.rightFocusEvent.postValue(KtvRightFocusEvent(true))
                return false
            }

            override fun onEdgeKeyEventByLeft(): Boolean {
                val view = mBinding.rvLayoutKtvPlayerList.focusedChild
                if (view is KtvShortStyleItemView) {
                    // Focus is handed to `ViewFocusHelper` and the key consumed only when the
                    // focused row reports it is at its left edge.
                    if (view.isLeftEdge()) {
                        ViewFocusHelper.handleEdgeFocus(view)
                        return true
                    }
                }
                return false
            }
        })
    }

    /**
     * 加载数据
     */
    fun loadData() {
        // Results are delivered on Schedulers.observeOnScheduler() before they touch the view
        // model. mKtvListViewModel is lateinit, so register must have run before this.
        KtvHelper.getAccToSingQueue2(AppContext.getApp())
            .observeOn(Schedulers.observeOnScheduler())
            .subscribe(object : Observer2<List<Accompaniment>>() {
                // On failure `mOrderedSongList` keeps its old value (null on the first load), so
                // `onDataResult` marks only the current song. Both paths start the same load, so
                // the history appears either way.
                override fun onError(e: RxCompatException?) {
                    super.onError(e)
                    mKtvListViewModel.init(103, Bundle())
                    mKtvListViewModel.addResultCallback(this@KtvHistoryListView)
                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: List<Accompaniment>) {
                    mOrderedSongList = KugouResponseMapper.toKtvSongBeans(t)
                    mKtvListViewModel.init(103, Bundle())
                    mKtvListViewModel.addResultCallback(this@KtvHistoryListView)
                }
            })
    }

    override fun register(activity: FragmentActivity) {
        super.register(activity)
        mKtvListViewModel =
            ViewModelProviders.of(activity).get(KtvListViewModel::class.java)

        // Runs for every posted next-song list, including the one `onDataResult` posts, and
        // refreshes the whole adapter.
        mKtvPlayerViewModel.observeNextSongList(activity
        ) { list ->
            val adapter = mBinding.rvLayoutKtvPlayerList.adapter as StatisticsAdapter
            adapter.setItems(list)
            adapter.notifyDataSetChanged()
            if (visibility == VISIBLE) {
                // After the first visible emission sets `isLoading`, later emissions still update
                // the rows but schedule no exposure check; nothing in this view clears the flag.
                if (isLoading == true) {
                    return@observeNextSongList
                }
                isLoading = true

                // Posting waits for the layout pass, so `findViewHolderForAdapterPosition` in the
                // exposure listener can find the new rows.
                mBinding.rvLayoutKtvPlayerList.post {
                    (mBinding.rvLayoutKtvPlayerList.adapter as StatisticsAdapter)
                        .checkItemShow()
                }
            }
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Hiding resets scroll and selection so the list reopens at its top.
        if (visibility != VISIBLE) {
            mBinding.rvLayoutKtvPlayerList.scrollToPosition(0)
            mBinding.rvLayoutKtvPlayerList.selectedPosition = 0
        }

        // Each time the list is shown, the exposure check runs again after layout.
        if (visibility == VISIBLE) {
            mBinding.rvLayoutKtvPlayerList.post {
                (mBinding.rvLayoutKtvPlayerList.adapter as StatisticsAdapter)
                    .checkItemShow()
            }
        }
    }

    override fun onDataResult(songBeans: List<KtvSongBean>, page: Int) {
        // An empty page is still posted so the adapter is cleared.
        if (CollectionUtils.isEmpty(songBeans)) {
            mKtvPlayerViewModel.setNextSongList(songBeans)
            return
        }

        val ktvPlayerViewModel = mKtvPlayerViewModel
        for (s: KtvSongBean in songBeans) {
            /*无已点歌曲列表 只按当前歌曲标记*/
            if (CollectionUtils.isEmpty(mOrderedSongList)) {
                showEmptyView()
                s.isClickedLabel = s.accompaniment.accId ==
                        mKtvPlayerViewModel.currentSong.value.accId
                continue
            }

            // Reset first, then set true if the song matches any queued song or the current song.
            // For example, with queue [A, B] and current C, song B and song C are marked and song
            // D is not.
            s.isClickedLabel = false
            for (o: KtvSongBean in mOrderedSongList!!) {

                if ((s.accompaniment.accId == o.accompaniment.accId) ||
                    ((s.accompaniment.accId ==
                        mKtvPlayerViewModel.currentSong.value.accId
                    )
                            )
                ) {
                    s.isClickedLabel = true
                }
            }
        }
        // The labelled list reaches the adapter through the observer set up in `register`.
        ktvPlayerViewModel.setNextSongList(songBeans)
    }

    private fun showEmptyView() {

    }


    override fun onError(errorCode: Int) {

    }

    override fun onNotNextData() {

    }

    /**
     * The first row action has no effect in this list.
     */
    override fun onItemClickFirst(bean: KtvSongBean) {

    }

    override fun onItemClickSecond(ktvSongBean: KtvSongBean) {
        // An already-marked song only shows a toast, so this list never queues it twice.
        if (ktvSongBean.isClickedLabel) {
            ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.add_to_order_list_same))
            return
        }

        // Notifies listeners of the ordered list and adds the song to the sing queue. The song is
        // marked afterwards, so a repeat tap hits the early return above.
        KtvRxBusHelper.postKtvOrderedListEvent(KtvOrderedListEvent.add(ktvSongBean))
        KtvHelper.addToSingQueue2(context, ktvSongBean.accompaniment.toKugouAccompaniment())
        ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.add_to_order_list))
        ktvSongBean.isClickedLabel = true

        // Redraws the row at the current selection so its new label appears.
        var pos = mBinding.rvLayoutKtvPlayerList.selectedPosition
        mHistoryListAdapter.notifyItemChanged(pos)

        var playingAccompaniment = KtvHelper.getPlayingAccompaniment()
        // `indexOf` compares by equality; if the song is absent it returns -1, which is reported
        // as row "0".
        val position = mHistoryListAdapter.items.indexOf(ktvSongBean)
        MusicRecordWrapper.createRecord()
            .setTopic("dbyy_karaoke_play")
            .setFunction("song_list")
            .setAction("add_list")
            .addContentId(playingAccompaniment?.accId?:"")
            .addContentName(playingAccompaniment?.songName?:"")
            .addVideoName(ktvSongBean.contentName)
            .addVideoId(ktvSongBean.contentId)
            .addFromType("103")
            .addFromTypeName(FromTypeNames.getFromTypeName(103))
            .addRowPosition((position + 1).toString())
            .addColumnPosition("1")
            .submitLists()
    }
}
