/*
 * Base activity that builds its view binding, runs a fixed chain of setup hooks in onCreate, and
 * reports lifecycle callbacks to two tracing SDKs. It also turns page load states from view models
 * into LoadSir layouts. register attaches one shared observer to a view model's layoutState, and
 * the observer maps each status to an onRequest* method. Those methods switch the LoadService that
 * loadService() returns once. The error and empty layouts also get a transport that hides their
 * retry button.
 */
package com.dalsaria.dbmusic.ktv.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import app.state.LoadState
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty
import com.dalsaria.dbmusic.business.pagestate.LayoutError
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError
import com.dalsaria.dbmusic.business.ui.base.vm.BaseViewModel
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.model.BusinessBaseActivity
import com.efs.sdk.launch.LaunchManager
import com.umeng.pagesdk.PageManger
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.Transport

abstract class BaseLifeCycleActivity<V : ViewBinding> : BusinessBaseActivity() {

    /**
     * Assigned in onCreate before any setup hook runs, so initData, initView, setListener and
     * loadData can all use it; reading it earlier throws because it is lateinit.
     */
    lateinit var mBinding: V

    /** 请求loading */
    override fun onRequestLoading() {
        // Only IllegalArgumentException is caught here: in that case the layout switch is silently
        // dropped, while other exceptions propagate.
        try {
            getLoadService()?.showCallback(LayoutLoading::class.java)
        } catch (e: IllegalArgumentException) {
        }
    }

    /** 空页面 */
    override fun onRequestPageEmpty() {
        // Any exception from the switch is swallowed and the current layout stays.
        try {
            getLoadService()?.showCallback(LayoutEmpty::class.java)
            // Runs after showCallback, so the transport applies to the empty layout now shown and
            // hides its retry button.
            getLoadService()?.setCallBack(LayoutEmpty::class.java, retryButtonBinder)
        } catch (e: Exception) {
        }
    }

    /** 请求数据网络失败 */
    override fun onRequestPageNetError() {
        try {
            getLoadService()?.showCallback(LayoutNetError::class.java)
        } catch (e: Exception) {
        }
    }

    /** 请求页面错误 */
    override fun onRequestPageError(
        errorCode: Int,
        errorMsg: String?
    ) {
        // errorCode and errorMsg are not used; every error shows the same layout.
        try {
            getLoadService()?.showCallback(LayoutError::class.java)
            getLoadService()?.setCallBack(LayoutError::class.java, retryButtonBinder)
        } catch (e: IllegalArgumentException) {
        }
    }

    /** 请求成功 */
    override fun onRequestPageSuccess() {
        // Not wrapped in try, so an exception from showSuccess reaches the caller.
        getLoadService()?.showSuccess()
    }

    /**
     * loadService() runs only once, on the first getLoadService() call, and its result is cached
     * for the activity's life, including null.
     */
    private val loadServiceLazy = lazy { loadService() }
    /**
     * Subclasses return the LoadService that wraps their content; the default null makes every
     * onRequest* method a no-op.
     */
    open fun loadService(): LoadService<*>?{
        return null
    }

    fun getLoadService(): LoadService<*>? {
        return loadServiceLazy.value
    }

    open fun reLoad() {}


    /**
     * LoadSir transport that receives the callback layout's root view and hides the retry button
     * found in it by id.
     */
    class RetryButtonBinder : Transport {
        override fun order(context: Context?, view: View) {
            ViewHelper.hide(view.findViewById<View>(R.id.layout_error_retry_bt))
        }
    }

    /**
     * One stateless binder shared by the empty and error layouts.
     */
    private val retryButtonBinder = RetryButtonBinder()

    override fun onCreate(savedInstanceState: Bundle?) {
        LaunchManager.onTracePage(this, "page_onCreate", true)
        PageManger.onTracePageBegin(this,"onCreate",true)
        super.onCreate(savedInstanceState)
        // getViewBinding is read once here; the instance kept in mBinding is the one whose root is
        // shown.
        mBinding = getViewBinding
        // loadLayoutView lets a subclass replace the binding root with a wrapping view; by default
        // the root itself becomes the content.
        setContentView(loadLayoutView(mBinding.root))
        // The hooks run in this order after super.onCreate and setContentView, so views exist by
        // initView and listeners are set before loadData runs.
        initData(intent)
        initView()
        setListener()
        loadData()
        PageManger.onTracePageEnd(this,"onCreate",true)
    }

    abstract val getViewBinding:V

    open fun loadLayoutView(view: View):View{
        return view
    }

    open fun initData(intent: Intent) = Unit
    open fun initView() = Unit
    open fun loadData() = Unit


    open fun setListener() = Unit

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
        // Unlike the other LaunchManager calls, this one passes false and runs after the super
        // call.
        LaunchManager.onTracePage(this, "page_onResume", false)
    }

    override fun onStop() {
        LaunchManager.onTracePage(this, "page_onStop", true)
        super.onStop()
    }

    override fun onPause() {
        PageManger.onTracePageBegin(this,"onPause",true)
        super.onPause()
        PageManger.onTracePageEnd(this,"onPause", true)
    }


    /**
     * Observes the view model's layoutState with this activity as lifecycle owner, so updates
     * arrive only while it is started and observation ends when it is destroyed.
     */
    fun register(base: BaseViewModel) {
        base.layoutState.observe(this,mPageSateObsever)

    }

    /**
     * Created on first use and shared by every register call, so all registered view models drive
     * the same page-state handlers.
     */
    private val pageStateObserverLazy: Lazy<Observer<LoadState?>> = lazy {
        Observer<LoadState?>{ loadState ->
            loadState?.let {
                // Status 1 is loading, 2 error, 3 success, 4 empty and 5 network error. A null
                // state or any other status is ignored. The error path passes errorCode as the
                // code and no message.
                when (loadState.code) {
                    // error
                    2 -> {
                        onRequestPageError(
                            loadState.errorCode,
                            null
                        )
                    }
                    // loading
                    1 -> {
                        onRequestLoading()
                    }
                    // network error
                    5 -> {
                        onRequestPageNetError()
                    }
                    // success
                    3 -> {
                        onRequestPageSuccess()
                    }
                    // empty
                    4 -> {
                        onRequestPageEmpty()
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * The getter forces the lazy value, so each read returns the same observer instance.
     */
    val mPageSateObsever: Observer<LoadState?>
        get() {
            return pageStateObserverLazy.value
        }

}
