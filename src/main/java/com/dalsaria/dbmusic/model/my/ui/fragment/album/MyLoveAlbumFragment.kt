/*
 * Shows the user's favorited albums in a four-column grid and switches between loading, error,
 * empty and content layouts through a LoadSir load service wrapped around that grid. A
 * FavoriteAlbumPlaylist feeds it: each page arrives in onDataResult, the overall total in
 * onObjectResult, and an empty end of data in onNotNextData. Removing an album funnels into
 * modifyData, which updates the grid, the "共N个" counter and the empty state. That removal can come
 * from the presenter after the item menu's action, or from an uncollect event on RxBus. Edge key
 * callbacks shake the focused item, scroll back to the top, or hand focus to the hosting activity.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment.album

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.adapter.StatisticsAdapter
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading
import com.dalsaria.dbmusic.business.pagestate.LayoutMyLoveError
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.business.utils.RxBusHelper
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoLoveAlbumData
import com.dalsaria.dbmusic.databinding.FragmentMyLoveAlbumBinding
import com.dalsaria.dbmusic.model.bean.rxbus.CollectAlbumEvent
import com.dalsaria.dbmusic.model.bean.singer.AlbumBean
import com.dalsaria.dbmusic.model.home.ui.MainActivityV2
import com.dalsaria.dbmusic.model.http.response.singer.AlbumListHttpResponse
import com.dalsaria.dbmusic.model.my.ui.fragment.MyLoveContract
import com.dalsaria.guide.GuideBuilder
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.callback.SuccessCallback
import app.guide.menu.AlbumMenuComponent
import app.playlist.FavoriteAlbumPlaylist
import app.rx.RxBus
import app.rx.SubscriptionManager
import app.core2.AppConfigManager
import app.flow.ViewAnimator
import app.report3.ContentInfo
import app.report3.FromTypeNames
import app.report3.JumpConfig2
import app.report3.ListNavReports
import keyevent.EdgeKeyListener
import ktv.fragment.callback.FocusRequestListener
import ktv.fragment.callback.HistoryPageCallback
import callback2.VoidAction
import data.paging.ObjectResultListener
import data.paging.PageCallback
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import util.collection.CollectionUtils
import binder.AlbumItemBinder

import com.dalsaria.utils.ActivityUtils
/**
 * 我喜欢—专辑
 */
class MyLoveAlbumFragment : BaseFragment(), HistoryPageCallback, Callback.OnReloadListener, PageCallback<AlbumBean>, EdgeKeyListener, JumpConfig2, MyLoveContract.IView, ObjectResultListener {
    /**
     * Inflated in onCreateView; every other method reads it, so none may run before the view
     * exists.
     */
    private lateinit var mViewBinding: FragmentMyLoveAlbumBinding
    private var mPresenter: MyLoveAlbumPresenter? = null
    private var mAdapter: StatisticsAdapter? = null
    private var mDataProvider: FavoriteAlbumPlaylist? = null
    /**
     * Registered on the grid itself, so each state layout replaces the grid in place. Most callers
     * use !!, which assumes onCreateView has already run.
     */
    private var loadService: LoadService<*>? = null
    private var mCollectEventSubscription: SubscriptionManager<CollectAlbumEvent?>? = null
    /**
     * Total reported by the data source through onObjectResult, then decremented locally on each
     * removal.
     */
    private var mTotal = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        mViewBinding = FragmentMyLoveAlbumBinding.inflate(inflater, container, false)
        // Passing this as the reload listener routes every retry button tap in the state layouts
        // to onReload.
        loadService = LoadSir.getDefault().register(mViewBinding.fragmentMyLoveAlbumRv, this)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewState()
        setListener()
        // initViewState must run first, because the adapter and presenter have to exist before any
        // data callback arrives.
        this.loadData()
    }

    private fun setListener() {}
    private fun initViewState() {
        mPresenter = MyLoveAlbumPresenter(this)
        mViewBinding.fragmentMyLoveAlbumRv.setNumColumns(COLUMNS)
        mViewBinding.fragmentMyLoveAlbumRv.setHorizontalSpacing(ResourceUtils2.dimenToPx(40))
        mViewBinding.fragmentMyLoveAlbumRv.setBottomSpace(ResourceUtils2.dimenToPx(150))
        mAdapter = object : StatisticsAdapter() {
            override fun onShow(data: List<Int>) {
                // Positions with no bound view holder are skipped, so only laid-out items are
                // reported. Row and column come from COLUMNS; for example, position 9 reports row
                // 2, column 1.
                for (postion in data) {
                    mViewBinding.fragmentMyLoveAlbumRv.findViewHolderForAdapterPosition(postion) ?: continue
                    val info = CollectionUtils.getOrDefault(mAdapter?.items, postion, null)
                    if (info is ContentInfo) {
                        ListNavReports.reportListItemShow(this@MyLoveAlbumFragment, info, postion / COLUMNS, postion % COLUMNS)
                    }
                }
            }
        }
        // The binder passes the item's adapter position to the menu handler.
        mAdapter?.register(AlbumBean::class.java, AlbumItemBinder { position -> onHandlerMenu(position) })
        mViewBinding.fragmentMyLoveAlbumRv.adapter = mAdapter
        mViewBinding.fragmentMyLoveAlbumRv.setOnEdgeKeyRecyclerViewListener(this)
        mViewBinding.fragmentMyLoveAlbumRv.addOnChildViewHolderSelectedListener(object : OnChildViewHolderSelectedListener() {
            override fun onChildViewHolderSelected(parent: RecyclerView?, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
                super.onChildViewHolderSelected(parent, child, position, subposition)
                XLog.d(TAG, "onChildViewHolderSelected position=$position")
                // The title mask is shown while the selection sits in the first row (positions 0
                // to 3) and hidden once it moves lower.
                if (position < COLUMNS) {
                    ViewHelper.show(mViewBinding.titleMask)
                } else {
                    ViewHelper.hide(mViewBinding.titleMask)
                }
            }
        })
    }

    /**
     * In the content state this focuses the grid. In the error or empty state it installs a
     * callback on that layout that focuses its retry button. Every path returns true, including
     * the one where loadService is null.
     */
    override fun requestFindFocus(): Boolean {
        loadService ?: return true
        val helper = loadService!!.currentCallback
        if (helper == SuccessCallback::class.java) {
            ViewHelper.requestFocus(mViewBinding.fragmentMyLoveAlbumRv)
        } else if (helper == LayoutMyLoveError::class.java) {
            loadService!!.setCallBack(LayoutMyLoveError::class.java) { _, view -> ViewHelper.requestFocus(view.findViewById<View>(R.id.layout_error_retry_bt)) }
        } else if (helper == LayoutNoLoveAlbumData::class.java) {
            loadService!!.setCallBack(LayoutNoLoveAlbumData::class.java) { _, view -> ViewHelper.requestFocus(view.findViewById<View>(R.id.layout_error_retry_bt)) }
        }
        return true
    }

    /**
     * A failure on any page, not only the first, replaces the grid with the error layout.
     */
    override fun onError(page: Int) {
        loadService!!.showCallback(LayoutMyLoveError::class.java)
    }

    override fun onReload(v: View?) {
        // In the empty state the retry button navigates instead of reloading. It selects main tab
        // 2, either through a bus event if MainActivityV2 is already in the stack or by opening
        // it. After 500 ms it finishes activities down to MainActivityV2.
        if (loadService!!.currentCallback == LayoutNoLoveAlbumData::class.java) {
            if (ActivityUtils.isActivityExistsInStack(MainActivityV2::class.java)) {
                RxBusHelper.sendMainSelect(2)
            } else {
                AppConfigManager.getInstance().getMainInterface().openMainTab(activity, "2")
            }
            v!!.postDelayed(Runnable {
                ActivityUtils.finishToActivity(MainActivityV2::class.java,
                        false)
            }, 500)
            return
        }
        // Any other state shows loading and asks the same provider again, with this as both page
        // callback and total listener.
        loadService?.showCallback(LayoutLoading::class.java)
        mDataProvider?.loadData(this, this)
    }

    private fun loadData() {
        // Each call creates a new provider and discards the previous one.
        mDataProvider = FavoriteAlbumPlaylist()
        mDataProvider?.loadData(this,this)
    }


    override fun onDataResult(albumBeans: List<AlbumBean>, page: Int) {
        // Page 1 or lower replaces the items and triggers success and exposure reporting.
        // Reporting is posted so it runs after the grid has laid out the new items.
        if (page <= 1) {
            mAdapter?.setItems(albumBeans)
            mAdapter?.notifyDataSetChanged()
            onRequestPageSuccess()
            mViewBinding.fragmentMyLoveAlbumRv.post { addStatisticalExposure() }
            mViewBinding.subtitle.text = "共" + albumBeans.size + "个"
        } else {
            // Later pages are appended to the adapter's existing list, which the cast assumes is
            // mutable. For example, with 8 items and a page of 4, the insertion notifies positions
            // 8 to 11.
            val list = mAdapter?.items as MutableList<AlbumBean>
            val startPosition = list.size
            list.addAll(albumBeans)
            mAdapter?.setItems(list)
            val itemCount = list.size
            mAdapter?.notifyItemRangeInserted(startPosition, albumBeans.size)
            mAdapter?.notifyItemRangeChanged(startPosition, albumBeans.size)
            mViewBinding.subtitle.text = "共" + itemCount + "个"
        }
        mViewBinding.subtitle.text = "共" + mTotal + "个"
    }

    override fun onNotNextData() {
        val adapter = mViewBinding.fragmentMyLoveAlbumRv.adapter as StatisticsAdapter
        // End of data only shows the empty layout when nothing was loaded; otherwise the grid
        // stays as it is.
        if (adapter.items.isEmpty()) {
            onRequestPageEmpty()
        }
    }

    override fun addStatisticalExposure() {
        mAdapter?.reportExposure()
    }

    override fun onRequestPageNetError() {
        super.onRequestPageNetError()
        loadService!!.showCallback(LayoutNetError::class.java)
    }

    override fun onRequestPageEmpty() {
        super.onRequestPageEmpty()
        loadService!!.showCallback(LayoutNoLoveAlbumData::class.java)
        // After the empty layout is shown, its callback moves focus onto the retry button.
        loadService!!.setCallBack(LayoutNoLoveAlbumData::class.java) { context, donateView -> requestLayoutFocus(donateView) }
    }

    override fun onRequestPageError(errorCode: Int, msg: String?) {
        super<BaseFragment>.onRequestPageError(errorCode, msg)
        loadService!!.showCallback(LayoutMyLoveError::class.java)
        loadService!!.setCallBack(LayoutMyLoveError::class.java) { context, donateView ->
            if (errorCode == 509) {
                val hintTv = donateView.findViewById<TextView>(R.id.layout_name_tv)
                hintTv?.text = ResourceUtils2.getStringSafe(R.string.fail_copyright)
            }
        }
    }

    private fun requestLayoutFocus(donateView: View) {
        // Focus is moved only if the empty layout is still the current state when the callback
        // runs.
        val helper = loadService!!.currentCallback
        if (helper == LayoutNoLoveAlbumData::class.java) {
            ViewHelper.requestFocus(donateView.findViewById<View>(R.id.layout_error_retry_bt))
        }
    }

    override fun onRequestPageSuccess() {
        super.onRequestPageSuccess()
        loadService!!.showSuccess()
        // A successful load starts at the top of the grid, so the title mask is shown to match the
        // first-row selection.
        ViewHelper.show(mViewBinding.titleMask)
    }

    override fun onEdgeKeyEventByRight(): Boolean {
        // Right and down edges shake the focused item and consume the key.
        ViewAnimator.startHorizontalShake(mViewBinding.fragmentMyLoveAlbumRv.focusedChild)
        return true
    }

    override fun onEdgeKeyEventByDown(): Boolean {
        val child = mViewBinding.fragmentMyLoveAlbumRv.focusedChild
        ViewAnimator.startVerticalShake(child)
        return true
    }

    override fun onEdgeKeyEventByLeft(): Boolean {
        val activity = activity
        // The left edge hands focus to the activity when it implements FocusRequestListener;
        // returning false otherwise lets the key propagate.
        if (activity is FocusRequestListener) {
            (activity as FocusRequestListener).onRequestFocus()
            return true
        }
        return false
    }

    override fun onEdgeKeyEventByBack(): Boolean {
        val position = mViewBinding.fragmentMyLoveAlbumRv.selectedPosition
        // Back below the first row scrolls to the top and consumes the key. In the first row it
        // returns false, so normal back handling continues.
        if (position >= COLUMNS) {
            mViewBinding.fragmentMyLoveAlbumRv.scrollToPosition(0)
            return true
        }
        return false
    }

    override fun onEdgeKeyEventByUp(): Boolean {
        val activity = activity
        // The up edge works like the left edge but calls onRequestUp.
        if (activity is FocusRequestListener) {
            (activity as FocusRequestListener).onRequestUp()
            return true
        }
        return false
    }

    private fun onHandlerMenu(position: Int) {
        val builder = AlbumMenuComponent.ComponentBuilder()
        // With no focused view in the grid the menu is not shown, since the menu needs an anchor.
        val anchor = mViewBinding.fragmentMyLoveAlbumRv.findFocus() ?: return
        val bean = CollectionUtils.getOrDefault(mAdapter!!.items, position, null)
        if (bean is AlbumBean) {
            builder.albumBean = bean
        }
        builder.anchorView = anchor
        // The menu is drawn inside the load service's layout, anchored on the focused item.
        builder.container = loadService!!.loadLayout
        // The action asks the presenter to uncollect by album_id; success returns through
        // onRequestUnCollectSuccess with the same position.
        builder.onClickListener = VoidAction { if (bean is AlbumBean) mPresenter?.requestUnCollect(position, bean.album_id) }
        AlbumMenuComponent.showGuide(builder, object : GuideBuilder.OnVisibilityChangedListener {
            // While the menu is up the item view is hidden; on dismiss it is shown again and
            // refocused. Both steps are skipped if the view holder is no longer bound.
            override fun onDismiss() {
                val holder = mViewBinding.fragmentMyLoveAlbumRv.findViewHolderForAdapterPosition(position) ?: return
                ViewHelper.show(holder.itemView)
                ViewHelper.requestFocus(holder.itemView)
            }

            override fun onShown() {
                val holder = mViewBinding.fragmentMyLoveAlbumRv.findViewHolderForAdapterPosition(position) ?: return
                ViewHelper.hide(holder.itemView)
            }
        })
    }

    private fun modifyData(id: String) {
        val adapter = mViewBinding.fragmentMyLoveAlbumRv.adapter as StatisticsAdapter
        // the last matching album is removed; nothing when none matches
        var position = -1
        var index = 0
        for (item in adapter.items) {
            if (item is AlbumBean) {
                if (id == item.album_id) {
                    position = index
                }
            }
            index++
        }
        if (position < 0) {
            return
        }
        adapter.items.removeAt(position)
        adapter.notifyDataSetChanged()
        // If the total goes negative, for example when no total was ever received so 0 becomes -1,
        // the adapter's remaining count is used instead.
        mTotal -= 1
        if (mTotal < 0) {
            mTotal = adapter.itemCount
        }
        mViewBinding.subtitle.text = "共" + mTotal + "个"
        // An emptied grid switches to the empty layout; otherwise focus returns to the grid.
        if (adapter.itemCount == 0) {
            onRequestPageEmpty()
        } else {
            ViewHelper.requestFocus(mViewBinding.fragmentMyLoveAlbumRv)
        }
    }

    private fun registerCollectEvent() {
        // Unregistering first keeps repeated onResume calls from stacking subscriptions.
        unregisterCollectEvent()
        mCollectEventSubscription = RxBusHelper.observeCollectAlbumEvent()
        mCollectEventSubscription?.getObservable()?.subscribe { it: CollectAlbumEvent? ->
            if (!it!!.isCollect) {
                val id = it.id
                modifyData(id)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        registerCollectEvent()
    }

    private fun unregisterCollectEvent() {
        if (mCollectEventSubscription != null) {
            // The subscription is released through RxBus by event class, and the field is cleared
            // so unregistering twice does nothing.
            RxBus.getInstance().unregister(CollectAlbumEvent::class.java, mCollectEventSubscription!!)
            mCollectEventSubscription = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering happens only here and on re-registration, so events that arrive while
        // paused still remove items.
        unregisterCollectEvent()
    }


    override fun requestBaseFragment(): BaseFragment {
        return this
    }

    override fun playAllSong() {}
    override fun requestPlayAllSong() {}
    override fun deleteHistory() {}
    override fun jumConfigIdName(): String {
        return ""
    }

    override fun jumpConfigId(): String {
        return ""
    }

    override fun jumpConfigType(): String {
        // The type code and its display name are looked up from the same number, so change them
        // together.
        return "1135"
    }

    override fun jumpConfigTypeName(): String {
        return FromTypeNames.getFromTypeName(1135)
    }

    override fun onRequestUnCollectSuccess(position: Int, resourceId: String) {
        // The position is ignored; the album is located again by its id.
        modifyData(resourceId)
    }

    override fun onObjectResult(page: Int, data: Any?) {
        // Totals arrive separately from page data, and only this data type updates the counter.
        if (data is AlbumListHttpResponse.DataBean) {
            mTotal = data.total
            if (null != mViewBinding.subtitle) {
                mViewBinding.subtitle.text = "共" + mTotal + "个"
            }
        }
    }

    companion object {
        const val TAG = "MyLoveAlbumFragment"
        /**
         * Used for the grid's column count, the row and column arithmetic in exposure reports, the
         * title mask and the back key check.
         */
        const val COLUMNS = 4
        fun newInstance(): MyLoveAlbumFragment {
            return MyLoveAlbumFragment()
        }
    }
}
