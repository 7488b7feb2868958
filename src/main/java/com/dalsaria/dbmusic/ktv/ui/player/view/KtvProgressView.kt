/*
 * Inflates the progress layout into this view and keeps its binding. Every constructor runs
 * initView, which calls two empty hooks and then presets the seek bar's progress and maximum. Any
 * attributes passed in are ignored.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.LayoutKtvProgressBinding

class KtvProgressView : LinearLayout{
    lateinit var mBinding: LayoutKtvProgressBinding
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs,defStyleAttr) {
        initView(context)
    }

    fun initView(context: Context){
        // With this view as parent, inflate returns this view, so bind looks up the layout's
        // children inside it.
        mBinding = LayoutKtvProgressBinding.bind(View.inflate(context, R.layout.layout_ktv_progress,this@KtvProgressView))
        initKtvView()
        setListener()
        mBinding.seekBar.progress = 50000
        mBinding.seekBar.max = 99999
    }
    private fun initKtvView() {
    }
    private fun setListener() {
    }
}
