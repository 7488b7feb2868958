/*
 * A focusable icon-and-label button whose icon and text colour swap between normal and focused
 * values read from XML attributes. init reads the attributes first, then inflates and binds the
 * layout and applies the normal values. onFocusChanged picks the normal or focused pair on each
 * change.
 */
package com.dalsaria.dbmusic.common.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout
import com.dalsaria.dbmusic.databinding.ViewVipButtonBinding

class VipButton : DBConstraintLayout {

    private lateinit var mViewBinding: ViewVipButtonBinding

    /**
     * With null attrs, as in the one-argument constructor, every field keeps its default: both
     * icons 0, text null and both colours 0.
     */
    private var mIconDrawableNor: Int = 0

    private var mIconDrawableFoc: Int = 0
    private var mTextString: String? = null
    private var mTextColorNor = 0
    private var mTextColorFoc = 0


    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Attributes must be read before binding, because the lines that follow copy the normal
        // values into the views.
        initAttrs(context, attrs)
        mViewBinding =
            ViewVipButtonBinding.bind(inflate(context, R.layout.view_vip_button, this));
        mViewBinding.text.text = mTextString
        mViewBinding.text.setTextColor(mTextColorNor)
        mViewBinding.image.setImageResource(mIconDrawableNor)
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.VipButton)
            // A missing icon attribute falls back to the icon_ktv_ordered drawables. Missing
            // colours fall back to vip_normal and vip_focused.
            mIconDrawableNor = a.getResourceId(
                R.styleable.VipButton_VipButton_icon_nor,
                R.drawable.icon_ktv_ordered_nor
            )
            mIconDrawableFoc = a.getResourceId(
                R.styleable.VipButton_VipButton_icon_foc,
                R.drawable.icon_ktv_ordered_foc
            )
            // getString returns null when the attribute is absent, which leaves the label without
            // text.
            mTextString = a.getString(R.styleable.VipButton_VipButton_text)
            mTextColorNor = a.getColor(
                R.styleable.VipButton_VipButton_text_color_nor,
                ResourceUtils2.getColorSafe(R.color.vip_normal)
            )
            mTextColorFoc =
                a.getColor(
                    R.styleable.VipButton_VipButton_text_color_foc,
                    ResourceUtils2.getColorSafe(R.color.vip_focused)
                );
            // The TypedArray is recycled only after every value has been read from it.
            a.recycle()
        }
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // Icon and colour both use the same gainFocus flag, so they always switch together. This
        // relies on mViewBinding having been bound in init.
        mViewBinding.image.setImageResource(if (gainFocus) mIconDrawableFoc else mIconDrawableNor)
        mViewBinding.text.setTextColor(if (gainFocus) mTextColorFoc else mTextColorNor)
    }

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs, defStyleAttr)
    }
}
