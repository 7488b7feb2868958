/*
 * Feeds a ViewPager2 from a fixed list of fragments, so the page count is the list size and each
 * page shows the fragment at the same index.
 */
package com.dalsaria.dbmusic.ktv.ui.player.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class KtvRightFragmentAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    fragments: List<Fragment>
) :
    FragmentStateAdapter(fragmentManager, lifecycle) {


    val fragmentList: List<Fragment> = fragments


    override fun getItemCount(): Int {
        return fragmentList.size
    }

    /**
     * Hands back the instance already in the list rather than building a new one, so position must
     * lie in 0 until getItemCount().
     */
    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }
}
