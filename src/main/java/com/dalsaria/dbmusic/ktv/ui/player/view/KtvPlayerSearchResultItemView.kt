/*
 * Renders one song row with two focusable parts, a main area and a side area, and moves focus
 * between them with the left and right keys. XML attributes can supply the side title and the
 * icons, and they are applied once during construction. loadData fills the row for a song and
 * resets it to an unfocused look. The two focus listeners then resize backgrounds, margins,
 * gravity and visibility so that whichever part holds focus stands out. The state they share is
 * the hide type and pointedImage's visibility, which handleClickedTag sets.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.dalsaria.background.drawable.DrawableCreator
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.ViewItemSearchResultsBinding
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean

/**
 * 搜索结果条目：主内容与右侧内容两个可获焦区域
 */
open class KtvPlayerSearchResultItemView : DBFrameLayouts {

    /**
     * Assigned in initView, so any access before construction finishes throws, since the property
     * is lateinit.
     */
    lateinit var mBinding: ViewItemSearchResultsBinding

    /**
     * The click handlers read this field each time a click happens, so a callback assigned after
     * construction still takes effect, and the default does nothing.
     */
    var mMainOnClickListener: () -> Unit = {}
    var mSideOnClickListener: () -> Unit = {}
    private var mRightTitle: String? = null
    /**
     * -1 means no attribute was read; it stays -1 when attrs is null, which skips the side icon
     * drawable in initView.
     */
    private var mRightIconNor = -1
    private var mRightIconFoc = -1
    /**
     * Only the value 1 changes behaviour, hiding searchResultLayout while neither part has focus.
     */
    private var mSideContentType = 0//详情页样式

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    /**
     * Attributes are read before inflation so their values exist when applied, and listeners are
     * set before noFocus so the binding's children are already wired.
     */
    private fun initView(context: Context, attrs: AttributeSet?) {
        initattrs(context, attrs)
        // With this as parent, View.inflate attaches the layout and returns this view, so bind
        // looks up the children inside it.
        mBinding = ViewItemSearchResultsBinding.bind(View.inflate(context, R.layout.view_item_search_results, this))
        setListener()
        noFocus()
        if (!TextUtils.isEmpty(mRightTitle)) {
            mBinding.titleText.text = mRightTitle
        }
        // With attrs present, getResourceId falls back to the player top icons, so any view built
        // from XML gets this drawable even without the custom attributes.
        if (mRightIconNor != -1 && mRightIconFoc != -1) {
            mBinding.sideImage.background = DrawableCreator.Builder()
                .setFocusedDrawable(ResourceUtils2.getDrawableSafe(mRightIconFoc))
                .setUnFocusedDrawable(ResourceUtils2.getDrawableSafe(mRightIconNor))
                .build()
        }
    }


    private fun initattrs(context: Context, attrs: AttributeSet?) {
        // A null attrs, as from the one-argument constructor, leaves every field at its default.
        if (attrs != null) {
            val typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MKtvPlayerSearchResult)
            // 默认属性
            mRightIconNor = typedArray.getResourceId(R.styleable.MKtvPlayerSearchResult_right_icon_nor, R.drawable.icon_player_top_nor)
            mRightIconFoc = typedArray.getResourceId(R.styleable.MKtvPlayerSearchResult_right_icon_foc, R.drawable.icon_player_top_foc)
            mRightTitle = typedArray.getString(R.styleable.MKtvPlayerSearchResult_right_title)
            typedArray.recycle()
        }
    }


    private fun setListener() {
        mBinding.mainContent.setOnClickListener {
            mMainOnClickListener.invoke()
        }
        mBinding.sideContent.setOnClickListener {
            mSideOnClickListener.invoke()
        }
        // Only the key-down of a right press is consumed; returning false for other keys and for
        // key-up leaves them to normal handling.
        mBinding.mainContent.setOnKeyListener { _, keyCode, event ->
            if (KeyCodeUtils.isKeyDown(event) && KeyCodeUtils.isRightKey(keyCode)) {
                ViewHelper.requestFocus(mBinding.sideContent)
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        mBinding.sideContent.setOnKeyListener { _, keyCode, event ->
            if (KeyCodeUtils.isKeyDown(event) && KeyCodeUtils.isLeftKey(keyCode)) {
                ViewHelper.requestFocus(mBinding.mainContent)
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        // The listener of the part losing focus runs before the listener of the part gaining it,
        // so on a move from main to side these values override the ones the main listener just
        // set.
        mBinding.sideContent.setOnFocusChangeListener { _, isFocusChanged ->
            ViewHelper.showOrHide(mBinding.mainBg, isFocusChanged)
            ViewHelper.showOrHide(mBinding.sideBg, isFocusChanged)

            val iv = mBinding.sideImage
            val roLp = iv.layoutParams as LinearLayout.LayoutParams
            // The margin is 12 when the side part is focused and 50 otherwise, passed through
            // dimenToPx.
            roLp.rightMargin = ResourceUtils2.dimenToPx(if (isFocusChanged) 12 else 50)
            iv.layoutParams = roLp

            // 右侧获取焦点时居中
            if (isFocusChanged) {
                mBinding.searchResultLayout.gravity = Gravity.CENTER
            } else {
                mBinding.searchResultLayout.gravity = Gravity.RIGHT
            }
            ViewHelper.showOrHide(mBinding.titleText, isFocusChanged)

            mBinding.titleText.setTypefaceByFocus(isFocusChanged)
            // With the side focused, mainBg gets 80 and sideBg 100, and the main listener sets the
            // reverse, so the focused part always has the taller background.
            mBinding.mainBg.layoutParams = mBinding.mainBg.layoutParams.apply {
                height = ResourceUtils2.dimenToPx(if (isFocusChanged) 80 else 100)
            }
            mBinding.sideBg.layoutParams = mBinding.sideBg.layoutParams.apply {
                height = ResourceUtils2.dimenToPx(if (isFocusChanged) 100 else 80)
            }
            (mBinding.rightLayout.layoutParams as LinearLayout.LayoutParams).let {
                it.rightMargin =
                    if (isFocusChanged) ResourceUtils2.dimenToPx(100) else ResourceUtils2.dimenToPx(0)
                mBinding.rightLayout.layoutParams = it
            }
            // If pointedImage is GONE, rightLayout hides while the side holds focus. Otherwise
            // rightLayout stays shown, and singerText is hidden when pointedImage is VISIBLE but
            // follows the focus when it is INVISIBLE.
            if (mBinding.pointedImage.visibility == View.GONE) {
                if (isFocusChanged) {
                    ViewHelper.hide(mBinding.rightLayout)
                } else {
                    ViewHelper.show(mBinding.rightLayout)
                }
            } else {
                ViewHelper.show(mBinding.rightLayout)
                if (mBinding.pointedImage.visibility == View.VISIBLE) {
                    ViewHelper.hide(mBinding.singerText)
                } else {
                    ViewHelper.showOrHide(mBinding.singerText, !isFocusChanged)
                }
            }
            mBinding.songText.setTypefaceByFocus(isFocusChanged)
            if (isFocusChanged) {
                // This makes the focused part draw above the other, which matters since their
                // backgrounds overlap by height.
                mBinding.sideContent.bringToFront()
            }
            if (isFocusChanged) {
                ViewHelper.show(mBinding.searchResultLayout)
            } else {
                // With hide type 1, losing focus hides the result layout, so it appears only while
                // a part of the row has focus.
                ViewHelper.showOrHide(mBinding.searchResultLayout, mSideContentType != 1)
            }
            mBinding.songText.setMarquee(isFocusChanged)
        }
        mBinding.mainContent.setOnFocusChangeListener { _, isFocusChanged ->
            mBinding.sideBg.layoutParams = mBinding.sideBg.layoutParams.apply {
                height = ResourceUtils2.dimenToPx(if (isFocusChanged) 80 else 100)
            }
            mBinding.mainBg.layoutParams = mBinding.mainBg.layoutParams.apply {
                height = ResourceUtils2.dimenToPx(if (isFocusChanged) 100 else 80)
            }
            mBinding.singerText.setTypefaceByFocus(isFocusChanged)
            mBinding.songText.setTypefaceByFocus(isFocusChanged)

            ViewHelper.showOrHide(mBinding.mainBg, isFocusChanged)
            ViewHelper.showOrHide(mBinding.sideBg, isFocusChanged)
            // While the marker is visible, the singer name stays hidden whatever the focus.
            if (mBinding.pointedImage.visibility == View.VISIBLE) {
                ViewHelper.hide(mBinding.singerText)
            } else {
                ViewHelper.showOrHide(mBinding.singerText, !isFocusChanged)
            }
            ViewHelper.show(mBinding.rightLayout)
            mBinding.songText.setTypefaceByFocus(isFocusChanged)
            if (isFocusChanged) {
                mBinding.mainContent.bringToFront()
            }
            if (isFocusChanged) {
                ViewHelper.show(mBinding.searchResultLayout)
            } else {
                ViewHelper.showOrHide(mBinding.searchResultLayout, mSideContentType != 1)
            }
            mBinding.songText.setMarquee(isFocusChanged)
        }
    }

    /**
     * True marks this row as the main song: it shows pointedImage, hides singerText and keeps
     * rightLayout shown. False hides rightLayout only if the side part holds focus, matching the
     * side listener.
     */
    fun handleClickedTag(isMain: Boolean = false) {
        ViewHelper.showOrHide(mBinding.singerText, !isMain)
        ViewHelper.showOrHide(mBinding.pointedImage, isMain)
        if (isMain) {
            ViewHelper.showOrHide(mBinding.rightLayout, true)
        } else {
            if (mBinding.sideContent.hasFocus()) {
                ViewHelper.hide(mBinding.rightLayout)
            } else {
                ViewHelper.show(mBinding.rightLayout)
            }
        }

    }

    /**
     * Both backgrounds are hidden here so that a reused row starts unfocused until a focus
     * listener runs again.
     */
    fun loadData(item: KtvSongBean, isMainSong: Boolean = false) {
        mBinding.songText.text = item.accompaniment.songName
        mBinding.singerText.text = item.accompaniment.singerName
        val hasMV = item.accompaniment.hasMv
        // A null or empty freeToken shows the VIP badge, and the MV badge needs hasMv to be
        // exactly 1.
        val isNeedVIP = TextUtils.isEmpty(item.accompaniment.freeToken)
        ViewHelper.showOrHide(mBinding.mvView, hasMV == 1)
        ViewHelper.showOrHide(mBinding.vipView, isNeedVIP)
        ViewHelper.hide(mBinding.mainBg)
        ViewHelper.hide(mBinding.sideBg)
        ViewHelper.show(mBinding.singerText)
        handleClickedTag(isMainSong)
        mBinding.singerText.setLight()
        mBinding.songText.setLight()
        //详情页成员变量默认的可见类型为所有
        ViewHelper.showOrHide(mBinding.searchResultLayout, mSideContentType != 1)
    }

    fun noFocus() {
        ViewHelper.hide(mBinding.sideBg)
        ViewHelper.hide(mBinding.mainBg)
    }


    /**
     * Giving focus to mainContent fires the main focus listener, which enlarges mainBg and brings
     * that part to the front.
     */
    fun requestCurrentFocus() {
        ViewHelper.requestFocus(mBinding.mainContent)
        ViewHelper.requestFocus(mBinding.mainContent)
        ViewHelper.requestFocus(mBinding.mainContent)
    }

    //绑定主干点击事件
    fun addMainOnClickListener(listener: () -> Unit) {
        mMainOnClickListener = listener
    }

    //绑定分支点击事件
    fun addSideOnClickListener(listener: () -> Unit) {
        mSideOnClickListener = listener
    }

    /**
     * The flag is set without refreshing anything, so it applies from the next loadData call or
     * focus change.
     */
    fun setSideContentHideType() {
        mSideContentType = 1
    }

}
