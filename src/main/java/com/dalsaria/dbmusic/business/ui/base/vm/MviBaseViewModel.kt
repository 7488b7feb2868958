/*
 * Holds a screen's LoadState in a StateFlow that starts at LoadState(1). Every show method routes
 * through setLayoutState, and collectors read the read-only view from getLayoutState.
 */
package com.dalsaria.dbmusic.business.ui.base.vm

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.state.LoadState

/**
 * mvi viewmodel
 */
open class MviBaseViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Public, so callers may also write it directly; StateFlow does not emit a value equal to the
     * current one.
     */
    val mutableLayoutState : MutableStateFlow<LoadState> = MutableStateFlow(LoadState(1));

    private val layoutStateFlow: StateFlow<LoadState> = mutableLayoutState.asStateFlow()

    fun getLayoutState(): StateFlow<LoadState> = layoutStateFlow


    override fun onCleared() {
        super.onCleared()
    }

    fun showEmpty() {
        setLayoutState(LoadState(4))
    }

    fun postError(errorCode: Int = 0) {
        setLayoutState(LoadState(2, errorCode))
    }

    /**
     * Returns the flow to its starting LoadState(1).
     */
    fun showIdle() {
        setLayoutState(LoadState(1))
    }
    fun showContent() {
        setLayoutState(LoadState(5))
    }
    fun showLoading() {
        setLayoutState(LoadState(3))
    }

    fun setLayoutState(layoutState: LoadState) {
        mutableLayoutState.value = layoutState
    }

}
