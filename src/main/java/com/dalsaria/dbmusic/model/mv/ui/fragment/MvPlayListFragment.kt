/*
 * Shows an MV list for one id as a three-column grid that takes key focus, loading it page by page
 * through an MvListDataProvider picked by the type argument. onCreateView inflates the binding and
 * wraps it in a LoadSir service. onViewCreated then wires the adapter and the key and scroll
 * listeners before initData starts the first load, so binding and loadService must exist before
 * either step runs. Page results, end-of-data and errors from both load and loadMore come back
 * through dataCallback, which fills or extends the adapter's items and switches between the
 * loading, success, empty and error layouts. Item shows and clicks are reported with the row from
 * position / 3 and the column from position % 3.
 */
package com.dalsaria.dbmusic.model.mv.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core2.AppConfigManager
import app.flow.MusicViewHelper
import app.flow.ViewAnimator
import app.focus.FocusTarget
import app.mv2.MvListDataProvider
import app.report3.ContentInfo
import app.report3.FromTypeNames
import app.report3.JumpConfig2
import app.report3.ListNavReports
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.adapter.StatisticsAdapter
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty
import com.dalsaria.dbmusic.business.pagestate.LayoutError
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.business.widget.base.EndlessRecyclerViewScrollListener
import com.dalsaria.dbmusic.business.widget.base.RecyclerViewScrollListener
import com.dalsaria.dbmusic.databinding.FragmentMvPlayListBinding
import com.dalsaria.dbmusic.model.db.pojo.MvBean
import com.dalsaria.dbmusic.model.mv.MvDataFactorys
import data.paging.PageCallback
import keyevent.EdgeKeyListener
import mv.MvPlaylistItem
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import util.collection.CollectionUtils

/**
 * mv 专辑详情
 *
 */
class MvPlayListFragment : BaseFragment(), FocusTarget, JumpConfig2 {
    private lateinit var binding: FragmentMvPlayListBinding
    private lateinit var loadService: LoadService<*>
    /**
     * Null until initData casts the factory result, and it stays null when that result is not an
     * MvListDataProvider. Reload and load-more then do nothing, and the jump config getters return
     * empty strings.
     */
    private var dataProvider: MvListDataProvider? = null
    private lateinit var adapter: StatisticsAdapter
    /**
     * Read lazily from the arguments set by newInstance. Missing arguments give 0, which matches
     * no branch in onItemClick, so a click only logs an error.
     */
    private val type: Int by lazy { arguments?.getInt("type", 0) ?: 0 }
    /**
     * A missing id becomes an empty string, which is still passed into the provider's restored
     * state.
     */
    private val idArgument: String by lazy { arguments?.getString("id") ?: "" }

    /**
     * Called with the provider's name and cover each time a first page arrives, before the grid is
     * filled.
     */
    var pageChangeListener: ((name: String?, color: String?) -> Unit)? = null
    /**
     * 焦点顶部监听
     * action 0 向左移动焦点，1向上移动焦点
     */
    var focusEdgeListener: ((action: Int) -> Unit)? = null


    /**
     * initView must run first, because initData uses loadService and the load callback touches the
     * adapter and the recycler view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    private fun initData() {
        try {
            val localDataProvider = MvDataFactorys().getDataForType(type)
            // The safe cast leaves provider null for any other provider type. In that case no load
            // starts and no loading layout is shown.
            val provider = localDataProvider as? MvListDataProvider
            provider?.let {
                val bundle = Bundle()
                // The provider gets its id through restoreState, with this packed string stored
                // under "key_data", before load is called.
                bundle.putString("key_data", "$idArgument&&&&&&&&&&&&&&&&&&&&&1&&&&&&&&&&&&&&&&&&&&&false")
                provider.restoreState(bundle)
                loadService.showCallback(LayoutLoading::class.java)
                provider.load(dataCallback)

            }
            dataProvider = provider
        } catch (e: Exception) {
            // Any exception from creating or starting the provider ends on the error layout with
            // code 0.
            onRequestPageError(0, null)
            XLog.e(e)
        }
    }

    private fun initView() {
        adapter = StatisticsAdapter().apply {
            // MvPlaylistItem draws each MvBean, and its click callback passes the bean and its
            // adapter position.
            register(MvBean::class.java, MvPlaylistItem { bean, position ->
                onItemClick(bean, position)
            })
        }
        binding.recyclerView.apply {
            setNumColumns(3)
            setVerticalSpacing(ResourceUtils2.dimenToPx(40))
            setHorizontalSpacing(ResourceUtils2.dimenToPx(30))
            adapter = this@MvPlayListFragment.adapter
            // Every handler but back returns true, so edge keys never leave the grid on their own.
            // Left and up are passed out only through focusEdgeListener, and right and down shake
            // the focused child.
            setOnEdgeKeyRecyclerViewListener(object : EdgeKeyListener {
                override fun onEdgeKeyEventByLeft(): Boolean {
                    focusEdgeListener?.invoke(0)
                    return true
                }

                override fun onEdgeKeyEventByUp(): Boolean {
                    focusEdgeListener?.invoke(1)
                    return true
                }

                override fun onEdgeKeyEventByRight(): Boolean {
                    ViewAnimator.startHorizontalShake(focusedChild)
                    return true
                }

                override fun onEdgeKeyEventByDown(): Boolean {
                    ViewAnimator.startVerticalShake(focusedChild)
                    return true
                }

                override fun onEdgeKeyEventByBack(): Boolean {
                    // Back is consumed only when the selected position is past the first row (0 to
                    // 2), and it jumps to the top. Otherwise it returns false so the back press goes
                    // on to the host.
                    if (selectedPosition > 2) {
                        scrollToPosition(0)
                        return true
                    }
                    return false
                }
            })
            //滚动监听
            addOnScrollListener(object : EndlessRecyclerViewScrollListener(binding.recyclerView) {
                // Later pages go through the same dataCallback, which appends them because their
                // currentPageIndex is above 1.
                override fun onLoadMore(page: Int, totalItemsCount: Int) {
                    dataProvider?.loadMore(dataCallback)
                }
            })
        }
        adapter.setOnItemShowListener(object : RecyclerViewScrollListener.OnItemShowListener {
            override fun onShow(data: List<Int>) {
                // Only positions that still have a view holder are reported. For example, position
                // 7 is reported as row 2, column 1.
                data.forEach { position ->
                    binding.recyclerView.findViewHolderForAdapterPosition(position)?.let {
                        val item = CollectionUtils.getOrDefault(adapter.items, position, null)
                        if (item is ContentInfo) {
                            ListNavReports.reportListItemShow(this@MvPlayListFragment, item, position / 3, position % 3)
                        }
                    }
                }
            }
        })
    }

    /**
     * Opens the first item as if it were clicked at position 0. With an empty list nothing
     * happens.
     */
    override fun refresh() {
        CollectionUtils.getOrDefault(adapter.items as List<MvBean>, 0, null)?.run {
            onItemClick(this, 0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMvPlayListBinding.inflate(inflater)
        // Tapping a LoadSir state layout calls onReload. The returned loadLayout, not
        // binding.root, is the fragment's view, so the state layouts can replace the grid.
        loadService = LoadSir.getDefault().register(binding.root) { onReload(it) }
        return loadService.loadLayout
    }

    /**
     * Each open call gets the whole current list and the clicked position. The click is reported
     * even when type matches no branch.
     */
    private fun onItemClick(data: MvBean, position: Int) {
        when (type) {
            80 -> {
                AppConfigManager.getInstance().mvManager.openMvFromSeries(context, dataProvider?.getTypeName(), position, adapter.items as List<MvBean>)
            }
            81 -> {
                AppConfigManager.getInstance().mvManager.openMvFromAlbum(context, dataProvider?.getTypeName(), position, adapter.items as List<MvBean>)
            }
            82 -> {
                AppConfigManager.getInstance().mvManager.openMvFromPlaylist(context, dataProvider?.getTypeName(), position, adapter.items as List<MvBean>)
            }
            else -> {
                XLog.e("MvPlayListFragment onItemClick 跳转类型错误，type：${type}")
            }
        }
        ListNavReports.reportListItemClick(this, data, position / 3, position % 3)
    }

    override fun requestFocus() {
        binding.recyclerView.requestFocus()
    }

    /**
     * Starts again from the first page, and does nothing while dataProvider is null.
     */
    private fun onReload(view: View) {
        dataProvider?.run {
            loadService.showCallback(LayoutLoading::class.java)
            load(dataCallback)
        }
    }

    override fun onRequestPageError(code: Int, message: String?) {
        loadService.showCallback(LayoutError::class.java)
        // The error view is passed to MusicViewHelper.moveLayoutTop with the load layout and 150,
        // and its retry button gets a key listener.
        loadService.setCallBack(LayoutError::class.java) { _, view ->
            MusicViewHelper.moveLayoutTop(view, loadService.loadLayout, 150)
            // The listener consumes every key event but OK, which reaches the retry click. Left
            // hands focus out with action 0, and back closes the activity.
            view.findViewById<View>(R.id.layout_error_retry_bt)?.setOnKeyListener { _, keyCode, event ->
                if (KeyCodeUtils.isKeyDown(event)) {
                    if (KeyCodeUtils.isLeftKey(keyCode)) {
                        focusEdgeListener?.invoke(0)
                        return@setOnKeyListener true
                    } else if (KeyCodeUtils.isBackKey(keyCode)) {
                        activity?.finish()
                    }
                }
                !KeyCodeUtils.isEnterKey(keyCode)
            }
        }
    }

    val dataCallback = object : PageCallback<MvBean> {
        override fun onDataResult(data: MutableList<MvBean>?, currentPageIndex: Int) {
            data?.run {
                // A page index of 1 or less replaces the list. For example, a first page of 12
                // items sets all 12, shows the success layout and, after layout, focuses the first
                // child and checks which items are showing.
                if (currentPageIndex <= 1) {
                    pageChangeListener?.invoke(dataProvider?.name, dataProvider?.cover)
                    adapter.setItems(this)
                    adapter.notifyDataSetChanged()
                    loadService.showSuccess()
                    // Posted so the children exist before the focus and show checks run.
                    binding.recyclerView.post {
                        ViewHelper.requestFocus(binding.recyclerView.getChildAt(0))
                        adapter.checkItemShow()
                    }
                } else {
                    // Appending a 12-item page to 24 items notifies inserted and changed ranges
                    // that start at 24 with a count of 12.
                    val oldDataCount = adapter.items.size
                    val allData = adapter.items as MutableList<MvBean>
                    allData.addAll(this)
                    adapter.setItems(allData)
                    adapter.notifyItemRangeInserted(oldDataCount, this.size)
                    adapter.notifyItemRangeChanged(oldDataCount, this.size)
                }
            } ?: kotlin.run {
                // A null result shows the empty layout only for the first page. A null later page
                // leaves the list as it is.
                if (currentPageIndex <= 1) {
                    loadService.showCallback(LayoutEmpty::class.java)
                }
            }
        }

        override fun onNotNextData() {
            XLog.i("onNotNextData")
            // Only logs and shows the success layout; the list itself is not touched.
            loadService.showSuccess()
        }

        override fun onError(pageType: Int) {
            // Any load failure, on the first page or a later one, replaces the grid with the error
            // layout.
            onRequestPageError(pageType, null)
        }
    }

    /**
     * The four JumpConfig2 getters read from the provider and fall back to empty strings while it
     * is null.
     */
    override fun jumConfigIdName(): String {
        return dataProvider?.getDefaultName() ?: ""
    }

    override fun jumpConfigId(): String {
        return dataProvider?.id() ?: ""
    }

    override fun jumpConfigType(): String {
        return dataProvider?.type()?.toString() ?: ""
    }

    override fun jumpConfigTypeName(): String {
        return dataProvider?.let { FromTypeNames.getFromTypeName(it.type()) } ?: ""
    }


    /**
     * newInstance stores playListID under "id" and playListType under "type", the keys that
     * idArgument and type read back.
     */
    companion object {
        const val PLAY_LIST_ID = "play_list_id"

        /**
         * 创建MvPlayListFragment
         * @param playListType
         */
        fun newInstance(playListType: Int, playListID: String?): MvPlayListFragment {
            val fragment = MvPlayListFragment()
            val bundle = Bundle()
            bundle.putString("id", playListID)
            bundle.putInt("type", playListType)
            fragment.arguments = bundle
            return fragment
        }
    }

}
