/*
 * A MultiTypeAdapter subclass that keeps a SidebarModel and a public, mutable tab position that
 * starts at 0.
 */
package com.dalsaria.dbmusic.model.play.ui.play_style.adapter

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter
import com.dalsaria.dbmusic.model.play.ui.play_style.SidebarModel

class PlayStyleTabAdapter(private val mViewModel: SidebarModel) : MultiTypeAdapter() {

    var tabPosition = 0

}
