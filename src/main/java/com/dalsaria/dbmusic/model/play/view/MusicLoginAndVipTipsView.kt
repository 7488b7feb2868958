/*
 * Shows or hides one image tip over the player, picking its image, size and position from the
 * login and VIP state, the current song and the app settings. Construction inflates the shared
 * tips layout, runs the decision once in showView, then subscribes to login events and play-status
 * events, each of which re-runs the decision or fades the tip out. Showing goes through
 * showTipsAnim and hiding through hideTipsView; both animate the same frescoView, whose visibility
 * is the only shown/hidden state kept. The two subscriptions are held in fields so
 * onDetachedFromWindow can hand them back to RxBus.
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
import com.dalsaria.dbmusic.business.utils.RxBusHelper
import com.dalsaria.dbmusic.databinding.LayoutViewMusicMvTipsBinding
import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent
import app.player.SimpleAnimatorListener

import app.rx.RxConsumer
import app.rx.RxBus
import app.rx.SubscriptionManager
import app.core2.AppCore
import manager.RightsHelper

import player.PlayerController

import com.dalsaria.utils.MainThreadHelper
class MusicLoginAndVipTipsView : FrameLayout {
    /**
     * Assigned in init from every constructor, so it is set before showView or either event
     * handler reads frescoView; it is public, so callers can reach the binding directly.
     */
    lateinit var mBinding: LayoutViewMusicMvTipsBinding
    /**
     * Kept so the exact registration can be passed to RxBus.unregister on detach; null until
     * registerLoginEvent runs.
     */
    private var mLoginEventSubscription: SubscriptionManager<LoginEvent>? = null
    private var mPlayStatusEventSubscription: SubscriptionManager<PlayStatusChangedEvent>? = null
    constructor(context: Context) : super(context){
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
     * The binding must exist first because showView and both handlers read mBinding.frescoView;
     * the first showView sets the tip for the state at construction, and later changes come from
     * events or callers.
     */
    private fun init(context: Context) {
        // View.inflate with this as root attaches the layout to this FrameLayout and returns that
        // root, which bind wraps.
        mBinding = LayoutViewMusicMvTipsBinding.bind(View.inflate(context, R.layout.layout_view_music_mv_tips, this))
        showView()
        registerLoginEvent()
        registerPlayStatusEvent()
    }
    //注册登录广播
    private fun registerLoginEvent(){
        mLoginEventSubscription = RxBusHelper.registerLoginEvent()
        // Every login event re-runs the whole decision, so a change in either direction picks the
        // tip that fits the new rights.
        mLoginEventSubscription?.observe()?.subscribe(object : RxConsumer<LoginEvent>() {
            override fun onEvent(t: LoginEvent?) {
                showView()
            }
        })
    }
    //播放器状态切换广播接收
    private fun registerPlayStatusEvent(){
        mPlayStatusEventSubscription = RxBus.getInstance().register(PlayStatusChangedEvent::class.java)
        mPlayStatusEventSubscription?.observe()?.subscribe(object : RxConsumer<PlayStatusChangedEvent>() {
            override fun onEvent(t: PlayStatusChangedEvent?) {
                // Only states 30 and 32 act: 30 re-runs the full decision in showView, 32 fades
                // the tip out, and any other state or a null event leaves the tip as it is.
                if (t?.getState() == 30){
                    showView()
                }else if(t?.getState() == 32){
                    hideTipsView()
                }
            }
        })
    }

    /**
     * 逐渐显示view
     */
    private fun showTipsAnim() {
        ViewHelper.clearAnimation(mBinding.frescoView)
        // The tip is set transparent before the fade starts and made visible when it starts, so a
        // hidden or half-faded tip always fades in from zero.
        mBinding.frescoView.alpha = 0f
        // Fades to full opacity over 600 ms, the same duration hideTipsView uses for the fade out.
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
    fun showTipsView() {
        showView()
    }

    /**
     * Checks visibility only, not alpha, so a tip in the middle of a fade in or fade out still
     * counts as shown.
     */
    fun tipsViewIsShow(): Boolean {
        return mBinding.frescoView.visibility == View.VISIBLE
    }

    /**
     * 显示本view
     */
    private fun showView() {
        val settingInfoBean = AppCore.getInstance().settings.getSettingInfo()
        // With no settings it returns without touching the tip, so the tip keeps whatever
        // visibility it had.
        if (settingInfoBean == null) return
        // Three cases: logged out shows the audition image only for an audition song; logged in
        // without VIP shows the limit-free image when that play style is on, otherwise the login
        // audition image for an audition song; a VIP, or no matching case, hides.
        if (!RightsHelper.isLogin()) {
            if (RightsHelper.isAuditionSong(PlayerController.getInstance().getCurrentSong())) {
                MainThreadHelper.runOnUiThread {
                    // Logged-out tip is 974 by 84 at left 866 and top 938, all through dimenToPx,
                    // so its right edge is at 866 + 974 = 1840 in those units.
                    val layoutParams = FrameLayout.LayoutParams(
                        com.dalsaria.dbmusic.business.helper.ResourceUtils2.dimenToPx(974),
                        com.dalsaria.dbmusic.business.helper.ResourceUtils2.dimenToPx(84)
                    )
                    layoutParams.topMargin =
                        com.dalsaria.dbmusic.business.helper.ResourceUtils2.dimenToPx(938)
                    layoutParams.leftMargin = com.dalsaria.dbmusic.business.helper.ResourceUtils2.dimenToPx(866)
                    mBinding.frescoView.layoutParams = layoutParams
                    ImageLoader.loadImage(
                        mBinding.frescoView,
                        settingInfoBean.notLoginAuditionImg
                    )
                    showTipsAnim()
                }
            } else {
                hideTipsView()
            }
        } else if (!RightsHelper.isVip()) {
            // The limit-free setting and audition check are read inside the posted block, so they
            // reflect the state when the block runs.
            MainThreadHelper.runOnUiThread {
                if (AppCore.getInstance().settings.isLimitFreePlayStyle()) {
                    // Limit-free tip: 1046 wide at left 794, again ending at 794 + 1046 = 1840
                    // with the same top and height.
                    val layoutParams = FrameLayout.LayoutParams(
                        com.dalsaria.dbmusic.business.helper.ResourceUtils2.dimenToPx(1046),
                        com.dalsaria.dbmusic.business.helper.ResourceUtils2.dimenToPx(84)
                    )
                    layoutParams.topMargin =
                        com.dalsaria.dbmusic.business.helper.ResourceUtils2.dimenToPx(938)
                    layoutParams.leftMargin = com.dalsaria.dbmusic.business.helper.ResourceUtils2.dimenToPx(794)
                    mBinding.frescoView.layoutParams = layoutParams
                    ImageLoader.loadImageResource(
                        mBinding.frescoView,
                        R.drawable.bg_music_tip_use_limit_free_play_style
                    )
                    showTipsAnim()
                } else if (RightsHelper.isAuditionSong(PlayerController.getInstance().getCurrentSong())) {
                    // Login audition tip: 1086 wide at left 754, so 754 + 1086 = 1840; all three
                    // music tips share that right edge and top 938.
                    val layoutParams = FrameLayout.LayoutParams(
                        com.dalsaria.dbmusic.business.helper.ResourceUtils2.dimenToPx(1086),
                        com.dalsaria.dbmusic.business.helper.ResourceUtils2.dimenToPx(84)
                    )
                    layoutParams.topMargin =
                        com.dalsaria.dbmusic.business.helper.ResourceUtils2.dimenToPx(938)
                    layoutParams.leftMargin = com.dalsaria.dbmusic.business.helper.ResourceUtils2.dimenToPx(754)
                    mBinding.frescoView.layoutParams = layoutParams
                    ImageLoader.loadImage(
                        mBinding.frescoView,
                        settingInfoBean.loginAuditionImg
                    )
                    showTipsAnim()
                } else {
                    hideTipsView()
                }
            }
        } else {
            hideTipsView()
        }
    }

    /**
     * 隐藏本view
     */
    fun hideTipsView() {
        // Skips the fade when the tip is not visible, so no hide animation starts on a tip that is
        // already hidden.
        if (!tipsViewIsShow()) {
            return
        }
        MainThreadHelper.runOnUiThread {
            mBinding.frescoView.animate().alpha(0f).setDuration(600)
                .setListener(object : SimpleAnimatorListener() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Visibility changes only once the fade ends, so tipsViewIsShow stays true
                        // for the whole 600 ms.
                        ViewHelper.hide(mBinding.frescoView)
                    }
                }).start()
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pairs with the registrations made in init; since registration happens only at
        // construction, a view detached and attached again has no live subscriptions.
        mLoginEventSubscription?.let { RxBus.getInstance().unregister(LoginEvent::class.java, it) }
        mPlayStatusEventSubscription?.let { RxBus.getInstance().unregister(PlayStatusChangedEvent::class.java,it) }
    }


}
