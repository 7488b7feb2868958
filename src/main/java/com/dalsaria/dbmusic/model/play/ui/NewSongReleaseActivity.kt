/*
 * Shows a focusable horizontal row of new song releases over a blurred background that follows the
 * selected item, and opens a titled song list when a release is clicked. loadLayoutView wraps the
 * content in LoadSir, initView builds the adapter and the selection listener, and loadData
 * subscribes to NewSongReleasePresenter and starts the fetch. Each list the presenter posts
 * replaces the adapter items. On the next layout pass it focuses the first child, runs the entry
 * animation, reports visible items and shows success. The main-thread handler holds the background
 * debounce task and is cleared in onDestroy.
 */
package com.dalsaria.dbmusic.model.play.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.calnenor.CalneNorBinder
import app.flow.MusicJumpHelper
import app.report3.FromTypeNames
import app.report3.JumpConfig2
import app.report3.NavReports
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.adapter.StatisticsAdapter
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.ui.base.BaseLifeCycleActivity
import com.dalsaria.dbmusic.business.widget.CalneNorItemView
import com.dalsaria.dbmusic.databinding.ActivityMusicForkCalneNorBinding
import com.dalsaria.dbmusic.model.http.entity.song.NewSongReleaseBean
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import com.dalsaria.rapidrouter.api.annotations.RRUri
import com.efs.sdk.launch.LaunchManager
import com.kingja.loadsir.callback.Callback
import com.umeng.pagesdk.PageManger
import com.kingja.loadsir.core.LoadSir
import com.kingja.loadsir.core.LoadService
import util.collection.CollectionUtils

@RRUri(uri = "music://newsongrelease")
class NewSongReleaseActivity:BaseLifeCycleActivity<ActivityMusicForkCalneNorBinding>(),
    Callback.OnReloadListener,JumpConfig2 {
    private val viewModel:NewSongReleasePresenter by viewModels()
    /**
     * Assigned only in loadLayoutView, so loadService() and reloading depend on that call having
     * run first.
     */
    private lateinit var mLoadService:LoadService<*>
    /**
     * Within this class it only ever holds the delayed background-blur task, so clearing all its
     * messages cancels just that task.
     */
    private val mHandler:Handler by lazy { Handler(Looper.getMainLooper()) }
    private lateinit var mAdapter:StatisticsAdapter
    override fun getGetViewBinding(): ActivityMusicForkCalneNorBinding = ActivityMusicForkCalneNorBinding.inflate(
        layoutInflater
    )

    /**
     * Registers the inflated view with the default LoadSir and returns the wrapper layout to use
     * as the content view; this activity is the reload listener, so a reload from a LoadSir
     * callback view comes back to onReload.
     */
    override fun loadLayoutView(v:View):View {
        mLoadService=LoadSir
            .getDefault()
            .register(v,this)
        return mLoadService.loadLayout
    }

    override fun initView() {
        val recyclerView=mBinding.rankRecyclerView
        recyclerView.setHorizontalSpacing(ResourceUtils2.dimenToPx(40))
        mAdapter=StatisticsAdapter()
        // Binds NewSongReleaseBean items to the item view; a click opens the song list with top_id
        // as the id and name as the title, then reports the click with the binder's selected
        // position.
        mAdapter.register(
            NewSongReleaseBean::class.java,CalneNorBinder{ data, selectedPosition ->
                MusicJumpHelper.openSongListWithTitle(
                    this,
                    data.top_id.toString(),
                    data.name
                )
                NavReports.reportNavClick(
                    "",
                    this,
                    data,
                    0,
                    selectedPosition
                )
            }
        )
        mAdapter.setOnItemShowListener {
            it.forEach {
                // Only positions whose view holder is currently laid out are reported, so an index
                // the adapter lists but the RecyclerView has not bound is skipped.
                if (mBinding.rankRecyclerView.findViewHolderForAdapterPosition(it) != null) {
                    val o = CollectionUtils.getOrDefault<Any?>(mAdapter.items, it, null)
                    if (o is NewSongReleaseBean) {
                        NavReports.reportNavShow(
                            "",
                            this,
                            o,
                            0,
                            it
                        )
                    }
                }
            }
        }
        recyclerView.adapter=mAdapter
        recyclerView.addOnChildViewHolderSelectedListener(childSelectListener)
        recyclerView.setItemViewCacheSize(15)
    }
    override fun setListener() {

    }

    override fun loadData() {
        register(viewModel)
        // Each emission replaces the whole item list and refreshes every row, so mAdapter must
        // already have been built by initView.
        viewModel.newSongReleases.observeInActivity(this){
            newSongs->
            mAdapter.setItems(newSongs)
            mAdapter.notifyDataSetChanged()
            // Posted so the first child exists once the changed data is laid out; getChildAt(0)
            // may still be null, and the safe call then passes null to requestFocus.
            mBinding.rankRecyclerView.post {
                val viewHolder = mBinding.rankRecyclerView.getChildAt(0)
                ViewHelper.requestFocus(viewHolder?.findViewById<CalneNorItemView>(R.id.view_ktv_rank_item))
                mBinding.rankRecyclerView.doFistAnim()
                mAdapter.reportVisibleItems()
                getLoadService()?.showSuccess()
            }


        }
        viewModel.loadNewSongs()
    }

    /**
     * Shows the loading state and fetches again; a successful result reaches the observer attached
     * in loadData rather than a new one.
     */
    override fun onReload(v: View?) {
        onRequestLoading()
        viewModel.loadNewSongs()
    }



    override fun loadService(): LoadService<*>? = mLoadService



    override fun jumpConfigId(): String = ""

    override fun jumConfigIdName(): String = "新歌首发页"

    /**
     * The type code "69" and the FromTypeNames lookup for 69 must stay matched so reports carry a
     * consistent type and type name.
     */
    override fun jumpConfigType(): String = "69"

    override fun jumpConfigTypeName(): String = FromTypeNames.getFromTypeName(69)

    override fun onCreate(savedInstanceState: Bundle?) {
        LaunchManager.onTracePage(this,"page_onCreate",true)
        PageManger.onTracePageBegin(this,"onCreate",true)
        super.onCreate(savedInstanceState)
        // Focus starts on focusOnce, made focusable here, until data arrives and the first item
        // takes focus.
        mBinding.focusOnce.isFocusable=true
        ViewHelper.requestFocus(mBinding.focusOnce)
        PageManger.onTracePageEnd(this,"onCreate",true)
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

    override fun onRestart() {
        LaunchManager.onTracePage(this,"page_onReStart",true)
        super.onRestart()
    }

    override fun onResume() {
        PageManger.onTracePageBegin(this,"onResume",true)
        super.onResume()
        PageManger.onTracePageEnd(this,"onResume",true)

        LaunchManager.onTracePage(this,"page_onResume",false)
    }

    override fun onPause() {
        PageManger.onTracePageBegin(this,"onPause",true)

        super.onPause()
        PageManger.onTracePageEnd(this,"onPause",true)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any pending background load so it cannot touch the binding after destroy, then
        // detaches the selection listener.
        mHandler.removeCallbacksAndMessages(null)
        mBinding.rankRecyclerView.removeOnChildViewHolderSelectedListener(childSelectListener)
    }

    override fun onRequestPageSuccess() {
        super.onRequestPageSuccess()
        ViewHelper.requestFocus(mBinding.focusOnce)
        ViewHelper.requestFocus(mBinding.focusOnce)


    }
    private val childSelectListener:OnChildViewHolderSelectedListener=object:
        OnChildViewHolderSelectedListener() { fun showBlurBackground(position:Int) {
            // Debounce: each selection drops the previous pending task, so only an item that stays
            // selected for 500 ms loads its background; passing positions 3, 4 and 5 within 500 ms
            // loads only item 5's image.
            mHandler.removeCallbacksAndMessages(null)
            mHandler.postDelayed({
                // Checked against the current items, which may have been replaced during the
                // delay; items that are not NewSongReleaseBean are ignored.
                if (mAdapter.items.size > position) {
                    val songReleaseBean:NewSongReleaseBean? =
                        mAdapter.items[position] as? NewSongReleaseBean
                    if (songReleaseBean != null) {
                        mBinding.backgroundSwitcher.loadBlurImageBg(songReleaseBean.img)
                    }
                }

            },500)

        }

        override fun onChildViewHolderSelected(
            parent:RecyclerView?,
            child:RecyclerView.ViewHolder?,
            position:Int,
            subPosition:Int
        ) {
            super.onChildViewHolderSelected(parent,child,position,subPosition)
            showBlurBackground(position)
        }


    }
}
