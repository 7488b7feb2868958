/*
 * A MultiTypeAdapter that adds only a mutable position set at construction.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter

class SearchKeyboardAdapter(var position: Int): MultiTypeAdapter() {
}
