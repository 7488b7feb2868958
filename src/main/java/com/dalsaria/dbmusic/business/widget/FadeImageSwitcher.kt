/*
 * A ViewSwitcher that cross-fades between its two children, each expected to be an ImageView.
 * loadBlurImageBg fetches a small bitmap and hops to the main thread through a one-item Observable
 * and BitmapSetObserver. It then hands the bitmap to setImageBitmap, which puts it in the hidden
 * child and flips to it.
 */
package com.dalsaria.dbmusic.business.widget

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ViewSwitcher
import app.image.ImageLoader
import app.image2.ImageCallbacks
import io.reactivex.Observable
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.business.ui.R
import scheduler.Schedulers
import io.reactivex.disposables.Disposable
import observer.Observer2
class FadeImageSwitcher : ViewSwitcher {
    constructor(context: Context?) : super(context) {
        XLog.i("FadeImageSwitcher")
        inAnimation = AnimationUtils.loadAnimation(this.context, R.anim.alpha_in)
        outAnimation = AnimationUtils.loadAnimation(this.context, R.anim.alpha_out)
    }
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        XLog.i("FadeImageSwitcher")
        inAnimation = AnimationUtils.loadAnimation(this.context, R.anim.alpha_in)
        outAnimation = AnimationUtils.loadAnimation(this.context, R.anim.alpha_out)
    }

    /**
     * An empty URL returns without loading; a failed load is ignored, so the current image stays
     * shown.
     */
    fun loadBlurImageBg(url: String) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        // Load a 192x108 bitmap and show it on the main thread
        ImageLoader.loadBitmap(context, url, 192, 108, object : ImageCallbacks.BitmapCallback {
            override fun onBitmapLoaded(bitmap: Bitmap) {
                Observable.just(bitmap).observeOn(Schedulers.mainThread())
                    .subscribe(object : BitmapSetObserver(this@FadeImageSwitcher) {})
            }

            override fun onFailed() {}
        })
    }

    fun setImageBitmap(bitmap: Bitmap?) {
        if (bitmap == null) {
            return
        }
        val currentView = currentView
        // Alternates children: with child 0 shown, the bitmap goes into child 1 and showNext fades
        // it in. The next call finds child 1 current, fills child 0 and uses showPrevious.
        if (currentView === getChildAt(0)) {
            // 设置下一张位置
            (getChildAt(1) as? ImageView)?.setImageBitmap(bitmap)
            showNext()
        } else if (currentView === getChildAt(1)) {
            // 设置下一张位置
            (getChildAt(0) as? ImageView)?.setImageBitmap(bitmap)
            showPrevious()
        }
    }

    open class BitmapSetObserver(private val switcher: FadeImageSwitcher) :
        Observer2<Bitmap?>() {
        /**
         * The Disposable is dropped, so this class neither tracks nor cancels the subscription.
         */
        override fun onSubscribe(d: Disposable) {}
        override fun onNext(bitmap: Bitmap) {
            switcher.setImageBitmap(bitmap)
        }
    }
}
