/*
 * Builds a focusable button from an inflated icon-and-text layout, with icons and label taken from
 * XML attributes or from setButton. Construction reads the attributes first, then inflates and
 * binds the layout, then shows the normal icon and hides the label when it is empty. Focus changes
 * arrive through onFocusChanged and go to handleFocus, which swaps between the normal and focus
 * icons and styles the label. Clicks are driven by key events: setOnClickListener installs a key
 * listener that runs the callback when an enter key is pressed.
 */
package com.dalsaria.dbmusic.ktv.ui.list.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.helper.ViewFocusHelper
import com.dalsaria.dbmusic.business.ui.databinding.ViewHideTextButtonBinding
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout
import com.dalsaria.dbmusic.ktv.R

open class HideTextScaleButton : DBLinearLayout {
    private lateinit var mViewBinding: ViewHideTextButtonBinding

    //是否要动画
    private var mHasAnim = true

    //放大系数
    private var mGain = 1f

    //Icon 背景色
    private var mIconBgNor: Int = 0

    //图片 默认图
    private var mIconDrawableNor: Int = 0

    //图片 焦点图
    private var mIconDrawableFoc: Int = 0

    //文字
    private var mTextString: String? = null

    constructor(context: Context?) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(
        context, attrs
    ) {
        init(context, attrs, 0)
    }

    constructor(
        context: Context?, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    /**
     * Order matters here: the attributes must be read before initView uses the icon and text
     * fields, and the binding must exist before initView touches its views.
     */
    private fun init(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) {
        initAttrs(context, attrs)
        mViewBinding = ViewHideTextButtonBinding.bind(
            inflate(
                getContext(),
                R.layout.view_hide_text_button,
                this
            )
        )
        initView()
    }

    private fun initAttrs(
        context: Context?,
        attrs: AttributeSet?
    ) {
        // With no attribute set, every field keeps its initial value, so both icon resources stay
        // 0 and the text stays null.
        if (attrs != null) {
            val typedArray: TypedArray =
                getContext().obtainStyledAttributes(
                    attrs,
                    R.styleable.HideTextButton
                )
            mHasAnim = typedArray.getBoolean(
                R.styleable.HideTextButton_has_anim,
                true
            )
            mIconBgNor = typedArray.getResourceId(
                R.styleable.HideTextButton_icon_backColor_nor,
                R.color.transparent
            )
            mIconDrawableNor = typedArray.getResourceId(
                R.styleable.HideTextButton_icon_nor,
                R.drawable.icon_ktv_ordered_nor
            )
            mIconDrawableFoc = typedArray.getResourceId(
                R.styleable.HideTextButton_icon_foc,
                R.drawable.icon_ktv_ordered_foc
            )
            mTextString = typedArray.getString(
                R.styleable.HideTextButton_icon_text
            )
            mGain = typedArray.getFloat(
                R.styleable.HideTextButton_icon_gain,
                1f
            )
            // The typed array is recycled once all values are read, so it must not be used after
            // this line.
            typedArray.recycle()
        }
    }

    private fun initView() {
        mViewBinding.icon.setImageResource(mIconDrawableNor)
        mViewBinding.text.text = mTextString
        if (TextUtils.isEmpty(mViewBinding.text.text.toString())) {
            ViewHelper.hide(mViewBinding.text)
        }
    }

    /**
     * The icon is switched on every call. When the label is empty, the label is hidden and the
     * typeface and focus-state steps are skipped; for example, handleFocus(true) with an empty
     * label shows the focus icon and returns.
     */
    fun handleFocus(focus: Boolean) {
        mViewBinding.icon.setImageResource(if (focus) mIconDrawableFoc else mIconDrawableNor)
        if (TextUtils.isEmpty(mViewBinding.text.text.toString())) {
            ViewHelper.hide(mViewBinding.text)
            return
        }
        mViewBinding.text.setTypefaceByFocus(focus)
        ViewFocusHelper.setFocusState(mViewBinding.text, focus)
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels any animation still running on the icon frame so that it stops once the view
        // leaves the window.
        mViewBinding.iconFrame.animate().cancel()
    }

    public override fun onFocusChanged(
        gainFocus: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // Focus styling runs only after the superclass has updated its own focus handling.
        handleFocus(gainFocus)
    }

    /**
     * The parameters shadow the fields of the same name, hence the this. prefixes below; the
     * label's visibility is left as it is.
     */
    fun setButton(
        button: String,
        @DrawableRes mIconDrawableNor: Int,
        @DrawableRes mIconDrawableFoc: Int
    ) {
        this.mIconDrawableNor = mIconDrawableNor
        this.mIconDrawableFoc = mIconDrawableFoc
        mTextString = button
        val iconButton: ImageView = mViewBinding.icon
        // The icon is picked from the current focus so the new icons show correctly without
        // waiting for the next focus change.
        if (mViewBinding.root.hasFocus()) {
            iconButton.setImageResource(this.mIconDrawableFoc)
        } else {
            iconButton.setImageResource(this.mIconDrawableNor)
        }
        mViewBinding.text.text = mTextString
    }

    fun setButtonBg(drawableRes: Drawable) {
        mViewBinding.iconFrame.background = drawableRes
    }

    fun setButtonIconVisible(visibility: Int) {
        mViewBinding.icon.visibility = visibility
    }

    /**
     * Overloads setOnClickListener with a function type but installs an OnKeyListener, replacing
     * any earlier key listener, so it reacts to key presses only. The event is consumed only on a
     * key-down of an enter key with a non-null callback; every other event, including key-up,
     * returns false and passes on.
     */
    fun setOnClickListener(onClick: (() -> Unit)?) {
        setOnKeyListener { _, keyCode, event ->
            if (KeyCodeUtils.isKeyDown(event) && KeyCodeUtils.isEnterKey(keyCode) && onClick != null) {
                onClick.invoke()
                true
            } else {
                false
            }
        }
    }

}
