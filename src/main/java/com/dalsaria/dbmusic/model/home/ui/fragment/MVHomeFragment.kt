/*
 * Supplies the MV tab of the home screen on top of BaseMainFragment: it reports fragment id 13 and
 * a localized title, and installs an MVPresenter bound to itself. Item lists delivered to
 * onRequestData go to choiceRecyclerView. When a list does not open with a ChoiceBanner, a top
 * space is added first, and data loads only once the recycler view has an adapter. The
 * top-activity callback is left empty, so market ad responses are ignored here.
 */
package com.dalsaria.dbmusic.model.home.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.model.home.base.BaseMainFragment
import com.dalsaria.dbmusic.model.http.entity.choice.ChoiceBanner
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem
import com.dalsaria.dbmusic.model.http.response.common.MarketAdHttpResponse
import com.dalsaria.utils.AppContext
import kotlin.jvm.JvmStatic

class MVHomeFragment : BaseMainFragment() {

    override fun getFragmentId(): Int {
        // The value 13 is also the menuType that LeftMenuItemViews2.updateIcon maps to the mv icon
        // set.
        return 13
    }

    override fun initViewState() {
        super.initViewState()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        XLog.e("taoqx MVHomeFragment onCreateView")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        XLog.e("taoqx MVHomeFragment onDestroyView")
    }

    override fun initPresenter() {
        mPresenter = MVPresenter(this)
    }

    override fun getFragmentTitle(): String {
        return ResourceUtils2.getStringSafe(R.string.mv)
    }

    public override fun onRequestTopActivityData(marketAdHttpResponse: MarketAdHttpResponse?) {

    }

    override fun onRequestData(homeBaseItemList: List<HomeBaseItem<*>?>?) {
        if (homeBaseItemList != null && !homeBaseItemList.isEmpty()) {
            // Only the first item decides the top space, and it must not be null: the !! throws on
            // a null first element.
            val homeBaseItem: HomeBaseItem<*> = homeBaseItemList.get(0)!!
            if (!(homeBaseItem is ChoiceBanner)) {
                choiceRecyclerView.setTopSpace(ResourceUtils2.getDimensionPx(AppContext.getApp(), 100))
            }
        }
        // Without an adapter, the list is dropped rather than kept for later.
        if (null != choiceRecyclerView.adapter) {
            choiceRecyclerView.loadData(homeBaseItemList)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): BaseMainFragment {
            val args = Bundle()
            val fragment = MVHomeFragment()
            fragment.arguments = args
            return fragment
        }
    }


}
