/*
 * A focusable login-option row whose look depends on two things: keyboard focus and a selected
 * flag. Focus changes from the framework reach onFocusChange, which scales the view. When focused,
 * it paints one fixed focused style. When unfocused, it paints the idle background and leaves text
 * and icon colours to updateUI, which reads the selected flag. setSelectFlag stores the flag and
 * repaints the text only while unfocused, so a focused row keeps its focused colours until focus
 * leaves.
 */
package com.dalsaria.dbmusic.model.login.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes

import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.utils.DrawableUtils
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout
import com.dalsaria.dbmusic.databinding.LayoutViewLoginTypeBinding

import app.flow.ViewAnimator

class LoginTypeView : DBConstraintLayout {

    /**
     * Bound to the inflated children in initView, which every constructor calls, so it is ready
     * before any setter runs.
     */
    private lateinit var mBinding: LayoutViewLoginTypeBinding

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        inflate(context, R.layout.layout_view_login_type, this)
        mBinding = LayoutViewLoginTypeBinding.bind(this)
        // Applies the unfocused style at once, so a newly built row looks idle before it first
        // gets focus.
        onFocusChange(false)
    }

    private fun onFocusChange(hasFocus: Boolean) {
        hasFocus.apply {
            //缩放
            ViewAnimator.scaleHover(this@LoginTypeView, hasFocus);
            mBinding.title.setTypefaceByFocus(hasFocus)
            mBinding.tip.setTypefaceByFocus(hasFocus)
            //根据焦点切换状态
            if (hasFocus) {
                // Focused styling ignores mIsSelected: the text turns black and the focused select
                // icon is used whether or not the row is selected.
                mBinding.background.background = DrawableUtils.createRoundedRectDrawable(ResourceUtils2.getColorSafe(R.color.color_background_primaryvariant), ResourceUtils2.dimenToPx(30))
                val color = ResourceUtils2.getColorSafe(R.color.color_000000_a100)
                mBinding.title.setTextColor(color)
                mBinding.tip.setTextColor(color)
                mBinding.select.setBackgroundResource(R.drawable.icon_login_list_foc)
            } else {
                mBinding.background.background = DrawableUtils.createRoundedRectDrawable(ResourceUtils2.getColorSafe(R.color.color_FFFFFF_a10), ResourceUtils2.dimenToPx(30))
                // Unfocused colours depend on selection, so they come from updateUI rather than
                // being set here.
                updateUI()
            }
        }
    }

    private fun updateUI() {
        if (mIsSelected) {
            mBinding.title.setTextColor(ResourceUtils2.getColorSafe(R.color.color_primary))
            mBinding.tip.setTextColor(ResourceUtils2.getColorSafe(R.color.color_primary))
            mBinding.select.setBackgroundResource(R.drawable.icon_login_list_foc)
        } else {
            mBinding.title.setTextColor(ResourceUtils2.getColorSafe(R.color.color_FFFFFF))
            mBinding.tip.setTextColor(ResourceUtils2.getColorSafe(R.color.color_FFFFFF_a80))
            mBinding.select.setBackgroundResource(R.drawable.icon_login_list_nor)
        }
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        onFocusChange(gainFocus)
    }

    fun setTitle(title: String?) {
        mBinding.title.text = title
    }

    fun setTip(text: String?) {
        mBinding.tip.text = text
    }

    fun setIcon(@DrawableRes value: Int) {
        mBinding.icon.setBackgroundResource(value)
    }

    /**
     * Read only by updateUI, so while the row is focused a change has no visible effect on the
     * colours until focus leaves.
     */
    private var mIsSelected = false

    /**
     * Shows or hides the select icon and, while unfocused, restyles the text from the new flag.
     */
    fun setSelectFlag(isSelect: Boolean) {
        mIsSelected = isSelect
        mBinding.select.visibility = if (isSelect) View.VISIBLE else View.GONE
        // While focused, only the icon is switched. When unfocused, the idle icon set here is
        // replaced by updateUI with the focused one if the flag is true.
        if (hasFocus()) {
            mBinding.select.setBackgroundResource(R.drawable.icon_login_list_foc)
        } else {
            mBinding.select.setBackgroundResource(R.drawable.icon_login_list_nor)
            updateUI()
        }
    }
}
