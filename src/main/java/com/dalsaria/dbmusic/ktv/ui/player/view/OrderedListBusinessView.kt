/*
 * Shows the karaoke queue of songs waiting to be sung as a focusable list, and turns row actions
 * into queue changes and usage reports. The queue is fetched through KtvHelper.getAccToSingQueue2,
 * mapped to KtvSongBean and stored in the view model's song list; the observer set up in register
 * copies that list into OrderedListAdapter. Row clicks play a song, the first row action moves a
 * song to the top or skips to the next one, and the second action deletes or restarts.
 * initViewState must run before songCount, register's observers or any row action, because the
 * adapter field is lateinit. Click, show, set-top and delete events are recorded with from type
 * 102.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ktv.adapter.KtvPlayerOrderedAdapter
import app.ktv.convert.fromKugouAccompaniment
import app.ktv.convert.toKugouAccompaniment
import app.ktv2.KtvHelper
import app.core2.UserHelper
import app.mapper.KugouResponseMapper
import app.report3.FromTypeNames
import app.report3.JumpConfig3
import callback2.VoidAction
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.utils.ToastHelper
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.helper.KtvRxBusHelper
import com.dalsaria.dbmusic.model.bean.rxbus.KtvRightFocusEvent
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.guide.Guide
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import com.dalsaria.utils.AppContext
import scheduler.Schedulers
import io.reactivex.disposables.Disposable
import keyevent.DefaultEdgeKeyListener
import util.collection.CollectionUtils
import observer.Observer2

/**
 * 已点列表
 *
 */
class OrderedListBusinessView : KtvListBusinessView, KtvShortStyleItemView.ActionListener {
    /**
     * Assigned in initViewState. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mOrderedListAdapter: OrderedListAdapter
    /**
     * When non-null, dismissed before each row action and on each current-song change.
     */
    private var mOrderedItemComponent: Guide? = null
    /**
     * Called when the down key reaches the list edge. The key is consumed whether or not this is
     * set.
     */
    var mDownEventCallback: VoidAction? = null

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Counts the adapter's rows, not the fetched queue. removeCurrentPlayingAcc drops rows
     * locally, so the two can differ until the next list update.
     */
    val songCount: Int
        get() = mOrderedListAdapter.itemCount


    /**
     * Builds the row adapter for KtvSongBean and wires show reports. It then attaches the adapter
     * to the list.
     */
    override fun initViewState() {
        val ktvOrderedItemAdapter = object : KtvPlayerOrderedAdapter() {
            override fun initViewHolder(commonViewHolder: CommonViewHolder) {
                super.initViewHolder(commonViewHolder)


                //点击
                val itemView = commonViewHolder.itemView as KtvShortStyleItemView
                itemView.setOnKtvShortStyleItemViewListener {
                    // The position is read when the click happens, so it follows any list refresh
                    // since binding. A position with no KtvSongBean fails the type check below and
                    // the click does nothing.
                    val position = getPosition(commonViewHolder)
                    val ktvSongBean = CollectionUtils.getOrDefault(getAdapter().items as ArrayList<*>, position, null)
                    if (ktvSongBean is KtvSongBean) {
                        //播放并上报点击
                        handleItemKtvSongBean(ktvSongBean)
                        // Read after handleItemKtvSongBean, so the content fields describe
                        // whatever is playing once that call returns. The row is 1-based: index 2
                        // reports "3".
                        val accompaniment = KtvHelper.getPlayingAccompaniment()
                        MusicRecordWrapper.createRecord()
                            .setTopic("dbyy_karaoke_play")
                            .setFunction("choose_list")
                            .setActionClick()
                            .addContentId(accompaniment?.accId ?: "")
                            .addContentName(accompaniment?.songName ?: "")
                            .addVideoName(ktvSongBean.getContentName())
                            .addVideoId(ktvSongBean.getContentId())
                            .addFromType("102")
                            .addFromTypeName(FromTypeNames.getFromTypeName(102))
                            .addRowPosition((position + 1).toString())
                            .addColumnPosition("1")
                            .submit()
                    }
                }
                // Sends the row's first and second actions to onItemClickFirst and
                // onItemClickSecond.
                itemView.setOnKtvShortStyleItemActionListener(this@OrderedListBusinessView)
            }
        }

        val orderedListAdapter = OrderedListAdapter()
        orderedListAdapter.register(
            KtvSongBean::class.java,
            ktvOrderedItemAdapter
        )

        //曝光
        orderedListAdapter.setOnShowListener {
            val accompaniment = KtvHelper.getPlayingAccompaniment()
            for (position in it) {
                // Skips positions whose view holder is not attached, so only laid-out rows are
                // reported as shown.
                mBinding.rvLayoutKtvPlayerList.findViewHolderForAdapterPosition(position) ?: continue
                val songBeanList: List<*> = orderedListAdapter.items
                val itemData: Any? = CollectionUtils.getOrDefault(songBeanList, position, null)

                if (itemData is KtvSongBean) {

                    MusicRecordWrapper.createRecord()
                        .setTopic("dbyy_karaoke_play")
                        .setFunction("choose_list")
                        .setActionShow()
                        .addContentId(accompaniment?.accId ?: "")
                        .addContentName(accompaniment?.songName ?: "")
                        .addVideoName(itemData.getContentName())
                        .addVideoId(itemData.getContentId())
                        .addFromType("102")
                        .addFromTypeName(FromTypeNames.getFromTypeName(102))
                        .addRowPosition((position + 1).toString())
                        .addColumnPosition("1")
                        .submitLists()
                }

            }

        }

        mOrderedListAdapter = orderedListAdapter


        mBinding.rvLayoutKtvPlayerList.apply {
            adapter = mOrderedListAdapter
            // ChildSelectedListener only forwards to its parent class.
            addOnChildViewHolderSelectedListener(ChildSelectedListener())
        }
    }

    /**
     * Refetches the queue, maps it on the main thread and publishes it to the view model. The list
     * observer in register then refills the adapter.
     */
    fun loadData() {
        KtvHelper.getAccToSingQueue2(AppContext.getContext())
            .observeOn(Schedulers.mainThread())
            .map { KugouResponseMapper.toKtvSongBeans(it) }
            .subscribe(object : Observer2<List<KtvSongBean>>() {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(ktvSongBeen: List<KtvSongBean>) {
                    mKtvPlayerViewModel.setSongList(ktvSongBeen)
                }
            })
    }

    //置顶
    override fun onItemClickFirst(bean: KtvSongBean) {
        // Handles the set-top action. It closes the guide first, then acts on the bean's row
        // index; an index of -1 (bean no longer listed) does nothing.
        if (mOrderedItemComponent != null) {
            mOrderedItemComponent?.dismiss()
        }
        val mKtvSongBeens = mOrderedListAdapter.items
        val indexOf = mKtvSongBeens.indexOf(bean)
        // For the top row this skips to the next song rather than moving it. If the fresh queue's
        // first entry is the one playing, the second is chosen, otherwise the first. Example:
        // queue [A, B] with A playing switches to B. A queue of one entry shows the no-next-song
        // toast.
        if (indexOf == 0) {
            KtvHelper.getAccToSingQueue2(AppContext.getContext())
                .observeOn(Schedulers.mainThread())
                .subscribe({
                    if (it.size > 1) {
                        val ktvSongBean = KtvSongBean()
                        if (it[0].accId == KtvHelper.getPlayingAccompaniment()?.accId) {
                            ktvSongBean.accompaniment = it[1].fromKugouAccompaniment()
                        } else {
                            ktvSongBean.accompaniment = it[0].fromKugouAccompaniment()
                        }
                        // postValue delivers later on the main thread; the current-song observer
                        // in register then removes that song's row.
                        mKtvPlayerViewModel.currentSong.postValue(ktvSongBean)
                        val accompanimentBean = ktvSongBean.accompaniment.toKugouAccompaniment()

                        // Carries the bean's source API into the accompaniment before switching.
                        accompanimentBean.formSource = ktvSongBean.getSourceApi()
                        KtvRxBusHelper.postGlSurfaceStateEvent()
                        // JumpConfig3 is filled with from type 102 and the target song before
                        // switchAccompaniment is called.
                        JumpConfig3.configType = "102"
                        JumpConfig3.contentId = accompanimentBean.accId
                        JumpConfig3.contentName = accompanimentBean.songName
                        KtvHelper.switchAccompaniment(
                            accompanimentBean,
                            UserHelper.isCurrentUserKtvVip()
                        )
                    } else {
                        ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.ktv_no_next_song))
                    }

                }, { e -> XLog.d(KEY_TAG, "getAccToSingQueue2 error: " + e.message) })
        } else if (indexOf > 0) {
            // A lower row is moved to the top of the queue by index, then the queue is reloaded so
            // the list shows the new order. Index 2 reports row "3".
            ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.order_list_top))
            KtvHelper.topAccToSingAt(context, indexOf)
            loadData()


            //上报置顶
            val accompaniment = KtvHelper.getPlayingAccompaniment()
            MusicRecordWrapper.createRecord()
                .setTopic("dbyy_karaoke_play")
                .setFunction("choose_list")
                .setAction("set_top")
                .addContentId(accompaniment?.accId ?: "")
                .addContentName(accompaniment?.songName ?: "")
                .addVideoName(bean.getContentName())
                .addVideoId(bean.getContentId())
                .addFromType("102")
                .addFromTypeName(FromTypeNames.getFromTypeName(102))
                .addRowPosition((indexOf + 1).toString())
                .addColumnPosition("1")
                .submitLists()
        }
    }

    /**
     * 删除/删除当前
     */
    override fun onItemClickSecond(bean: KtvSongBean) {

        // Handles the delete action. Row 0 only restarts playback, and only when that row is the
        // current song. Lower rows are reported and deleted from the queue by index. In every
        // case, including an index of -1, the row is also removed from the adapter.
        if (mOrderedItemComponent != null) {
            mOrderedItemComponent?.dismiss()
        }

        val mKtvSongBeens = mOrderedListAdapter.items
        val indexOf = mKtvSongBeens.indexOf(bean)
        if (indexOf == 0) {
            val currentSong = mKtvPlayerViewModel.currentSong.value
            // A null current song compares as "" against the bean's accId.
            if (TextUtils.equals(currentSong?.accompaniment?.accId ?: "", bean.accompaniment.accId)) {
                KtvHelper.restart2()
            }
        } else if (indexOf > 0) {
            //上报删除
            val accompaniment = KtvHelper.getPlayingAccompaniment()
            MusicRecordWrapper.createRecord()
                .setTopic("dbyy_karaoke_play")
                .setFunction("choose_list")
                .setAction("delete")
                .addContentId(accompaniment?.accId ?: "")
                .addContentName(accompaniment?.songName ?: "")
                .addVideoName(bean.getContentName())
                .addVideoId(bean.getContentId())
                .addFromType("102")
                .addFromTypeName(FromTypeNames.getFromTypeName(102))
                .addRowPosition((indexOf + 1).toString())
                .addColumnPosition("1")
                .submitLists()

            // Deletes by index, so the adapter's order must match the queue's order.
            KtvHelper.deleteToSingAccompaniment(context, indexOf)
        }
        removeCurrentPlayingAcc(bean)
    }

    override fun register(activity: FragmentActivity) {
        super.register(activity)
        // Each song-list change replaces all rows and rebinds everything.
        mKtvPlayerViewModel.observeSongList(activity) {
            val items = it.toMutableList()
            val adapter = mBinding.rvLayoutKtvPlayerList.adapter as MultiTypeAdapter
            adapter.setItems(items)
            adapter.notifyDataSetChanged()
            // The posted show check runs only while isLoading is false, and it sets the flag.
            // Later list updates skip it until isLoading is cleared; setVisibility triggers its
            // own check.
            if (visibility == View.VISIBLE && !isLoading) {
                isLoading = true
                // Posting defers the check until after layout, so view holders exist for the show
                // listener's lookup.
                mBinding.rvLayoutKtvPlayerList.post { (mBinding.rvLayoutKtvPlayerList.adapter as OrderedListAdapter).checkItemShow() }
            }
        }

        // Each current-song change drops that song's row from the list.
        mKtvPlayerViewModel.observeCurrentSong(activity) {
            //如果显示释放
            if (mOrderedItemComponent != null) {
                mOrderedItemComponent?.dismiss()
            }
            it?.let { song -> removeCurrentPlayingAcc(song) }
        }

        // Each ordered-list event refetches and republishes the queue. For types 1, 3, 4, 5 and 6
        // it logs the type and, while the fragment is visible, sets the list again.
        KtvRxBusHelper.subscribeKtvOrderedListEventToOwner(activity) { event ->
            KtvHelper.getAccToSingQueue2(AppContext.getContext())
                .observeOn(Schedulers.mainThread())
                .map { KugouResponseMapper.toKtvSongBeans(it) }
                .subscribe(object : Observer2<List<KtvSongBean>>() {
                    override fun onNext(ktvSongBeen: List<KtvSongBean>) {
                        mKtvPlayerViewModel.setSongList(ktvSongBeen)
                        if (event.type == 1 || event.type == 3 || event.type == 4 || event.type == 5 || event.type == 6) {
                            XLog.d(KEY_TAG, "KtvOrderedListEvent type:" + event.type)
                            if (isFragmentVisible) {
                                mKtvPlayerViewModel.setSongList(ktvSongBeen)
                            }
                        }
                    }

                    override fun onSubscribe(d: Disposable) {}
                })
        }
    }

    /**
     * Hiding scrolls and selects back to row 0, so the list reopens at the top. Showing posts a
     * show check for the rows now on screen.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility != VISIBLE) {
            mBinding.rvLayoutKtvPlayerList.scrollToPosition(0)
            mBinding.rvLayoutKtvPlayerList.setSelectedPosition(0)
        }
        if (visibility == View.VISIBLE) {
            mBinding.rvLayoutKtvPlayerList.post { (mBinding.rvLayoutKtvPlayerList.adapter as OrderedListAdapter).checkItemShow() }
        }
    }

    /**
     * Removes the row locally. Focus returns to the list only while the fragment is visible and
     * rows remain.
     */
    private fun removeCurrentPlayingAcc(it: KtvSongBean) {
        mOrderedListAdapter.removeSong(it)
        if (!isFragmentVisible) {
            return
        }
        if (mOrderedListAdapter.itemCount > 0) {
            ViewHelper.requestFocus(mBinding.rvLayoutKtvPlayerList)
        }
    }

    /**
     * Returns false while the fragment is hidden, so keys are not handled here.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (!isFragmentVisible) {
            return false
        }
        return super.dispatchKeyEvent(event)
    }

    class ChildSelectedListener : OnChildViewHolderSelectedListener() {
        override fun onChildViewHolderSelected(
            parent: RecyclerView?,
            view: RecyclerView.ViewHolder?,
            position: Int,
            subposition: Int
        ) {
            super.onChildViewHolderSelected(parent, view, position, subposition)
        }
    }

    override fun setListener() {
        mBinding.rvLayoutKtvPlayerList.setOnEdgeKeyRecyclerViewListener(object : DefaultEdgeKeyListener() {
            override fun onEdgeKeyEventByBack(): Boolean {
                // Back is consumed only while visible and with a row past index 6 selected.
                // Example: with row 7 selected, back jumps to row 0; with row 6 selected, back
                // passes on.
                return if (visibility == VISIBLE && mBinding.rvLayoutKtvPlayerList.selectedPosition > 6) {
                    mBinding.rvLayoutKtvPlayerList.setSelectedPosition(0)
                    true
                } else {
                    false
                }
            }

            override fun onEdgeKeyEventByDown(): Boolean {
                // Always consumes the down key, even with no callback set.
                mDownEventCallback?.call()
                return true
            }

            override fun onEdgeKeyEventByUp(): Boolean {
                // Returns false so default up handling still runs after the focus event is posted.
                mKtvPlayerViewModel.rightFocusEvent.postValue(KtvRightFocusEvent(true))//up 返回false 发送消息
                return false
            }

            override fun onEdgeKeyEventByLeft(): Boolean {
                // Only a focused row at its left edge posts the event with bottomFocus set and
                // consumes the key; otherwise left passes on.
                val focusChild = mBinding.rvLayoutKtvPlayerList.focusedChild
                return if (focusChild is KtvShortStyleItemView && focusChild.isLeftEdge()) {
                    val ktvRightFocusEvent = KtvRightFocusEvent()
                    ktvRightFocusEvent.bottomFocus = true //通知另一种聚焦样式聚焦
                    mKtvPlayerViewModel.rightFocusEvent.postValue(ktvRightFocusEvent)
                    true
                } else {
                    false
                }
            }
        })
    }

    companion object {
        private const val KEY_TAG = "OrderedListBusinessView"
    }
}
