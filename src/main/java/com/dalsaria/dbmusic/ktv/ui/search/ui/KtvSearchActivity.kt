/*
 * Hosts a search screen that sends on-screen keyboard input into a keyword view model and swaps
 * the content area between recommendation and result fragments. Each input change is shown in the
 * input field at once, while the keyword reaches the presenter only after a 300 ms pause, through
 * a PublishSubject made in initViewState. D-pad keys move focus between the keyboard, the pointed
 * button and the current fragment. onCreate starts SearchActivity with the incoming extras
 * forwarded and then finishes this activity.
 */
package com.dalsaria.dbmusic.ktv.ui.search.ui

import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import io.reactivex.subjects.PublishSubject
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.business.helper.FragmentNavigator
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.business.ui.base.BaseLifeCycleActivity
import com.dalsaria.dbmusic.business.widget.search.SearchKeyboardView
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.ActivityKtvSearchBinding
import com.dalsaria.dbmusic.ktv.ui.player.fragment.search.KtvSearchKeywordPresenter
import com.dalsaria.dbmusic.ktv.ui.search.fragment.RecommendFragment
import com.dalsaria.dbmusic.ktv.ui.search.fragment.ResultFragment
import com.dalsaria.rapidrouter.api.annotations.RRUri
import com.dalsaria.utils.NetworkUtils2
import scheduler.Schedulers
import io.reactivex.disposables.Disposable
import app.ktv.convert.DownloadManagerHolder
import page.FocusableHost
import page.SearchPage
import observer.Observer2
import java.util.concurrent.TimeUnit

@RRUri(uri = "music://ktv-search")
@Deprecated(message = "已弃用，跳转到这里后，在onCreate中打开SearchActivity")
class KtvSearchActivity : BaseLifeCycleActivity<ActivityKtvSearchBinding>(), SearchKeyboardView.OnInputChangedListener,
    FocusableHost {


    /**
     * Set both in buildFragment when a page is created and in showFragment's selectFragment when
     * an existing SearchPage is chosen; read by the focus handlers, which do nothing with it while
     * it is null.
     */
    var currentFragment: SearchPage? = null
    /**
     * Stays null until setupSearchDebounce runs, so search() drops keywords before that point.
     */
    private var searchSubject: PublishSubject<String>? = null
    private var searchDisposable: Disposable? = null

    /**
     * Holds the debounced keyword; each value pushed through searchSubject is written to its
     * keyword field.
     */
    val keywordPresenter by viewModels<KtvSearchKeywordPresenter>()

    // 标记打开搜索的来源页面
    private var fromSource: String = ""

    override fun getGetViewBinding(): ActivityKtvSearchBinding {
        return ActivityKtvSearchBinding.inflate(LayoutInflater.from(this))
    }

    override fun initView() {
        initViewState()
        // 获取来源页面标记
        fromSource = intent?.getStringExtra("FROM") ?: ""
        showFragment(RECOMMENDATION_TAG)
    }

    private fun initViewState() {
        ResourceUtils2.setCompoundDrawableSize(
            mBinding.inputText,
            R.drawable.icon_search_nor,
            50,
            50
        )
        setupSearchDebounce()
    }

    /**
     * 搜索输入防抖
     */
    private fun setupSearchDebounce() {
        // With debounce(300 ms), only the last value of a burst gets through: "a" at 0 ms and "ab"
        // at 100 ms give just "ab", at about 400 ms, on the main thread.
        searchSubject = PublishSubject.create()
        searchSubject!!.debounce(300, TimeUnit.MILLISECONDS).observeOn(Schedulers.mainThread())
            .subscribe(object : Observer2<String>() {
                override fun handleSubscribe(c: Disposable?) {
                    // Kept so that onDestroy can end the subscription.
                    searchDisposable = c
                }

                override fun handleNext(t: String?) {
                    // A null item is stored as an empty keyword.
                    keywordPresenter.keyword.setValue(t ?: "")
                }

            })
    }

    override fun setListener() {
        mBinding.keyboardView.setInputChangedListener(this)
        mBinding.pointedButton.setOnClickListener {
            DownloadManagerHolder.instance.ktvJumper.openKtvPlaylist(it.context)
        }
        // Returning true consumes the key. Down moves focus into the current fragment, Left moves
        // it back to the keyboard, and any other key or a key-up returns false for default
        // handling.
        mBinding.pointedButton.setOnKeyListener { _, i, keyEvent ->
            if(KeyCodeUtils.isKeyDown(keyEvent)){
                if(KeyCodeUtils.isDownKey(i)){
                    currentFragment?.requestFocus()
                    return@setOnKeyListener true
                }
                if(KeyCodeUtils.isLeftKey(i)){
                    ViewHelper.requestFocus(mBinding.keyboardView)
                    return@setOnKeyListener true
                }
            }
            return@setOnKeyListener false
        }

        // Focus goes to the current fragment if it accepts it; if there is no fragment or it
        // refuses, focus goes to the pointed button.
        mBinding.keyboardView.setKeyRightListener {
            if (currentFragment?.requestFocus() == true) {
                return@setKeyRightListener
            } else {
                ViewHelper.requestFocus(mBinding.pointedButton)
            }
        }
    }

    /**
     * The keyword goes into the debounce before the view changes. The field and fragment switch
     * happen at once even when search() drops the keyword for lack of network. An empty or null
     * string is also sent, as "", which clears the presenter's keyword.
     */
    override fun onInputChanged(str: String?) {
        // 统一 debounce 输入处理
        search(str.orEmpty())
        if (str.isNullOrEmpty()) {
            mBinding.inputText.setText("")
            showFragment(RECOMMENDATION_TAG)
        } else {
            mBinding.inputText.setText(str)
            showFragment(SEARCH_RESULT_TAG)
        }
    }

    private fun search(q: String) {
        // Offline input is logged and never reaches the subject, so the presenter's keyword keeps
        // its last value.
        if (!NetworkUtils2.isConnected()) {
            XLog.e("网络异常，请连接网络")
            return
        }
        searchSubject?.onNext(q)
    }

    override fun loadData() {
        mBinding.keyboardView.post {
            mBinding.keyboardView.requestDefaultFocus()
            mBinding.keyboardView.requestDefaultFocus()
            mBinding.keyboardView.requestDefaultFocus()
        }
    }

    /**
     * 按 tag 切换内容区的 Fragment
     */
    private fun showFragment(tag: String) {
        // The container id and the factory are given to FragmentNavigator. buildFragment is used
        // for a tag that has no fragment yet; selectFragment receives the chosen fragment.
        FragmentNavigator.replaceFragment(supportFragmentManager, tag,
            object : FragmentNavigator.FragmentProvider {
                override fun context(): Int {
                    return R.id.activity_ktv_search_content_fl
                }

                override fun createFragment(tag: String): BaseFragment {
                    return buildFragment(tag)
                }

                override fun selectFragment(baseFragment: Fragment) {
                    // Only a SearchPage becomes currentFragment, and it is then asked to move to
                    // the top.
                    if (baseFragment is SearchPage) {
                        currentFragment = baseFragment
                        currentFragment?.requestMoveTop()
                    }
                }
            })
    }

    private fun buildFragment(tag: String): BaseFragment {
        val fragment: BaseFragment
        // Any tag other than SEARCH_RESULT_TAG builds a RecommendFragment.
        if (tag == SEARCH_RESULT_TAG) {
            currentFragment = ResultFragment.newInstance(SEARCH_RESULT_TAG)
            // The Fragment added to the container is the one the SearchPage returns from
            // requestFragment().
            fragment = currentFragment!!.requestFragment()
        } else {
            currentFragment = RecommendFragment.newInstance(RECOMMENDATION_TAG)
            fragment = currentFragment!!.requestFragment()
        }
        return fragment
    }

    override fun onDestroy() {
        // The subject is completed first so no value is emitted afterwards, and then the
        // subscription is disposed.
        searchSubject?.onComplete()
        searchDisposable?.dispose()
        super.onDestroy()
    }

    override fun focusPointedButton() {
        ViewHelper.requestFocus(mBinding.pointedButton)
    }

    /**
     * Always returns true after asking the keyboard view to take focus.
     */
    override fun requestFocus(): Boolean {
        ViewHelper.requestFocus(mBinding.keyboardView)
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Page-trace calls wrap the super call in begin/end pairs, here and in the other lifecycle
        // methods.
        com.efs.sdk.launch.LaunchManager.onTracePage(this, "page_onCreate", true)
        com.umeng.pagesdk.PageManger.onTracePageBegin(this, "onCreate", true)
        super.onCreate(savedInstanceState)

        // Deprecated: 跳转到这个Activity时，在onCreate中打开SearchActivity
        val intent = android.content.Intent(android.content.Intent.ACTION_VIEW).apply {
            // The target is named as a class string in this package, so it is found at run time,
            // not at compile time.
            component = android.content.ComponentName(
                packageName,
                "com.dalsaria.dbmusic.model.search.ui.SearchActivity"
            )
            // The "FROM" and "page_type" extras are copied as they are, including null when the
            // caller left them out.
            putExtra("type", "3")
            putExtra("FROM", getIntent().getStringExtra("FROM"))
            putExtra("page_type", getIntent().getStringExtra("page_type"))
        }
        startActivity(intent)
        // finish() follows startActivity, so this screen leaves the back stack and the user lands
        // on SearchActivity.
        finish()

        com.umeng.pagesdk.PageManger.onTracePageEnd(this, "onCreate", true)
    }

    override fun onPause() {
        com.umeng.pagesdk.PageManger.onTracePageBegin(this, "onPause", true)
        super.onPause()
        com.umeng.pagesdk.PageManger.onTracePageEnd(this, "onPause", true)
    }

    override fun onRestart() {
        com.efs.sdk.launch.LaunchManager.onTracePage(this, "page_onReStart", true)
        super.onRestart()
    }

    override fun onResume() {
        com.umeng.pagesdk.PageManger.onTracePageBegin(this, "onResume", true)
        super.onResume()
        com.umeng.pagesdk.PageManger.onTracePageEnd(this, "onResume", true)
        com.efs.sdk.launch.LaunchManager.onTracePage(this, "page_onResume", false)
    }

    override fun onStart() {
        com.efs.sdk.launch.LaunchManager.onTracePage(this, "page_onStart", true)
        com.umeng.pagesdk.PageManger.onTracePageBegin(this, "onStart", true)
        super.onStart()
        com.umeng.pagesdk.PageManger.onTracePageEnd(this, "onStart", true)
    }

    override fun onStop() {
        com.efs.sdk.launch.LaunchManager.onTracePage(this, "page_onStop", true)
        super.onStop()
    }

    companion object FragmentTags {
        /**
         * The tags are private; other classes get them only through the two getters below.
         */
        private val SEARCH_RESULT_TAG = "FRAGMENT_TAG_SEARCH_RESULT"
        private val RECOMMENDATION_TAG = "FRAGMENT_TAG_RECOMMENDATION"

        fun getRecommendationTag() = RECOMMENDATION_TAG
        fun getSearchResultTag() = SEARCH_RESULT_TAG
    }
}
