/*
 * Puts a search recommendation fragment inside this view through FragmentNavigator, with this view
 * acting as the provider. loadFragment asks the navigator to replace the fragment under a fixed
 * tag. The navigator can then call back into createFragment, context and selectFragment.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view.search

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dalsaria.dbmusic.business.helper.FragmentNavigator
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.ktv.ui.player.fragment.search.KtvSearchAccRecommendFragment

class OrderedListBusinessMainView : FrameLayout, FragmentNavigator.FragmentProvider {
    lateinit var mKtvSearchRecommendFragment: KtvSearchAccRecommendFragment

    constructor(context: Context) : super(context) {
        initView(context)
        setListener()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
        setListener()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
        setListener()
    }

    private fun initView(context: Context) {

    }

    private fun setListener() {
    }

    override fun selectFragment(fragment: Fragment?) {

    }

    /**
     * Hands the navigator this view's own id.
     */
    override fun context(): Int {
        return id
    }

    /**
     * The tag is ignored; each call builds a new KtvSearchAccRecommendFragment.
     */
    override fun createFragment(tag: String): BaseFragment {
        return KtvSearchAccRecommendFragment.newInstance()
    }

    fun loadFragment(fragmentActivity: FragmentActivity) {
        // Uses a fixed tag, so each call passes the navigator the same name for this view's
        // fragment.
        FragmentNavigator.replaceFragment(fragmentActivity.supportFragmentManager, "OrderedListBusinessMainView", this)
    }

}
