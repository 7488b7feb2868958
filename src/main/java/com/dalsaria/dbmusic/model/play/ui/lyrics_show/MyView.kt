/*
 * A plain View whose setVisibility override only forwards to View, so it behaves like a stock
 * View.
 */
package com.dalsaria.dbmusic.model.play.ui.lyrics_show

import android.content.Context
import android.util.AttributeSet
import android.view.View

class MyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
    }
}
