/*
 * Binds music set option items with the parent binder's behavior and a music-set layout.
 */
package app.musicset

import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.model.set.adpter.SetPlayOptionTwoBinder

internal class MusicSetItemBinder : SetPlayOptionTwoBinder() {
    override fun getLayoutRes() = R.layout.layout_item_music_set
}
