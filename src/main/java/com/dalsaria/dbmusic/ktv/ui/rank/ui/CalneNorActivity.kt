/*
 * Shows a KTV rank list on a leanback-style RecyclerView and, on click, opens either a top rank or
 * a group rank screen, chosen by the page type taken from the intent. initView builds the adapter
 * with a single binder for CalneNorBean items. loadData then observes the view model's LiveData,
 * stores the page type and starts the fetch; each result replaces the list, focuses the first item
 * and shows the success layout. Selection changes share one main-thread handler that loads a
 * blurred background image after a delay. onDestroy clears that handler. Key and up callbacks pass
 * focus between the top buttons and the list.
 */
package com.dalsaria.dbmusic.ktv.ui.rank.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.dalsaria.dbmusic.business.adapter.StatisticsAdapter
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.ui.base.BaseLifeCycleActivity
import com.dalsaria.dbmusic.business.widget.CalneNorItemView
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.ActivityCalneNorBinding
import com.dalsaria.dbmusic.ktv.helper.loadBlurToSwitcher
import com.dalsaria.dbmusic.ktv.ui.rank.data.viewmodel.CalneNorViewModel
import com.dalsaria.dbmusic.model.http.entity.ktv.CalneNorBean
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import com.dalsaria.rapidrouter.api.annotations.RRParam
import com.dalsaria.rapidrouter.api.annotations.RRUri
import com.efs.sdk.launch.LaunchManager
import com.kingja.loadsir.callback.Callback
import com.umeng.pagesdk.PageManger
import com.kingja.loadsir.core.LoadSir
import com.kingja.loadsir.core.LoadService
import app.ktv.convert.DownloadManagerHolder
import app.report3.FromTypeNames
import app.report3.JumpConfig2
import app.report3.NavReports
import util.collection.CollectionUtils
import v4.CalneNorViewBinder

@RRUri(uri = "music://ktv-rank", params = [RRParam(name = CalneNorActivity.KTV_RANK_PAGE_TYPE, type = Int::class)])
class CalneNorActivity : BaseLifeCycleActivity<ActivityCalneNorBinding>(),
    Callback.OnReloadListener,
    JumpConfig2 {

    companion object {
        /**
         * Used both as the route parameter name and as the intent extra key. When the extra is
         * missing, the type falls back to 104.
         */
        const val KTV_RANK_PAGE_TYPE = "type"

    }

    private lateinit var mAdapter: StatisticsAdapter
    private lateinit var mLoadService: LoadService<*>
    private val viewModel: CalneNorViewModel by viewModels()
    /**
     * Created lazily on the main looper. Both the delayed image load and onDestroy use it, and
     * removeCallbacksAndMessages(null) drops everything pending on it.
     */
    private val mHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    // Moves focus from the top buttons into the rank list
    val topButtonKeyListener = View.OnKeyListener { v: View?, keyCode: Int, event: KeyEvent? ->
        when {
            // Acts only on key-down. Down works from either button, while Left counts only when
            // the view's id is layout_rank_ktv_search. A matching key is consumed even when the
            // list is empty, so focus then stays where it is.
            KeyCodeUtils.isKeyDown(event) && (KeyCodeUtils.isDownKey(keyCode)
                    || (KeyCodeUtils.isLeftKey(keyCode) && (v?.id == R.id.layout_rank_ktv_search)))-> {
                if (mAdapter.itemCount > 0) {
                    // Tries to focus the item view at the list's selected position. If that holder
                    // is not laid out, focus goes to the list itself instead.
                    mBinding.rankList.findViewHolderForAdapterPosition(mBinding.rankList.selectedPosition)?.let {
                        ViewHelper.requestFocus(it.itemView.findViewById<CalneNorItemView>(R.id.view_ktv_rank_item))
                        mBinding.rankList.doFistAnim()
                    } ?: run {
                        ViewHelper.requestFocus(mBinding.rankList)
                    }
                    mBinding.rankList.doFistAnim()
                }
                true
            }
            else -> {
                false
            }
        }
    }

    // Shows the selected rank's image as background after a short delay
    private val childSelectListener: OnChildViewHolderSelectedListener = object : OnChildViewHolderSelectedListener() {
        override fun onChildViewHolderSelected(view: RecyclerView?, holder: RecyclerView.ViewHolder?, position: Int, subPosition: Int) {
            super.onChildViewHolderSelected(view, holder, position, subPosition)
            mHandler.apply {
                // Cancels any load that is still pending, so only the last selection inside the
                // 500 ms window loads. Moving quickly across three items therefore fetches only
                // the third item's image.
                removeCallbacksAndMessages(null)
                postDelayed({
                    loadRankImage(this@CalneNorActivity, position)
                }
                        , 500L)
            }
        }
    }

    private fun loadRankImage(activity: CalneNorActivity, position: Int) {
        // Checks the bounds because the items can change between posting and running. Items that
        // are not CalneNorBean are skipped.
        if (activity.mAdapter.getItems().size > position) {
            val any = activity.mAdapter.getItems()[position]
            if (any is CalneNorBean) {
                val img = any.img
                loadBlurToSwitcher(img, activity.mBinding.activityKtvListBg)
            }
        }
    }

    override fun initView() {
        val rankList = mBinding.rankList
        rankList.apply {
        horizontalSpacing = ResourceUtils2.dimenToPx(40)
        mAdapter = StatisticsAdapter().apply {
            // The click lambda reads viewModel.rankType when the click happens. A value of 104
            // opens the top rank and 105 opens the group rank; any other value does nothing.
            register(CalneNorBean::class.java, CalneNorViewBinder(this@CalneNorActivity){ first, second, third ->
                when(viewModel.rankType) {
                    104 -> {
                        DownloadManagerHolder.instance
                            .rankNavigator.openKtvTopRank(rankList.context, first, second, third)
                    }
                    105 -> {
                        DownloadManagerHolder.instance
                            .rankNavigator.openKtvGroupRank(rankList.context, first, second, third)
                    }
                }
            }
            )
            // Reports the rank items that became visible
            setOnItemsExposeListener{
                // Reports only positions that still have a bound view holder. getOrDefault yields
                // null for an index out of range, and that index is then skipped.
                for(position in it){
                    if (mBinding.rankList.findViewHolderForAdapterPosition(position)!= null){
                        CollectionUtils.getOrDefault(mAdapter.getItems(),position,null)?.apply {
                            if(this is CalneNorBean){
                                NavReports.reportNavShow("", this@CalneNorActivity, this, 0, position)
                            }
                        }
                    }
                }
            }
        }
        adapter = mAdapter
        addOnChildViewHolderSelectedListener(childSelectListener)
         // Keeps up to 15 off-screen item views so they do not need rebinding while scrolling
         // back.
         setItemViewCacheSize(15)
        }
    }

    override fun loadData() {
        register(viewModel)
        // Each emission replaces the whole item list. Focus and the success layout are deferred
        // with post, so they run after the list has laid out its new children.
        viewModel.rankListLiveData.observeData(this) {
            mAdapter.setItems(it)
            mAdapter.notifyDataSetChanged()
            mBinding.rankList.post {
                // getChildAt(0) is null when the list has no children, and the null-safe call then
                // passes null to requestFocus.
                ViewHelper.requestFocus(mBinding.rankList.getChildAt(0)?.findViewById<CalneNorItemView>(R.id.view_ktv_rank_item))
                mBinding.rankList.doFistAnim()
                getLoadService()?.showSuccess()
            }
        }
        // Set before fetching because the click binder and the jumpConfig methods read rankType.
        viewModel.rankType = intent.getIntExtra(KTV_RANK_PAGE_TYPE, 104);
        viewModel.fetchRankList(true)
    }

    override fun loadService(): LoadService<*>? {
        return mLoadService
    }

    override fun loadLayoutView(view: View): View {
        // Wraps the content view in LoadSir with this activity as its reload listener.
        // mLoadService is lateinit, so loadService() throws if it is called before this runs.
        mLoadService = LoadSir.getDefault().register(view, this)
        return mLoadService.loadLayout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LaunchManager.onTracePage(this,"page_onCreate",true)
        PageManger.onTracePageBegin(this,"onCreate",true)
        super.onCreate(savedInstanceState)
        // Parks focus on focusOnceView until the list data arrives and moves focus to the first
        // item.
        mBinding.focusOnceView.isFocusable = true;
        ViewHelper.requestFocus(mBinding.focusOnceView)
        PageManger.onTracePageEnd(this,"onCreate",true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping pending callbacks stops a delayed image load from running against a destroyed
        // activity.
        mHandler.removeCallbacksAndMessages(null)
        mBinding.rankList.removeOnChildViewHolderSelectedListener(childSelectListener)
    }


    override fun getGetViewBinding(): ActivityCalneNorBinding {
        return ActivityCalneNorBinding.inflate(layoutInflater)
    }

    /**
     * Called from the LoadSir error layout: shows loading and fetches again without the true
     * argument used on the first load.
     */
    override fun onReload(v: View?) {
        onRequestLoading()
        viewModel.fetchRankList()
    }

    override fun onRequestPageSuccess() {
        super.onRequestPageSuccess()
        // Returns focus to focusOnceView after the page reports success.
        ViewHelper.requestFocus(mBinding.focusOnceView)
        ViewHelper.requestFocus(mBinding.focusOnceView)
    }

    override fun setListener() {
        mBinding.orderedButton.setOnClickListener {
            DownloadManagerHolder.instance.ktvJumper.openKtvPlaylist(this)
        }
        mBinding.searchButton.setOnClickListener {
            DownloadManagerHolder.instance.searchNavigator.openSearchWithParams(this, "2", "calneNor")
        }

        mBinding.searchButton.setOnKeyListener(topButtonKeyListener)
        mBinding.orderedButton.setOnKeyListener(topButtonKeyListener)
        // When the list hands focus upward, it goes to orderedButton.
        mBinding.rankList.setUpCallBack {
            ViewHelper.requestFocus(mBinding.orderedButton)
        }
    }

    /**
     * Report metadata has an empty id and a fixed name. The type is the rank type as text, for
     * example "104", and its name is resolved by FromTypeNames.
     */
    override fun jumpConfigId(): String {
       return ""
    }

    override fun jumConfigIdName(): String {
        return "Ktv榜单"
    }

    override fun jumpConfigType(): String {
        return viewModel.rankType.toString();
    }

    override fun jumpConfigTypeName(): String {
        return FromTypeNames.getFromTypeName(viewModel.rankType);
    }

    /**
     * Wraps super.onPause between page-trace begin and end markers, the same pattern used in
     * onCreate, onStart and onResume.
     */
    override fun onPause() {
        PageManger.onTracePageBegin(this,"onPause",true)
        super.onPause()
        PageManger.onTracePageEnd(this,"onPause",true)
    }

    override fun onRestart() {
        // Records launch tracing before the framework restart callback runs. onStart, onStop and
        // onCreate do the same, while onResume records it after super with false.
        LaunchManager.onTracePage(this,"page_onReStart",true)
        super.onRestart()
    }

    override fun onResume() {
        PageManger.onTracePageBegin(this,"onResume",true)
        super.onResume()
        PageManger.onTracePageEnd(this,"onResume",true)
        LaunchManager.onTracePage(this,"page_onResume",false)
    }

    override fun onStart() {
        LaunchManager.onTracePage(this,"page_onStart",true)
        PageManger.onTracePageBegin(this,"onStart",true)
        super.onStart()
        PageManger.onTracePageEnd(this,"onStart",true)
    }

    override fun onStop() {
        LaunchManager.onTracePage(this,"page_onStop",true)
        super.onStop()
    }
}
