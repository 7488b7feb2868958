/*
 * Wraps a single rank pager item view and loads an avatar URL into it with the image helper's
 * defaults.
 */
package com.dalsaria.dbmusic.ktv.ui.rank.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalsaria.dbfresco.view.DBFrescoView
import image.loadOrPlaceholderWithDefaults

class AvatarVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * itemView must be a DBFrescoView; any other view type throws ClassCastException on this cast.
     */
    fun loadAvatar(url: String) {
        (itemView as DBFrescoView).loadOrPlaceholderWithDefaults(url)
    }
}
