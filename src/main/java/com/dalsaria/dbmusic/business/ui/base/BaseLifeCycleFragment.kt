/*
 * Fragment counterpart of the page-state base. A subclass supplies a non-null LoadService, which
 * is stored when the view is created. register routes a view model's layoutState codes to calls
 * that show the loading, error, empty, net-error or success layout. The error and empty paths also
 * focus the layout's retry button. Unlike the activity, this class catches no exceptions thrown by
 * the load service.
 */
package com.dalsaria.dbmusic.business.ui.base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import app.state.LoadState
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty
import com.dalsaria.dbmusic.business.pagestate.LayoutError
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.business.ui.R
import com.dalsaria.dbmusic.business.ui.base.vm.BaseViewModel
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.Transport

abstract class BaseLifeCycleFragment : BaseFragment() {

    /**
     * Null until onViewCreated, so state calls made before then are dropped by the safe calls.
     */
    var loadService: LoadService<*>? = null


    override fun onRequestPageEmpty() {
        loadService?.showCallback(LayoutEmpty::class.java)
        // A new Transport is built on every call, unlike the single instance the activity reuses.
        loadService?.setCallBack(LayoutEmpty::class.java, Transport { _, view ->
            ViewHelper.requestFocus(
                view.findViewById<View>(
                    R.id.layout_error_retry_bt
                )
            )
        })
    }

    override fun onRequestPageError(errorCode: Int, message: String?) {
        loadService?.showCallback(LayoutError::class.java)
        loadService?.setCallBack(LayoutError::class.java, Transport { _, view ->
            ViewHelper.requestFocus(
                view.findViewById<View>(
                    R.id.layout_error_retry_bt
                )
            )
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on each view creation, so a recreated view gets a fresh service.
        loadService = loadService()
    }


    abstract fun loadService(): LoadService<*>

    override fun onRequestLoading() {
        loadService?.showCallback(LayoutLoading::class.java)
    }

    override fun onRequestPageNetError() {
        loadService?.showCallback(LayoutNetError::class.java)
    }

    override fun onRequestPageSuccess() {
        loadService?.showSuccess()
    }

    fun register(base: BaseViewModel) {
        // LiveData delivers only while the fragment is at least started, which comes after
        // onViewCreated has set loadService.
        base.layoutState.observe(this, mPageSateObsever)
    }

    // page state codes: 1 loading, 2 error, 3 success, 4 empty, 5 network error
    private val mPageSateObsever: Observer<LoadState?> by lazy {
        Observer {
            // Null states and unknown codes are ignored; code 2 passes only errorCode on, and
            // message is always null.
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
}
