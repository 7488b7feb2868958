/*
 * Gives activities a fixed onCreate sequence and page states driven by view model LiveData.
 * onCreate builds the view binding and passes its root through loadLayoutView. It then calls
 * initData, initView, setListener and loadData in that order. register subscribes to a
 * BaseViewModel's layoutState, and each LoadState code goes to an onRequest method. Each of those
 * switches the LoadService from loadService() to a loading, error, empty or network-error layout,
 * or back to content. The lifecycle overrides only add tracing calls around the superclass steps.
 */
package com.dalsaria.dbmusic.business.ui.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import app.state.LoadState
import com.dalsaria.dbmusic.model.BusinessBaseActivity
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty
import com.dalsaria.dbmusic.business.pagestate.LayoutError
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError
import com.dalsaria.dbmusic.business.ui.base.vm.BaseViewModel
import com.efs.sdk.launch.LaunchManager
import com.umeng.pagesdk.PageManger
import com.kingja.loadsir.core.LoadService

/**
 * 基类Activity 管理生命周期
 *
 */
abstract class BaseLifeCycleActivity<V : ViewBinding> : BusinessBaseActivity() {

    /**
     * Set in onCreate before any hook runs; because it is lateinit, reading it earlier throws.
     */
    lateinit var mBinding: V

    /**
     * loadService() runs once, on the first state change, and a null result is cached too, so
     * every page-state call then does nothing.
     */
    private val loadServiceDelegate by lazy {
        loadService()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LaunchManager.onTracePage(this, "page_onCreate", true)
        PageManger.onTracePageBegin(this, "onCreate", true)
        super.onCreate(savedInstanceState)
        mBinding = getGetViewBinding()
        val root: View = mBinding.root
        // Whatever loadLayoutView returns becomes the content view, so a subclass can replace or
        // wrap the binding root here.
        setContentView(loadLayoutView(root))
        val intent = intent
        initData(intent)
        initView()
        setListener()
        loadData()
        PageManger.onTracePageEnd(this, "onCreate", true)
    }

    abstract fun getGetViewBinding(): V

    fun getLoadService(): LoadService<*>? {
        return loadServiceDelegate
    }

    override fun onPause() {
        // Begin and end bracket the super call, so each traced span covers the superclass's work.
        PageManger.onTracePageBegin(this, "onPause", true)
        super.onPause()
        PageManger.onTracePageEnd(this, "onPause", true)
    }

    override fun onRequestLoading() {
        try {
            // Only IllegalArgumentException is swallowed here, while the empty and net-error
            // handlers swallow any Exception.
            getLoadService()?.showCallback(LayoutLoading::class.java)
        } catch (e: java.lang.IllegalArgumentException) {
        }
    }

    override fun onRequestPageEmpty() {
        try {
            getLoadService()?.showCallback(LayoutEmpty::class.java)
            // The shared transport runs on the empty layout's view and gives focus to its retry
            // button.
            getLoadService()?.setCallBack(LayoutEmpty::class.java, sTransport)
        } catch (e: java.lang.Exception) {
        }

    }

    /**
     * errorCode and message do not change the layout: every error shows LayoutError.
     */
    override fun onRequestPageError(errorCode: Int, message: String?) {
        try {
            getLoadService()?.showCallback(LayoutError::class.java)
            getLoadService()?.setCallBack(LayoutError::class.java, sTransport)
        } catch (e: IllegalArgumentException) {
        }
    }

    override fun onRequestPageNetError() {
        try {
            getLoadService()?.showCallback(LayoutNetError::class.java)
        } catch (e: Exception) {
        }
    }

    override fun onRequestPageSuccess() {
        getLoadService()?.showSuccess()
    }

    override fun onRestart() {
        LaunchManager.onTracePage(this, "page_onReStart", true)
        super.onRestart()
    }

    override fun onResume() {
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

    open fun initView() {}

    open fun setListener() {}

    open fun reLoad() {}

    open fun loadData() {}

    open fun initData(intent: Intent) {}

    open fun loadLayoutView(layoutView: View): View {
        return layoutView
    }

    open fun loadService(): LoadService<*>? {
        return null
    }

    fun register(base: BaseViewModel) {

        // The observer is one lazily built instance bound to this activity's lifecycle, so several
        // view models can drive the same page.
        base.layoutState.observe(this, mPageSateObsever)

    }

    // page state codes: 1 loading, 2 error, 3 success, 4 empty, 5 network error
    private val mPageSateObsever: Observer<LoadState?> by lazy {
        Observer {
            // A null state, or a code outside 1 to 5, matches no branch and leaves the page as it
            // is.
            when (it?.code) {
                1 -> {
                    this.onRequestLoading()
                }
                2 -> {
                    this.onRequestPageError(it.errorCode, null)
                }
                3 -> {
                    this.onRequestPageSuccess()
                }
                4 -> {
                    this.onRequestPageEmpty()
                }
                5 -> {
                    this.onRequestPageNetError()
                }
            }

        }
    }

    /**
     * One initializer is reused for both the empty and the error layout.
     */
    private val sTransport = ErrorLayoutInitializer()


}
