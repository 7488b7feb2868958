/*
 * A FrameLayout with a QR background that adds a scanner bar once attached and sweeps it down in
 * an endless loop. enableScanAnim stores the wanted state and starts or stops at once, and
 * onVisibilityChanged reapplies it, so the line runs only while the view is visible and enabled.
 * isAnimStarted keeps a running sweep from restarting, and one lazily built TranslateAnimation is
 * reused.
 */
package com.dalsaria.dbmusic.business.widget.business

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.ui.R
import com.dalsaria.dbmusic.business.widget.base.DBImageView

class ScanQRFrameLayout @JvmOverloads  constructor(context: Context, attributeSet: AttributeSet? = null, defStyleInt: Int? = 0):FrameLayout(context, attributeSet, defStyleInt?:0) {
    private var isAnimStarted:Boolean=false
    private var mScanner: DBImageView? = null
    private var enableScanAnim = false
    var translateAnimation: TranslateAnimation? = null
    private
    /**
     * Full-width bar, dimenToPx(40) tall, with a top margin of dimenToPx(80).
     */
    fun addScanner(){
        mScanner = DBImageView(context)
        var lp:FrameLayout.LayoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ResourceUtils2.dimenToPx(40)
        )
        lp.topMargin=ResourceUtils2.dimenToPx(80)
        mScanner!!.layoutParams=lp
        mScanner!!.setBackgroundResource(R.drawable.login_qr_code_scanner)
        addView(mScanner)
    }
    private    fun createScanAnim(): TranslateAnimation {

        // X never moves; the Y deltas (80 to 450 in dimenToPx units) are added to the bar's
        // laid-out position, which already includes its 80 top margin.
        val translateAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.ABSOLUTE, ResourceUtils2.dimenToPx(80).toFloat(),
            Animation.ABSOLUTE, ResourceUtils2.dimenToPx(450).toFloat()
        )
        translateAnimation.setDuration(5000L)
        translateAnimation.repeatMode = Animation.RESTART
        // With RESTART, each pass snaps back to the start and takes 5 s, so the sweep loops for as
        // long as the view is shown.
        translateAnimation.repeatCount = Int.MAX_VALUE
        translateAnimation.interpolator = LinearInterpolator()
        return translateAnimation
    }
    //开启扫描线动画
    private fun startQrAnim() {
        // Before onAttachedToWindow there is no bar, so an early enableScanAnim(true) only records
        // the flag, and a later visibility change starts the sweep.
        if (isAnimStarted || mScanner == null) {
            return
        }
        isAnimStarted=true
        if (translateAnimation == null) {
            translateAnimation = createScanAnim()
        }
        mScanner?.visibility = View.VISIBLE
        mScanner?.startAnimation(translateAnimation)
    }
    //关闭扫描线动画：
    private fun stopQrAnim() {
        // Works whether or not a sweep was running: the flag is reset, the bar hidden and its
        // animation cleared.
        isAnimStarted=false
        mScanner?.visibility = View.GONE

        mScanner?.clearAnimation()
    }
    fun enableScanAnim(enableScanAnim: Boolean) {
        this.enableScanAnim = enableScanAnim
        if (enableScanAnim) {
            startQrAnim()
        } else {
            stopQrAnim()
        }
    }
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setBackgroundResource(R.drawable.icon_img_qrcode)
        // The null check keeps a detach and re-attach from adding a second bar.
        if (mScanner == null) {
            addScanner()
        }

    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // The visibility value also arrives for ancestor changes; INVISIBLE, GONE, or a disabled
        // flag all stop the sweep.
        if (visibility == View.VISIBLE && enableScanAnim) {
            startQrAnim()
        } else {
            stopQrAnim()
        }
    }
}
