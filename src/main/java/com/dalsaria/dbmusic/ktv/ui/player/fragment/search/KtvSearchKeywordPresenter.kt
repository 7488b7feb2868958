package com.dalsaria.dbmusic.ktv.ui.player.fragment.search

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

/**
 * The keyword typed on the karaoke search pages. The keyboard sets it and the result pages
 * search for it; being scoped to the activity, it is shared by its pages.
 */
class KtvSearchKeywordPresenter : ViewModel() {

    val keyword = MutableLiveData<String>()

    private val observers = mutableListOf<Observer<String>>()

    /**
     * listener gets every keyword set from now on, while owner is active.
     */
    fun observeKeyword(owner: LifecycleOwner, listener: (String?) -> Unit) {
        val observer = Observer<String> { listener(it) }
        observers += observer
        keyword.observe(owner, observer)
    }

    /**
     * Stops the listeners given to observeKeyword and forgets the keyword, for a result page that
     * goes away while the activity stays.
     */
    fun releaseKeyword() {
        observers.forEach { keyword.removeObserver(it) }
        observers.clear()
        keyword.value = null
    }
}
