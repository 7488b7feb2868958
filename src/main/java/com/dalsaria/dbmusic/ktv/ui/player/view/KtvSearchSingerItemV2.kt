/*
 * Declares a second singer tag item view built on MBOvalTagView. It differs from
 * KtvSearchSingerItem only in returning R.layout.layout_search_singer_v2 from getLayout.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.content.Context
import android.util.AttributeSet
import com.dalsaria.dbmusic.business.widget.MBOvalTagView
import com.dalsaria.dbmusic.ktv.R

class KtvSearchSingerItemV2 : MBOvalTagView {

    constructor(context: Context) : super(context) {
        initSingerView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initSingerView(context)
    }


    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initSingerView(context)
    }

    /**
     * Has no body, so construction adds nothing beyond the superclass constructors.
     */
    private fun initSingerView(context: Context) {
    }

    override fun getLayout(): Int {
        return R.layout.layout_search_singer_v2
    }
}
