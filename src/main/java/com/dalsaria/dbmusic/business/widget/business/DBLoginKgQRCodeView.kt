/*
 * Wraps the library's QR-code login view to restyle its title font and lay a 450×450 px text panel
 * over the QR frame. The panel reads "Press the OK key to agree to the User Service Agreement and
 * Privacy Policy, after which the login QR code is shown." showLoading and hideLoading drive the
 * inherited spinner and expired overlay.
 */
package com.dalsaria.dbmusic.business.widget.business

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.dalsaria.dbmusic.business.helper.FontManager
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.ui.R
import com.dalsaria.dbmusic.business.widget.base.DBTextView
import com.dalsaria.utils.PixelUtils
import com.zaltatro.ultimatetv.widgets.qrcode.LoginKgQRCodeView

class DBLoginKgQRCodeView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LoginKgQRCodeView(context, attributeSet, defStyleAttr) {
    private lateinit var mQrFrameLayout: FrameLayout
    /**
     * Public and lateinit, so reading it before initView runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mTextView: TextView
    private var doYouHavePermission:Boolean=false
    override fun initView(context: Context) {
        super.initView(context)
        mTvTitle.setTypeface(FontManager.getMediumTypefaceAlt(context))
        mQrFrameLayout = findViewById<View>(R.id.fl_qrcode) as FrameLayout
        mTextView= DBTextView(context)
        mTextView.setPadding(PixelUtils.toPx(20f),0,PixelUtils.toPx(20f),0)
        mTextView.text = "按「OK键」同意《用户服务协议》与《隐私政策》后显示登录二维码"
        mTextView.gravity = Gravity.CENTER
        mTextView.typeface = Typeface.createFromAsset(context.assets, "fonts/Alibaba-PuHuiTi-Regular.otf")
        // COMPLEX_UNIT_PX keeps the size at the PixelUtils-converted value, like the padding,
        // instead of following the system font scale.
        mTextView.setTextSize( TypedValue.COMPLEX_UNIT_PX,PixelUtils.toPx(30f).toFloat())
        mTextView.setBackgroundColor(ResourceUtils2.getColorSafe(R.color.color_000000_a80))
        mTextView.setTextColor(ResourceUtils2.getColorSafe(R.color.color_FFFFFF_a100))
        // The panel is added last to fl_qrcode, so the FrameLayout draws it above that container's
        // earlier children, centred and nudged 5 px down.
        var flp = FrameLayout.LayoutParams(PixelUtils.toPx(450f), PixelUtils.toPx(450f))
        flp.gravity=Gravity.CENTER
        flp.topMargin=PixelUtils.toPx(5f)
        mQrFrameLayout.addView(mTextView,flp)
    }

    /**
     * The expired overlay is hidden first so the spinner never shows on top of it; hideLoading
     * below only hides the spinner and leaves mFlExpired as it is.
     */
    override fun showLoading() {
        mFlExpired.visibility=GONE
        mPbLoading.visibility=VISIBLE
    }

    fun hideLoading(){
        mPbLoading.visibility=GONE
    }

}
