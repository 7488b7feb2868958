/*
 * Declares a singer tag item view built on MBOvalTagView. Its only customisation is returning
 * R.layout.layout_search_singer from getLayout.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.content.Context
import android.util.AttributeSet
import com.dalsaria.dbmusic.business.widget.MBOvalTagView
import com.dalsaria.dbmusic.ktv.R

class KtvSearchSingerItem : MBOvalTagView {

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
     * Has no body, so all three constructors only run the superclass constructors.
     */
    private fun initSingerView(context: Context) {
    }

    override fun getLayout(): Int {
        return R.layout.layout_search_singer
    }
}
