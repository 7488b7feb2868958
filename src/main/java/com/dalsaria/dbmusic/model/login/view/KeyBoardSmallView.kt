/*
 * Variant of KeyBoardView that inherits all of its behaviour and only supplies the small layout
 * resource.
 */
package com.dalsaria.dbmusic.model.login.view

import android.content.Context
import android.util.AttributeSet

import com.dalsaria.dbmusic.R

/**
 * A null defStyleAttr is passed to the parent as 0.
 */
class KeyBoardSmallView @JvmOverloads constructor(
        context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int? = 0
) : KeyBoardView(context, attrs, defStyleAttr ?: 0) {


    override fun getLayoutId(): Int {
        return R.layout.view_key_boar_small
    }
    
}
