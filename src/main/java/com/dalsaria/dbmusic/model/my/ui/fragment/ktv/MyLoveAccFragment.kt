/*
 * Shows the user's collected karaoke accompaniments as a paged, remote-control driven list, with a
 * header made of a cover image, a "共N首" count subtitle and a play button. onViewCreated runs the
 * setup in order: it snapshots the sing queue, builds the adapter and endless-scroll listener,
 * wires the play button, then creates a KtvFavoritePlaylist and starts loading with this fragment
 * as both page callback and object listener. Rows arrive in onDataResult and header data in
 * onObjectResult, and LoadSir switches the list area between loading, error, empty and success
 * layouts. From onResume on, an un-collect event removes the matching row and updates the header,
 * and the subscription is released in onDestroy.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment.ktv

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.adapter.StatisticsAdapter
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading
import com.dalsaria.dbmusic.business.pagestate.LayoutMyLoveError
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.business.utils.RxBusHelper
import com.dalsaria.dbmusic.business.widget.base.EndlessNewRecyclerViewScrollListener
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoLoveAccData
import com.dalsaria.dbmusic.databinding.FragmentMyLoveAccBinding
import com.dalsaria.dbmusic.ktv.ui.list.widget.KtvListItemView
import com.dalsaria.dbmusic.model.bean.PayInfoBuild
import com.dalsaria.dbmusic.model.bean.rxbus.CollectAccEvent
import com.dalsaria.dbmusic.model.db.pojo.Accompaniment
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dbmusic.model.home.ui.MainActivityV2
import com.dalsaria.dbmusic.model.http.response.ktv.KtvAccompanyListHttpResponse
import com.dalsaria.utils.ActivityUtils
import com.dalsaria.utils.AppContext
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.callback.SuccessCallback
import app.core2.AppConfigManager
import app.image.ImageLoader
import app.ktv.convert.DownloadManagerHolder
import app.ktv2.KtvHelper
import app.mapper.KugouResponseMapper
import app.playlist.KtvFavoritePlaylist
import app.report3.FromTypeNames
import app.report3.ListNavReports
import app.report3.JumpConfig2
import app.report3.ContentInfo
import app.rx.RxBus
import app.rx.SubscriptionManager
import scheduler.Schedulers
import app.ktv.list.KtvCollectAdapter
import data.paging.PageCallback
import data.paging.ObjectResultListener
import keyevent.EdgeKeyListener
import ktv.fragment.callback.FocusRequestListener
import ktv.fragment.callback.HistoryPageCallback
import com.kingja.loadsir.core.LoadSir
import com.kingja.loadsir.core.LoadService
import util.collection.CollectionUtils

class MyLoveAccFragment : BaseFragment(), HistoryPageCallback, Callback.OnReloadListener,
    PageCallback<KtvSongBean>, EdgeKeyListener, JumpConfig2, ObjectResultListener {
    /**
     * Stays null until loadData creates it. The scroll listener and onReload reuse this instance
     * through safe calls.
     */
    var mDataProvider: KtvFavoritePlaylist? = null

    private var mViewBinding: FragmentMyLoveAccBinding? = null
    private var loadService: LoadService<*>? = null

    /**
     * Set from the header bean's total and decremented on each un-collect. It feeds the subtitle,
     * so it can differ from the adapter's item count.
     */
    private var mTotal = 0
    private var mAdapter: StatisticsAdapter? = null
    /**
     * Sing-queue snapshot used to flag rows that are already queued. It is null until initData's
     * subscription delivers.
     */
    private var orderedSongList: List<KtvSongBean>? = null
    /**
     * Held so unregisterCollectEvent can detach it from RxBus. It is overwritten on each
     * registration.
     */
    private var mCollectEventSubscription: SubscriptionManager<CollectAccEvent>? = null

    /**
     * Prefers the large album image and falls back to the normal one. For example, an empty
     * albumImgLarge with a non-empty albumImg returns albumImg.
     */
    private fun getAccImage(accBean: Accompaniment): String {
        val albumImgLarge = accBean.albumImgLarge
        val albumImg = accBean.albumImg
        return if (TextUtils.isEmpty(albumImgLarge)) albumImg else albumImgLarge
    }

    private fun initData(savedInstanceState: Bundle?) {
        // Reads the queue only once and asynchronously. Rows shown before the result arrives are
        // not re-marked afterwards, and later queue changes are not seen.
        KtvHelper.getAccToSingQueue2(AppContext.getContext()).observeOn(Schedulers.mainThread())
            .subscribe { list ->
                orderedSongList = KugouResponseMapper.toKtvSongBeans(list)
            }
    }

    private fun initView(view: View) {
    }

    private fun initViewState() {
        // The 60 dp bottom space keeps the last row clear of the screen edge.
        val recyclerView = mViewBinding!!.fragmentMyLoveAccRv
        recyclerView.setBottomSpace(ResourceUtils2.dimenToPx(60))

        mAdapter = object : StatisticsAdapter() {
            // data holds adapter positions. A position is reported only while its view holder is
            // attached and its item is a ContentInfo.
            override fun onShow(data: List<Int>) {
                for (position in data) {
                    if (mViewBinding!!.fragmentMyLoveAccRv.findViewHolderForAdapterPosition(position) != null) {
                        val objectInfo =
                            CollectionUtils.getOrDefault(mAdapter?.items, position, null)
                        if (objectInfo is ContentInfo) {
                            ListNavReports.reportListItemShow(this@MyLoveAccFragment, objectInfo, 0, position)
                        }
                    }
                }
            }
        }.apply {
            // Binds KtvSongBean items to KtvCollectAdapter, which is the only row type registered
            // here.
            register(
                KtvSongBean::class.java,
                KtvCollectAdapter(recyclerView)
            )
        }
        recyclerView.setAdapter(mAdapter)
        recyclerView.setOnEdgeKeyRecyclerViewListener(this)
        recyclerView.addOnScrollListener(object : EndlessNewRecyclerViewScrollListener(recyclerView) {
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                // A page value of 0 restarts the load through load(), which also delivers header
                // data. Any other page asks the provider for the next batch.
                if (page == 0) {
                    mDataProvider?.load(this@MyLoveAccFragment, this@MyLoveAccFragment)
                } else {
                    mDataProvider?.loadMore(this@MyLoveAccFragment)
                }
            }
        })
    }

    /**
     * Cover choice: the bean's own img first, then the first accompaniment's image via
     * getAccImage, and finally the default collect drawable.
     */
    private fun loadCoverImg(bean: KtvAccompanyListHttpResponse.Bean) {
        var coverImg = bean.img
        if (TextUtils.isEmpty(coverImg)) {
            val accompany = bean.accompany
            if (accompany != null && !accompany.isEmpty()) {
                coverImg = getAccImage(bean.accompany.get(0) as Accompaniment)
            }
        }

        if (!TextUtils.isEmpty(coverImg)) {
            ImageLoader.loadImageIfPresent(mViewBinding?.image, coverImg)
        } else {
            mViewBinding?.image?.setImageDrawable(
                ResourceUtils2.getDrawableSafe(
                    R.drawable.bg_my_collect_ktv
                )
            )
        }
    }

    private fun loadData() {
        // Each call replaces the provider. onViewCreated is its only caller, so paging state
        // starts fresh with every view.
        mDataProvider = KtvFavoritePlaylist()
        mDataProvider!!.load(this, this)
    }

    private fun registerCollectEvent() {
        // Unregisters first so that repeated onResume calls never leave more than one live
        // subscription.
        unregisterCollectEvent()
        mCollectEventSubscription = RxBusHelper.observeCollectAccEvent()
        mCollectEventSubscription?.getObservable()?.subscribe { collectEvent ->
            if (collectEvent.isCollect()) {
                return@subscribe
            }
            val adapter = mViewBinding?.fragmentMyLoveAccRv?.getAdapter() as StatisticsAdapter
            // Nothing changes when no matching accompaniment is found
            var index = -1
            // If several rows share the accId, all of them get the flag but only the last match is
            // removed.
            adapter.items.forEachIndexed { i, o ->
                if (o is KtvSongBean) {
                    if (collectEvent.getId() == o.accompaniment.accId) {
                        o.accompaniment.isCollect = (if (collectEvent.isCollect()) 1 else 0)
                        index = i
                    }
                }
            }
            if (index < 0) return@subscribe
            adapter.items.removeAt(index)
            // If the header total never arrived, mTotal goes from 0 to -1, and the remaining item
            // count replaces it.
            mTotal--
            if (mTotal < 0) {
                mTotal = adapter.getItemCount()
            }
            mViewBinding?.subtitle?.setText("共" + mTotal + "首")
            // A full refresh is used here instead of notifyItemRemoved.
            adapter.notifyDataSetChanged()
            // When the last row goes, the cover is reset, the play button is hidden and the empty
            // layout is shown. Otherwise the cover follows the new first row.
            if (adapter.getItemCount() == 0) {
                mViewBinding?.image?.setImageDrawable(
                    ResourceUtils2.getDrawableSafe(
                        R.drawable.bg_my_collect_ktv
                    )
                )
                mViewBinding?.playKtvButton?.setVisibility(View.GONE)

                onRequestPageEmpty()
            } else {
                // The cast assumes the first item is a KtvSongBean, which is the only type
                // registered with the adapter.
                val accBean = (adapter.items[0] as KtvSongBean).accompaniment
                val image = getAccImage(accBean)
                ImageLoader.loadImageIfPresent(mViewBinding?.image, image)
            }
        }
    }

    private fun requestLayoutFocus(view: View) {
        // Used as a LoadSir view callback. It moves focus to the retry button only while the
        // no-collection layout is current.
        val currentCallback = loadService!!.currentCallback
        if (currentCallback == LayoutNoLoveAccData::class.java) {
            ViewHelper.requestFocus(view.findViewById<View>(R.id.layout_error_retry_bt))
        }
    }

    private fun setListener() {
        // Play starts the first row through the KTV play jumper, and Up hands focus back to the
        // activity.
        if (mViewBinding != null && mViewBinding!!.playKtvButton != null) {
            val playButton = mViewBinding!!.playKtvButton
            playButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val items = mAdapter?.items
                    if (items != null && !items.isEmpty()) {
                        // Does nothing when the list is empty or the first item is not a
                        // KtvSongBean.
                        if (mAdapter!!.items[0] is KtvSongBean) {
                            DownloadManagerHolder.instance.ktvPlayJumper
                                .gotoPlayer(
                                    playButton.getContext(),
                                    PayInfoBuild.create().setKtvSongBean(mAdapter!!.items[0] as KtvSongBean)
                                )
                        }
                    }
                }
            })
            playButton.setOnKeyListener(object : View.OnKeyListener {
                public override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                    // The key is consumed only on key-down Up with an activity that implements
                    // FocusRequestListener; otherwise default handling goes on.
                    if (KeyCodeUtils.isKeyDown(event) && KeyCodeUtils.isUpKey(keyCode)) {
                        val activity = getActivity()
                        if (activity is FocusRequestListener) {
                            activity.onRequestFocus()
                            return true
                        }
                        return false
                    } else {
                        return false
                    }
                }
            })
        }
    }

    private fun unregisterCollectEvent() {
        if (mCollectEventSubscription != null) {
            // The field keeps its reference afterwards, and registerCollectEvent overwrites it.
            RxBus.getDefault().unregister(CollectAccEvent::class.java, mCollectEventSubscription!!)
        }
    }

    public override fun addStatisticalExposure() {
        // Delegates to the adapter, which drives the onShow reporting defined in initViewState.
        mAdapter?.reportExposure()
    }

    public override fun deleteHistory() {
    }

    public override fun jumConfigIdName(): String {
        return ""
    }

    public override fun jumpConfigId(): String {
        return ""
    }

    public override fun jumpConfigType(): String {
        // The same constant serves as the jump type and as the key for the type-name lookup below.
        return 1133.toString()
    }

    public override fun jumpConfigTypeName(): String {
        return FromTypeNames.getFromTypeName(1133)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        mViewBinding = FragmentMyLoveAccBinding.inflate(inflater, container, false)
        // Registering on the RecyclerView means the state layouts replace only the list area, so
        // the header stays visible. The fragment is passed as the reload listener.
        loadService = LoadSir.getDefault().register(mViewBinding?.fragmentMyLoveAccRv, this)
        return mViewBinding?.root
    }

    /**
     * Page 1 or lower replaces the whole list; later pages append. Rows are marked only against
     * orderedSongList as far as initData's subscription has set it.
     */
    public override fun onDataResult(accBeans: List<KtvSongBean>, page: Int) {
        XLog.i("MyLoveAccFragment === accBeans $page")
        //标记已点歌的歌曲
        for (accbean in accBeans) {
            // The flag is reset before matching so a bean cannot keep a stale mark. The check
            // compares every bean with every queued song.
            accbean.isClickedLabel = false
            for (kSong in orderedSongList.orEmpty()) {
                if (accbean.accompaniment.accId == kSong.accompaniment.accId) {
                    accbean.isClickedLabel = true
                }
            }
        }
        // After a first-page replace, the exposure report is posted so it runs after layout, when
        // onShow can find attached view holders.
        if (page <= 1) {
            mAdapter?.setItems(accBeans)
            mAdapter?.notifyDataSetChanged()
            onRequestPageSuccess()
            mViewBinding?.fragmentMyLoveAccRv?.post(Runnable { this.addStatisticalExposure() })
        } else {
            // The append path casts the adapter's list to mutable and grows it in place. For
            // example, 20 rows plus 10 new ones gives notifyItemRangeInserted(20, 10).
            val currentList = mAdapter?.items as MutableList<KtvSongBean>
            val oldCount = currentList.size
            currentList.addAll(accBeans)
            mAdapter?.setItems(currentList)
            val newCount = currentList.size
            mAdapter?.notifyItemRangeInserted(oldCount, newCount - oldCount)
            mAdapter?.notifyItemRangeChanged(oldCount, newCount - oldCount)
        }

        // Re-applies the header total, because pages themselves carry no count.
        mViewBinding?.subtitle?.setText("共" + mTotal + "首")
    }

    public override fun onDestroy() {
        super.onDestroy()
        unregisterCollectEvent()
    }

    public override fun onEdgeKeyEventByBack(): Boolean {
        // From row 4 or further down, Back jumps to the top and is consumed. Nearer the top it
        // passes on.
        if (mViewBinding!!.fragmentMyLoveAccRv.getSelectedPosition() >= 4) {
            mViewBinding!!.fragmentMyLoveAccRv.scrollToPosition(0)
            return true
        }
        return false
    }

    public override fun onEdgeKeyEventByDown(): Boolean {
        // Always consumed, so focus never leaves the list past its bottom edge.
        return true
    }

    public override fun onEdgeKeyEventByLeft(): Boolean {
        // Left from a left-edge row moves focus to the play button. It still returns false,
        // leaving the event unconsumed.
        val itemView: View = mViewBinding!!.fragmentMyLoveAccRv.getFocusedChild()
        if (itemView is KtvListItemView && itemView.isLeftEdge()) {
            ViewHelper.requestFocus(mViewBinding?.playKtvButton)
        }
        return false
    }

    public override fun onEdgeKeyEventByRight(): Boolean {
        return false
    }

    public override fun onEdgeKeyEventByUp(): Boolean {
        val activity = getActivity()
        // Up at the top edge goes to the activity, but only when it implements
        // FocusRequestListener.
        if (activity is FocusRequestListener) {
            activity.onRequestUp()
            return true
        }
        return false
    }

    public override fun onError(it: Int) {
        loadService!!.showCallback(LayoutMyLoveError::class.java)
    }

    public override fun onNotNextData() {
        // The empty layout is shown only when paging reports no more data and the adapter holds no
        // rows.
        if (mViewBinding != null && mViewBinding!!.fragmentMyLoveAccRv != null) {
            val adapter = mViewBinding!!.fragmentMyLoveAccRv.getAdapter() as StatisticsAdapter
            if (adapter.items.isEmpty()) {
                onRequestPageEmpty()
            }
        }
    }

    public override fun onObjectResult(code: Int, bean: Any?) {
        if (bean is KtvAccompanyListHttpResponse.Bean) {
            // Header data: total, subtitle and cover. The play button is shown for a non-empty
            // accompany list and is never hidden on this path.
            mTotal = bean.total
            mViewBinding?.subtitle?.setText("共" + mTotal + "首")
            loadCoverImg(bean)
            if (!bean.accompany.isEmpty()) {
                mViewBinding?.playKtvButton?.setVisibility(View.VISIBLE)
            }
        }
    }

    public override fun onReload(view: View?) {
        // The empty layout's button switches the main screen to tab 14, by event if MainActivityV2
        // is already in the stack. After 500 ms, activities above MainActivityV2 are finished.
        if (loadService!!.currentCallback == LayoutNoLoveAccData::class.java) {
            if (ActivityUtils.isActivityExistsInStack(MainActivityV2::class.java)) {
                RxBusHelper.sendMainSelect(14)
            } else {
                AppConfigManager.getInstance().getMainInterface().openMainTab(getActivity(), 14.toString())
            }
            view!!.postDelayed(object : Runnable {
                public override fun run() {
                    ActivityUtils.finishToActivity(MainActivityV2::class.java, false)
                }
            }, 500)
        } else {
            // Any other layout retries: it shows loading and reloads through the existing
            // provider. Nothing reloads if the provider is still null.
            loadService?.showCallback(LayoutLoading::class.java)
            mDataProvider?.load(this, this)
        }
    }

    public override fun onRequestPageEmpty() {
        super.onRequestPageEmpty()
        loadService!!.showCallback(LayoutNoLoveAccData::class.java)
        // setCallBack runs against the shown layout's view, so the retry button can take focus.
        loadService!!.setCallBack(LayoutNoLoveAccData::class.java) { _, view ->
            requestLayoutFocus(view)
        }
    }

    public override fun onRequestPageError(i: Int, s: String?) {
        super.onRequestPageError(i, s)
        loadService!!.showCallback(LayoutMyLoveError::class.java)
        loadService!!.setCallBack(LayoutMyLoveError::class.java) { _, view ->
            if (i == 509) {
                val tv = view.findViewById<TextView>(R.id.layout_name_tv)
                tv?.setText(ResourceUtils2.getStringSafe(R.string.fail_copyright))
            }
        }
    }

    public override fun onRequestPageNetError() {
        super.onRequestPageNetError()
        loadService!!.showCallback(LayoutNetError::class.java)
    }

    public override fun onRequestPageSuccess() {
        super.onRequestPageSuccess()
        loadService!!.showSuccess()
    }

    public override fun onResume() {
        super.onResume()
        // Registration here is paired with unregistering in onDestroy, so resuming again replaces
        // the subscription instead of stacking it.
        registerCollectEvent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViewState must run before loadData, because onDataResult writes into mAdapter.
        initView(view)
        initData(savedInstanceState)
        initViewState()
        setListener()
        loadData()
    }

    public override fun playAllSong() {
    }

    public override fun requestBaseFragment(): BaseFragment {
        return this
    }

    public override fun requestFindFocus(): Boolean {
        // Before onCreateView, loadService is null and nothing is focused. Success focuses the
        // list, and the error and empty layouts focus their retry button. The result is always
        // true.
        if (loadService == null) {
            return true
        }
        val callback = loadService!!.currentCallback
        if (callback == SuccessCallback::class.java) {
            ViewHelper.requestFocus(mViewBinding?.fragmentMyLoveAccRv)
        } else if (callback == LayoutMyLoveError::class.java) {
            loadService!!.setCallBack(LayoutMyLoveError::class.java) { _, view ->
                ViewHelper.requestFocus(view.findViewById<View>(R.id.layout_error_retry_bt))
            }
        } else if (callback == LayoutNoLoveAccData::class.java) {
            loadService!!.setCallBack(LayoutNoLoveAccData::class.java) { _, view ->
                ViewHelper.requestFocus(view.findViewById<View>(R.id.layout_error_retry_bt))
            }
        }
        return true
    }

    public override fun requestPlayAllSong() {
    }

    companion object {
        /**
         * Takes no arguments, so the fragment carries no bundle state.
         */
        fun newInstance(): MyLoveAccFragment {
            return MyLoveAccFragment()
        }
    }
}
