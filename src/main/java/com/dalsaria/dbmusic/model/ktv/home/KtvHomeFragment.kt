/*
 * Home tab titled R.string.ktv that installs a KtvPresenter and passes loaded home items to the
 * recycler view. setListener subscribes to login events and reloads on each one; the subscription
 * is kept in a field so onDestroyView can unregister it from RxBus.
 */
package com.dalsaria.dbmusic.model.ktv.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.rx.RxBus
import app.rx.SafeSubscriber
import app.rx.SubscriptionManager

import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.utils.RxBusHelper
import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent
import com.dalsaria.dbmusic.model.home.base.BaseMainFragment
import com.dalsaria.dbmusic.model.http.entity.choice.ChoiceBanner
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem
import com.dalsaria.dbmusic.model.http.response.common.MarketAdHttpResponse

import com.dalsaria.utils.AppContext

import scheduler.Schedulers

class KtvHomeFragment : BaseMainFragment() {

    /**
     * Only assigned in setListener, so it stays null if listeners were never set.
     */
    private var mLoginEvent: SubscriptionManager<LoginEvent>? = null
    companion object {
        @JvmStatic
        fun newInstance(): BaseMainFragment {
            val ktvHomeFragment = KtvHomeFragment()
            // Attaches an empty arguments bundle so arguments is non-null from creation.
            ktvHomeFragment.arguments = Bundle()
            return ktvHomeFragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        XLog.e("taoqx KtvHomeFragment onCreateView")
        return  super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        XLog.e("taoqx KtvHomeFragment onDestroyView")
        if(mLoginEvent!=null){
            RxBus.getInstance().unregister(LoginEvent::class.java,mLoginEvent)
        }
    }

    override fun onRequestData(list: List<HomeBaseItem<*>>?) {
        // Example: when the first item is not a ChoiceBanner, the list gets a top space of
        // getPixelSize for 100; a null, empty or banner-led list is left as is.
        if (!list.isNullOrEmpty() && list[0] !is ChoiceBanner) {
            choiceRecyclerView.setTopSpace(ResourceUtils2.getPixelSize(AppContext.getApp(), 100))
        }
        // The list is loaded only once an adapter is attached; without one it is dropped.
        choiceRecyclerView.adapter?.also {
            choiceRecyclerView.loadData(list)
        }

    }

    override fun getFragmentId(): Int {
        return 14
    }

    override fun getFragmentTitle(): String {
        return ResourceUtils2.getString(R.string.ktv)
    }

    override fun initPresenter() {
        mPresenter=KtvPresenter(this)
    }

    override fun initViewState() {
        super.initViewState()
    }


    override fun onRequestTopActivityData(response: MarketAdHttpResponse?) {

    }

    override fun setListener() {
        super.setListener()
        mLoginEvent= RxBusHelper.observeLoginEvent()
        // Each login event triggers loadData on the scheduler from Schedulers.getScheduler.
        mLoginEvent?.observable?.observeOn(Schedulers.getScheduler())?.subscribe(object :SafeSubscriber<LoginEvent>(){
            override fun doOnNext(t: LoginEvent) {
                loadData()
            }
        })
    }
}
