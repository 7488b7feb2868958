/*
 * Shows the user's VIP orders in a paged vertical list. OrderListPresenter fetches pages and calls
 * onRequestOrderList to fill or extend the MultiTypeAdapter, while the page-state callbacks switch
 * LoadSir between the loading, error, network-error, empty and content layouts. Scrolling near the
 * end asks the presenter for the next page, and LoadSir's reload asks for the first page again.
 * Each row is bound by OrderItemBinder, whose click flow reaches back through RefreshCallback into
 * this activity's adapter, load service, presenter, binding and scroll listener fields. The
 * lifecycle methods wrap their super calls with page tracing calls.
 */
package com.dalsaria.dbmusic.model.vip.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.widget.base.EndlessRecyclerViewScrollListener;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutOrderEmpty;
import com.dalsaria.dbmusic.databinding.ActivityOrderListBinding;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.http.entity.vip.VipOrderBean;
import com.dalsaria.rapidrouter.api.annotations.RRUri;
import com.efs.sdk.launch.LaunchManager;
import com.kingja.loadsir.callback.Callback;
import com.umeng.pagesdk.PageManger;

import java.util.List;

import com.kingja.loadsir.core.Transport;
import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.LoadService;

/**
 * The router URI under which this screen is registered.
 */
@RRUri(uri = "music://order")
public class OrderListActivity extends BusinessBaseActivity implements OrderListContract.IView, Callback.OnReloadListener {
    ActivityOrderListBinding mViewBinding;
    OrderListContract.Presenter mPresenter;

    /**
     * Starts empty; its item count tells onRequestOrderList whether a page replaces the list or
     * extends it.
     */
    MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
    LoadService loadService;
    /**
     * Kept in a field so that RefreshCallback can remove it and install a PagingScrollListener in
     * its place.
     */
    EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LaunchManager.onTracePage(this, "page_onCreate", true);
        PageManger.onTracePageBegin(OrderListActivity.this, "onCreate", true);
        super.onCreate(savedInstanceState);
        mViewBinding = ActivityOrderListBinding.inflate(LayoutInflater.from(this));
        setContentView(mViewBinding.getRoot());
        // Registers this activity's content with LoadSir, with onReload as the reload handler.
        loadService = LoadSir.getDefault().register(this, this);
        initView();
        // initViewState must run before loadData, because it creates mPresenter.
        initViewState();
        setListener();
        loadData();
        PageManger.onTracePageEnd(OrderListActivity.this, "onCreate", true);

    }

    private void initView() {

    }

    @Override
    public void onReload(View v) {
        // The loading layout is shown first and stays until a page-state callback replaces it.
        loadService.showCallback(LayoutLoading.class);
        mPresenter.loadFirstPage();
    }

    private void initViewState() {
        multiTypeAdapter.register(VipOrderBean.class, new OrderItemBinder(OrderListActivity.this));
        mViewBinding.recycler.setAdapter(multiTypeAdapter);
        mViewBinding.recycler.setVerticalSpacing(ResourceUtils2.dimenToPx(30));
        mPresenter = new OrderListPresenter(this);
    }

    private void loadData() {
        mPresenter.loadFirstPage();
    }

    private void setListener() {
        endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(mViewBinding.recycler) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                mPresenter.loadNextPage();
            }
        };
        mViewBinding.recycler.addOnScrollListener(endlessRecyclerViewScrollListener);
    }

    @Override
    public void onRequestOrderList(List<VipOrderBean> orderBeans) {
        // An empty adapter takes the list as it is; otherwise the new beans are appended. With 10
        // items and 5 new ones, start is 10 and positions 10 to 14 are reported as inserted.
        if (multiTypeAdapter.getItemCount() == 0) {
            multiTypeAdapter.setItems(orderBeans);
            multiTypeAdapter.notifyDataSetChanged();
        } else {
            int start = multiTypeAdapter.getItemCount();
            // The adapter's own list is extended in place and then set back.
            List list = multiTypeAdapter.getItems();
            list.addAll(orderBeans);
            multiTypeAdapter.setItems(list);
            multiTypeAdapter.notifyItemRangeInserted(start, orderBeans.size());
            multiTypeAdapter.notifyItemRangeChanged(start, orderBeans.size());
        }
    }

    @Override
    public void onRequestPageSuccess() {
        loadService.showSuccess();
    }

    @Override
    public void onRequestPageError(int code, String message) {
        loadService.showCallback(LayoutError.class);
        // When the error layout is shown, focus is put on its retry button so it can be pressed at
        // once.
        loadService.setCallBack(LayoutError.class, new Transport() {
            @Override
            public void order(Context context, View view) {

                ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
            }
        });

    }

    @Override
    public void onRequestPageNetError() {
        loadService.showCallback(LayoutNetError.class);

    }

    @Override
    public void onRequestPageEmpty() {
        loadService.showCallback(LayoutOrderEmpty.class);

    }

    /**
     * Lets the presenter close the screen.
     */
    @Override
    public void onRequestFinish() {
        finish();
    }


    @Override
    public void onStop() {
        // As in onCreate, the tracing calls surround each lifecycle super call.
        LaunchManager.onTracePage(this, "page_onStop", true);
        super.onStop();
    }

    @Override
    public void onRestart() {
        LaunchManager.onTracePage(this, "page_onReStart", true);
        super.onRestart();
    }

    @Override
    public void onStart() {
        LaunchManager.onTracePage(this, "page_onStart", true);
        PageManger.onTracePageBegin(OrderListActivity.this, "onStart", true);
        super.onStart();
        PageManger.onTracePageEnd(OrderListActivity.this, "onStart", true);
    }

    @Override
    public void onResume() {
        PageManger.onTracePageBegin(OrderListActivity.this, "onResume", true);
        super.onResume();
        PageManger.onTracePageEnd(OrderListActivity.this, "onResume", true);
        LaunchManager.onTracePage(this, "page_onResume", false);

    }

    @Override
    public void onPause() {
        PageManger.onTracePageBegin(OrderListActivity.this, "onPause", true);
        super.onPause();
        PageManger.onTracePageEnd(OrderListActivity.this, "onPause", true);
    }
}
