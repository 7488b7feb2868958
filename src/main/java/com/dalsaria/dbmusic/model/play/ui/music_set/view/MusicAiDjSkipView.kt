/*
 * Shows a tip overlay with an avatar image and a line of text naming the DJ. The overlay stays
 * hidden until a caller fades it in. init inflates the layout into this frame and starts it GONE.
 * loadData fills the avatar and the text, showTipsAnim fades the overlay in over 600 ms, and
 * hideTipsView fades it out over 600 ms from a posted main-thread task before hiding it.
 * tipsViewIsShow reports whether this view is VISIBLE, so loadData should come before showTipsAnim
 * for the tip to appear with content.
 */
package com.dalsaria.dbmusic.model.play.ui.music_set.view

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.ui.R
import com.dalsaria.dbmusic.business.ui.databinding.LayoutViewMusiceAidjSkipBinding
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts
import com.dalsaria.utils.MainThreadHelper
import app.player.SimpleAnimatorListener

class MusicAiDjSkipView : DBFrameLayouts {
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    /**
     * Set by init in every constructor, so it is ready before any public method runs.
     */
    lateinit var mBinding: LayoutViewMusiceAidjSkipBinding

    fun init(context: Context) {
        mBinding = LayoutViewMusiceAidjSkipBinding.bind(
            View.inflate(
                context,
                R.layout.layout_view_musice_aidj_skip, this
            )
        )
        // Starts GONE so nothing shows until showTipsAnim runs; hideTipsView does nothing while
        // the view is not VISIBLE.
        visibility = GONE

    }

    fun loadData(url: String, djNickName: String) {
        mBinding.skipHead.loadImageUrl(
            url,
            ResourceUtils2.dimenToPx(60),
            ResourceUtils2.dimenToPx(60))

        var nickName = djNickName
        // Names longer than five characters are cut to five plus an ellipsis, so "ABCDEFG" becomes
        // "ABCDE..." while "ABCDE" is left as it is.
        if (nickName.length>5){
            nickName = nickName.substring(0,5) +"..."
        }
        mBinding.descText.text = "DJ${nickName}，为你讲述~"
    }

    fun showTipsAnim() {
        ViewHelper.invisible(mBinding.root)
        // Alpha is zeroed here and again when the animation starts, so the fade always begins from
        // fully transparent even if the view was already showing.
        mBinding.root.alpha = 0f
        mBinding.root.animate().alpha(1f)
            .setDuration(600)
            .setListener(object : SimpleAnimatorListener() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    ViewHelper.show(mBinding.root)
                    mBinding.root.alpha = 0f
                }

            }).start()

    }

    fun hideTipsView() {
        // Only a VISIBLE view is faded out, and the animation is started from a task posted
        // through MainThreadHelper rather than on the calling thread.
        if (visibility==VISIBLE){
            MainThreadHelper.post {
                mBinding.root.animate()
                    .alpha(0f)
                    .setDuration(600)
                    .setListener(object : SimpleAnimatorListener() {
                        override fun onAnimationEnd(animation: Animator) {
                            // Visibility changes only after the 600 ms fade completes, so
                            // tipsViewIsShow still returns true while the fade runs.
                            ViewHelper.hide(mBinding.root)
                        }

                    }).start()
            }
        }
    }

    fun tipsViewIsShow(): Boolean {
        return visibility==View.VISIBLE

    }
}
