/*
 * Shows one song row of the KTV code-order list. Every constructor inflates and binds the layout.
 * loadData fills the singer and song names, toggles the hot marker and builds a jumpConfig for the
 * ktvplay route with the accompaniment id and type 109. Focus changes pass the row's focus to the
 * child views as their selected state and scale the whole row.
 */
package com.dalsaria.dbmusic.model.home.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts
import com.dalsaria.dbmusic.databinding.ViewItemHomeKtvCodeOrderContentBinding
import com.dalsaria.dbmusic.model.bean.JumpConfig
import app.flow.ViewAnimator

class HomeKtvCodeOrderContentView : DBFrameLayouts {
    private var mBinding: ViewItemHomeKtvCodeOrderContentBinding? = null

    var jumpConfig: JumpConfig? = null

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
        mBinding = ViewItemHomeKtvCodeOrderContentBinding.bind(
                inflate(context, R.layout.view_item_home_ktv_code_order_content, this))
    }

    fun loadData(songName: String?, singerName: String?, isHot: Boolean, accompanyId: String) {
        val binding = mBinding
        if (binding != null) {
            binding.singerText.text = singerName
            binding.songNameText.text = songName
            if (isHot) {
                binding.hotView.visibility = View.GONE
            } else {
                binding.hotView.visibility = View.VISIBLE
            }
        }
        // Built even when the binding is missing, so a caller reading jumpConfig after loadData
        // always gets the accompanyId from the latest call.
        jumpConfig = JumpConfig("music://ktvplay").addParameter("id", accompanyId).addParameter("type", "109")
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        val binding = mBinding
        // The children take no focus of their own here, so the row's focus is handed to them as
        // their selected state.
        binding?.let { it ->
            it.itemView.isSelected = gainFocus
            it.hotView.isSelected = gainFocus
            it.singerText.isSelected = gainFocus
            it.songNameText.isSelected = gainFocus
            it.ktvView.isSelected = gainFocus
        }
        ViewAnimator.scaleMedium(this, gainFocus)
    }
}
