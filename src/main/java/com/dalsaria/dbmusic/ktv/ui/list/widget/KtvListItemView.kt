/*
 * Renders one row of a KTV song list for key-driven focus navigation. The row has a content area
 * and a first button, followed by either a second button or a collect button depending on
 * mNeedCollect. loadData fills the row and records its position. The focus listeners then keep the
 * background, the button icons and the number-versus-image indicator in step through updateBg and
 * changeViewStateByFocus. Left and right keys move focus along the row, and the host supplies
 * actions through the click properties and asks isLeftEdge and isRightEdge where the row ends.
 */
package com.dalsaria.dbmusic.ktv.ui.list.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import app.core2.AppCore
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.ViewItemKtvListBinding
import com.dalsaria.dbmusic.ktv.helper.setTextMarquee
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean

class KtvListItemView : DBFrameLayouts {
    lateinit var mBinding: ViewItemKtvListBinding

    /**
     * Collect state of the last bound item; the collect button's focus listener re-applies it on
     * each of its focus changes.
     */
    private var mIsCollect = false

    /**
     * When true the row ends in the collect button instead of the second button. It is read by
     * loadData, updateBg and the first button's right-key handler, so a change shows in the row
     * only at the next bind or focus change.
     */
    var mNeedCollect = false

    /**
     * Read from the app settings once per view, on first use; a later settings change is not seen
     * by that view, and a missing setting counts as false.
     */
    private val showSinger by lazy {
        AppCore.getInstance().settings.settingInfo?.isShowSinger ?: false
    }

    /**
     * Position of the bound item, -1 until loadData runs; together with mInquirePosition it
     * decides whether an unfocused row stays highlighted.
     */
    var mCurrentPosition = -1

    /**
     * Supplied by the host to report the position to keep highlighted. The default -2 never equals
     * a bound position (0 or more) or -1, so no unfocused row stays highlighted until the host
     * replaces it.
     */
    var mInquirePosition: () -> Int = {
        -2
    }

    /**
     * While focused, the row swaps its number text for the image, and swaps back when focus
     * leaves.
     */
    private fun changeViewStateByFocus(isFocus: Boolean) {
        if (isFocus) {
            ViewHelper.hide(mBinding.positionText)
            ViewHelper.show(mBinding.singImage)
        } else {
            ViewHelper.show(mBinding.positionText)
            ViewHelper.hide(mBinding.singImage)

        }
    }

    constructor(context: Context):super(context){
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?):super(context,attrs){
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):super(context,attrs,defStyleAttr){
        initView(context)
    }

    /**
     * Inflates the layout into this view and binds it; every constructor calls this, so mBinding
     * is set before any listener or public method uses it. Both button icons start hidden until
     * the row gains focus.
     */
    private fun initView(context: Context) {
        mBinding = ViewItemKtvListBinding.bind(View.inflate(context, R.layout.view_item_ktv_list, this))
        mBinding.firstHideTextButton.setButtonIconVisible(View.GONE)
        mBinding.secondHideTextButton.setButtonIconVisible(View.GONE)
        setListener()
    }

    private fun setListener() {
        // Right on the content area jumps to the first button; returning true consumes the key, so
        // the default focus search does not run.
        mBinding.contentLayout.setOnKeyListener { v, keyCode, event ->
            if (KeyCodeUtils.isKeyDown(event) && KeyCodeUtils.isRightKey(keyCode)) {
                ViewHelper.requestFocus(mBinding.firstHideTextButton)
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }

        // Focus on the content area switches the typeface and marquee of the song and singer text,
        // then refreshes the background and the number/image swap.
        mBinding.contentLayout.setOnFocusChangeListener{ _, hasFocus ->
            with(mBinding.songText){
                setTypefaceByFocus(hasFocus)
                setTextMarquee(hasFocus)
            }
            with(mBinding.singerText){
                setTypefaceByFocus(hasFocus)
                setTextMarquee(hasFocus)
            }
            updateBg()
            changeViewStateByFocus(hasFocus)
        }
        // The first button is the middle of the row: left goes back to the content area, and right
        // goes to whichever of the collect or second button mNeedCollect shows. Other keys fall
        // through unconsumed.
        mBinding.firstHideTextButton.setOnKeyListener { v, keyCode, event ->
            if (KeyCodeUtils.isKeyDown(event)) {
                if (KeyCodeUtils.isLeftKey(keyCode)) {
                    ViewHelper.requestFocus(mBinding.contentLayout)
                    return@setOnKeyListener true
                } else if (KeyCodeUtils.isRightKey(keyCode)) {
                    if (mNeedCollect) {
                        ViewHelper.requestFocus(mBinding.collectButton)
                    } else {
                        ViewHelper.requestFocus(mBinding.secondHideTextButton)
                    }
                    return@setOnKeyListener true
                }
            }
            return@setOnKeyListener false
        }
        // The buttons only refresh the background on focus change; because updateBg checks all
        // four parts, the highlight stays while focus moves within the row.
        mBinding.firstHideTextButton.setOnFocusChangeListener{ _, _ ->
            updateBg()
        }
        mBinding.secondHideTextButton.setOnKeyListener { v, keyCode, event ->
            if (KeyCodeUtils.isKeyDown(event) && KeyCodeUtils.isLeftKey(keyCode)) {
                ViewHelper.requestFocus(mBinding.firstHideTextButton)
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        mBinding.secondHideTextButton.setOnFocusChangeListener { _, _ ->
            updateBg()
        }


        // The collect button sits right of the first button and left returns to it; its focus
        // changes refresh the background and re-apply the stored mIsCollect.
        mBinding.collectButton.apply {
            setOnKeyListener { v, keyCode, event ->
                if (KeyCodeUtils.isKeyDown(event) && KeyCodeUtils.isLeftKey(keyCode)) {
                    ViewHelper.requestFocus(mBinding.firstHideTextButton)
                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            }
            setOnFocusChangeListener { _, _ ->
                updateBg()
                setCollectViewStatus(mIsCollect)
            }
        }

        // Sets the initial highlight from the current focus of the four focusable parts, the same
        // test as hasViewFocus; the infix or evaluates all four without short-circuiting.
        mBinding.bgView.isSelected =
            mBinding.contentLayout.hasFocus() or mBinding.firstHideTextButton.hasFocus() or mBinding.secondHideTextButton.hasFocus() or mBinding.collectButton.hasFocus()

    }

    /**
     * A focused row is highlighted and shows the first icon, then the collect button or the second
     * icon depending on mNeedCollect. An unfocused row hides both icons and stays highlighted only
     * on a position match: mCurrentPosition 3 with mInquirePosition() 3 stays selected, while -1
     * never does.
     */
    private fun updateBg() {
        if (hasViewFocus()) {
            mBinding.bgView.isSelected = true

            mBinding.firstHideTextButton.setButtonIconVisible(View.VISIBLE)
            if(!mNeedCollect){
                mBinding.collectButton.visibility = View.GONE
                mBinding.secondHideTextButton.setButtonIconVisible(View.VISIBLE)
            }else{
                mBinding.collectButton.visibility = View.VISIBLE
            }
        } else {
            mBinding.bgView.isSelected = mInquirePosition() == mCurrentPosition && mCurrentPosition != -1
            mBinding.firstHideTextButton.setButtonIconVisible(View.GONE)
            mBinding.secondHideTextButton.setButtonIconVisible(View.GONE)

        }
    }

    /**
     * Binds one song to the row; position is the zero-based index, displayed one-based.
     */
    fun loadData(item: KtvSongBean, position: Int) {
        //拆分设置歌名和歌手名
        mBinding.songText.text = item.accompaniment.songName
        // With singer display on, shows the singer name; otherwise shows one of two fixed labels
        // chosen by whether hasOrigin is 1.
        mBinding.singerText.text = if (showSinger) item.accompaniment.singerName else if (item.accompaniment.hasOrigin == 1) "原唱/伴奏" else "伴奏"

        // Zero-padded to at least two digits: position 0 shows 01, 9 shows 10, 123 shows 124.
        mBinding.positionText.text = String.format("%02d", position + 1)
        ViewHelper.setVisible(mBinding.mvView, item.accompaniment.hasMv == 1)
        // The VIP mark shows when freeToken is null or empty.
        ViewHelper.setVisible(mBinding.vipView, TextUtils.isEmpty(item.accompaniment.freeToken))


        ViewHelper.setVisible(mBinding.orderedView, item.isClickedLabel)

        // The highlight here comes from current focus only; the inquired-position rule in updateBg
        // is not applied on bind.
        mBinding.bgView.isSelected = hasViewFocus()

        mCurrentPosition = position

        // Toggles which trailing control is shown and loads the collect state only in collect
        // mode, so otherwise mIsCollect keeps its previous value.
        if(mNeedCollect){
            mBinding.secondHideTextButton.visibility = GONE
            mBinding.collectButton.visibility = VISIBLE
            mIsCollect = item.accompaniment?.isCollect == 1
            mBinding.collectButton.setCollectViewStatus(mIsCollect)

        }else{
            mBinding.secondHideTextButton.visibility = VISIBLE
            mBinding.collectButton.visibility = GONE
        }
    }

    /**
     * Clears the highlight when a position is bound and the host reports a different one; focus is
     * not checked, and the row is left as is when the positions match or none is bound.
     */
    fun noBg() {
        if (mInquirePosition() != mCurrentPosition && mCurrentPosition != -1) {
            mBinding.bgView.isSelected = false
        }
    }

    private fun hasViewFocus(): Boolean {
        return mBinding.firstHideTextButton.hasFocus() || mBinding.secondHideTextButton.hasFocus()
                || mBinding.contentLayout.hasFocus() || mBinding.collectButton.hasFocus()
    }


    /**
     * True only when the content area itself, not one of its children, holds focus.
     */
    fun isLeftEdge(): Boolean {
        return mBinding.contentLayout.isFocused
    }

    /**
     * Either trailing control counts, since mNeedCollect leaves only one of them shown.
     */
    fun isRightEdge(): Boolean {
        return mBinding.secondHideTextButton.isFocused || mBinding.collectButton.isFocused
    }

    fun setFirstButton(text: String, @DrawableRes normalIcon: Int, @DrawableRes selectIcon: Int) {
        mBinding.firstHideTextButton.setButton(text, normalIcon, selectIcon)
    }

    fun setSecondButton(text: String, normalIcon: Int, selectIcon: Int) {
        mBinding.secondHideTextButton.setButton(text, normalIcon, selectIcon)
    }

    /**
     * Each click property wraps its lambda in an OnClickListener on its part; setting null removes
     * that listener.
     */
    var collectClick: ((View) -> Unit)? = null
        set(value) {
            field = value
            mBinding.collectButton.setOnClickListener(value?.let { it1 -> View.OnClickListener { it2 -> it1(it2) } })
        }

    var contentClick: ((View) -> Unit)? = null
        set(value) {
            field = value
            mBinding.contentLayout.setOnClickListener(value?.let { it1 -> View.OnClickListener { it2 -> it1(it2) } })
        }
    var firstButtonClick: ((View) -> Unit)? = null
        set(value) {
            field = value
            mBinding.firstHideTextButton.setOnClickListener(value?.let { it1 -> View.OnClickListener { it2 -> it1(it2) } })
        }

    var secondButtonClick: ((View) -> Unit)? = null
        set(value) {
            field = value
            mBinding.secondHideTextButton.setOnClickListener(value?.let { it1 -> View.OnClickListener { it2 -> it1(it2) } })
        }

}
