/*
 * Hosts one KTV list fragment, chosen by a type code from the launching intent, next to a cover
 * view showing title, image and total count. onCreate inflates the binding, reads the extras,
 * installs the cover click report and calls loadData. loadData replaces the fragment through
 * FragmentNavigator using a tag built from type and id, then asks it for focus once the main
 * looper is idle. The navigator calls createFragment to build the fragment and selectFragment to
 * hand it infoCallback and the clear-list hook. imageUrl is shared state that decides whether
 * cover and background images are reloaded; onNewIntent repeats the extras and load steps.
 */
package com.dalsaria.dbmusic.ktv.ui.list.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.dalsaria.dbmusic.business.helper.FragmentNavigator
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.ActivityKtvListBinding
import com.dalsaria.dbmusic.ktv.helper.loadBlurToMaskView
import com.dalsaria.dbmusic.model.BusinessBaseActivity
import com.dalsaria.dbmusic.ktv.ui.list.data.viewmodel.KtvListViewModel
import com.efs.sdk.launch.LaunchManager
import com.umeng.pagesdk.PageManger
import app.focus2.FocusNavigable
import app.focus2.FocusRequester
import app.report3.FromTypeNames
import app.report3.JumpConfig2
import app.report3.ListNavReports

class KtvListActivity : BusinessBaseActivity(), FragmentNavigator.FragmentProvider, FocusNavigable {

    /** 分类 id */
    private var fragmentId = 0

    /** 分类类型 */
    private var fragmentType = 0

    /** 封面图地址 */
    private var imageUrl = ""

    /** 当前fragment */
    private var currentFragment: KtvBaseListFragment? = null

    /**
     * Lazily created per activity; setListener reads its dataProvider when the cover is clicked.
     */
    val viewModel:KtvListViewModel by viewModels()

    private lateinit var mViewBinding: ActivityKtvListBinding

    companion object {
        const val TYPE_KEY = "type"
        const val ID_KEY = "id"
        const val CATEGORY_ID_KEY = "category_id"
        const val IMAGE_KEY = "image"
        const val NAME_KEY = "name"

        /**
         * Writes the extras that loadIntentExtras reads back; here type defaults to 0, but a
         * missing type extra is read as 102.
         */
        fun start(
            context: Context,
            type: Int = 0,
            id: Int = 0,
            image: String? = "",
            name: String? = ""
        ) {
            context.startActivity(
                Intent(context, KtvListActivity::class.java).apply {
                    putExtra(TYPE_KEY, type)
                    putExtra(ID_KEY, id)
                    putExtra(IMAGE_KEY, image)
                    putExtra(NAME_KEY, name)
                }
            )
        }
    }

    //页面加载参数
    fun loadIntentExtras(intent: Intent?) {
        var imgHorizontalTitle: String? = null
        var image: String? = null
        intent?.let {
            // A missing type gives 102, which createFragment maps to KtvOrderedListFragment; a
            // null intent leaves the fields from the last load unchanged.
            fragmentType = it.getIntExtra(TYPE_KEY, 102)
            fragmentId = it.getIntExtra(ID_KEY, 0)
            image = it.getStringExtra(IMAGE_KEY)
            imgHorizontalTitle = it.getStringExtra(NAME_KEY)
            mViewBinding.coverView?.setType(fragmentType)
        }

        imgHorizontalTitle?.let {
            mViewBinding.coverView?.setTitle(it)
        }

        if (image != null) {
            // Cover and blurred background reload only when the URL differs from the last one, so
            // a repeat intent with the same image costs no reload.
            if (!TextUtils.equals(imageUrl, image)) {
                mViewBinding.coverView?.loadImageUrl(image)
                image?.let {
                    loadBlurToMaskView(it,mViewBinding.background)
                }
            }
        }
        // A missing image extra clears the stored URL instead of keeping the previous one.
        imageUrl = image ?: ""
    }

    /**

     *  返回fragment

     */

    override fun createFragment(tag: String): BaseFragment {
        // 103 builds the history list, 102 the ordered list and any other code the common list;
        // the result is kept so focus requests and selectFragment act on it.
        currentFragment = when (fragmentType) {
            103 -> {
                KtvHistoryListFragment.newInstance(
                    fragmentType,
                    fragmentId.toString()
                )
            }
            102 -> {
                KtvOrderedListFragment.newInstance(
                    fragmentType,
                    fragmentId.toString()
                )
            }
            else -> KtvCommonListFragment.newInstance(
                fragmentType,
                fragmentId.toString()
            )
        }
        return currentFragment!!
    }

    override fun leftRequestFocus(): Boolean {
        return false
    }

    override fun upRequestFocus(): Boolean {
        return false
    }

    override fun onRequestFinish() {
        finish()
    }

    override fun context(): Int {
        return R.id.activity_ktv_list_content
    }

    //请求focus
    fun fragmentRequestFocus() {
        // Fragments that do not implement FocusRequester are not asked for focus.
        if (currentFragment is FocusRequester) {
            (currentFragment as FocusRequester).requestFocus()
        }
    }

    //activity 数据加载
    fun loadData() {
        // The tag carries type and id, e.g. type 102 with id 5 gives "ktvListFragment-102-5", so
        // each category gets its own fragment tag.
        FragmentNavigator.replaceFragment(
            supportFragmentManager,
            "ktvListFragment-$fragmentType-$fragmentId",//自动指定fragment的tag用于fragement切换使用
            this
        )
        // Returning false removes the handler after one run, so each loadData asks for focus once,
        // after the queue has drained.
        Looper.myQueue().addIdleHandler {
            fragmentRequestFocus()
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LaunchManager.onTracePage(this, "page_onCreate", true)
        PageManger.onTracePageBegin(this, "onCreate", true)
        // The soft-input mode is set before super.onCreate and content creation.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.onCreate(savedInstanceState)
        // The binding must exist before loadIntentExtras, which writes to coverView; reading the
        // lateinit earlier would throw.
        mViewBinding = ActivityKtvListBinding.inflate(LayoutInflater.from(this))
        setContentView(mViewBinding.root)
        loadIntentExtras(intent)
        setListener()
        loadData()
        PageManger.onTracePageEnd(this, "onCreate", true)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The same activity is reused: new extras replace type and id, and loadData swaps in the
        // matching fragment.
        loadIntentExtras(intent)
        loadData()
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

    override fun onRestart() {
        LaunchManager.onTracePage(this, "page_onReStart", true)
        super.onRestart()
    }

    override fun onStop() {
        LaunchManager.onTracePage(this, "page_onStop", true)
        super.onStop()
    }

    override fun onStart() {
        LaunchManager.onTracePage(this, "page_onStart", true)
        PageManger.onTracePageBegin(this, "onStart", true)
        super.onStart()
        PageManger.onTracePageEnd(this, "onStart", true)
    }

    override fun selectFragment(baseFragment: Fragment) {
        // 设置页面切换时的信息更新
        (baseFragment as? KtvBaseListFragment)?.let {
            currentFragment = it
            it.infoCallback = infoCallback
            // The cover's clearKtvList is pointed at the selected fragment's clearList, so a cover
            // action clears the list now on screen.
            mViewBinding.coverView?.clearKtvList = it.clearList
        }
    }

    /**
     * Fragments report image, title and total here: title and count are always applied, but images
     * reload only when the URL changes, and imageUrl is updated afterwards.
     */
    private val infoCallback =
        { imageNew: String, title: String, totalNum: Int ->
            mViewBinding.coverView?.setTitle(title)
            mViewBinding.coverView?.setTotalNum(totalNum)
            if (!TextUtils.equals(imageUrl, imageNew)) {
                mViewBinding.coverView?.loadImageUrl(imageNew)
                loadBlurToMaskView(imageNew,mViewBinding.background)
            }
            imageUrl = imageNew
        }

    fun updateTotalNum(totalNum:Int){
        mViewBinding.coverView?.setTotalNum(totalNum)
    }

    fun setListener() {
        // Report values are read from viewModel.dataProvider at click time; with no provider, id
        // and names become empty and jumpConfigType yields the text null.
        mViewBinding.coverView.statisticsClickFunctionListener = {
            ListNavReports.reportListNavClick("clicked", object: JumpConfig2 {
                override fun jumpConfigId(): String {
                    return viewModel.dataProvider?.id() ?: ""
                }

                override fun jumConfigIdName(): String {
                    return viewModel.dataProvider?.getDefaultName() ?: ""
                }

                override fun jumpConfigType(): String {
                    return viewModel.dataProvider?.type().toString()
                }

                override fun jumpConfigTypeName(): String {
                    return viewModel.dataProvider?.let { out ->
                        FromTypeNames.getFromTypeName(
                            out.type()
                        )
                    }?:""
                }
            })
        }
    }
}
