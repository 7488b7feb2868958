/*
 * Cross-fades singer photos between two stacked image views, ivBg1 and ivBg2, that take turns
 * being the visible one. loadLeaflet shows a single image at once and records its URL and time.
 * loadData then starts a timer that sends the next photo to changeUrl every five seconds.
 * changeUrl picks the hidden view, loads the photo into it and fades the two views.
 * mCurrentShowView, mCurrentShowNum and mDisposable hold this state between calls; stop ends the
 * cycle and start resumes it.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import io.reactivex.Observable
import com.dalsaria.dbfresco.view.DBFrescoView
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.LayoutSingerPhotoImageBinding
import io.reactivex.disposables.Disposable
import image.loadOrPlaceholderWithDefaults
import observer.Observer2
import scheduler.Schedulers
import util.collection.CollectionUtils
import java.util.concurrent.TimeUnit

class SingerPhotoImageSwitcher : FrameLayout {
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    lateinit var bind: LayoutSingerPhotoImageBinding

    /**
     * Every constructor calls this, so bind is set before any other member uses it.
     */
    private fun initView(context: Context) {
        bind = LayoutSingerPhotoImageBinding.bind(
            View.inflate(
                context,
                R.layout.layout_singer_photo_image,
                this
            )
        )
    }


    var mAccId: String? = null
    var mCurrentUrl: String? = null
    var mCurrentShowNum = 0
    var mCurrentShowView: DBFrescoView? = null
    var currentTimeMillis = 0L
    /**
     * Targets whichever view is not currently shown, so successive calls alternate between ivBg1
     * and ivBg2.
     */
    private fun changeUrl(url: String?) {
        var showView = if (mCurrentShowView == bind.ivBg1) {
            bind.ivBg2
        } else {
            bind.ivBg1
        }
        val hideView = if (showView == bind.ivBg1) {
            bind.ivBg2
        } else {
            bind.ivBg1
        }
        mCurrentShowView = showView
        if (!TextUtils.isEmpty(url)) {
            showView.loadOrPlaceholderWithDefaults(url)
            handleAnim(showView, hideView)
        }
    }

    fun loadLeaflet(url: String?) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        // Cancels running fades first so they cannot overwrite the alpha values set here, leaving
        // ivBg1 fully visible and ivBg2 transparent.
        mCurrentShowView = bind.ivBg1
        bind.ivBg1.animate().cancel()
        bind.ivBg2.animate().cancel()
        bind.ivBg1.alpha = 1f
        bind.ivBg2.alpha = 0f
        mCurrentUrl = url
        bind.ivBg1.loadOrPlaceholderWithDefaults(url)
        currentTimeMillis = System.currentTimeMillis()
    }

    fun handleAnim(viewIn: DBFrescoView, viewOut: DBFrescoView) {
        // The incoming view starts at 0.1 alpha and fades in over 3 s, while the outgoing view
        // fades out over 2 s.
        viewIn.alpha = 0.1f
        viewIn.animate().setDuration(3000).alpha(1f).start()
        viewOut.animate().setDuration(2000).alpha(0f).start()
    }

    companion object {
        private const val KEY_TIME = 5 * 1000L
    }

    var mDisposable: Disposable? = null


    var photos: List<String>? = null
    fun loadData(photos: List<String>, accId: String?) {
        //清楚上次轮播
        mDisposable?.dispose()
        if (photos.isEmpty()) {
            return
        }
        if (photos.size == 1) {
            // A single photo is skipped when the accId matches the last one; null and empty ids
            // count as equal.
            if (TextUtils.equals(mAccId ?: "", accId ?: "")) {
                return
            }
            mAccId = accId
            changeUrl(photos[0])
            return
        }
        mAccId = accId
        // If loadLeaflet already shows the first photo, rotation starts at index 1; otherwise the
        // index carries over from the previous rotation.
        if (TextUtils.equals(photos[0],mCurrentUrl)) {
            mCurrentShowNum = 1
        }

        // Example: if the leaflet loaded 1 s ago, the first switch waits 4000 ms; after more than
        // 5 s, or with no leaflet yet (time 0), it fires at once.
        val time = if ((System.currentTimeMillis() - currentTimeMillis) > KEY_TIME) 0L else 4000L
        this.photos = photos
        // Ticks are observed on the main thread because changeUrl touches the views.
        Observable.interval(time, KEY_TIME, TimeUnit.MILLISECONDS).observeOn(Schedulers.mainThread())
            .subscribe(object : Observer2<Long>() {
                override fun onSubscribe(d: Disposable) {
                    mDisposable = d
                }

                override fun onNext(t: Long) {
                    // An empty entry at the current index falls back to the first photo.
                    var url: String? = CollectionUtils.getOrDefault(photos, mCurrentShowNum, null)
                    if (TextUtils.isEmpty(url)) {
                        url = CollectionUtils.getOrDefault(photos, 0, null)
                    }
                    changeUrl(url)
                    // Wraps the index: with three photos the order runs 1, 2, 0, 1, and so on.
                    mCurrentShowNum++
                    if (mCurrentShowNum >= photos.size) {
                        mCurrentShowNum = 0
                    }
                }
            })
    }

    /**
     * Dropping photos leaves start() nothing to resume; a running timer keeps its own captured
     * list.
     */
    fun clear() {
        mCurrentUrl = ""
        photos = null
        bind.ivBg1.setActualImageResource(ViewHelper.defaultImageRes)
        bind.ivBg2.setActualImageResource(ViewHelper.defaultImageRes)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stop()
    }

    fun start (){
        // Reruns loadData with an empty accId; a single saved photo is then shown only if mAccId
        // was not already empty.
        photos?.run { loadData(this,"") }
    }
    /**
     * Keeps photos and the index, so start() resumes from where it stopped.
     */
    fun stop () {
        mDisposable?.dispose()
        bind.ivBg1.animate().cancel()
        bind.ivBg2.animate().cancel()
    }
}
