/*
 * Activity base with the same onCreate hook order and tracing as the lifecycle activity, but
 * without page-state handling. The binding root goes straight into setContentView. Then initData,
 * initView, setListener and loadData run in turn.
 */
package com.dalsaria.dbmusic.business.ui.base

import android.content.Intent
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.dalsaria.dbmusic.business.ui.BaseActivity
import com.efs.sdk.launch.LaunchManager
import com.umeng.pagesdk.PageManger

abstract class BaseMvvmActivity<V : ViewBinding> : BaseActivity() {
    /**
     * Nullable, but it is assigned in onCreate before any hook runs, so it is set from initData
     * onwards.
     */
    var mBinding: V? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        LaunchManager.onTracePage(this, "page_onCreate", true)
        PageManger.onTracePageBegin(this, "onCreate", true)
        super.onCreate(savedInstanceState)
        mBinding = getGetViewBinding()
        // The !! holds only because the binding was assigned on the line above.
        setContentView(mBinding!!.root)
        val intent = intent
        initData(intent)
        initView()
        setListener()
        loadData()
        PageManger.onTracePageEnd(this, "onCreate", true)
    }

    abstract fun getGetViewBinding(): V

    override fun onPause() {
        PageManger.onTracePageBegin(this, "onPause", true)
        super.onPause()
        PageManger.onTracePageEnd(this, "onPause", true)
    }

    override fun onRestart() {
        LaunchManager.onTracePage(this, "page_onReStart", true)
        super.onRestart()
    }

    override fun onResume() {
        // Tracing begins before and ends after super, so the span covers the superclass's resume
        // work.
        PageManger.onTracePageBegin(this, "onResume", true)
        super.onResume()
        PageManger.onTracePageEnd(this, "onResume", true)
        LaunchManager.onTracePage(this, "page_onResume", false)
    }

    override fun onStart() {
        LaunchManager.onTracePage(this, "page_onStart", true)
        PageManger.onTracePageBegin(this, "onStart", true)
        super.onStart()
        PageManger.onTracePageEnd(this, "onStart", true)
    }

    override fun onStop() {
        LaunchManager.onTracePage(this, "page_onStop", true)
        super.onStop()
    }

    /**
     * Empty defaults; a subclass overrides only the hooks it needs.
     */
    open fun initView() {}
    open fun setListener() {}
    open fun reLoad() {}
    open fun loadData() {}
    open fun initData(intent: Intent) {}
}
