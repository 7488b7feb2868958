/*
 * Holds the shared state of a video selector: the item list, the current position, the playing
 * flag, single-play mode, and four mode strings exposed through ModeInfo. Callers write through
 * the set* methods into MutableLiveData inputs. MediatorLiveData outputs then filter those inputs:
 * videoList follows sourceList, singlePlayState drops repeated values, and
 * singlePlaySourcePosition ignores a repeated position while playing. currentBanner maps each
 * emitted position to an item. Because the setters use LiveData value assignment, they must be
 * called on the main thread.
 */
package com.dalsaria.dbmusic.model.live.controler

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import app.report3.ModeInfo
import com.dalsaria.dbmusic.business.ui.base.vm.BaseViewModel
import com.dalsaria.dbmusic.model.http.entity.mv.VideoBanner

class VideoSelectorViewModel(application: Application) : BaseViewModel(application), ModeInfo {

    val sourceList: MutableLiveData<List<*>> = MutableLiveData()
    /**
     * sourceList is the raw input, and videoList is what observeSourceList observers receive.
     */
    val videoList: MediatorLiveData<List<*>> = MediatorLiveData()

    val requestedPosition: MutableLiveData<Int> = MutableLiveData()
    /**
     * This is the filtered position. getPosition reads an unset value as 0, while
     * getPositionOrNegative reads it as -1.
     */
    val singlePlaySourcePosition: MediatorLiveData<Int> = MediatorLiveData()
    private val playingState: MutableLiveData<Boolean> = MutableLiveData()
    private val singlePlayFlag: MutableLiveData<Boolean> = MutableLiveData()
    val singlePlayState = MediatorLiveData<Boolean>()
    val currentBanner: LiveData<VideoBanner.VideoItemBanner?>
    private var modeId: String? = null
    private var modePosition: String? = null
    private var modeName: String? = null
    private var modelType: String? = null


    init {
        videoList.addSource(sourceList) { onSourceListChanged(it) }
        singlePlayState.addSource(singlePlayFlag) { onSinglePlayChanged(it) }
        singlePlaySourcePosition.addSource(requestedPosition) { onPositionChanged(it) }
        // Transformations.map reruns only when the position emits. Toggling single-play mode alone
        // does not refresh currentBanner, and the mapping runs only while currentBanner is
        // observed.
        currentBanner = Transformations.map(singlePlaySourcePosition) { getBannerAtPosition(it) }
    }

    /**
     * Returns an item only in single-play mode. A null or negative position falls back to index 0,
     * so -1 maps to 0. An entry that is not a VideoItemBanner yields null.
     */
    private fun getBannerAtPosition(integer: Int?): VideoBanner.VideoItemBanner? {
        if (singlePlayState.value == true) {
            return videoList.value?.get(
                if (integer != null && integer > 0) integer else 0
            ) as? VideoBanner.VideoItemBanner
        }
        return null
    }

    private fun onSourceListChanged(list: List<*>?) {
        // Once videoList holds an empty list, the next sourceList emission detaches sourceList and
        // is dropped. For example, setSourceList(emptyList()) followed by setSourceList(listOf(a))
        // leaves videoList empty for good.
        if (videoList.value != null && videoList.value!!.isEmpty()) {
            videoList.removeSource(sourceList)
        } else {
            videoList.value = list
        }
    }

    private fun onSinglePlayChanged(singlePlay: Boolean?) {
        // Observers are notified only on a real change. The first true arrives because the initial
        // value is null.
        if (singlePlayState.value != singlePlay) {
            singlePlayState.value = singlePlay
        }
    }

    private fun onPositionChanged(integer: Int?) {
        // A repeated position is dropped only while playing. Requesting position 2 twice during
        // playback emits once, but when stopped it emits again and reruns the currentBanner
        // mapping.
        if (singlePlaySourcePosition.value == integer && playingState.value == true) {
            return
        }
        singlePlaySourcePosition.value = integer
    }

    fun observeSourceList(owner: LifecycleOwner, observer: Observer<in List<*>>) {
        videoList.observe(owner, observer)
    }

    fun observePlayingState(owner: LifecycleOwner, observer: Observer<in Boolean>) {
        playingState.observe(owner, observer)
    }

    fun observeSinglePlay(owner: LifecycleOwner, observer: Observer<in Boolean>) {
        singlePlayState.observe(owner, observer)
    }

    fun observeCurrentBanner(
        owner: LifecycleOwner,
        observer: Observer<in VideoBanner.VideoItemBanner?>
    ) {
        currentBanner.observe(owner, observer)
    }


    fun setModeId(modeId: String?) {
        this.modeId = modeId
    }

    fun setModePosition(modePosition: String?) {
        this.modePosition = modePosition
    }

    fun setModeName(modeName: String?) {
        this.modeName = modeName
    }

    fun setModelType(modelType: String?) {
        this.modelType = modelType
    }

    fun setPosition(position: Int) {
        requestedPosition.value = position
    }

    fun setPlayingState(playing: Boolean) {
        playingState.value = playing
    }

    fun setSinglePlay(singlePlay: Boolean) {
        singlePlayFlag.value = singlePlay
    }

    fun setSourceList(source: List<*>) {
        sourceList.value = source
    }

    /**
     * The ModeInfo getters turn unset values into empty strings, while the getRaw* methods below
     * keep null.
     */
    override fun getModeId(): String {
        return modeId ?: ""
    }

    override fun getModeName(): String {
        return modeName ?: ""
    }

    override fun getModePosition(): String {
        return modePosition ?: ""
    }

    override fun getModelType(): String {
        return modelType ?: ""
    }

    /**
     * Uses getPosition, which treats unset as 0, and getOrNull, so an out-of-range index gives
     * null. Unlike currentBanner, it ignores single-play mode.
     */
    fun getCurrentItem(): VideoBanner.VideoItemBanner? {
        return videoList.value?.getOrNull(getPosition())?.run {
            if (this is VideoBanner.VideoItemBanner) this else null
        }
    }

    fun getPosition(): Int {
        return if (singlePlaySourcePosition.value == null) 0 else {
            singlePlaySourcePosition.value!!
        }
    }

    fun getRawModeId(): String? {
        return modeId
    }

    fun getRawModePosition(): String? {
        return modePosition
    }

    fun getRawModeName(): String? {
        return modeName
    }

    fun getRawModelType(): String? {
        return modelType
    }

    fun getPositionOrNegative(): Int {
        return singlePlaySourcePosition.value ?: -1
    }

    /**
     * An unset playing state counts as not playing.
     */
    fun isPlaying(): Boolean {
        return playingState.value ?: false
    }
}
