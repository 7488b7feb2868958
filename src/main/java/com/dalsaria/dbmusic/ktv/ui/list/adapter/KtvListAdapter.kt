/*
 * Base adapter that removes items by position and calls an empty listener once nothing is left or
 * only a String header remains; the listener defaults to a no-op.
 */
package com.dalsaria.dbmusic.ktv.ui.list.adapter

import com.dalsaria.dbmusic.business.adapter.StatisticsAdapter

open class KtvListAdapter : StatisticsAdapter()  {

    private var emptyListener: (()-> Unit) = {}

    fun removeItem(position: Int) {
        items.removeAt(position)
        if(items.size == 0){
            emptyListener.invoke()
        }else if(items.size == 1 && items[0] is String){
            // only the header entry is left
            emptyListener.invoke()
        }
    }

    fun setEmptyListener(listener: () -> Unit){
        emptyListener = listener
    }
}
