/*
 * Shows one type entry in a list and keeps its look in step with focus and with its loaded bean.
 * loadData stores the bean and sets the title, and the view receives its own focus events as its
 * OnFocusChangeListener. Whether the entry is drawn as the chosen one depends on the listener
 * reporting whether the whole type list has focus.
 */
package com.dalsaria.dbmusic.model.play.ui.music_set.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts
import com.dalsaria.dbmusic.databinding.ItemMusicSetTypeBinding
import com.dalsaria.dbmusic.model.play.ui.music_set.MusicSetTypeBean

class MusicSetTypeItemView : DBFrameLayouts, View.OnFocusChangeListener {
    private lateinit var mBinding: ItemMusicSetTypeBinding
    private var listener: MusicSetTypeListener? = null
    var bean: MusicSetTypeBean? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    fun setOnMusicSetTypeItemListener(listener: MusicSetTypeListener) {
        this.listener = listener
    }

    fun initView() {
        mBinding = ItemMusicSetTypeBinding.bind(inflate(context, R.layout.item_music_set_type, this))
        // Registers this view as its own listener, so onFocusChange below receives its focus
        // events.
        onFocusChangeListener = this
    }

    @SuppressLint("SetTextI18n")
    fun loadData(bean: MusicSetTypeBean) {
        this.bean = bean
        mBinding.titleTextView.text = bean.typeName
        // An unselected bean clears the marker and activated state.
        if (bean.isSelected) {
            // The chosen look is applied only when the list does not have focus; see
            // changeViewState.
            changeViewState(true)
        } else {
            mBinding.selectFlagView.visibility = View.GONE
            mBinding.titleTextView.isActivated = false
        }
    }

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // Focus drives the selected state of the background and the title, and the marker and
        // activated state are cleared first.
        mBinding.bgView.isSelected = hasFocus
        mBinding.titleTextView.isSelected = hasFocus
        mBinding.selectFlagView.visibility = View.GONE
        mBinding.titleTextView.isActivated = false
        // When focus leaves the list, this entry shows as chosen again; when focus moves to a
        // sibling entry, the marker stays hidden.
        if (!hasFocus) {
            changeViewState(false)
        }
    }

    /**
     * 类型列表未获焦时，将当前项显示为已选中状态（参数未使用）
     */
    private fun changeViewState(isFocus: Boolean) {
        // With no listener set, the list counts as unfocused, so the chosen look is always
        // applied.
        val isFocusRecycler = listener != null && listener!!.isMusicSetTypeRecyclerFocus
        if (!isFocusRecycler) {
            val view = mBinding.titleTextView
            view.isSelected = false
            view.isActivated = true
            mBinding.selectFlagView.visibility = View.VISIBLE
        }
    }

    interface MusicSetTypeListener {
        /**
         * 判断类型列表是否处于焦点状态
         *
         * @return true=焦点状态 false=未焦点状态
         */
        val isMusicSetTypeRecyclerFocus: Boolean
    }
}
