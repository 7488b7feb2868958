/*
 * Shows the karaoke ordered song list under a separate "now playing" row and wires it to
 * KtvPlayerViewModel, the list manager in KtvModelManager and KtvPlayControl. register(activity)
 * must run before any path that touches ktvPlayerViewModel, because that field is only assigned
 * there. Song-list updates fill the adapter, a current-song change fills the playing row and
 * removes that song from the adapter, and an ordered-list bus event reloads the list from the
 * database. Item clicks and the two context menus start playback, replay, delete or move songs,
 * and each one sends a report that uses from type 102. Key listeners move focus between the
 * playing row and the list, and Back calls mNeedlistener.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.widget.base.RecyclerViewScrollListener
import com.dalsaria.dbmusic.business.widget.business.MBKtvItemViews
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.LayoutKtvPlayerListBinding
import com.dalsaria.dbmusic.ktv.helper.KtvRxBusHelper
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayerViewModel
import com.dalsaria.dbmusic.model.bean.rxbus.KtvOrderedListEvent
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.guide.Guide
import com.zaltatro.ultimatetv.UltimateKtvPlayer
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import app.base.focus.ChildSelectedListener
import support.base.music.common.key.KeyHelper
import com.dalsaria.utils.ToastUtils
import keyevent.EdgeKeyListener
import support.base.music.ktv.AccompanimentConverter
import support.base.music.ktv.KtvModelManager
import support.base.music.ktv.ui.list.bean.MenuItem
import support.base.music.ktv.ui.list.item.ItemMenuCallback
import support.base.music.ktv.ui.list.item.KtvSongItemBinder
import support.base.music.ktv.ui.list.menu.MenuGuide
import support.base.music.ktv.ui.list.menu.OnMenuListener
import support.base.music.util.KtvPlayConfig
import app.report3.FromTypeNames
import support.base.music.util.report.KtvPlaySource
import scheduler.Schedulers
import observer.Observer2
import callback2.Consumer
import util.collection.CollectionUtils
import support.karaoke.player.control.helper.KtvPlayControl

class OrderedListView : FrameLayout, ItemMenuCallback, OnMenuListener {
    /**
     * Default target of listener, so visibility changes are ignored until setVisibilityListener
     * installs a real callback.
     */
    object NoOpVisibilityListener{
        public fun onVisibilityChanged(value: Boolean){}
    }

    /**
     * Default value of mNeedlistener: when Back is pressed while the view is visible, it hides
     * this whole view through ViewHelper.
     */
    class HideNeedListener(private val view: OrderedListView): ()->Unit{
        override fun invoke() {
            ViewHelper.hide(view)
        }
    }


    /**
     * Sends a "show" report for each adapter position that the scroll listener reports as
     * displayed, tagged with the accompaniment that is currently playing.
     */
    class ExposureListener(private val adapter: OrderedListAdapter, private val view: OrderedListView, private val binder: ItemBinder): RecyclerViewScrollListener.OnShowListener {
        override fun onShow(data: List<Int>) {
            // The playing accompaniment may be null; its id and name then go into the report as
            // empty strings.
            val ultimateKtvPlayer = UltimateKtvPlayer.getInstance()
            val accompaniment = ultimateKtvPlayer.playingAcc

            for (position in data) {
                // 过滤不在屏幕上的 item
                if (view.mBinding.rvLayoutKtvPlayerList.findViewHolderForAdapterPosition(position!!) == null) {
                    continue
                }


                 // Any result that is not a KtvSongBean, including the null default, is skipped
                 // and nothing is reported for it.
                 val item = CollectionUtils.getOrDefault(adapter.getItems(), position, null)
                if (item is KtvSongBean) {
                    // Row position is 1-based, so adapter position 0 is reported as "1"; the
                    // column is always "1".
                    MusicRecordWrapper.newInstance()
                        .setTopic("dbyy_karaoke_play")
                        .setFunction("choose_list")
                        .setActionShow()
                        .addContentId(accompaniment?.accId ?: "")
                        .addContentName(accompaniment?.songName ?: "")
                        .addVideoName(item.contentName)
                        .addVideoId(item.contentId)
                        .addFromType(102.toString())
                        .addFromTypeName(
                            FromTypeNames.getFromTypeName(102)
                        )
                        .addRowPosition((position + 1).toString())
                        .addColumnPosition("1")
                        .submitLists()
                }
            }
        }
    }


    companion object{
        /**
         * Prefix for this view's log lines.
         */
        const val KEY_TAG = "OrderedListBusinessView"
    }


    /**
     * Assigned in initView, before setListener runs in every constructor.
     */
    lateinit var mBinding: LayoutKtvPlayerListBinding
    /**
     * Lateinit and assigned only in register; item clicks, menu actions and showPlaying throw if
     * they run before that.
     */
    lateinit var ktvPlayerViewModel: KtvPlayerViewModel
    lateinit var mOrderedListAdapter: OrderedListAdapter
    /**
     * The menu guide that is open, if any. It is dismissed before a new one is shown, after delete
     * and top, and whenever the current song changes.
     */
    var mOrderedItemComponent: Guide? = null
    /**
     * Set when the first song list arrives while the view is visible. No shown code clears it, so
     * focus requests made from list updates are skipped afterwards; setVisibility still requests
     * focus each time the view is shown.
     */
    var isLoading = false

    /**
     * Called from setVisibility with true when the view becomes VISIBLE and false otherwise.
     */
    var listener: (Boolean)->Unit = OrderedListView.NoOpVisibilityListener::onVisibilityChanged
    /**
     * Called for Back from onKeyDown, from the playing row's key listener and from the list's
     * edge-back handler.
     */
    var mNeedlistener:()->Unit = OrderedListView.HideNeedListener(this)

    /**
     * initView must come before setListener, because setListener uses mBinding and the recycler
     * view.
     */
    constructor(context: Context): super(context){
        initView(context)
        setListener()
    }


    constructor(context: Context, attrs: AttributeSet): super(context, attrs){
        initView(context)
        setListener()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context,
        attrs, defStyleAttr) {
        initView(context)
        setListener()
    }

    /**
     * Inflates the layout into this FrameLayout and registers an ItemBinder for KtvSongBean with
     * this view as its callback, so item long-press menus reach showMenuGuide. It also attaches
     * the exposure reporter and a selection listener that toggles the bottom mask.
     */
    private fun initView(context: Context) {
        val v = View.inflate(context,R.layout.layout_ktv_player_list, this)
        mBinding = LayoutKtvPlayerListBinding.bind(v)
        mOrderedListAdapter = OrderedListAdapter()
        val binder = ItemBinder()
        binder.setCallback(this)
        mOrderedListAdapter.register(KtvSongBean::class.java, binder)
        mOrderedListAdapter.setOnShowListener(
            ExposureListener(
                mOrderedListAdapter,
                this,
                binder
            )
        )
        mBinding.rvLayoutKtvPlayerList.adapter = mOrderedListAdapter

        mBinding.rvLayoutKtvPlayerList.addOnChildViewHolderSelectedListener(object: ChildSelectedListener(){
            override fun onChildSelected(
                parent: RecyclerView?,
                child: RecyclerView.ViewHolder?,
                position: Int,
                subposition: Int
            ) {
                super.onChildSelected(parent, child, position, subposition)
                // The mask shows only when the list is long and the selection is deep. For
                // example, with 10 items and position 5 it is visible; with 8 items it never
                // shows; with 10 items and position 2 it is hidden.
                if (position >= 4 && mOrderedListAdapter.itemCount > 8){
                    ViewHelper.setVisible(mBinding.viewLayoutKtvPlayerListMask, true)
                }else{
                    ViewHelper.setVisible(mBinding.viewLayoutKtvPlayerListMask, false)
                }
            }

        })
    }

    /**
     * 处理item点击事件
     */
    internal fun handleItemKtvSongBean(it: KtvSongBean) {
        XLog.i("$KEY_TAG :handleItemKtvSongBean:需要播放的ktv:$it")
        XLog.i("$KEY_TAG :handleItemKtvSongBean:当前的ktv:${ktvPlayerViewModel.currentSong().value ?: ""}")
        // A null current song gives a null id on the right-hand side.
        if (it.id == ktvPlayerViewModel.currentSong().value?.id) {
            if (!TextUtils.equals(ktvPlayerViewModel.playState().value, "COMPLETE")) {
                ToastUtils.showShort("当前歌曲正在播放")
                return
            }
            ktvPlayerViewModel.setCurrentSong(it)
            KtvPlayControl.replay()
            return
        }

        KtvModelManager.instance.listManager.setPlaying(it)
        ktvPlayerViewModel.setCurrentSong(it)
        val accompaniment = AccompanimentConverter.convert(it.accompaniment)
        accompaniment.setFormSource(it.sourceApi)
        KtvRxBusHelper.postSongChanged()
        // The play source is recorded before play is called, with the same from type 102 that the
        // list reports use.
        KtvPlaySource.setFromType(102.toString())
        KtvPlaySource.setAccId(accompaniment.accId)
        KtvPlaySource.setSongName(accompaniment.songName)
        KtvPlayControl.play(
            accompaniment,
            KtvPlayConfig.current()
        )
    }


    /**
     * 删除当前播放的歌曲
     */
    private fun removeCurrentPlayingAcc(it: KtvSongBean){
        mOrderedListAdapter.removeSong(it)
        if (visibility == View.VISIBLE) {
            //删除了列表里最后一首歌，切换回正在播放视图
            if (mOrderedListAdapter.itemCount > 0){
                ViewHelper.requestFocus(mBinding.rvLayoutKtvPlayerList)
            }else{
                ViewHelper.requestFocus(mBinding.itemLayoutKtvPlayerListPlaying)
            }
        }
    }



    /**
     * Fills the fixed "now playing" row. The VIP mark is shown when freeToken is null or empty,
     * and the order label is always "00".
     */
    private fun setCurrentPlayingAcc(ktvSongBean: KtvSongBean){
        with(mBinding.itemLayoutKtvPlayerListPlaying) {
            setSongInfo(ktvSongBean.accompaniment.songName)
            setSingerInfo(ktvSongBean.accompaniment.singerName)
            setIsVip(TextUtils.isEmpty(ktvSongBean.accompaniment.freeToken))
            setHasMv(ktvSongBean.accompaniment.hasMv)
            setOrder("00")
            onTakeOffSong(false)
        }
    }

    /**
     * Called when the play state is "ERROR"; it switches off the playing indicator on the playing
     * row.
     */
    private fun stop(){
        mBinding.itemLayoutKtvPlayerListPlaying.play(false)
    }

    /**
     *  上下文菜单的点击事件
     */
    override fun onClickMenu(type: String, data: KtvSongBean) {
        XLog.e("onClickMenu --- type: $type")

        val ultimateKtvPlayer = UltimateKtvPlayer.getInstance()
        val playingAcc = ultimateKtvPlayer.playingAcc
        MusicRecordWrapper.newInstance()
            .setTopic("dbyy_karaoke_play")
            .setFunction("choose_list")
            .addContentId(playingAcc?.accId ?: "")
            .addContentName(playingAcc?.songName ?: "")
            .addVideoName(data.contentName)
            .addVideoId(data.contentId)
            .addFromType(102.toString())
            .addFromTypeName(
                FromTypeNames.getFromTypeName(102)
            )
            .addRowPosition((Math.max(mBinding.rvLayoutKtvPlayerList.selectedPosition, 0) + 1).toString())
            .addColumnPosition("1")
            .setAction(type)
            .submit()
        // "delete" removes the song from storage by id and from the adapter. "top" only calls
        // moveToTop on the list manager and leaves the adapter as it is.
        when (type) {
            "delete" -> {
                mOrderedItemComponent?.dismiss()
                KtvModelManager.instance.listManager.deleteById(data.id)
                removeCurrentPlayingAcc(data)


            }

            "top" -> {
                mOrderedItemComponent?.dismiss()
                KtvModelManager.instance.listManager.moveToTop(data)
            }

            "sing" -> {
                // Songs are matched by accId. With no current song, "" is compared, so the song is
                // played rather than replayed. Unlike a click, this path does not call setPlaying
                // on the list manager.
                if (TextUtils.equals(ktvPlayerViewModel.currentSong().value?.accompaniment?.accId ?: "", data.accompaniment.accId)) {
                    KtvPlayControl.replay()
                    return
                }
                ktvPlayerViewModel.setCurrentSong(data)
                val accompaniment = AccompanimentConverter.convert(data.accompaniment)
                accompaniment.setFormSource(data.sourceApi)
                KtvRxBusHelper.postSongChanged()
                KtvPlaySource.setFromType(102.toString())
                KtvPlaySource.setAccId(accompaniment.accId)
                KtvPlaySource.setSongName(accompaniment.songName)
                KtvPlayControl.play(
                    accompaniment,
                    KtvPlayConfig.current()
                )
            }

            "cut_song" -> {
                // With no next song, a toast is shown and the method returns before anything is
                // played.
                val nextKtvSongBean = KtvModelManager.instance.listManager.nextSong() ?: run {
                    ToastUtils.showShort("没有下一个数据")
                    return
                }
                // postValue updates the LiveData asynchronously on the main thread, unlike
                // setCurrentSong in the other paths.
                ktvPlayerViewModel.currentSong().postValue(nextKtvSongBean)
                val accompaniment = AccompanimentConverter.convert(nextKtvSongBean.accompaniment)
                accompaniment.setFormSource(nextKtvSongBean.sourceApi)
                KtvRxBusHelper.postSongChanged()
                KtvPlaySource.setFromType(102.toString())
                KtvPlaySource.setAccId(accompaniment.accId)
                KtvPlaySource.setSongName(accompaniment.songName)
                KtvPlayControl.play(
                    accompaniment,
                    KtvPlayConfig.current()
                )
            }
        }
    }



    /**
     * The anchor view must be an MBKtvItemViews. Its content is shown again and it gets focus back
     * when the menu closes, which undoes onShown.
     */
    override fun onDismiss(view: View) {
        (view as MBKtvItemViews).showView()
        ViewHelper.requestFocus(view)
    }

    /**
     * Back is consumed only while the view is visible; otherwise the key goes to FrameLayout.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (KeyHelper.isBackKey(keyCode) && visibility == View.VISIBLE) {
            mNeedlistener.invoke()
            return true
        }
        return super.onKeyDown(keyCode, event)

    }

    /**
     * Hides the anchor item's content while its menu guide is open; onDismiss shows it again.
     */
    override fun onShown(view: View) {
        (view as MBKtvItemViews).hideView()
    }

    /**
     * The view model is scoped to the activity, so it is shared with other users in the same
     * activity, and every observer follows the activity's lifecycle.
     */
    fun register(activity: FragmentActivity) {
        ktvPlayerViewModel = ViewModelProviders.of(activity).get(
            KtvPlayerViewModel::class.java)
        ktvPlayerViewModel.observeSongList(activity,
            object: Consumer<List<KtvSongBean>> {
                override fun call(data: List<KtvSongBean>?) {
                    // Replaces all items and rebinds the whole list.
                    val adapter: MultiTypeAdapter = mBinding.rvLayoutKtvPlayerList.adapter as MultiTypeAdapter
                    adapter.setItems(data)
                    adapter.notifyDataSetChanged()
                    if (visibility == View.VISIBLE) {
                        if(isLoading){
                            return
                        }
                        isLoading = true
                        // Posted so the default focus is requested after the recycler view has
                        // processed the new items.
                        mBinding.rvLayoutKtvPlayerList.post(object : Runnable{
                            override fun run() {
                                (mBinding.rvLayoutKtvPlayerList.adapter as OrderedListAdapter).requestDefaultFocus()
                            }
                        })
                    }
                }
            })

        // Every state other than "ERROR", including "COMPLETE", turns the playing indicator on.
        ktvPlayerViewModel.observePlayState(activity, Observer<String> {
            when (it) {
                "ERROR" -> stop()
                else -> mBinding.itemLayoutKtvPlayerListPlaying.play(true)
            }
        })

        // Order: fill the playing row, close any open menu, then drop the song from the adapter
        // and move focus.
        ktvPlayerViewModel.observeCurrentSong(activity, Observer<KtvSongBean> {
            setCurrentPlayingAcc(it)
            mOrderedItemComponent?.dismiss()
            removeCurrentPlayingAcc(it)

        })

        // On each ordered-list event, the song list is reloaded from the database and pushed into
        // the view model, which calls the song-list observer above again. Only events of type 4
        // also move focus to the list, 200 ms later and only when the view is visible.
        KtvRxBusHelper.registerOrderedListEvent(
            activity,
            object : Consumer<KtvOrderedListEvent> {
                override fun call(t: KtvOrderedListEvent) {
                    Observable.just(KtvModelManager.instance.listManager.allKtvSongByDb)
                        .subscribeOn(Schedulers.background())
                        .observeOn(Schedulers.ui())
                        .subscribe(object : Observer2<List<KtvSongBean>>(){

                            override fun onStart(d: Disposable) {

                            }

                            override fun onResult(item: List<KtvSongBean>) {
                                ktvPlayerViewModel.setSongList(KtvModelManager.instance.listManager.allKtvSongByDb)
                                if (t.type == 4){
                                    if(visibility == View.VISIBLE){
                                        postDelayed({
                                            ViewHelper.requestFocus(mBinding.rvLayoutKtvPlayerList)
                                        }, 200)
                                    }
                                }
                            }
                        })
                }
            }
        )
    }

    /**
     * Replaces the default hide action that Back triggers.
     */
    fun setNeedHideViewListener(listener: ()->Unit){
        mNeedlistener = listener
    }

    fun setVisibilityListener(listener: (Boolean)->Unit){
        this.listener = listener
    }

    /**
     * On hide, the list is scrolled to the top and selection reset to 0, so the next show starts
     * at the first item. On show, the default focus request is posted to run after layout.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility != View.VISIBLE) {
            mBinding.rvLayoutKtvPlayerList.scrollToPosition(0)
            mBinding.rvLayoutKtvPlayerList.selectedPosition = 0;
        }
        this@OrderedListView.listener.invoke(visibility == View.VISIBLE)

        if (visibility == View.VISIBLE) {
            mBinding.rvLayoutKtvPlayerList.post(object : Runnable{
                override fun run() {
                    (mBinding.rvLayoutKtvPlayerList.adapter as OrderedListAdapter).requestDefaultFocus()
                }
            })
        }

    }


    /**
     * Inner class so its click handler can call handleItemKtvSongBean on the enclosing view.
     */
    inner class ItemBinder: KtvSongItemBinder(){
        override fun initViewHolder(commonViewHolder: CommonViewHolder) {
            super.initViewHolder(commonViewHolder)
            commonViewHolder.itemView.setOnClickListener(ClickListener(commonViewHolder))
        }

        inner class ClickListener(
            private val holder: CommonViewHolder
        ) : View.OnClickListener{
            override fun onClick(v: View?) {
                // The position is resolved when the click happens, not when the holder is created,
                // so reused or moved holders map to the right item.
                val adapterPosition = this@ItemBinder.getPosition(holder)
                val item = CollectionUtils.getOrDefault(this@ItemBinder.getAdapter().getItems() as ArrayList<*>, adapterPosition, null)
                if (item is KtvSongBean) {
                    handleItemKtvSongBean(item)
                    // The click report is built after playback has been requested, using whatever
                    // accompaniment the player reports at that moment.
                    val ultimateKtvPlayer = UltimateKtvPlayer.getInstance()
                    val accompaniment = ultimateKtvPlayer.playingAcc
                    MusicRecordWrapper.newInstance().setTopic("dbyy_karaoke_play")
                        .setFunction("choose_list")
                        .setActionClick()
                        .addContentId(accompaniment?.accId ?: "")
                        .addContentName(accompaniment?.songName ?: "")
                        .addVideoName(item.contentName)
                        .addVideoId(item.contentId)
                        .addFromType(102.toString())
                        .addFromTypeName(
                            FromTypeNames.getFromTypeName(102)
                        )
                        .addRowPosition((adapterPosition + 1).toString())
                        .addColumnPosition("1")
                        .submit()
                }
            }

        }

    }

    /**
     * Any focus change on the playing row resets the list selection to 0.
     */
    private fun setListener(){
        mBinding.itemLayoutKtvPlayerListPlaying.onFocusChangeListener = object : OnFocusChangeListener{
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                mBinding.rvLayoutKtvPlayerList.selectedPosition = 0
            }

        }
        // Applies only to key-down events. Down moves focus to the list, and is consumed even when
        // the list is empty so focus stays put. OK opens the playing-song menu. Left and Right are
        // swallowed. Back is consumed only while the view is visible. Every other key falls
        // through.
        mBinding.itemLayoutKtvPlayerListPlaying.setOnKeyListener{v: View, keyCode: Int, event: KeyEvent? ->
            if (KeyHelper.isActionDown(event)) {
                if (KeyHelper.isDownKey(keyCode)) {
                    // Elvis binds tighter than <=, so a missing adapter counts as 0 items.
                    if (mBinding.rvLayoutKtvPlayerList.adapter?.itemCount ?: 0 <= 0){
                        return@setOnKeyListener true;
                    }
                    ViewHelper.requestFocus(mBinding.rvLayoutKtvPlayerList)
                    return@setOnKeyListener true

                } else if (KeyHelper.isBackKey(keyCode)) {
                    if (visibility == View.VISIBLE) {
                        mNeedlistener()
                        return@setOnKeyListener true
                    }

                } else if (KeyHelper.isOkKey(keyCode)){
                    showPlaying(v)
                    return@setOnKeyListener true
                }else if (KeyHelper.isRightKey(keyCode)){
                    return@setOnKeyListener true
                }else if (KeyHelper.isLeftKey(keyCode)){
                    return@setOnKeyListener true
                }
            }
            return@setOnKeyListener false
        }

        // Back at an edge depends on depth. For example, with selection 7 it resets to 0 and
        // focuses the playing row, and with selection 3 it calls the hide listener. Up at the top
        // edge always goes to the playing row, and Left is swallowed.
        mBinding.rvLayoutKtvPlayerList.setOnEdgeKeyRecyclerViewListener(object : EdgeKeyListener{
            override fun onEdgeKeyEventByBack(): Boolean {
                if (visibility == View.VISIBLE) {
                    if (mBinding.rvLayoutKtvPlayerList.selectedPosition > 6) {
                        mBinding.rvLayoutKtvPlayerList.selectedPosition = 0
                        ViewHelper.requestFocus(mBinding.itemLayoutKtvPlayerListPlaying)
                        return true
                    } else {
                        mNeedlistener()
                        return true
                    }
                }
                return false
            }

            override fun onEdgeKeyEventByUp(): Boolean {
                ViewHelper.requestFocus(mBinding.itemLayoutKtvPlayerListPlaying)
                return true
            }

            override fun onEdgeKeyEventByLeft(): Boolean {
                return true
            }
        })
    }

    /**
     * Opens a "top"/"delete" menu for the item at index; an index outside the list or a non-song
     * item opens nothing. Any previous menu is dismissed first.
     */
    override fun showMenuGuide(view: View, index: Int) {
        mOrderedItemComponent?.dismiss()

        val data = CollectionUtils.getOrDefault(mOrderedListAdapter.getItems() as ArrayList<*>, index, null)
        if (data is KtvSongBean) {
            val menus = ArrayList<MenuItem>()
            menus.add(MenuItem("top"))
            menus.add(MenuItem("delete"))
            mOrderedItemComponent = MenuGuide.show(
                view,
                mBinding.rvLayoutKtvPlayerListContent,
                data,
                index,
                menus,
                false,
                this
            )
        }
    }


    /**
     * Opens the "sing"/"cut_song" menu for the current song with index -1. If there is no current
     * song, it opens nothing, but any previous menu is still dismissed.
     */
    fun showPlaying(v: View){
        mOrderedItemComponent?.dismiss()
        val menus = ArrayList<MenuItem>()
        menus.add(MenuItem("sing"))
        menus.add(MenuItem("cut_song"))
        ktvPlayerViewModel.currentSong().value?.let {
            mOrderedItemComponent = MenuGuide.show(
                v,
                mBinding.rvLayoutKtvPlayerListContent,
                it,
                -1,
                menus,
                true,
                this
            )
        }
    }


}
