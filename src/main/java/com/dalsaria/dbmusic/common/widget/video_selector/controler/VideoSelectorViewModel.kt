/*
 * Holds the selection state for a video selector as LiveData that views observe through a
 * lifecycle owner. Setters write the raw sources (sourceList, toggle, position, singing), and
 * MediatorLiveData fields filter them into displayList, toggleState and selectedPosition.
 * currentItem maps each selected position to the banner at that index, but only while toggleState
 * is true. Mediators forward source values only while they have active observers, so the derived
 * fields stay unset until something observes them.
 */
package com.dalsaria.dbmusic.common.widget.video_selector.controler

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import com.dalsaria.dbmusic.business.ui.base.vm.BaseViewModel
import com.dalsaria.dbmusic.model.http.entity.mv.VideoBanner.VideoItemBanner

class VideoSelectorViewModel(application: Application) : BaseViewModel(application) {
    val sourceList = MutableLiveData<List<*>>()
    val displayList = MediatorLiveData<List<*>>()
    val position = MutableLiveData<Int>()
    val selectedPosition = MediatorLiveData<Int>()
    val singing = MutableLiveData<Boolean>()
    val toggle = MutableLiveData<Boolean>()
    val toggleState = MediatorLiveData<Boolean>()
    val currentItem: LiveData<VideoItemBanner?>

    init {
        // Stops following the source once the displayed list is empty
        displayList.addSource(sourceList) {
            // Once an empty list has been shown, the source is detached, so every later
            // setSourceList call leaves displayList unchanged.
            displayList.value?.apply {
                if (isEmpty()) {
                    displayList.removeSource(sourceList)
                    return@addSource
                }
            }
            displayList.value = it
        }

        // Passes on toggle values only when they differ from the current state, so observers see
        // no repeated true or false.
        toggleState.addSource(toggle) {
            if (toggleState.value != it) {
                toggleState.value = it
            }
        }

        // The same position is not selected again while singing
        selectedPosition.addSource(position) {
            // Example: while singing with 3 already selected, setPosition(3) is dropped. When not
            // singing, the same 3 is set again and re-emitted.
            if (selectedPosition.value != it || singing.value != true) {
                selectedPosition.value = it
            }
        }


        // Recomputed only when selectedPosition emits. A later change to toggleState or
        // displayList does not re-emit currentItem.
        currentItem = Transformations.map(selectedPosition) { p ->
            if (toggleState.value == true) {
                displayList.value?.get(p) as? VideoItemBanner
            } else {
                null
            }
        }

    }

    fun getSelectedBanner(): VideoItemBanner? {
        // A missing selection falls back to index 0. getOrNull returns null for an out-of-range
        // index, and a non-banner item also gives null.
        return displayList.value?.getOrNull(selectedPosition?.value ?: 0) as? VideoItemBanner
    }

    fun getSelectedIndex(): Int {
        return selectedPosition.value ?: 0
    }

    fun getSelectedIndexOrMinusOne(): Int {
        // Unlike getSelectedIndex, this lets callers tell "nothing selected yet" from index 0.
        return selectedPosition.value ?: -1
    }

    fun isSinging(): Boolean {
        return singing.value ?: false
    }

    fun observeToggleState(owner: LifecycleOwner, observer: Observer<in Boolean>) {
        toggleState.observe(owner, observer)
    }

    fun observeDisplayList(owner: LifecycleOwner, observer: Observer<in List<*>>) {
        displayList.observe(owner, observer)
    }

    fun observeSinging(owner: LifecycleOwner, observer: Observer<in Boolean>) {
        singing.observe(owner, observer)
    }

    fun observeCurrentItem(owner: LifecycleOwner, observer: Observer<in VideoItemBanner?>) {
        currentItem.observe(owner, observer)
    }

    fun setSourceList(source: List<*>) {
        sourceList.value = source
    }

    fun setToggle(show: Boolean) {
        toggle.value = show
    }

    fun setSinging(playing: Boolean) {
        singing.value = playing
    }

    fun setPosition(p: Int) {
        position?.value = p
    }
}
