/*
 * Common KTV list fragment. newInstance stores type and id in the arguments bundle and sets
 * rvRequestFocusAfterFirstPage before returning. Rows are bound by a KtvCommonItemAdapter whose
 * jumpConfig is this fragment.
 */
package com.dalsaria.dbmusic.ktv.ui.list.ui

import android.os.Bundle
import app.ui.KtvCommonItemAdapter
import app.ui.KtvSongItemAdapter

class KtvCommonListFragment : KtvBaseListFragment() {

    companion object {
        fun newInstance(
            type: Int,
            id: String
        ): KtvCommonListFragment {
            val fragment = KtvCommonListFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putString("id", id)
            fragment.arguments = bundle
            fragment.rvRequestFocusAfterFirstPage = true
            return fragment
        }
    }

    override fun createKtvListViewBinder(): KtvSongItemAdapter {
        val adapter = KtvCommonItemAdapter { -1 }
        adapter.jumpConfig = this
        return adapter
    }
}
