/*
 * Shows one MV category as a three-column grid of MvBean cards that loads page by page and reports
 * item shows and clicks. onViewCreated reads the category id, name and position from saved state
 * or arguments and builds the adapter and grid. lazyInit later creates the data source from
 * MvDataFactorys, seeds it with the id and starts the first load. Pages return through
 * PageDataListener, which replaces the list for page 1 or less and appends otherwise, while null
 * data or an error switches the LoadSir layout to LayoutError. The retry button, the up edge key
 * and the host's event listener all go through retryCallback, which the host sets with
 * setOnEventListener.
 */
package com.dalsaria.dbmusic.model.mv.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.adapter.StatisticsAdapter
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.pagestate.LayoutError
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading
import com.dalsaria.dbmusic.business.ui.LazyFragment
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView
import com.dalsaria.dbmusic.business.widget.base.EndlessRecyclerViewScrollListener
import com.dalsaria.dbmusic.business.widget.base.RecyclerViewScrollListener
import com.dalsaria.dbmusic.databinding.FragmentMvCategoryListBinding
import com.dalsaria.dbmusic.model.db.pojo.MvBean
import com.dalsaria.dbmusic.model.mv.MvDataFactorys
import com.kingja.loadsir.callback.SuccessCallback
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import data.paging.DataSource2
import data.paging.PageCallback
import app.core2.AppConfigManager
import mv.MvCategoryItem
import app.mv2.MvListDataProvider
import app.nav.host.ScrollableListFragment
import app.report3.ContentInfo
import app.report3.FromTypeNames
import app.report3.JumpConfig2
import app.report3.ListNavReports
import app.flow.MusicViewHelper
import app.flow.ViewAnimator
import app.base.focus.ChildSelectedListener as OnChildSelectedListener
import callback2.VoidAction
import callback2.MixedConsumer
import callback2.Consumer
import util.collection.CollectionUtils
import com.kingja.loadsir.core.LoadSir
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.Transport

/**
 * 分类详情
 */
class MvCategoryListFragment : LazyFragment(), ScrollableListFragment, JumpConfig2 {
    private val TAG = "MvCategoryListFragment"

    /**
     * Reads the adapter's item count, so it needs initView to have run first because adapter is
     * lateinit.
     */
    override fun getCurrentDataSize(): Int {
        return adapter.itemCount
    }

    /**
     * This and the other jumpConfig methods read the lateinit dataSource, so calling them before
     * lazyInit assigns it throws UninitializedPropertyAccessException.
     */
    override fun jumConfigIdName() = dataSource.defaultName

    companion object {
        /**
         * Puts the three values into arguments under the companion keys, and onViewCreated reads
         * them back with the same keys.
         */
        fun newInstance(title: String?, categoryId: String?, position: Int): MvCategoryListFragment {
            val arguments = Bundle()
            val fragment = MvCategoryListFragment()
            arguments.putString(KEY_CATEGORY_ID, categoryId)
            arguments.putString(KEY_CATEGORY_NAME, title)
            arguments.putInt(KEY_CATEGORY_POSITION, position)
            fragment.arguments = arguments
            return fragment
        }

        /**
         * The same keys are used for the arguments bundle and the saved-state bundle.
         */
        private const val KEY_CATEGORY_NAME = "KEY_CATEGORY_NAME"
        private const val KEY_CATEGORY_ID = "KEY_CATEGORY_ID"
        private const val KEY_CATEGORY_POSITION = "KEY_CATEGORY_POSITION"

    }

    private lateinit var adapter: StatisticsAdapter
    private lateinit var loadService: LoadService<*>
    private lateinit var binding: FragmentMvCategoryListBinding

    private var categoryName: String? = null
    private var categoryId: String? = null
    private var categoryPosition = 0
    /**
     * Assigned only in lazyInit, and read by onReload, the load-more listener, item clicks and the
     * jumpConfig methods.
     */
    private lateinit var dataSource: DataSource2<MvBean>
    override fun jumpConfigId() = dataSource.id()
    /**
     * jumpConfigType returns the type as text, while jumpConfigTypeName maps the same type through
     * FromTypeNames.
     */
    override fun jumpConfigType() = dataSource.type().toString()
    override fun jumpConfigTypeName(): String {
        return FromTypeNames.getFromTypeName(dataSource.type())
    }



    /**
     * Called from onViewCreated, so each new view gets a new adapter that replaces any earlier
     * one.
     */
    private fun initView() {
        adapter = StatisticsAdapter()
        adapter.setScrollStateListener(object : RecyclerViewScrollListener.ScrollStateListener {
            override fun onShow(data: List<Int>) {
                // Only positions that still have an attached view holder are reported, and items
                // that are not ContentInfo are skipped.
                for (position in data) {
                    binding.recyclerView.findViewHolderForAdapterPosition(position)?.let {
                        val currentData = CollectionUtils.getOrDefault(adapter.items, position, 0)
                        // position % 3 gives the column and position / 3 the row, so position 7 is
                        // reported as column 1, row 2.
                        if (currentData is ContentInfo) {
                            // 上报bi
                            ListNavReports.reportListItemShow(this@MvCategoryListFragment
                                , currentData, position % 3, position / 3)
                        }
                    }
                }
            }
        })

        // An anonymous subclass of MvCategoryItem whose lambda passes each card click and its
        // position to onItemClick, and registering it for MvBean makes the adapter use it for
        // MvBean items.
        val delegate = object : MvCategoryItem({ data, position ->
            onItemClick(data, position)
        }) {}
        adapter.register(MvBean::class.java, delegate)

        binding.recyclerView.apply {
            // Every spacing value is passed through ResourceUtils2.scaleSize before it is applied.
            setTopSpace(ResourceUtils2.scaleSize(250))
            setBottomSpace(ResourceUtils2.scaleSize(100))
            setVerticalSpacing(ResourceUtils2.scaleSize(40))
            setHorizontalSpacing(ResourceUtils2.scaleSize(30))
            setHasFixedSize(true)
            // The column count of 3 must match the % 3 and / 3 arithmetic in the reports and the >
            // 2 first-row check in EdgeKeyListener.
            setNumColumns(3)
            setInterval(100)
            adapter = this@MvCategoryListFragment.adapter
            addOnChildViewHolderSelectedListener(ChildSelectedListener())
            addOnScrollListener(object : EndlessRecyclerViewScrollListener(binding.recyclerView) {
                // The page number from the scroll listener is ignored, so dataSource.loadMore
                // picks the next page and replies through pageCallback.
                override fun onLoadMore(page: Int, totalItemsCount: Int) {
                    dataSource.loadMore(pageCallback)
                }
            })

            setOnEdgeKeyRecyclerViewListener(EdgeKeyListener(this, this@MvCategoryListFragment))

        }
    }

    private fun onItemClick(data: MvBean, position: Int) {
        // Opens the MV from the whole current item list at the clicked position, and then reports
        // the click with the same column and row arithmetic as the show report; data as?
        // ContentInfo yields null when the bean is not a ContentInfo.
        AppConfigManager.getInstance().mvManager.openMvFromSeries(context
            , dataSource.typeName, position, adapter.items as List<MvBean?>)
        // 上报bi
        ListNavReports.reportListItemClick(this, data as? ContentInfo, position % 3, position / 3)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMvCategoryListBinding.inflate(inflater, container, false)
        // LoadSir wraps binding.root, and the wrapper loadLayout is returned instead, so the
        // loading and error layouts are swapped inside it; showSuccess keeps the grid visible
        // until lazyInit switches to loading.
        loadService = LoadSir.getDefault().register(binding.root, this::onReload)
        loadService.showSuccess()
        return loadService.loadLayout
    }

    /**
     * One listener is shared by the first load, reloads and loadMore, so every result goes through
     * the same page logic.
     */
    private val pageCallback = PageDataListener(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Saved state takes precedence over arguments, and with neither the name and id become
        // empty strings while the position stays 0.
        if (savedInstanceState != null) {
            categoryPosition = savedInstanceState.getInt(KEY_CATEGORY_POSITION)
            categoryName = savedInstanceState.getString(KEY_CATEGORY_NAME)
            categoryId = savedInstanceState.getString(KEY_CATEGORY_ID)

        } else {
            val arguments = arguments
            if (arguments == null) {
                categoryName = ""
                categoryId = ""
            } else {
                categoryPosition = arguments.getInt(KEY_CATEGORY_POSITION)
                categoryName = arguments.getString(KEY_CATEGORY_NAME)
                categoryId = arguments.getString(KEY_CATEGORY_ID)

            }
        }

        XLog.e("$TAG onViewCreated id:$categoryId")

        initView()
    }

    /**
     * Passed to LoadSir in onCreateView as the reload handler; it shows the loading layout and
     * calls dataSource.load with the shared pageCallback.
     */
    private fun onReload(v: View) {
        loadService.showCallback(LayoutLoading::class.java)
        dataSource.load(pageCallback)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_CATEGORY_NAME, categoryName)
        outState.putString(KEY_CATEGORY_ID, categoryId)
    }

    override fun lazyInit() {
        XLog.i("$TAG lazyInit id: $categoryId")
        // The loading layout is shown before the data source is built, so it stays visible until
        // PageDataListener or an error replaces it.
        loadService.showCallback(LayoutLoading::class.java)
        try {
            // Any exception from the factory, the cast to MvListDataProvider, restoreState or load
            // finishes the host activity instead of showing the error layout.
            dataSource = (MvDataFactorys().getDataForType(80) as MvListDataProvider).apply {
                val bundle = Bundle()
                // The key_data value joins the category id, "1" and "false" with the same
                // separator string, and a null categoryId turns into the text "null" through the
                // string template.
                bundle.putString("key_data",
                    "${this@MvCategoryListFragment.categoryId}" + "&&&&&&&&&&&&&&&&&&&&&" +
                            "1" + "&&&&&&&&&&&&&&&&&&&&&" +
                            "false")

                restoreState(bundle)
                load(pageCallback)
            }
        } catch (e: Exception) {
            activity?.finish()
        }
    }

    /**
     * Receives page results for the fragment it holds and updates that fragment's adapter and
     * LoadSir layout.
     */
    class PageDataListener(private val fragment: MvCategoryListFragment) : PageCallback<MvBean> {
        override fun onDataResult(data: List<MvBean>?, page: Int) {
            if (data != null) {
                fragment.loadService.showSuccess()
                // Page 1 or less replaces all items. For a later page the adapter's list is cast
                // to MutableList and extended in place, so appending 20 items to 40 gives preSize
                // 40 and notifies positions 40 to 59.
                if (page <= 1) {
                    fragment.adapter.setItems(data)
                    fragment.adapter.notifyDataSetChanged()
                    // Posting to the grid's queue makes refreshStatistics run after this callback
                    // returns, not during it.
                    fragment.binding.recyclerView.post(AdapterRefreshRunnable(page))
                } else {
                    val items = fragment.adapter.items as MutableList<MvBean>
                    val preSize = items.size
                    items.addAll(data)
                    fragment.adapter.setItems(items)
                    fragment.adapter.notifyItemRangeInserted(preSize, data.size)
                    fragment.adapter.notifyItemRangeChanged(preSize, data.size)
                }
            } else {
                // Null data counts as a failure with state 0 and shows the same error layout as
                // onError.
                fragment.onRequestPageError(0, null)
            }
        }

        inner class AdapterRefreshRunnable(private val page: Int) : Runnable {
            override fun run() {
                fragment.adapter.refreshStatistics()
            }
        }

        /**
         * Does nothing, so reaching the end of the data leaves the grid and the layout unchanged.
         */
        override fun onNotNextData() {
        }

        override fun onError(state: Int) {
            fragment.onRequestPageError(state, null)
        }

    }

    var retryCallback: VoidAction? = null
    /**
     * LoadSir calls order when this Transport is applied to the error view; it moves that view up
     * by 150 within loadLayout and gives focus to the retry button if the button exists.
     */
    private val errorRetryListener = object : Transport {
        override fun order(context: Context, view: View) {
            MusicViewHelper.moveLayoutTop(view, loadService.loadLayout, 150)
            val button = view.findViewById<View>(R.id.layout_error_retry_bt)
            if (null != button) {
                ViewHelper.requestFocusDeep(button)
                // The listener returns true for every key except back, so no other key moves focus
                // off the retry button. Only a confirm key on key-down triggers the retry.
                button.setOnKeyListener { _, keyCode, event ->
                    if (KeyCodeUtils.isActionDown(event)) {
                        if (KeyCodeUtils.isConfirmKey(keyCode)) {
                            retryCallback?.call()
                        }
                    }
                    keyCode != KeyEvent.KEYCODE_BACK
                }
            }
        }
    }

    /**
     * state and msg are ignored, so every failure shows the same error layout, and the retry
     * Transport is attached again each time.
     */
    override fun onRequestPageError(state: Int, msg: String?) {
        loadService.showCallback(LayoutError::class.java)
        loadService.setCallBack(LayoutError::class.java, errorRetryListener)
    }

    override fun setAnimStyle(type: Int) {}

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getFragmentTag(): CharSequence {
        return "MvCategoryListFragment"
    }

    override fun setOnIndexChangeListener(listener: Consumer<Int>?) {
        // Each call adds one more listener without removing earlier ones, so repeated calls report
        // each selection once per listener.
        binding.recyclerView.addOnChildViewHolderSelectedListener(PageSelectedListener(listener))
    }


    override fun setOnEventListener(listener: VoidAction?) {
        retryCallback = listener
    }


    override fun setOnIndexFilter(listener: MixedConsumer<Int, Boolean>?) {

    }

    /**
     * Returns false only when the success layout shows an empty grid. On the error layout it
     * applies the retry Transport again so the button takes focus, and in any other state, such as
     * loading, it returns true without moving focus.
     */
    override fun requestFindFocus(): Boolean {
        if (loadService.currentCallback == SuccessCallback::class.java) {
            if (adapter.itemCount > 0) {
                ViewHelper.requestFocusDeep(binding.recyclerView)
            } else {
                return false
            }
        } else if (loadService.currentCallback == LayoutError::class.java) {
            loadService.setCallBack(LayoutError::class.java, errorRetryListener)
        }
        return true
    }

    override fun getCurrentIndex() = 0

    override fun scrollTop() {

    }

    /**
     * Passes each selected adapter position to the host's consumer after the base handling.
     */
    class PageSelectedListener(private val callback: Consumer<Int>?) : OnChildSelectedListener() {
        override fun onChildSelected(view: RecyclerView?, holder: RecyclerView.ViewHolder?, position: Int, subPosition: Int) {
            super.onChildSelected(view, holder, position, subPosition)
            callback?.call(position)
        }
    }

    class ChildSelectedListener : OnChildSelectedListener() {
        override fun onChildSelected(parent: RecyclerView, super_view: RecyclerView.ViewHolder
                       , old_index: Int, now_index: Int) {
            super.onChildSelected(parent, super_view, old_index, now_index)

        }
    }

    class EdgeKeyListener(private val recyclerView: DBInterceptKeyVerticalRecyclerView
                          , private val fragment: MvCategoryListFragment) : keyevent.EdgeKeyListener {
        override fun onEdgeKeyEventByBack(): Boolean {
            // The grid has 3 columns, so positions 0 to 2 are the first row. Back from any
            // position above 2 scrolls to the top, and back from 0 to 2 closes the activity.
            if (recyclerView.selectedPosition > 2) {
                recyclerView.scrollToPosition(0)
            } else {
                fragment.activity?.finish()
            }
            return true
        }

        /**
         * Down, left and right edges shake the focused card and consume the key, so focus does not
         * leave the grid.
         */
        override fun onEdgeKeyEventByDown(): Boolean {
            ViewAnimator.startVerticalShake(recyclerView.focusedChild)
            return true
        }

        override fun onEdgeKeyEventByLeft(): Boolean {
            ViewAnimator.startHorizontalShake(recyclerView.focusedChild)
            return true
        }

        override fun onEdgeKeyEventByRight(): Boolean {
            ViewAnimator.startHorizontalShake(recyclerView.focusedChild)
            return true
        }

        override fun onEdgeKeyEventByUp(): Boolean {
            // At the top edge it calls retryCallback, the same action the retry button uses, and
            // does nothing if the host never set one.
            fragment.retryCallback?.call()
            return true
        }
    }
}
