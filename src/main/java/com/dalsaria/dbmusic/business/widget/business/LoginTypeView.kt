/*
 * Builds a focusable login option row by inflating a fixed layout into itself and then styling it
 * from XML attributes. When login_type is set, the tip, title and icon are hidden, and only the
 * other-title text shows, holding that value. Otherwise the optional tip, title and icon
 * attributes override the layout defaults. Focus changes switch all three text views between
 * medium and light weights.
 */
package com.dalsaria.dbmusic.business.widget.business

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import com.dalsaria.dbmusic.business.ui.R
import com.dalsaria.dbmusic.business.ui.databinding.LayoutViewLoginTypeBinding
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout

class LoginTypeView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    style: Int = 0
) :
    DBConstraintLayout(context, attr, style) {
    var mBinding: LayoutViewLoginTypeBinding
    private fun initAttr(context: Context, attrs: AttributeSet?) {
        attrs?.let {
            val array = context.obtainStyledAttributes(it, R.styleable.LoginTypeView)
            val loginType = array.getString(R.styleable.LoginTypeView_login_type)
            // TextUtils.isEmpty treats a missing attribute (null) and an empty string alike, so
            // either one keeps the default three-part layout.
            if (TextUtils.isEmpty(loginType)) {
                array.getString(R.styleable.LoginTypeView_login_tip)?.apply {
                    mBinding.tvWxLoginTip.text = this
                }
                array.getString(R.styleable.LoginTypeView_login_title)?.apply {
                    mBinding.tvWxLoginTitle.text = this
                }
                array.getDrawable(R.styleable.LoginTypeView_login_icon)?.apply {
                    mBinding.ivWxLogin.setImageDrawable(this)
                }
            } else {
                loginType?.apply {
                    mBinding.tvWxLoginTip.visibility = GONE
                    mBinding.tvWxLoginTitle.visibility = GONE
                    mBinding.ivWxLogin.visibility = GONE
                    mBinding.tvLoginOtherTitle.visibility = VISIBLE
                    mBinding.tvLoginOtherTitle.text = this
                }
            }
            // Runs after both branches, once every attribute has been read.
            array.recycle()
        }

    }

    init {
        // Inflation and binding must come before initAttr, because initAttr writes through
        // mBinding; swapping the order would touch an unassigned property.
        inflate(context, R.layout.layout_view_login_type, this)
        mBinding = LayoutViewLoginTypeBinding.bind(this)
        initAttr(context, attr)
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // All three labels are restyled even when hidden, so whichever variant is visible follows
        // focus.
        if (gainFocus) {
            mBinding.tvWxLoginTitle.setMedium()
            mBinding.tvWxLoginTip.setMedium()
            mBinding.tvLoginOtherTitle.setMedium()
        } else {
            mBinding.tvWxLoginTitle.setLight()
            mBinding.tvWxLoginTip.setLight()
            mBinding.tvLoginOtherTitle.setLight()

        }
    }
}
