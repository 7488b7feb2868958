/*
 * Hosts the MV category screen, where a title list on top drives a pager of list fragments below
 * and a search button sits above the titles. On create it wraps the layout in a LoadSir load
 * service, wires key and focus handling, then asks MvCategoryNavPresenter for the titles. The
 * presenter answers through the IViewer and IPageStateLister callbacks, which switch the load
 * service between loading, empty, error and success. Arriving titles feed both the title list and
 * the pager adapter. The selected page's fragment then reports index changes that decide whether
 * the search button, background and logo are shown.
 */
package com.dalsaria.dbmusic.model.mv.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import app.core2.AppConfigManager
import app.flow.MusicViewHelper
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty
import com.dalsaria.dbmusic.business.pagestate.LayoutError
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading
import com.dalsaria.dbmusic.business.widget.base.DBViewPager
import com.dalsaria.dbmusic.databinding.ActivityMvCategoryBinding
import com.dalsaria.dbmusic.model.BusinessBaseActivity
import com.dalsaria.dbmusic.model.http.entity.mv.MvTitleBean
import com.dalsaria.dbmusic.model.mv.adapter.MvCategoryFragmentAdapter
import com.dalsaria.rapidrouter.api.annotations.RRUri
import com.efs.sdk.launch.LaunchManager
import com.kingja.loadsir.callback.Callback
import com.umeng.pagesdk.PageManger
import callback2.VoidAction
import keyevent.EdgeKeyListener
import app.nav.host.ScrollableListFragment
import com.kingja.loadsir.core.LoadSir
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.Transport

@RRUri(uri = "music://mvcategory")
class MvCategoryActivity : BusinessBaseActivity(), Callback.OnReloadListener,
    MvCategoryNavContract.IPageStateLister, MvCategoryNavContract.IViewer {
    private lateinit var mViewBinding: ActivityMvCategoryBinding
    /**
     * Owns the loading, empty, error and success states; it is created in onCreate before initView
     * and initData, which both use it.
     */
    private lateinit var loadService: LoadService<*>
    private var mAdapter: MvCategoryFragmentAdapter? = null
    private var dataSource: MvCategoryNavPresenter? = null

    /**
     * 当前选中的fragment
     */
    private var mCurrentBaseFragment: ScrollableListFragment? = null
    private var isCurrentFragment = false
    public override fun onCreate(savedInstanceState: Bundle?) {
        LaunchManager.onTracePage(this, "page_onCreate", true)
        PageManger.onTracePageBegin(this, "onCreate", true)
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityMvCategoryBinding.inflate(layoutInflater)
        // Registering the binding root lets LoadSir wrap it, so the content view is the load
        // layout rather than the root itself; this happens before initData shows the loading
        // state.
        loadService = LoadSir.getDefault().register(mViewBinding.root, this).apply {
            setContentView(getLoadLayout())
        }
        initView()
        initData()
        PageManger.onTracePageEnd(this, "onCreate", true)
    }

    private fun initView() {

        mViewBinding.search.apply {
            setShowLine(false);
            setTitle("搜索");
            setIcon(R.drawable.icon_search_foc2)
            setOnClickListener { AppConfigManager.getInstance().downloadService.openSearch(it.context) }
            // Only key-down events are handled: Up is swallowed so focus stays on search, Down
            // hands focus to the title list, and other keys fall through.
            setOnKeyListener { _, keyCode, event ->
                when{
                    !KeyCodeUtils.isKeyDown(event)-> false
                    KeyCodeUtils.isUpKey(keyCode)-> true
                    KeyCodeUtils.isDownKey(keyCode)->{
                        ViewHelper.requestFocus(mViewBinding.topRecyclerView)
                        true
                    }
                    else-> false
                }
            }
        }
        mViewBinding.topRecyclerView.apply {
            // The first argument is used as the pager index, so selecting a title pages the
            // content to match.
            setOnSelectCallBack { pos, position ->
                mViewBinding.contentPager.currentItem = pos
            }
            setOnEdgeKeyRecyclerViewListener(object : EdgeKeyListener {
                override fun onEdgeKeyEventByUp(): Boolean {
                    ViewHelper.requestFocus(mViewBinding.search)
                    return true
                }

                override fun onEdgeKeyEventByDown(): Boolean {
                    // Down enters the current page only if its fragment finds a focus target,
                    // otherwise the key is not consumed; with no ScrollableListFragment bound yet,
                    // the null-safe check returns false.
                    return if (mCurrentBaseFragment?.requestFindFocus() == true) {
                        isCurrentFragment = false
                        true
                    } else false
                }

                // Left and right at the list edges are consumed so focus cannot leave the title
                // row sideways.
                override fun onEdgeKeyEventByLeft(): Boolean = true

                override fun onEdgeKeyEventByRight(): Boolean = true

                override fun onEdgeKeyEventByBack(): Boolean {
                    // Back with a title beyond the fourth selected, e.g. selectedPosition 5,
                    // scrolls the list back to the start; at position 3 or below it closes the
                    // screen.
                    if (mViewBinding.topRecyclerView.selectedPosition > 3) {
                        mViewBinding.topRecyclerView.scrollToPosition(0)
                    } else {
                        this@MvCategoryActivity.finish()
                    }
                    return true
                }
            })
        }

        mViewBinding.contentPager.apply {
            mAdapter = MvCategoryFragmentAdapter(supportFragmentManager);
            offscreenPageLimit = 3
            adapter = mAdapter
            setmDuration(600)

            setOnPageChangeListener(object : DBViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    // Rebinds the listeners to the fragment now shown, and passing 0 makes
                    // updateTopNavState show the top views again.
                    setCurrentSelectPage(position, mAdapter!!.currentFragment)
                    updateTopNavState(0)
                }
            })
        }

    }

    /**
     * Given to each list fragment as its event listener so the fragment can send focus back to the
     * title list.
     */
    private val requestFocus = VoidAction {
        ViewHelper.requestFocus(mViewBinding.topRecyclerView)
    }

    /**
     * The adapter receives the titles and is notified before page 0's fragment is read, and focus
     * is requested in a post so it runs after the new items are laid out.
     */
    private fun onRequestTitleData(list: List<MvTitleBean>) {
        loadService.showSuccess()
        mViewBinding.topRecyclerView.loadData(list)
        mAdapter?.run {
            titles = list
            notifyDataSetChanged()
        }
        setCurrentSelectPage(0, mAdapter?.currentFragment)
        mViewBinding.topRecyclerView.post {
            ViewHelper.requestFocus(mViewBinding.topRecyclerView)
        }
    }

    /**
     * position is not used, and only a ScrollableListFragment is tracked, so any other fragment
     * leaves the previous one in mCurrentBaseFragment; the index listener feeds updateTopNavState
     * with the index the fragment reports.
     */
    private fun setCurrentSelectPage(position: Int, fragment: Fragment?) {
        if (fragment is ScrollableListFragment) {
            mCurrentBaseFragment = fragment
            fragment.setOnEventListener(requestFocus)
            fragment.setOnIndexChangeListener {
                updateTopNavState(it)
            }
        }
    }

    private fun initData() {
        // The activity passes itself as the viewer, so results come back through
        // onRequestMvCategoryData, onRequestPageEmpty or onRequestPageError.
        dataSource = MvCategoryNavPresenter(this)
        loadService.showCallback(LayoutLoading::class.java)
        dataSource?.requestMvNavs()
    }

    /**
     * Called by LoadSir when a retry is triggered from a state layout; it repeats the initial
     * request with the loading state shown.
     */
    override fun onReload(v: View?) {
        loadService.showCallback(LayoutLoading::class.java)
        dataSource?.requestMvNavs()
    }

    /**
     * code and errorMsg are not used here; the transport customizes the error layout's view once
     * it is registered for that state.
     */
    override fun onRequestPageError(code: Int, errorMsg: String?) {
        loadService.showCallback(LayoutError::class.java)
        loadService.setCallBack(LayoutError::class.java, mErrorTransport)
    }

    /**
     * Shifts the error layout up within the load layout and adjusts key handling on its retry
     * button.
     */
    private val mErrorTransport: Transport = Transport { context, view ->
        MusicViewHelper.moveLayoutTop(view, loadService.getLoadLayout(), 150)
        // Keys on the retry button other than confirm and back are consumed; only Up moves focus,
        // to the search button.
        view.findViewById<View>(R.id.layout_error_retry_bt)?.setOnKeyListener { v, keyCode, event ->
            if (KeyCodeUtils.isKeyDown(event) && KeyCodeUtils.isUpKey(keyCode)) {
                ViewHelper.requestFocus(mViewBinding.search);
            }
            !(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                keyCode == KeyEvent.KEYCODE_ENTER)
        }
    }

    companion object {
        const val NUM_COLUMNS = 3
    }

    override fun onRequestPageEmpty() {
        loadService.showCallback(LayoutEmpty::class.java)
    }

    override fun onRequestMvCategoryData(t: List<MvTitleBean>) {
        onRequestTitleData(t)
    }

    /**
     * curSize is an index reported by the current fragment: below 5 the top views show, and from 5
     * on they hide unless the fragment holds 6 items or fewer. E.g. index 7 with 20 items hides
     * them and index 7 with 6 items keeps them; with no tracked fragment they hide.
     */
    fun updateTopNavState(curSize: Int) {
        XLog.i("updateTopNavState pos:" + curSize)
        if (curSize < 5) {
            showTopViews()
        } else {
            mCurrentBaseFragment?.run {
                if (currentDataSize <= 6) {
                    XLog.i("updateTopNavState show size=" + currentDataSize)
                    showTopViews()
                    return
                }
            }
            XLog.i("updateTopNavState hide");
            hideTopViews()
        }
    }

    private fun showTopViews() {
        ViewHelper.show(mViewBinding.search)
        ViewHelper.show(mViewBinding.background)
        ViewHelper.show(mViewBinding.logoBinding.root)
    }

    private fun hideTopViews() {
        ViewHelper.hide(mViewBinding.search)
        ViewHelper.hide(mViewBinding.background)
        ViewHelper.hide(mViewBinding.logoBinding.root)
    }

    public override fun onPause() {
        // Page tracing brackets each lifecycle call, with begin before super and end after it.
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
