/*
 * Common list fragment built on the V2 base. newInstance also stores name, and stores image under
 * the key "img", and both default to empty strings. It tells the base that it is not a singer
 * list.
 */
package com.dalsaria.dbmusic.ktv.ui.list.ui

import android.os.Bundle
import app.ui.KtvCommonItemAdapter
import app.ui.KtvSongItemAdapter

class KtvCommonListFragmentV2 : KtvBaseListFragmentV2() {

    companion object {
        fun newInstance(
            type: Int,
            id: String,
            name: String = "",
            image: String = ""
        ): KtvCommonListFragmentV2 {
            val fragment = KtvCommonListFragmentV2()
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putString("id", id)
            bundle.putString("name", name)
            bundle.putString("img", image)
            fragment.arguments = bundle
            fragment.rvRequestFocusAfterFirstPage = true
            return fragment
        }
    }

    override fun createKtvListViewBinder(): KtvSongItemAdapter {
        // The adapter's jumpConfig points back to this fragment, so row jumps use the fragment's
        // configuration.
        val adapter = KtvCommonItemAdapter { -1 }
        adapter.jumpConfig = this
        return adapter
    }

    override fun isSingerKtvListFragment(): Boolean {
        return false
    }
}
