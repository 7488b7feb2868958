/*
 * Base row for search results, holding a focusable content area and a focusable collect area. Each
 * constructor inflates and binds the shared layout through init. Focus changes then toggle the
 * selected state of the text views and swap the collect icon drawable by the collect flag and by
 * which child holds focus. A left key on the collect area sends focus back to the content area.
 * Subclasses override onClick and call loadNumberData and setIsCollect to fill a row.
 */
package com.dalsaria.dbmusic.model.search.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import com.dalsaria.background.drawable.DrawableCreator
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts
import com.dalsaria.dbmusic.databinding.ItemSearchResultCommonContentBinding
import search.SearchKeywordListener

@SuppressLint("ViewConstructor")
open class SearchResultCommonItemView : DBFrameLayouts, View.OnFocusChangeListener, View.OnClickListener,
        View.OnKeyListener {
    /**
     * Public so subclasses can reach the views; it is valid only after init runs from a
     * constructor.
     */
    lateinit var mViewBinding: ItemSearchResultCommonContentBinding

    var mIsCollect = false
    var mOnSearchResultItemListener: SearchKeywordListener? = null

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(
            context: Context,
            attrs: AttributeSet?,
            defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    /**
     * Each constructor calls this after super, so the binding exists before any subclass code
     * runs.
     */
    fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        inflate(context, R.layout.item_search_result_common_content, this)
        mViewBinding = ItemSearchResultCommonContentBinding.bind(this)
        initViewState()
        initListener()
    }

    private fun initViewState() {
        // The collect icon stays empty until focus arrives or setIsCollect sets a state.
        mViewBinding.collectIcon.background = null
    }

    /**
     * Toggling isSelected lets selector resources on these views switch between focused and normal
     * looks.
     */
    private fun changeViewStateByFocus(hasFocus: Boolean) {
        mViewBinding.background.isSelected = hasFocus
        mViewBinding.orderText.isSelected = hasFocus
        mViewBinding.name.isSelected = hasFocus
        mViewBinding.first.isSelected = hasFocus
        mViewBinding.second.isSelected = hasFocus
        mViewBinding.third.isSelected = hasFocus

        mViewBinding.listen.isSelected = hasFocus
        mViewBinding.playCount.isSelected = hasFocus
    }

    private fun initListener() {
        mViewBinding.contentView.setOnClickListener(this)
        mViewBinding.collect.setOnClickListener(this)
        mViewBinding.contentView.onFocusChangeListener = this
        mViewBinding.collect.onFocusChangeListener = this
        mViewBinding.collect.setOnKeyListener(this)
    }

    /**
     * Positions are zero-based and numbers before ten get a leading zero: position 0 shows "01", 8
     * shows "09", 9 shows "10".
     */
    fun loadNumberData(position: Int) {
        val num = position + 1
        when {
            position < 9 -> {
                mViewBinding.orderText.text = "0$num"
            }
            else -> {
                mViewBinding.orderText.text = num.toString()
            }
        }
    }

    /**
     * 设置收藏状态
     *
     * @param isCollect 是否收藏
     */
    fun setIsCollect(isCollect: Boolean) {
        mIsCollect = isCollect
        setCollectViewStatus(mIsCollect)
    }

    /**
     * The base row ignores clicks; subclasses decide what each area does.
     */
    override fun onClick(v: View) {}
    /**
     * For a row that is not collected, any focus change first sets the normal icon. Focus on the
     * collect area then switches it to the focused icon.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (!mIsCollect) {
            mViewBinding.collectIcon.background =
                    ResourceUtils2.getDrawableSafe(R.drawable.icon_list_no_collect_nor)
        }
        mViewBinding.itemBackground.isSelected = hasFocus
        if (v === mViewBinding.contentView) {
            changeViewStateByFocus(hasFocus)
            mViewBinding.name.setMarquee(hasFocus)
        } else {
            v.isSelected = hasFocus
            if (hasFocus && v === mViewBinding.collect && !mIsCollect) {
                mViewBinding.collectIcon.background =
                        ResourceUtils2.getDrawableSafe(R.drawable.icon_list_no_collect_foc)
            }
        }
        // Both children are checked because focus may move from one to the other. The icon is
        // cleared only when neither holds focus.
        if (!hasFocus && !mViewBinding.contentView.isFocused && !mViewBinding.collect.isFocused && !mIsCollect) {
            mViewBinding.collectIcon.background = null
        }
    }

    /**
     * A collected row gets a drawable that switches between the focused and normal collected icons
     * by selected state.
     */
    private fun setCollectViewStatus(isCollect: Boolean) {
        if (isCollect) {
            mViewBinding.collectIcon.background =
                    DrawableCreator.Builder()
                            .setSelectedDrawable(ResourceUtils2.getDrawableSafe(R.drawable.icon_list_collect_foc))
                            .setUnSelectedDrawable(ResourceUtils2.getDrawableSafe(R.drawable.icon_list_collect_nor))
                            .build()
        } else {
            // Not collected: the focused icon shows if collect has focus, the normal icon if the
            // content area has focus; otherwise the icon is cleared.
            if (mViewBinding.collect.isFocused) {
                mViewBinding.collectIcon.background =
                        ResourceUtils2.getDrawableSafe(R.drawable.icon_list_no_collect_foc)
            } else {
                if (mViewBinding.contentView.isFocused) {
                    mViewBinding.collectIcon.background =
                            ResourceUtils2.getDrawableSafe(R.drawable.icon_list_no_collect_nor)
                } else {
                    mViewBinding.collectIcon.background = null
                }
            }
        }
    }

    /**
     * True while the content area holds focus; the left key on the collect area moves focus there.
     */
    val isLeftEdge: Boolean
        get() = mViewBinding.contentView.isFocused

    /**
     * Only key events on the collect area are handled. A key-down of the left key moves focus to
     * the content area and is consumed, while every other key falls through to default handling.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (v == null || v.id != mViewBinding.collect.id) return false
        if (KeyCodeUtils.isKeyDown(event) && KeyCodeUtils.isLeftKey(keyCode)) {
            ViewHelper.requestFocus(mViewBinding.contentView)
            return true
        }
        return false
    }

    fun setOnSearchResultCommonItemListener(onSingerItemClick: SearchKeywordListener) {
        mOnSearchResultItemListener = onSingerItemClick
    }
}
