/*
 * Shows a vertical carousel of rank covers on the left and, on the right, a list fragment for the
 * selected rank. initData reads the intent extras and starts the rank fetch. The rank list
 * observer picks the starting rank, inserting a placeholder if the requested id is missing, then
 * builds the pager once and plays the entry animation. Every change of rankBeanLiveData queues a
 * debounced task that calls FragmentNavigator, which in turn calls createFragment or
 * selectFragment. D-pad focus moves between focusView, the two top buttons and the current
 * fragment, gated by the flags mIsCanUp, mIsCanDown, hasRunnable and lastFocusView.
 */
package com.dalsaria.dbmusic.ktv.ui.rank.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.coroutineScope
import androidx.viewpager2.widget.ViewPager2
import com.dalsaria.dbmusic.business.helper.FragmentNavigator
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.ktv.base.BaseLifeCycleActivity
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.ActivityCalneNorListBinding
import com.dalsaria.dbmusic.ktv.helper.loadBlurToSwitcher
import com.dalsaria.dbmusic.ktv.ui.list.ui.KtvBaseListFragment
import com.dalsaria.dbmusic.ktv.ui.list.ui.CalneNorListFragment
import com.dalsaria.dbmusic.ktv.ui.rank.adapter.CalneNorVpAdapter
import com.dalsaria.dbmusic.ktv.ui.rank.data.viewmodel.CalneNorViewModel
import com.dalsaria.dbmusic.ktv.ui.rank.view.CalneNorTransform
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper
import com.dalsaria.dbmusic.model.http.entity.ktv.CalneNorBean
import com.dalsaria.rapidrouter.api.annotations.RRParam
import com.dalsaria.rapidrouter.api.annotations.RRUri
import com.dalsaria.utils.PixelUtils
import com.efs.sdk.launch.LaunchManager
import com.kingja.loadsir.callback.Callback
import com.umeng.pagesdk.PageManger
import app.core2.AppCore
import app.focus2.FocusNavigable
import app.focus2.FocusRequester
import app.ktv.convert.DownloadManagerHolder
import com.kingja.loadsir.core.LoadSir
import com.kingja.loadsir.core.LoadService
import page.KtvListPageCallback
import view.animation.animateNarrowTilt
import view.animation.animateWideTilt
import view.animation.INTERPOLATOR
import view.animation.animateAlpha
import view.animation.animateTranslationX
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Route for this screen. The four declared params have the same names as the extras that initData
 * reads: type, id, group_id and top_id.
 */
@RRUri(
    uri = "music://ktv-rank-list",
    params = [
        RRParam(name = "type", type = Int::class),
        RRParam(name = "id", type = Int::class),
        RRParam(name = "group_id", type = String::class),
        RRParam(name = "top_id", type = String::class),
    ]
)
/**
 * Acts as the FragmentNavigator provider through context, createFragment and selectFragment. It
 * handles focus hand-offs through upRequestFocus and leftRequestFocus, retries loading through
 * onReload, and answers the list page through whetherTheListPageCanGetFocus.
 */
class CalneNorListActivity : BaseLifeCycleActivity<ActivityCalneNorListBinding>(),
    FragmentNavigator.FragmentProvider, FocusNavigable, Callback.OnReloadListener, KtvListPageCallback {

    /**
     * Assigned in loadLayoutView. Because it is lateinit, reading it through loadService() before
     * that call throws UninitializedPropertyAccessException.
     */
    private lateinit var mLoadService: LoadService<*>

    private val viewModel by viewModels<CalneNorViewModel>()

    /**
     * 榜单类型
     */
    private var pageType = 0

    /**
     * The requested rank, taken from the intent with 0 or "0" when an extra is missing. It is used
     * to find the starting rank, to build a placeholder bean when that rank is absent, and as the
     * fallback arguments in createFragment.
     */
    private var originId = 0
    private var originGroupId = "0"
    private var originTopId = "0"

    /**
     * Created only on the first rank list emission. Later emissions update rankBeanLiveData but
     * leave the pager's image list as it was first built.
     */
    private var mAdapter: CalneNorVpAdapter? = null

    /**
     * 是否能上下滑动
     */
    private var mIsCanUp: Boolean = false
    /**
     * Together with mIsCanUp, this flag is true while a delayed page move is queued. Further
     * presses of the same key in that window are consumed but add no second move.
     */
    private var mIsCanDown: Boolean = false

    /**
     * 上下滑动延时时间
     */
    private val mCanUpDownDelayTime = 500L

    /**
     * Remembers the top button from which focus last went down into the fragment. upRequestFocus
     * returns focus to it, or to orderedButton when it is still null.
     */
    private var lastFocusView: View? = null

    /**
     * 左侧列表键盘上下滑动
     */
    private var mLeftVpFocusViewKeyUpDown = false

    /**
     * 当前打开的Fragment实例
     */
    private var currentFragment: KtvBaseListFragment? = null

    /**
     * 是不是首次进入(刚打开页面的时候)
     */
    private var firstEnter = true

    /**
     * 是否有待执行的榜单切换任务
     */
    private var hasRunnable = false

    /**
     * 延时执行任务
     */
    private val runnable: () -> Unit = {
        hasRunnable = false
        firstEnter = false
        val imgName = "fragment-${viewModel.rankBeanLiveData.value?.name ?: ""}"
        if (!TextUtils.equals(currentFragment?.tag, imgName)) {
            // Tags are built from the rank name, so a rank named "Hot" gives "fragment-Hot" and a
            // null name gives "fragment-". If the current fragment already carries that tag,
            // nothing is shown, and reselecting the same rank keeps its list. FragmentNavigator
            // then calls back createFragment or selectFragment.
            FragmentNavigator.showFragment(supportFragmentManager, imgName, this@CalneNorListActivity)
            loadBlurToSwitcher(viewModel.rankBeanLiveData.value?.img ?: "", mBinding.bgSwitcher)
        }
    }

    /**
     * A single Runnable instance is needed so that removeCallbacks can cancel a pending switch. A
     * new lambda each time would not match the one already posted.
     */
    private val rankSwitchTask = Runnable { runnable() }

    override fun initData(intent: Intent) {
        super.initData(intent)
        // The rank type defaults to 104 when the extra is absent. The view model receives it
        // before the first fetch, which is the only fetch called with true.
        pageType = intent.getIntExtra("type", 104)
        originId = intent.getIntExtra("id", 0)
        originGroupId = intent.getStringExtra("group_id") ?: "0"
        originTopId = intent.getStringExtra("top_id") ?: "0"
        viewModel.rankType = pageType
        viewModel.fetchRankList(true)
    }

    override fun initView() {
        register(viewModel)
        // Handles only key-down events; every key-up returns false. Left and up are consumed so
        // focus stays on the button. Down sends focus into the current fragment and records this
        // button for upRequestFocus.
        mBinding.searchButton.setOnKeyListener { v, keyCode, event ->
            return@setOnKeyListener if (KeyCodeUtils.isActionDown(event)) {
                when {
                    KeyCodeUtils.isLeft(keyCode) || KeyCodeUtils.isUp(keyCode) -> true
                    KeyCodeUtils.isDown(keyCode) -> {
                        fragmentRequestFocus()
                        lastFocusView = v
                        true
                    }
                    else -> false
                }
            } else {
                false
            }
        }
        mBinding.searchButton.setOnClickListener {
            DownloadManagerHolder.instance.searchNavigator.openSearchWithParams(this, "2", "calneNor")
        }
        // Mirrors the search button but consumes right and up instead of left and up. Down again
        // hands focus to the fragment and records this button.
        mBinding.orderedButton.setOnKeyListener { v, keyCode, event ->
            return@setOnKeyListener if (KeyCodeUtils.isActionDown(event)) {
                when {
                    KeyCodeUtils.isRight(keyCode) || KeyCodeUtils.isUp(keyCode) -> true
                    KeyCodeUtils.isDown(keyCode) -> {
                        fragmentRequestFocus()
                        lastFocusView = v
                        true
                    }
                    else -> false
                }
            } else {
                false
            }
        }
        mBinding.orderedButton.setOnClickListener {
            DownloadManagerHolder.instance.ktvJumper.openKtvPlaylist(this)
        }

        mBinding.activityCalneNorListVp.orientation = ViewPager2.ORIENTATION_VERTICAL
        // ViewPager2 keeps up to five pages bound on each side of the current one, so nearby
        // covers are already laid out for the page transformer.
        mBinding.activityCalneNorListVp.offscreenPageLimit = 5
        // 添加动画
        mBinding.activityCalneNorListVp.setPageTransformer(CalneNorTransform())
        // 设置事件监听
        mBinding.activityCalneNorListVp.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The zero-size guard prevents a modulo by zero. The position % size step maps the
                // large virtual position back onto the list: with 8 ranks, position 8003 selects
                // index 3.
                val size = viewModel.rankListLiveData.value?.size ?: 0
                if (size == 0) {
                    return
                }
                viewModel.rankBeanLiveData.value = viewModel.rankListLiveData.value?.get(position % size)
                ViewHelper.show(mBinding.bottomLayout)
                ViewHelper.show(mBinding.topLayout)
            }
        })
    }

    override fun setListener() {
        viewModel.rankListLiveData.observeInActivity(this) {
            // Looks for the rank whose id matches the requested one. If none matches, a
            // placeholder bean with an empty image and the origin group and top ids is inserted at
            // index 0 and becomes the start.
            var index = it.indexOfFirst { item ->
                TextUtils.equals(item.id, originId.toString())
            }
            if (index == -1) {
                (it as MutableList<CalneNorBean>).add(
                    0, CalneNorBean().also { item ->
                        item.id = originId.toString()
                        item.groupId = originGroupId
                        item.topId = originTopId
                        item.img = ""
                        item.name = "榜单列表"
                    }
                )
                index = 0
            }
            // Setting the selected rank fires the rankBeanLiveData observer, which queues the
            // first fragment switch with no delay while firstEnter is still true.
            viewModel.rankBeanLiveData.value = it[index]
            if (mAdapter == null) {
                mAdapter = CalneNorVpAdapter(it.map { item ->
                    item.img
                }.toMutableList())
                mBinding.activityCalneNorListVp.adapter = mAdapter
                mAdapter!!.notifyDataSetChanged()
                // Starting far from position zero lets the user scroll both ways. With 8 ranks and
                // index 2, the start item is 8002, and onPageSelected maps 8002 % 8 back to 2.
                mBinding.activityCalneNorListVp.setCurrentItem(it.size * 1000 + index, false)
                // The narrow tilt runs 100 ms after the adapter is set, and entry runs at 150 ms,
                // so the tilt is applied before the slide-in starts.
                mBinding.activityCalneNorListVp.postDelayed({
                    mBinding.activityCalneNorListVp.animateNarrowTilt(0L)
                }, 100L)
                mBinding.activityCalneNorListVp.postDelayed({
                    entry()
                }, 150L)
            }
        }
        viewModel.rankBeanLiveData.observeInActivity(this) {
            // Each new rank cancels any queued switch and posts a fresh one. During fast scrolling
            // only the last rank's fragment is shown: the first switch runs at once and later ones
            // wait 300 ms. hasRunnable stays true until the task runs.
            hasRunnable = true
            mBinding.root.removeCallbacks(rankSwitchTask)
            mBinding.root.postDelayed(rankSwitchTask, if (firstEnter) 0L else 300L)
        }
        mBinding.focusView.setOnKeyListener { _, keyCode, event ->
            return@setOnKeyListener if (KeyCodeUtils.isActionDown(event)) {
                when {
                    // Up moves one page back after mCanUpDownDelayTime (500 ms). It sets
                    // mLeftVpFocusViewKeyUpDown so that createFragment stops the new fragment from
                    // taking focus, then spins customCircle and reports the change.
                    KeyCodeUtils.isUp(keyCode) -> {
                        if (!mIsCanUp) {
                            mIsCanUp = true
                            mBinding.focusView.handler.postDelayed({
                                mBinding.activityCalneNorListVp.currentItem = mBinding.activityCalneNorListVp.currentItem - 1
                                mLeftVpFocusViewKeyUpDown = true
                                mBinding.customCircle.startAnimation()
                                upLoadRecordData()
                                mIsCanUp = false
                            }, mCanUpDownDelayTime)
                        }
                        true
                    }
                    KeyCodeUtils.isDown(keyCode) -> {
                        if (!mIsCanDown) {
                            mIsCanDown = true
                            // Down moves one page forward the same way, but only once mAdapter
                            // exists.
                            mBinding.focusView.handler.postDelayed({
                                if (mAdapter != null) {
                                    mBinding.activityCalneNorListVp.currentItem = mBinding.activityCalneNorListVp.currentItem + 1
                                    mLeftVpFocusViewKeyUpDown = true
                                    mBinding.customCircle.startAnimation()
                                    upLoadRecordData()
                                    mIsCanDown = false
                                }
                            }, mCanUpDownDelayTime)
                        }
                        true
                    }
                    // Center, enter and right all hand focus to the fragment, except while a rank
                    // switch is still pending. In that case the key is consumed so focus cannot
                    // enter a list that is about to be replaced.
                    KeyCodeUtils.isCenter(keyCode) || KeyCodeUtils.isEnter(keyCode) || KeyCodeUtils.isRight(keyCode) -> {
                        if (hasRunnable) {
                            true
                        } else {
                            fragmentRequestFocus()
                            true
                        }
                    }
                    // Menu is consumed and does nothing else.
                    KeyCodeUtils.isMenu(keyCode) -> true
                    else -> false
                }
            } else {
                false
            }
        }
        // While the left focus view holds focus, the carousel tilts wide and the side panels slide
        // out and appear. Losing focus reverses this.
        mBinding.focusView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                expand()
            } else {
                shrink()
            }
        }
        mBinding.focusView.setOnClickListener {
            fragmentRequestFocus()
        }
    }

    /**
     * 总的上滑事件
     */
    override fun upRequestFocus(): Boolean {
        // Returns focus to the button the user came down from; with no such button, orderedButton
        // gets it. It always reports the event as handled.
        val view = lastFocusView
        if (view != null) {
            ViewHelper.requestFocus(view)
        } else {
            ViewHelper.requestFocus(mBinding.orderedButton)
        }
        return true
    }

    /**
     * 让左侧焦点控件获取焦点
     */
    override fun leftRequestFocus(): Boolean {
        ViewHelper.requestFocus(mBinding.focusView)
        return true
    }

    /**
     * Slides the pager, disc and circle in from 200 dp to the left over 150 ms while fading the
     * disc and circle in. At the start it makes them visible and switches the load service to
     * success.
     */
    private fun entry() {
        val animatorSet = AnimatorSet()
        val startX = -PixelUtils.dp2px(200f).toFloat()
        animatorSet.playTogether(
            mBinding.activityCalneNorListVp.animateTranslationX(startX, 0f, 150L),
            mBinding.ivCd.animateTranslationX(startX, 0f, 150L),
            mBinding.ivCd.animateAlpha(0f, 1f, 150L),
            mBinding.customCircle.animateTranslationX(startX, 0f, 150L),
            mBinding.customCircle.animateAlpha(0f, 1f, 150L),
        )
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                mBinding.ivCd.visibility = View.VISIBLE
                mBinding.customCircle.visibility = View.VISIBLE
                getLoadService()?.showSuccess()
            }

            override fun onAnimationEnd(animation: Animator) {
                // focusView becomes focusable only when the entry animation ends, so the D-pad
                // handlers on it cannot run during the slide-in.
                mBinding.focusView.isFocusable = true
                // The tip is shown once per saved setting: the flag is stored before the tip
                // appears. The coroutine in lifecycle.coroutineScope hides the tip after 5 s and
                // is cancelled if the activity is destroyed first.
                if (!AppCore.getInstance().settings.isKtvRanTipSaved) {
                    AppCore.getInstance().settings.setKtvRanTipSaved(true)
                    mBinding.tipsLayout.visibility = View.VISIBLE
                    lifecycle.coroutineScope.launch {
                        delay(5000L)
                        runOnUiThread {
                            mBinding?.tipsLayout?.visibility = View.GONE
                        }
                    }
                }
            }
        })
        animatorSet.start()
    }

    /**
     * Moves the disc and circle 30 px left and the top, right and bottom panels 30 px outward,
     * fading the panels in over 300 ms. shrink returns every view to offset 0 and alpha 0.
     */
    private fun expand() {
        mBinding.activityCalneNorListVp.animateWideTilt()
        mBinding.ivCd.animate().translationX(-30f).setDuration(300).setInterpolator(INTERPOLATOR).start()
        mBinding.customCircle.animate().translationX(-30f).setDuration(300).setInterpolator(INTERPOLATOR).start()
        mBinding.topLayout.animate().translationX(30f).translationY(-30f).alpha(1f).setDuration(300).setInterpolator(INTERPOLATOR).start()
        mBinding.rightImage.animate().translationX(30f).alpha(1f).setDuration(300).setInterpolator(INTERPOLATOR).start()
        mBinding.bottomLayout.animate().translationX(30f).translationY(30f).alpha(1f).setDuration(300).setInterpolator(INTERPOLATOR).start()
    }

    private fun shrink(duration: Long = 300) {
        mBinding.activityCalneNorListVp.animateNarrowTilt()
        mBinding.ivCd.animate().translationX(0f).setDuration(duration).setInterpolator(INTERPOLATOR).start()
        mBinding.customCircle.animate().translationX(0f).setDuration(duration).setInterpolator(INTERPOLATOR).start()
        mBinding.topLayout.animate().translationX(0f).translationY(0f).alpha(0f).setDuration(duration).setInterpolator(INTERPOLATOR).start()
        mBinding.rightImage.animate().translationX(0f).alpha(0f).setDuration(duration).setInterpolator(INTERPOLATOR).start()
        mBinding.bottomLayout.animate().translationX(0f).translationY(0f).alpha(0f).setDuration(duration).setInterpolator(INTERPOLATOR).start()
    }

    private fun fragmentRequestFocus() {
        // Only fragments that implement FocusRequester can take focus. Any other fragment is
        // ignored.
        when (val fragment = currentFragment) {
            is FocusRequester -> fragment.requestFocus()
            else -> Unit
        }
    }

    /**
     * Sends one click record for a rank change. It is called after each up or down page move made
     * from focusView.
     */
    private fun upLoadRecordData() {
        MusicRecordWrapper.createRecord()
            .setTopic("dbyy_sec_nav")
            .setActionClick()
            .setFunction("change_ranking")
            .submit()
    }

    /**
     * Container view id in which FragmentNavigator places the rank list fragments.
     */
    override fun context(): Int {
        return R.id.activity_ktv_rank_list_fl_right_content
    }

    /**
     * Builds the list for the selected rank, falling back to the origin values when no bean is
     * set. After any up or down move on focusView the new list never grabs focus, because
     * mLeftVpFocusViewKeyUpDown is only ever set to true. Otherwise the list grabs focus only on
     * the fragment's first entry.
     */
    override fun createFragment(tag: String?): BaseFragment {
        val fragment = CalneNorListFragment.createInstance(
            pageType,
            viewModel.rankBeanLiveData.value?.id
                ?: originId.toString(),
            viewModel.rankBeanLiveData.value?.groupId
                ?: originGroupId,
            viewModel.rankBeanLiveData.value?.topId
                ?: originTopId,
        )
        if (!mLeftVpFocusViewKeyUpDown) {
            fragment.rvRequestFocusAfterFirstPage = fragment.firstEnter
            fragment.firstEnter = false
        } else {
            fragment.rvRequestFocusAfterFirstPage = false
        }
        // The two top buttons are shown only while the list is scrolled to its top, and hidden
        // otherwise.
        fragment.scrollTopCallback = { isTop ->
            if (isTop) {
                ViewHelper.show(mBinding.orderedButton)
                ViewHelper.show(mBinding.searchButton)
            } else {
                ViewHelper.hide(mBinding.orderedButton)
                ViewHelper.hide(mBinding.searchButton)
            }
        }
        currentFragment = fragment
        return fragment
    }

    /**
     * Called when an existing fragment is reused. A fragment that is not a KtvBaseListFragment
     * leaves currentFragment null, and a reused list never grabs focus on its own.
     */
    override fun selectFragment(fragment: Fragment?) {
        currentFragment = fragment as? KtvBaseListFragment
        currentFragment?.rvRequestFocusAfterFirstPage = false
    }

    /**
     * Wraps the content view in a LoadSir layout with this activity as the reload listener, so
     * loading and error states cover the content.
     */
    override fun loadLayoutView(contentView: View): View {
        mLoadService = LoadSir.getDefault().register(contentView, this)
        return mLoadService.loadLayout
    }

    override fun loadService(): LoadService<*>? {
        return mLoadService
    }

    /**
     * Retries after an error by showing loading and fetching the rank list again, without the true
     * argument used in initData.
     */
    override fun onReload(view: View?) {
        onRequestLoading()
        viewModel.fetchRankList()
    }

    override val getViewBinding: ActivityCalneNorListBinding
        get() = ActivityCalneNorListBinding.inflate(layoutInflater)

    override fun onDestroy() {
        super.onDestroy()
        // Clears the root's child views after the base class has finished its destroy handling.
        mBinding.root.removeAllViews()
    }

    override fun loadData() {
        super.loadData()
        // After data loading, focus is parked on focusOnceView rather than on the carousel or a
        // button.
        mBinding.focusOnceView.isFocusable = true
        ViewHelper.requestFocus(mBinding.focusOnceView)
        mBinding.focusOnceView.isFocusable = true
        ViewHelper.requestFocus(mBinding.focusOnceView)
        mBinding.focusOnceView.isFocusable = true
        ViewHelper.requestFocus(mBinding.focusOnceView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each lifecycle callback is bracketed by page trace begin and end calls around super,
        // with launch trace markers naming the lifecycle step.
        LaunchManager.onTracePage(this, "page_onCreate", true)
        PageManger.onTracePageBegin(this, "onCreate", true)
        super.onCreate(savedInstanceState)
        PageManger.onTracePageEnd(this, "onCreate", true)
    }

    override fun onRestart() {
        LaunchManager.onTracePage(this, "page_onReStart", true)
        super.onRestart()
    }

    override fun onStart() {
        LaunchManager.onTracePage(this, "page_onStart", true)
        PageManger.onTracePageBegin(this, "onStart", true)
        super.onStart()
        PageManger.onTracePageEnd(this, "onStart", true)
    }

    override fun onResume() {
        PageManger.onTracePageBegin(this, "onResume", true)
        super.onResume()
        PageManger.onTracePageEnd(this, "onResume", true)
        LaunchManager.onTracePage(this, "page_onResume", false)
    }

    override fun onPause() {
        PageManger.onTracePageBegin(this, "onPause", true)
        super.onPause()
        PageManger.onTracePageEnd(this, "onPause", true)
    }

    override fun onStop() {
        LaunchManager.onTracePage(this, "page_onStop", true)
        super.onStop()
    }

    override fun whetherTheListPageCanGetFocus(): Boolean {
        // 焦点在左侧焦点控件上时，列表页不能获取焦点
        return !mBinding.focusView.hasFocus()
    }
}
