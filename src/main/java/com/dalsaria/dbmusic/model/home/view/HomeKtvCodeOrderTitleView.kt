/*
 * Header of the KTV code-order list that shows how many accompaniments are queued to sing. The
 * count is read from KtvHelper once during construction and again on each loadData call, so
 * callers must call loadData to refresh it after the queue changes. Focus is copied onto the
 * number, background and title item as their selected state, and ViewAnimator scales the header.
 */
package com.dalsaria.dbmusic.model.home.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts
import com.dalsaria.dbmusic.databinding.ViewHomeKtvCodeOrderTitleBinding
import app.ktv2.KtvHelper
import app.flow.ViewAnimator

class HomeKtvCodeOrderTitleView : DBFrameLayouts {
    private var mBinding: ViewHomeKtvCodeOrderTitleBinding? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {
        mBinding = ViewHomeKtvCodeOrderTitleBinding.bind(
                inflate(context, R.layout.view_home_ktv_code_order_title, this))
        loadData()
    }

    fun loadData() {
        val binding = mBinding
        if (binding != null) {
            val accToSingQueueSize: Int = KtvHelper.getAccToSingQueueSize(context)
            // The Int is shown as plain decimal text: 3 queued items display as "3".
            binding.numberText.text = accToSingQueueSize.toString()
        }
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        val binding = mBinding
        binding?.let { it ->
            it.numberText.isSelected = gainFocus
            it.titleBackground.isSelected = gainFocus
            it.titleItem.isSelected = gainFocus
        }
        ViewAnimator.scaleMedium(this, gainFocus)
    }
}
