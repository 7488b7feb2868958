/*
 * Loads a 192 by 108 bitmap from a URL and applies it to a view, either showing it in a
 * FadeImageSwitcher or MMaskImageView or reducing it to one extracted colour for a DBView's
 * background. Each loader returns early on an empty URL, a null view, or when ConfigManager
 * reports hideBlurBg(), and does nothing on an empty load. Other helpers move a layout_content
 * child so its margins follow another view's screen position, and turn a DBTextView's marquee on
 * or off.
 */
package com.dalsaria.dbmusic.ktv.helper

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import app.image.ImageLoader
import app.image2.ImageCallbacks
import io.reactivex.Observable
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.utils.BitmapUtils
import com.dalsaria.dbmusic.business.widget.FadeImageSwitcher
import com.dalsaria.dbmusic.business.widget.MMaskImageView
import com.dalsaria.dbmusic.business.widget.base.DBTextView
import com.dalsaria.dbmusic.business.widget.base.DBView
import com.dalsaria.dbmusic.ktv.R
import config.ConfigManager
import scheduler.Schedulers

fun loadBlurToSwitcher(url: String, fadeImageSwitcher: FadeImageSwitcher?) {
    if (TextUtils.isEmpty(url) || fadeImageSwitcher == null || ConfigManager.getInstance().hideBlurBg()) {
        return
    }

    // onSuccess re-emits the bitmap through observeOn(Schedulers.main()) before the observer sets
    // it on the view.
    ImageLoader.loadBitmap(
        fadeImageSwitcher.context,
        url,
        192,
        108,
        object: ImageCallbacks.BitmapListener{
            override fun onEmpty() {
            }

            override fun onSuccess(bitmap: Bitmap) {
                Observable.just(bitmap)
                    .observeOn(Schedulers.main())
                    .subscribe(ImageSwitcherObserver(fadeImageSwitcher))
            }
        }
    )
}

fun loadBlurToMaskView(url: String, imageView: MMaskImageView?) {
    if (TextUtils.isEmpty(url) || imageView == null || ConfigManager.getInstance().hideBlurBg()) {
        return
    }
    ImageLoader.loadBitmap(
        imageView.context,
        url,
        192,
        108,
        object: ImageCallbacks.BitmapListener{
            override fun onEmpty() {
            }

            override fun onSuccess(bitmap: Bitmap) {
                Observable.just(bitmap)
                    .observeOn(Schedulers.main())
                    .subscribe(MaskImageObserver(imageView))
            }
        }
    )
}

fun loadBlurToView(url: String, view: DBView?){
    // A null colour from extraction leaves the current background as it is.
    fun DBView.applyBackgroundColor(@ColorInt color: Int?){
        color?.let { setBackgroundColor(it) }
    }

    if (TextUtils.isEmpty(url) || view == null || ConfigManager.getInstance().hideBlurBg()) {
        return
    }

    ImageLoader.loadBitmapNullable(
        view.context,
        url,
        192,
        108,
        object : ImageCallbacks.BitmapListener{
            override fun onEmpty() {
            }

            override fun onSuccess(bitmap: Bitmap) {
                // Only the colour reported by BitmapUtils.extractColor is used; the bitmap itself
                // is never shown.
                BitmapUtils.extractColor(bitmap) { view.applyBackgroundColor(it) }
            }
        }
    )
}

/**
 * Sets layout_content's left and top margins to the absolute distance between originalView's
 * screen position and (tx, ty), passed through dimenToPx. Example: originalView at (300, 40) with
 * defaults gives dx 200 and dy 60. The !! throws if layout_content is missing, and the cast needs
 * FrameLayout params.
 */
fun moveContentTo(view: View?,originalView: View, tx: Int = 100, ty: Int = 100){
    if(view == null) return

    val param = view.findViewById<View>(R.id.layout_content)!!.layoutParams as FrameLayout.LayoutParams
    val dx = Math.abs(getScreenLocation(originalView)[0] - tx)
    val dy = Math.abs(getScreenLocation(originalView)[1] - ty)
    XLog.i("moveTop dx:$dx")
    XLog.i("moveTop dy:$dy")
    param.leftMargin = ResourceUtils2.dimenToPx(dx)
    param.topMargin = ResourceUtils2.dimenToPx(dy)
    view.findViewById<View>(R.id.layout_content)!!.layoutParams = param
}

/**
 * Same as moveContentTo but only the top margin is changed; leftMargin keeps its value.
 */
fun moveContentTopTo(view: View?, originalView: View, ty: Int = 100){
    if(view == null) return
    val param = view.findViewById<View>(R.id.layout_content)!!.layoutParams as FrameLayout.LayoutParams
    val dy = Math.abs(getScreenLocation(originalView)[1] - ty)
    XLog.i("moveTop dy:$dy")
    param.topMargin = ResourceUtils2.dimenToPx(dy)
    view.findViewById<View>(R.id.layout_content)!!.layoutParams = param
}

fun DBTextView.setTextMarquee(turnOn: Boolean){
    if(turnOn){
        startTextMarquee()
    }else{
        stopTextMarquee()
    }
}

/**
 * Fills a fresh two-element array with the view's x and y on screen.
 */
fun getScreenLocation(view: View): IntArray{
    val location = IntArray(2)
    view.getLocationOnScreen(location)
    return location
}
