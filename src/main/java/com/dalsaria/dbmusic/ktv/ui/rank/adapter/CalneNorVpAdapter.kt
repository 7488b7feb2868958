/*
 * Feeds avatar URLs to a RecyclerView that appears endless. It reports Int.MAX_VALUE items and
 * maps each position back onto the list, so the avatars repeat in order.
 */
package com.dalsaria.dbmusic.ktv.ui.rank.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsaria.dbmusic.ktv.R

class CalneNorVpAdapter(var datas: MutableList<String>) : RecyclerView.Adapter<AvatarVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarVH {
        return AvatarVH(LayoutInflater.from(parent.context).inflate(R.layout.item_ktv_rank_vp, parent, false))
    }

    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }


    override fun onBindViewHolder(holder: AvatarVH, position: Int) {
        // This check keeps the modulo below from dividing by zero when the list is empty.
        if (datas.isNullOrEmpty()){
            holder.loadAvatar("")
        } else{
            // For example, position 7 with 3 URLs loads datas[1].
            holder.loadAvatar(datas[position % datas.size])
        }

    }
}
