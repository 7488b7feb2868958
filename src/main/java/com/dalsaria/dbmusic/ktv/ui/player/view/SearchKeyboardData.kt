/*
 * Serializable value for one search-keyboard key: a type, text, and plain and focused image
 * values.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import java.io.Serializable

data class SearchKeyboardData(val type: Int, val str: String = "", val image: Int = 0, val imageFocus: Int = 0) :
    Serializable
