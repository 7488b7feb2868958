/*
 * Draws one row of KTV song search results, with three focusable parts: the main content,
 * `firstButton` and `secondButton`, which shows the collect state. `loadData` fills in the song,
 * singer, index and the MV, VIP and ordered badges from a `KtvSongPair`, and sets the collect
 * state. D-pad keys move focus between the parts. `onFocusChange` swaps the index for a sing icon,
 * shifts `secondButton` sideways while either button has focus, and switches the collect drawable.
 * `mIsCollect` and `isTranslation` carry state between those calls. Clicks go to an
 * `OnSongResultListener` only after `setOnKtvSongSearchResultListener` has been called.
 */
package com.dalsaria.dbmusic.model.search.ui.ktv

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import app.ktv.KtvSongPair
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.StringFormatUtils
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts
import com.dalsaria.dbmusic.databinding.ItemSearchResultKtvBinding
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean

class SearchKtvSongResultItemView : DBFrameLayouts, View.OnFocusChangeListener,
        View.OnClickListener {
    /**
     * Assigned in `initView`, which every constructor calls, so it is set before any other member
     * can use it.
     */
    lateinit var mBinding: ItemSearchResultKtvBinding
    private var listener: OnSongResultListener? = null
    private var bean: KtvSongBean? = null
    /**
     * Records whether `secondButton` is currently shifted, so the shift is applied or undone only
     * once per change.
     */
    private var isTranslation = false
    /**
     * Set through `setIsCollect`. `onFocusChange` reads it to decide whether it may replace
     * `secondButton`'s background, and leaves a collected state alone.
     */
    private var mIsCollect = false

    /**
     * When the main content has focus, the sing icon takes the place of the index number; when it
     * loses focus, the index returns.
     */
    private fun changeViewStateByFocus(hasFocus: Boolean) {
        if (hasFocus) {
            ViewHelper.invisible(mBinding.positionText)
            ViewHelper.show(mBinding.listSingIcon)
        } else {
            ViewHelper.show(mBinding.positionText)
            ViewHelper.invisible(mBinding.listSingIcon)
        }
    }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initView(context, attrs)
    }

    private fun initView(context: Context?, attrs: AttributeSet? = null) {
        initattrs(context, attrs)
        // Passing `this` as the root attaches the inflated layout to this frame layout, so the
        // binding is made on it.
        val root = View.inflate(context, R.layout.item_search_result_ktv, this)
        mBinding = ItemSearchResultKtvBinding.bind(root)
        // The first button's icon stays hidden until a part gains focus; `onFocusChange` shows it
        // and hides it again once no part has focus.
        mBinding.firstButton.setButtonIconVisible(GONE)
        setListener()
    }

    private fun initattrs(context: Context?, attrs: AttributeSet?) {}
    private fun setListener() {
        mBinding.mainContent.onFocusChangeListener = this
        mBinding.mainContent.setOnClickListener(this)
        mBinding.firstButton.onFocusChangeListener = this
        mBinding.firstButton.setOnClickListener(this)
        // Left always goes to the main content. Right goes to `secondButton` only while it is
        // visible. Any other key, or a key release, returns false so the default handling applies.
        mBinding.firstButton.setOnKeyListener { v, keyCode, event ->
            if (KeyCodeUtils.isKeyDown(event)) {
                if (KeyCodeUtils.isLeftKey(keyCode)) {
                    ViewHelper.requestFocus(mBinding.mainContent)
                    return@setOnKeyListener true
                }
                if (KeyCodeUtils.isRightKey(keyCode) && mBinding.secondButton.visibility == VISIBLE) {
                    ViewHelper.requestFocus(mBinding.secondButton)
                    return@setOnKeyListener true
                }
            }
            false
        }
        mBinding.secondButton.onFocusChangeListener = this
        mBinding.secondButton.setOnClickListener(this)
        // Left skips to the main content when `firstButton` is not visible. Right is not consumed
        // here.
        mBinding.secondButton.setOnKeyListener { v, keyCode, event ->
            if (KeyCodeUtils.isKeyDown(event)) {
                if (KeyCodeUtils.isLeftKey(keyCode)) {
                    if (mBinding.firstButton.visibility == VISIBLE) {
                        ViewHelper.requestFocus(mBinding.firstButton)
                    } else {
                        ViewHelper.requestFocus(mBinding.mainContent)
                    }
                    return@setOnKeyListener true
                }
            }
            false
        }
    }

    /**
     * True while the main content, the leftmost part, itself holds focus.
     */
    fun isLeftEdge(): Boolean {
        return mBinding.mainContent.isFocused
    }

    fun loadData(item: KtvSongPair) {
        bean = item.first
        mBinding.songText.text = bean?.accompaniment?.songName
        mBinding.singerText.text = bean?.accompaniment?.singerName
        mBinding.positionText.text = StringFormatUtils.padTwoDigits(item.index)
        // Only `hasMv == 1` shows the MV badge; any other value, or a null bean or accompaniment,
        // hides it.
        if (bean?.accompaniment?.hasMv == 1) {
            ViewHelper.show(mBinding.mvView)
        } else {
            ViewHelper.hide(mBinding.mvView)
        }
        // The VIP badge shows when `freeToken` is null or empty, and hides when a token is
        // present.
        if (TextUtils.isEmpty(bean?.accompaniment?.freeToken)) {
            ViewHelper.show(mBinding.vipView)
        } else {
            ViewHelper.hide(mBinding.vipView)
        }
        // With a null bean, `orderedView` is not touched and keeps whatever visibility it had
        // before.
        bean?.let {
            ViewHelper.setVisible(
                mBinding.orderedView,
                it.isClickedLabel
            )
        }
        // Only `isCollect == 1` counts as collected; a null bean gives false.
        setIsCollect(bean?.accompaniment?.isCollect == 1)
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            mBinding.firstButton.setButtonIconVisible(VISIBLE)
        }
        v.isSelected = hasFocus
        // Focus moving onto or off the main content puts `secondButton` back at zero offset.
        if (v === mBinding.mainContent) {
            // 主控件焦点变化时改变图标状态
            changeViewStateByFocus(hasFocus)
            mBinding.positionText.isSelected = hasFocus

            // 主控件焦点变化时，如果已经位移那么复位
            if (isTranslation) {
                mBinding.secondButton.translationX = ResourceUtils2.dimenToPx(0).toFloat()
                isTranslation = false
            }
        } else if (v === mBinding.firstButton || v === mBinding.secondButton) {
            // Either button gaining or losing focus shifts `secondButton` by `dimenToPx(20)`.
            if (!isTranslation) {
                mBinding.secondButton.translationX = ResourceUtils2.dimenToPx(
                    20
                ).toFloat()
                isTranslation = true
            }
        }
        // 当内部的控件都没有焦点时，取消位移
        if (!hasFocus && (!mBinding.firstButton.hasFocus() && !mBinding.secondButton.hasFocus() && !mBinding.mainContent.hasFocus()) && isTranslation) {
            mBinding.secondButton.translationX = ResourceUtils2.dimenToPx(0).toFloat()
            isTranslation = false
        }
        mBinding.bgView.isSelected = hasFocus
        mBinding.songText.setTypefaceByFocus(hasFocus)
        mBinding.singerText.setTypefaceByFocus(hasFocus)
        // The plain uncollected drawable is set first so that the focused drawable below can
        // replace it when `secondButton` has focus. The order of these two steps matters.
        if (!mIsCollect) {
            mBinding.secondButton.setImageBg(
                ResourceUtils2.getDrawableSafe(R.drawable.icon_list_no_collect_nor)
            )
        }
        if (v === mBinding.secondButton) {
            v.isSelected = hasFocus
            if (hasFocus) {
                if (mIsCollect) {
                    // 如果是已经收藏了，那么什么都不做
                } else {
                    mBinding.secondButton.setImageBg(
                        ResourceUtils2.getDrawableSafe(
                            R.drawable.icon_list_no_collect_foc
                        )
                    )
                }
            }
        }
        // With no part focused, an uncollected `secondButton` loses its background entirely, and
        // the first button's icon is hidden again.
        if (!hasViewFocus()) {
            // 如果没有内部没有控件获取焦点
            if (!mIsCollect) {
                mBinding.secondButton.setImageBg(null)
            }
            mBinding.firstButton.setButtonIconVisible(GONE)
        }
    }

    /**
     * `hasFocus()` also counts a focused descendant, so this is true if focus is anywhere inside
     * the three parts.
     */
    private fun hasViewFocus(): Boolean {
        return mBinding.firstButton.hasFocus() || mBinding.secondButton.hasFocus() || mBinding.mainContent.hasFocus()
    }

    /**
     * Updates both the stored flag and `secondButton`'s displayed status, so later focus changes
     * respect the new state.
     */
    fun setIsCollect(mIsCollect: Boolean) {
        this.mIsCollect = mIsCollect
        mBinding.secondButton.setCollectViewStatus(mIsCollect)
    }

    /**
     * The clicked view is matched by identity. `bean` is null until `loadData` has run, and
     * nothing happens when no listener is set.
     */
    override fun onClick(v: View) {
        if (v === mBinding.mainContent) {
            //点击了主体
            listener?.run {
                onItemClick(v, bean)

            }
        } else if (v === mBinding.firstButton) {
            listener?.run {
                onFirstButtonClick(v, bean)

            }
        } else if (v === mBinding.secondButton) {
            listener?.run {
                onCollectClick(bean)

            }
        }
    }

    fun setOnKtvSongSearchResultListener(listener: OnSongResultListener) {
        this.listener = listener
    }

    /**
     * Callbacks are passed the row's current `KtvSongBean`, which may be null.
     */
    interface OnSongResultListener {
        fun onItemClick(view: View, bean: KtvSongBean?)
        fun onItemLongClick(view: View, bean: KtvSongBean?)
        fun onFirstButtonClick(view: View, bean: KtvSongBean?)
        fun onCollectClick(bean: KtvSongBean?)
    }
}
