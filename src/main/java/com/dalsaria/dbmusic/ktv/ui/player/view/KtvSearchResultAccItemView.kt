/*
 * A two-part list row for a song search result: a main (left) area and a side (right) area, each
 * focusable on its own. The D-pad right key moves focus from the main area to the side area, and
 * the left key moves it back. Each area's focus listener switches its own background, text
 * typeface and marquee. loadData fills the texts and badges, and taps are forwarded to one
 * KtvItemClickListener. The side-content hide type set by setSideContentHideType is applied each
 * time loadData runs and each time the side area loses focus.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.dalsaria.background.drawable.DrawableCreator
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ViewFocusHelper
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.ViewItemKtvSearchResultAccBinding
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean

class KtvSearchResultAccItemView : DBLinearLayout {

    lateinit var mBinding: ViewItemKtvSearchResultAccBinding
    private var mOnKtvItemClickListener: KtvItemClickListener? = null
    private var mRightTitle: String? = null
    /**
     * 0 by default; 1 means searchResultLayout is shown only while the side area has focus.
     */
    private var mSideContentType: Int = 0
    /**
     * -1 means no icon. Only initattrs changes these fields, so a view built without attributes
     * keeps -1 and gets no side-image background.
     */
    private var mRightIconNor = -1
    private var mRightIconFoc = -1

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    private fun initView(context: Context, set: AttributeSet? = null) {
        initattrs(context, set)

        // 创建View
        mBinding = ViewItemKtvSearchResultAccBinding.bind(View.inflate(context, R.layout.view_item_ktv_search_result_acc, this))

        // 设置点击事件
        setListener()
        noFocus()
        // Relies on initattrs having run first. The background is built only when both icon ids
        // are set, and the resulting drawable swaps between the two icons based on sideImage's
        // focus state.
        if (mRightIconNor != -1 && mRightIconFoc != -1) {
            mBinding.sideImage.background = DrawableCreator.Builder()
                    .setFocusedDrawable(ResourceUtils2.getDrawableSafe(mRightIconFoc))
                    .setUnFocusedDrawable(ResourceUtils2.getDrawableSafe(mRightIconNor))
                    .build()
        }
    }

    private fun initattrs(context: Context, set: AttributeSet?) {
        if (set != null) {
            val typedArray = getContext().obtainStyledAttributes(set, R.styleable.MKtvPlayerSearchResult)
            // Falls back to the default drawables when an attribute is missing, so any
            // XML-inflated instance ends up with both ids set.
            mRightIconNor = typedArray.getResourceId(R.styleable.MKtvPlayerSearchResult_right_icon_nor, R.drawable.icon_player_top_nor)
            mRightIconFoc = typedArray.getResourceId(R.styleable.MKtvPlayerSearchResult_right_icon_foc, R.drawable.icon_player_top_foc)
            mRightTitle = typedArray.getString(R.styleable.MKtvPlayerSearchResult_right_title)
            typedArray.recycle()
        }
    }

    private fun setListener() {
        mBinding.mainContent.setOnClickListener { mOnKtvItemClickListener?.onLeftClick() }
        mBinding.sideContent.setOnClickListener { mOnKtvItemClickListener?.onRightClick() }

        // Acts only on key-down of the right key and consumes it. Every other key returns false,
        // so normal focus search still handles it.
        mBinding.mainContent.setOnKeyListener { _, keyCode, event ->
            if (KeyCodeUtils.isKeyDown(event) && KeyCodeUtils.isRightKey(keyCode)) {
                ViewHelper.requestFocus(mBinding.sideContent)
                true
            } else false
        }

        mBinding.sideContent.setOnKeyListener { _, keyCode, event ->
            if (KeyCodeUtils.isKeyDown(event) && KeyCodeUtils.isLeftKey(keyCode)) {
                ViewHelper.requestFocus(mBinding.mainContent)
                true
            } else false
        }

        // On focus gain the result layout is always shown. On loss it stays visible unless the
        // hide type is 1, matching what loadData sets.
        mBinding.sideContent.setOnFocusChangeListener { view, b ->
            mBinding.songText.setTypefaceByFocus(b)
            if (b) {
                ViewHelper.show(mBinding.searchResultLayout)
            } else {
                ViewHelper.setVisible(mBinding.searchResultLayout, mSideContentType != 1)
            }
            mBinding.songText.setMarquee(b)
            ViewFocusHelper.handleFocus(view, b)
            ViewHelper.setVisible(mBinding.sideBg, b)
        }
        mBinding.mainContent.setOnFocusChangeListener { view, b ->
            mBinding.singerText.setTypefaceByFocus(b)
            mBinding.singerText.setMarquee(b)
            mBinding.songText.setTypefaceByFocus(b)
            mBinding.songText.setMarquee(b)
            ViewHelper.setVisible(mBinding.mainBg, b)
            ViewFocusHelper.handleFocus(view, b)
        }
    }

    /**
     * isClicked defaults to false, which hides the order tag. For example, hasMv = 1 shows the MV
     * badge, and a null or empty freeToken shows the VIP badge.
     */
    fun loadData(item: KtvSongBean, isClicked: Boolean = false) {
        mBinding.songText.text = item.accompaniment.songName
        mBinding.singerText.text = item.accompaniment.singerName
        val isHasMv = item.accompaniment.hasMv == 1
        val isHasVip = TextUtils.isEmpty(item.accompaniment.freeToken)
        ViewHelper.setVisible(mBinding.mvView, isHasMv)
        ViewHelper.setVisible(mBinding.vipView, isHasVip)
        // Both focus backgrounds are hidden no matter which area currently has focus.
        ViewHelper.hide(mBinding.mainBg)
        ViewHelper.hide(mBinding.sideBg)
        ViewHelper.show(mBinding.singerText)
        handleClickedTag(isClicked)
        mBinding.singerText.setLight()
        mBinding.songText.setLight()
        ViewHelper.setVisible(mBinding.searchResultLayout, mSideContentType != 1)
    }


    fun noFocus() {
        ViewHelper.hide(mBinding.sideBg)
        ViewHelper.hide(mBinding.mainBg)
    }

    fun handleClickedTag(isClicked: Boolean = false) {
        ViewHelper.setVisible(mBinding.orderView, isClicked)
    }

    /**
     * Focus always goes to the main area, never the side area.
     */
    fun requestCurrentFocus() {
        ViewHelper.requestFocus(mBinding.mainContent)
    }

    fun setOnKtvItemClickListener(listener: KtvItemClickListener) {
        mOnKtvItemClickListener = listener
    }

    /**
     * There is no way to set this back to 0. Call it before loadData or before focus changes so
     * those paths can apply it.
     */
    fun setSideContentHideType() {
        mSideContentType = 1
    }

    interface KtvItemClickListener {
        fun onRightClick()

        fun onLeftClick()
    }
}
