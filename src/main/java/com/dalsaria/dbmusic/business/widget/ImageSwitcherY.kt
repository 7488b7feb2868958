/*
 * A ViewSwitcher that slides images upward between two children. setImageBitmap takes a drawable
 * resource ID, loads it into the hidden child and switches to it.
 */
package com.dalsaria.dbmusic.business.widget

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ViewSwitcher
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.business.ui.R

class ImageSwitcherY : ViewSwitcher {
    constructor(context: Context?) : super(context) {
        XLog.i("TranslationYImageSwitcher")
        inAnimation = AnimationUtils.loadAnimation(this.context, R.anim.up_in)
        outAnimation = AnimationUtils.loadAnimation(this.context, R.anim.up_out)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        XLog.i("TranslationYImageSwitcher")
        inAnimation = AnimationUtils.loadAnimation(this.context, R.anim.up_in)
        outAnimation = AnimationUtils.loadAnimation(this.context, R.anim.up_out)
    }

    fun setImageBitmap(resId: Int) {
        val currentView = currentView
        // With child 0 shown, child 1 gets the resource and showNext plays up_in/up_out. The
        // following call fills child 0 and uses showPrevious, so the two children alternate.
        if (currentView === getChildAt(0)) {
            // 设置下一张位置
            (getChildAt(1) as? ImageView)?.setImageResource(resId)
            showNext()
        } else if (currentView === getChildAt(1)) {
            // 设置下一张位置
            (getChildAt(0) as? ImageView)?.setImageResource(resId)
            showPrevious()
        }
    }
}
