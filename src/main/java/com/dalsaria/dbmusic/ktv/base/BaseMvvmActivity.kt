/*
 * Lighter base activity with the same onCreate setup sequence and lifecycle tracing as
 * BaseLifeCycleActivity. It has no page load states and no hook for wrapping the root view. The
 * binding is kept in a nullable field, and its root becomes the content view directly.
 */
package com.dalsaria.dbmusic.ktv.base

import android.content.Intent
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.dalsaria.dbmusic.business.ui.BaseActivity
import com.efs.sdk.launch.LaunchManager
import com.umeng.pagesdk.PageManger

abstract class BaseMvvmActivity<V : ViewBinding> : BaseActivity() {

    /**
     * Null until onCreate assigns it, so reads before then get null.
     */
    var mBinding: V? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        LaunchManager.onTracePage(this, "page_onCreate", true)
        PageManger.onTracePageBegin(this,"onCreate",true)
        super.onCreate(savedInstanceState)
        // getViewBinding is read once; V has a non-null bound, so the !! on the next line cannot
        // fail.
        mBinding = getViewBinding
        setContentView(mBinding!!.root)
        // The hooks run in this fixed order after the content view is set, so views exist by
        // initView and listeners are set before loadData.
        initData(intent)
        initView()
        setListener()
        loadData()
        PageManger.onTracePageEnd(this,"onCreate",true)
    }

    abstract val getViewBinding:V

    open fun initData(intent: Intent) = Unit
    open fun initView() = Unit
    open fun loadData() = Unit


    open fun setListener() = Unit

    /**
     * Empty by default; nothing in this class calls it.
     */
    open fun reLoad() {}

    override fun onRestart() {
        LaunchManager.onTracePage(this, "page_onReStart", true)
        super.onRestart()
    }

    override fun onStart() {
        LaunchManager.onTracePage(this, "page_onStart", true)
        PageManger.onTracePageBegin(this,"onStart",true)
        super.onStart()
        PageManger.onTracePageEnd(this,"onStart",true)
    }

    override fun onResume() {
        PageManger.onTracePageBegin(this,"onResume",true)
        super.onResume()
        PageManger.onTracePageEnd(this,"onResume",true)
        LaunchManager.onTracePage(this, "page_onResume", false)
    }

    override fun onStop() {
        LaunchManager.onTracePage(this, "page_onStop", true)
        super.onStop()
    }

    override fun onPause() {
        PageManger.onTracePageBegin(this,"onPause",true)
        super.onPause()
        PageManger.onTracePageEnd(this,"onPause",true)
    }


}
