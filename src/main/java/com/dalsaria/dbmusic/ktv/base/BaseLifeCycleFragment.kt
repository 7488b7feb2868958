/*
 * Fragment counterpart of the activity's page-state handling. register attaches one shared
 * observer to a view model's layoutState, and the observer maps each status code to an onRequest*
 * method. That method switches the LoadService returned by the abstract loadService(). The empty
 * and error layouts also get an inline transport that hides their retry button. Unlike in the
 * activity, none of these calls are wrapped in try.
 */
package com.dalsaria.dbmusic.ktv.base

import android.view.View
import androidx.lifecycle.Observer
import app.state.LoadState
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty
import com.dalsaria.dbmusic.business.pagestate.LayoutError
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.business.ui.base.vm.BaseViewModel
import com.kingja.loadsir.core.LoadService

abstract class BaseLifeCycleFragment : BaseFragment() {


    /** 请求loading */
    override fun onRequestLoading() {
        // Exceptions from showCallback are not caught here and propagate to the caller.
        getLoadService()?.showCallback(LayoutLoading::class.java)
    }

    /** 空页面 */
    override fun onRequestPageEmpty() {
        getLoadService()?.showCallback(LayoutEmpty::class.java)
        // Set after the layout is shown; the lambda receives the callback's root view and hides
        // the retry button inside it.
        getLoadService()?.setCallBack(LayoutEmpty::class.java) { _, view ->
            ViewHelper.hide(view.findViewById<View>(com.dalsaria.dbmusic.ktv.R.id.layout_error_retry_bt))
        }
    }

    /** 请求数据网络失败 */
    override fun onRequestPageNetError() {
        getLoadService()?.showCallback(LayoutNetError::class.java)
    }

    /** 请求页面错误 */
    override fun onRequestPageError(
        errorCode: Int,
        errorMsg: String?
    ) {
        // errorCode and errorMsg are ignored; every error shows the same layout.
        getLoadService()?.showCallback(LayoutError::class.java)
        getLoadService()?.setCallBack(LayoutError::class.java) { _, view ->
            ViewHelper.hide(view.findViewById<View>(com.dalsaria.dbmusic.ktv.R.id.layout_error_retry_bt))
        }
    }

    /** 请求成功 */
    override fun onRequestPageSuccess() {
        getLoadService()?.showSuccess()
    }

    /**
     * loadService() is first called when a state is handled, not at construction, so the
     * subclass's wrapped view must exist by then; the result is then cached for the fragment's
     * life.
     */
    private val loadServiceLazy = lazy { loadService() }
    fun getLoadService(): LoadService<*>? {
        return loadServiceLazy.value
    }


    fun register(base: BaseViewModel) {
        // Uses the fragment itself as lifecycle owner, so updates stop only when the fragment is
        // destroyed, not when its view is.
        base.layoutState.observe(this,mPageSateObsever)
    }

    private val pageStateObserverLazy: Lazy<Observer<LoadState?>> = lazy {
        Observer<LoadState?>{ loadState ->
            loadState?.let {
                // Status 1 is loading, 2 error, 3 success, 4 empty and 5 network error; a null
                // state or any other code is ignored, and errors pass errorCode with no message.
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

    val mPageSateObsever: Observer<LoadState?>
        get() {
            return pageStateObserverLazy.value
        }

    /**
     * Must return non-null, even though getLoadService still exposes a nullable type.
     */
    abstract fun loadService(): LoadService<*>


}
