/*
 * Shows a vertical list of KTV categories, with each row drawn by a titled or untitled delegate,
 * plus a search entry that is visible only while the first row is selected. loadData asks the view
 * model for categories. setListener observes the view model's layout-state codes, which drive the
 * LoadSir page states, and its response, which replaces the adapter items and then, after a post,
 * focuses the list and reports the visible rows. Clicks and row visibility send NavReports with
 * section and item indices. The lifecycle overrides wrap the base calls with launch and page
 * tracing.
 */
package com.dalsaria.dbmusic.ktv.ui.type.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter
import com.dalsaria.dbmusic.business.adapter.StatisticsAdapter
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.ui.base.BaseLifeCycleActivity
import com.dalsaria.dbmusic.business.widget.base.RecyclerViewScrollListener
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.ActivityKtvTypeBinding
import com.dalsaria.dbmusic.ktv.ui.type.adapter.KtvTypeOneAdapter
import com.dalsaria.dbmusic.model.http.response.ktv.KtvCatrgoryHttpResponse
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import com.dalsaria.rapidrouter.api.annotations.RRUri
import com.efs.sdk.launch.LaunchManager
import com.kingja.loadsir.callback.Callback
import com.umeng.pagesdk.PageManger
import peldelix.KtvNoTitleRecyclerAdapter
import peldelix.KtvOneRecyclerAdapter
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import app.ktv.convert.DownloadManagerHolder
import app.report3.FromTypeNames
import app.report3.JumpConfig2
import app.report3.NavReports
import util.collection.CollectionUtils

@RRUri(uri = "music://ktv-type")
class KtvTypeActivity : BaseLifeCycleActivity<ActivityKtvTypeBinding>(), Callback.OnReloadListener, JumpConfig2 {

    /**
     * Assigned in loadLayoutView; loadService() reads it, so calling that earlier throws an
     * uninitialized-property error.
     */
    lateinit var mLoadService: LoadService<*>

    private val mKtvTypePresenter by viewModels<KtvTypePresenter>()

    override fun getGetViewBinding(): ActivityKtvTypeBinding {
        return ActivityKtvTypeBinding.inflate(LayoutInflater.from(this))
    }

    override fun loadService(): LoadService<*>? {
        return mLoadService
    }

    override fun loadLayoutView(view: View): View {
        // This activity is registered as the reload listener, so a reload from an error page calls
        // onReload, which repeats loadData.
        mLoadService = LoadSir.getDefault().register(view, this)
        return mLoadService.loadLayout
    }

    override fun loadData() {
        mKtvTypePresenter.loadCategories()
    }

    override fun initView() {
        mBinding?.run {
            val typeAdapter = KtvTypeOneAdapter().apply {
                register(KtvCatrgoryHttpResponse.DataBean::class.java)
                    .to(KtvOneRecyclerAdapter { index, item ->
                        val section = Math.max(0, typeList.selectedPosition)
                        // getOrDefault gives null for an out-of-range section, and the type check
                        // then skips the report.
                        val sectionData = CollectionUtils.getOrDefault(getItems(), section, null)
                        if (sectionData is KtvCatrgoryHttpResponse.DataBean) {

                            NavReports.reportNavClick(
                                sectionData.title,
                                this@KtvTypeActivity,
                                item,
                                section,
                                index
                            )

                        }

                    }, KtvNoTitleRecyclerAdapter { index, item -> })
                    .withClassLinker(ItemViewTypeSelector())
            }


            // onShow gets the adapter positions of rows that became visible. Rows with no bound
            // view holder are skipped, and each remaining row reports every item in its list. For
            // example, row 2 with three items sends three show reports with item indices 0, 1 and
            // 2.
            typeAdapter.setOnShowListener(object : RecyclerViewScrollListener.OnShowListener {
                override fun onShow(data: MutableList<Int>) {
                    for (typePos in data) {
                        val typeViewHolder: RecyclerView.ViewHolder? = typeList.findViewHolderForAdapterPosition(typePos)
                        if (typeViewHolder != null) {
                            // 大类对应的所有数据
                            val sectionData = CollectionUtils.getOrDefault(typeAdapter.getItems(), typePos, null)
                            if (sectionData is KtvCatrgoryHttpResponse.DataBean) {
                                sectionData.list.forEachIndexed() { itemPos, item ->
                                    NavReports.reportNavShow(
                                        sectionData.title,
                                        this@KtvTypeActivity,
                                        item,
                                        typePos,
                                        itemPos
                                    )

                                }

                            }
                        }
                    }
                }

            })

            typeList.adapter = typeAdapter
            typeList.verticalSpacing = ResourceUtils2.dimenToPx(60)

            leftMenu.setTitle("搜索")
            leftMenu.setShowLine(false)
            leftMenu.setIcon(R.drawable.icon_search_foc2)

            mBinding.typeList.setBottomSpace(ResourceUtils2.dimenToPx(100))

        }
        register(mKtvTypePresenter)
    }

    override fun setListener() {
        super.setListener()
        mKtvTypePresenter.run {
            observeLayoutState(this@KtvTypeActivity) {
                // Codes 1 to 5 map to loading, error, success, empty and network error, and any
                // other code is ignored; loadCategories sets 2, 3 and 4.
                when (it.code) {
                    1 -> onRequestLoading()
                    2 -> onRequestPageError(it.errorCode, null)
                    3 -> onRequestPageSuccess()
                    4 -> onRequestPageEmpty()
                    5 -> onRequestPageNetError()
                }
            }

            // Each response replaces all adapter items, and null data becomes an empty list, so
            // old rows are cleared instead of kept.
            observeResponse(this@KtvTypeActivity) {
                (mBinding?.typeList?.adapter as MultiTypeAdapter).setItems(it.data ?: emptyList<Any>())
                mBinding?.typeList?.adapter?.notifyDataSetChanged()
                mBinding?.typeList?.run {
                    // Posted so that focus and visibility reporting run after the list has handled
                    // the data change.
                    post {
                        refreshAdapter()
                    }
                }
            }
        }

        mBinding?.typeList?.run {
            setTopSpace(ResourceUtils2.dimenToPx(128))
            // The listener gets both this list, to read and reset its selection, and the activity,
            // to reach the search menu and scroll the list.
            setOnEdgeKeyRecyclerViewListener(EdgeKeyListener(this, this@KtvTypeActivity))
            addOnChildViewHolderSelectedListener(object : OnChildViewHolderSelectedListener() {
                override fun onChildViewHolderSelected(
                    parent: RecyclerView?,
                    child: RecyclerView.ViewHolder?,
                    position: Int,
                    subposition: Int
                ) {
                    super.onChildViewHolderSelected(parent, child, position, subposition)
                    // The search menu and logo are shown only while row 0 is selected; selecting
                    // row 1 or lower hides both.
                    if (position < 1) {
                        ViewHelper.show(mBinding.leftMenu)
                        ViewHelper.show(mBinding.choiceLogo.root)
                    } else {
                        ViewHelper.hide(mBinding.leftMenu)
                        ViewHelper.hide(mBinding.choiceLogo.root)
                    }
                }
            })

        }

        mBinding.leftMenu.run {
            setOnClickListener { view ->
                DownloadManagerHolder.instance.searchNavigator.openSearchWithParams(view.context, "5", "ktvType")
            }

            // Down on the search menu moves focus into the list. The event is consumed only on the
            // key-down action, so key-up and other keys pass through.
            setOnKeyListener { view, keyCode, event ->
                if (KeyCodeUtils.isKeyDown(event) && KeyCodeUtils.isDownKey(keyCode)) {
                    ViewHelper.requestFocus(mBinding.typeList)

                    return@setOnKeyListener true
                } else {
                    return@setOnKeyListener false
                }
            }
        }
    }

    override fun onReload(view: View?) {
        loadData()
    }

    /**
     * The cast assumes the list adapter is a StatisticsAdapter; focus is requested before the
     * visible items are reported.
     */
    private fun refreshAdapter() {
        ViewHelper.requestFocus(mBinding.typeList)
        (mBinding.typeList.adapter as StatisticsAdapter).reportVisibleItems()
    }

    /**
     * The type is fixed, the type name is looked up for the same value 1122, and the id is empty.
     */
    override fun jumpConfigType(): String = "1122"

    override fun jumpConfigTypeName(): String = FromTypeNames.getFromTypeName(1122)

    override fun jumpConfigId(): String = ""

    override fun jumConfigIdName(): String = "ktv类型"

    /**
     * The begin and end page traces bracket the base call, so the traced span covers only
     * super.onCreate.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        LaunchManager.onTracePage(this, "page_onCreate", true)
        PageManger.onTracePageBegin(this, "onCreate", true)
        super.onCreate(savedInstanceState)
        PageManger.onTracePageEnd(this, "onCreate", true)
    }

    public override fun onPause() {
        PageManger.onTracePageBegin(this, "onPause", true)
        super.onPause()
        PageManger.onTracePageEnd(this, "onPause", true)
    }

    public override fun onRestart() {
        LaunchManager.onTracePage(this, "page_onReStart", true)
        super.onRestart()
    }

    public override fun onResume() {
        PageManger.onTracePageBegin(this, "onResume", true)
        super.onResume()
        PageManger.onTracePageEnd(this, "onResume", true)
        // The launch trace is sent after the base resume with the flag false, unlike the other
        // hooks, which send it before the base call with true.
        LaunchManager.onTracePage(this, "page_onResume", false)
    }

    public override fun onStart() {
        LaunchManager.onTracePage(this, "page_onStart", true)
        PageManger.onTracePageBegin(this, "onStart", true)
        super.onStart()
        PageManger.onTracePageEnd(this, "onStart", true)
    }

    public override fun onStop() {
        LaunchManager.onTracePage(this, "page_onStop", true)
        super.onStop()
    }

}
