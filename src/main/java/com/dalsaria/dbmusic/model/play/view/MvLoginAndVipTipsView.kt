/*
 * Shows an image tip to logged-out users while an MV plays, and hides it otherwise. Unlike the
 * music tip it subscribes to no events: construction runs showView once with whether the current
 * song is an MV, and after that the tip changes only when a caller invokes showTipsView, showView
 * or hideTipsView. It uses the same layout and the same 600 ms fade in and fade out on frescoView,
 * whose visibility is the only state it keeps.
 */
package com.dalsaria.dbmusic.model.play.view

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.dalsaria.dbfresco.ImageLoader
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.databinding.LayoutViewMusicMvTipsBinding
import app.player.SimpleAnimatorListener

import player.PlayerController

import app.core2.AppCore
import manager.RightsHelper

import com.dalsaria.utils.MainThreadHelper
class MvLoginAndVipTipsView : FrameLayout {
    lateinit var mBinding: LayoutViewMusicMvTipsBinding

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

    private fun init(context: Context) {
        mBinding = LayoutViewMusicMvTipsBinding.bind(View.inflate(context, R.layout.layout_view_music_mv_tips, this))
        // The first flag comes from RightsHelper for the player's current song; later calls take
        // the flag from the caller.
        showView(RightsHelper.isMv(PlayerController.getInstance().getCurrentSong()))
    }

    /**
     * 逐渐显示view
     */
    private fun showTipsAnim() {
        ViewHelper.clearAnimation(mBinding.frescoView)
        // Set transparent before the fade starts, so the tip always fades in from zero.
        mBinding.frescoView.alpha = 0f
        mBinding.frescoView.animate().alpha(1f).setDuration(600).setListener(object :
            SimpleAnimatorListener() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                ViewHelper.show(mBinding.frescoView)
            }
        }).start()
    }

    /**
     * 使用本view的人 通过这个判断是 显示 还是隐藏这个view
     */
    fun showTipsView(isMV: Boolean) {
        // The caller's flag is used as given and is not checked against the player here.
        showView(isMV)
    }

    fun tipsViewIsShow(): Boolean {
        return mBinding.frescoView.visibility == View.VISIBLE
    }

    /**
     * 显示本view
     */
    fun showView(isMV: Boolean) {

        val settingInfoBean = AppCore.getInstance().settings.getSettingInfo()

        // The tip is shown only for an MV, when settings exist and the user is logged out.
        if (isMV && settingInfoBean != null && !RightsHelper.isLogin()) {
            // MV tip is 917 by 88 at left 923 and top 934 through dimenToPx: it ends at 923 + 917
            // = 1840 like the music tips, and its bottom at 934 + 88 = 1022 matches their 938 +
            // 84.
            val layoutParams = FrameLayout.LayoutParams(
                com.dalsaria.dbmusic.business.helper.ResourceUtils2.dimenToPx(917),
                com.dalsaria.dbmusic.business.helper.ResourceUtils2.dimenToPx(88)
            )
            layoutParams.topMargin = com.dalsaria.dbmusic.business.helper.ResourceUtils2.dimenToPx(934)
            layoutParams.leftMargin = com.dalsaria.dbmusic.business.helper.ResourceUtils2.dimenToPx(923)
            // Only the layout change and image load go to MainThreadHelper; the params are built
            // beforehand on the calling thread.
            MainThreadHelper.runOnUiThread {
                mBinding.frescoView.layoutParams = layoutParams
                // Uses notLoginTryMvImg, a different settings field from the music tips' audition
                // images.
                settingInfoBean?.let { ImageLoader.loadImage(mBinding.frescoView, it.notLoginTryMvImg) }

            }

            showTipsAnim()
        } else {
            // Any failed condition hides the tip, including missing settings, where the music tip
            // instead returns and leaves the tip unchanged.
            hideTipsView()
        }
    }

    /**
     * 隐藏本view
     */
    fun hideTipsView() {
        if (!tipsViewIsShow()) {
            return
        }
        // Unlike the music view, this fade is not posted through MainThreadHelper and runs on the
        // calling thread.
        mBinding.frescoView.animate().alpha(0f).setDuration(600)
            .setListener(object : SimpleAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    ViewHelper.hide(mBinding.frescoView)
                }
            }).start()

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

    }


}
