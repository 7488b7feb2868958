package com.dalsaria.dbmusic.ktv.ui.list.ui

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import interpolator.EaseInterpolator
import app.focus2.FocusNavigable
import app.focus2.FocusRequester
import app.jump2.JumpLauncher
import com.dalsaria.dbmusic.business.helper.FragmentNavigator
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.ActivityKtvListV2Binding
import com.dalsaria.dbmusic.model.BusinessBaseActivity
import com.dalsaria.dbmusic.ktv.ui.list.data.viewmodel.KtvListViewModel
import com.dalsaria.dbmusic.ktv.ui.list.widget.KtvTitleView
import com.dalsaria.dbmusic.model.bean.JumpConfig
import com.dalsaria.rapidrouter.api.annotations.RRParam
import com.dalsaria.rapidrouter.api.annotations.RRUri
import com.efs.sdk.launch.LaunchManager
import com.umeng.pagesdk.PageManger

@RRUri(uri = "music://ktv-list", params = [RRParam("type", Int::class), RRParam("name", String::class), RRParam("id", Int::class), RRParam("category_id", Int::class), RRParam("id_name", String::class), RRParam("type_name", String::class), RRParam("img", String::class)])
class KtvListActivityV2 : BusinessBaseActivity(),
    FragmentNavigator.FragmentProvider,
    FocusNavigable,
    KtvBaseListFragmentV2.OnKtvListFragmentListener {

    /**
     * Inflated only when the type is not 101, so every method that touches it depends on onCreate
     * having passed the redirect.
     */
    private lateinit var mViewBinding: ActivityKtvListV2Binding

    /**
     * Set by createFragment and selectFragment, and stays null until a fragment is built; the
     * focus handoffs do nothing while it is null.
     */
    private var currentFragment: KtvBaseListFragmentV2? = null

    /**
     * The 0 here is only the value before parsing, because parseIntent uses 102 when the extra is
     * missing, so an intent without "type" opens the ordered list.
     */
    private var listType = 0
    /**
     * Read from category_id for type 106 and from id for every other type, matching how launch
     * writes it.
     */
    private var targetId = 0
    private var ktvName = ""
    private var ktvImage = ""
    private val viewModel by viewModels<KtvListViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The tracing begin calls come before super.onCreate, so the traced span also covers the
        // base class setup.
        LaunchManager.onTracePage(this, "page_onCreate", true)
        PageManger.onTracePageBegin(this, "onCreate", true)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.onCreate(savedInstanceState)
        // Must run before anything reads listType or targetId.
        parseIntent(intent)
        // Type 101 sends targetId as the singer id, finishes and returns before inflation, but
        // still closes the onCreate trace.
        if (listType == 101) {
            JumpLauncher.startActivity(
                this,
                JumpConfig("music://singer")
                    .addParameter("id", targetId.toString())
                    .addParameter("tag", "TAG_KTV_LIST")
            )
            finish()
            PageManger.onTracePageEnd(this, "onCreate", true)
            return
        }
        mViewBinding = ActivityKtvListV2Binding.inflate(LayoutInflater.from(this))
        setContentView(mViewBinding.root)

        // Needs mViewBinding, so it must follow setContentView.
        setListener()
        loadData()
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

    override fun onKtvListCollectSinger(position: Int) {
    }

    fun parseIntent(intent: Intent?) {
        // A null intent leaves all fields as they were; ktvName and ktvImage change only for type
        // 106, so other types keep any earlier values.
        intent?.let {
            listType = it.getIntExtra(KEY_TYPE, 102)
            if (listType == 106) {
                targetId = it.getIntExtra(KEY_CATEGORY_ID, 0)
                ktvName = it.getStringExtra(KEY_NAME).orEmpty()
                ktvImage = it.getStringExtra(KEY_IMG).orEmpty()
            } else {
                targetId = it.getIntExtra(KEY_ID, 0)
            }
        }
    }

    fun loadData() {
        // The tag holds type and id, so type 106 with id 7 gives "ktvListFragment-106-7" and a
        // different list gets a distinct tag.
        FragmentNavigator.replaceFragment(
            this.supportFragmentManager,
            "ktvListFragment-$listType-$targetId",
            this
        )
        // Focus the list once the main thread is idle
        Looper.myQueue().addIdleHandler {
            fragmentRequestFocus()
            false
        }
    }

    override fun createFragment(tag: String): BaseFragment {
        // 102 and 103 get their own fragments, and 106 also gets the name and image; all other
        // types use the common list with only type and id.
        return when(listType) {
            102 -> {
                KtvOrderedListFragmentV2.createInstance(listType, targetId.toString())
            }
            103 -> {
                KtvHistoryListFragmentV2.newInstance(listType, targetId.toString())
            }
            106 -> {
                KtvCommonListFragmentV2.newInstance(listType, targetId.toString(), ktvName, ktvImage)
            }
            else -> {
                KtvCommonListFragmentV2.newInstance(listType, targetId.toString())
            }
        }.also {
            // Storing the fragment and registering this activity lets the fragment call back into
            // onRequestFinish and doTitleAnimation.
            currentFragment = it
            it.setOnKtvListFragmentListener(this)
        }
    }

    /**
     * 内容区域的 View id
     */
    override fun context(): Int =
        R.id.activity_ktv_list_content


    /**
     * Showing slides the title from -120 to 0 after a 300 ms delay; hiding slides it from 0 to
     * -120 after 50 ms, both over the given duration with the same ease curve.
     */
    override fun doTitleAnimation(showIn: Boolean, duration: Long) {
        val deltaY = -120f
        val animator = if (showIn) {
            ObjectAnimator.ofFloat(mViewBinding.titleView, "translationY", deltaY, 0f).apply {
                startDelay = 300
            }
        } else {
            ObjectAnimator.ofFloat(mViewBinding.titleView, "translationY", 0f, deltaY).apply {
                startDelay = 50
            }
        }

        animator.duration = duration
        animator.interpolator = EaseInterpolator(0.25f, 0.1f, 0.25f, 1.00f)
        animator.start()
    }

    /**
     * Does nothing unless the current fragment implements FocusRequester.
     */
    fun fragmentRequestFocus() {
        (currentFragment as? FocusRequester)?.requestFocus()
    }

    override fun onRequestFinish() {
        finish()
    }

    fun setListener() {
        // Both edge keys hand focus back to the list fragment and report the key as handled.
        mViewBinding.titleView.setOnEdgeKeyListener(object : KtvTitleView.OnEdgeKeyListener {
            override fun onLeftEdgeKey(): Boolean {
                currentFragment?.requestFocus()
                return true
            }

            override fun onRightEdgeKey(): Boolean {
                currentFragment?.requestFocus()
                return true
            }
        })
    }

    override fun selectFragment(baseFragment: Fragment) {
        // Other fragment types are ignored and leave currentFragment unchanged.
        if (baseFragment is KtvBaseListFragmentV2) {
            currentFragment = baseFragment
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        parseIntent(intent)
        // Same redirect as onCreate, but without trace calls; otherwise the existing binding is
        // kept and only the fragment is replaced.
        if (listType == 101) {
            JumpLauncher.startActivity(
                this,
                JumpConfig("music://singer")
                    .addParameter("id", targetId.toString())
                    .addParameter("tag", "TAG_KTV_LIST")
            )
            finish()
            return
        }
        loadData()
    }

    companion object {
        const val KEY_TYPE = "type"
        const val KEY_ID = "id"
        const val KEY_CATEGORY_ID = "category_id"
        const val KEY_IMG = "img"
        const val KEY_NAME = "name"

        /**
         * img and title are always written, but parseIntent reads them only for type 106.
         */
        fun launch(
            context: Context,
            type: Int = 0,
            id: Int = 0,
            img: String? = "",
            title: String? = ""
        ) {
            // Type 106 writes the id under category_id. Every other type writes it under id.
            val intent = Intent(context, KtvListActivityV2::class.java).apply {
                putExtra(KEY_TYPE, type)
                putExtra(if (type == 106) KEY_CATEGORY_ID else KEY_ID, id)
                putExtra(KEY_IMG, img)
                putExtra(KEY_NAME, title)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Up and left both move focus to the title view and consume the key.
     */
    override fun upRequestFocus(): Boolean {
        mViewBinding.titleView.requestTitleFocus()
        return true
    }

    override fun leftRequestFocus(): Boolean {
        mViewBinding.titleView.requestTitleFocus()
        return true
    }

    override fun onKeyLeft(): Boolean {
        mViewBinding.titleView.requestTitleFocus()
        return true
    }

    /**
     * Returning false leaves the up key unhandled here.
     */
    override fun onKeyUp(): Boolean {
        return false
    }

}
