/*
 * Shows the user's liked singers in a four-column focusable grid and switches between loading,
 * error, network-error and empty page states through LoadSir. onViewCreated sets up the grid,
 * presenter and adapter, then wires listeners and the bus subscription before it starts loading.
 * The presenter reports back through the contract's view methods, which fill or append pages,
 * switch the page state or remove a singer that was uncollected. An item's menu opens an overlay
 * whose collect button asks the presenter to uncollect that singer. Edge keys hand focus to the
 * host activity, and the back key scrolls the grid to the top.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.business.widget.base.EndlessRecyclerViewScrollListener;
import com.dalsaria.dbmusic.common.widget.guide.MenuComponentBuild;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoLoveSingerData;
import com.dalsaria.dbmusic.databinding.FragmentMyLoveSingerBinding;
import com.dalsaria.dbmusic.model.bean.rxbus.CollectSingerEvent;
import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;
import com.dalsaria.dbmusic.model.singer.adapter.SingerAdapter;
import com.dalsaria.dbmusic.model.singer.vm.SingerInfoVm;
import com.dalsaria.guide.GuideBuilder;
import com.dalsaria.utils.ActivityUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import ktv.fragment.callback.FocusRequestListener;
import keyevent.EdgeKeyListener;

import guide.GuideHelper;

import java.util.List;

import app.report3.FromTypeNames;
import app.report3.JumpConfig2;

import keyhandler.KeyHandler;

import util.collection.CollectionUtils;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import menu.MenuClickListener;

import repository.ServiceLocator;

import app.rx.RxBus;
import app.rx.SubscriptionManager;

import util.FocusUtils;
import util.ViewUtils;

public class MyLoveSingerFragment extends BaseFragment implements MyLoveSingerContract.IView,
        Callback.OnReloadListener,
        EdgeKeyListener,
        KeyHandler,
        JumpConfig2 {

    /**
     * Used for the grid's column count, the adapter, and the back-key check: any position of 4 or
     * more lies below the first row.
     */
    public static final int COLUMNS = 4;
    /**
     * Set in onCreateView; package-visible so that CollectSingerSubscriber can reach the grid.
     */
    FragmentMyLoveSingerBinding mViewBinding;
    /**
     * Wraps the binding root, and its load layout is what the fragment returns as its view, so
     * state callbacks are drawn over the grid in place.
     */
    private LoadService loadService;
    private MyLoveSingerContract.SingerPresenter mPresenter;
    /**
     * Its item list is changed in place by page appends and by removals, as well as by
     * CollectSingerSubscriber.
     */
    SingerAdapter multiTypeAdapter;
    /**
     * Kept so that a later setListener call and onDestroy can unregister it from the bus.
     */
    private SubscriptionManager<CollectSingerEvent> collectSingerEventRxBusSubscription;
    private SingerInfoVm singerInfoVm;
    /**
     * The scroll listener currently on the grid; CollectSingerSubscriber replaces it after a
     * collect event.
     */
    EndlessRecyclerViewScrollListener listener;

    @Override
    public String jumConfigIdName() {
        return "我喜欢的歌手列表页";
    }

    @Override
    public String jumpConfigId() {
        return "";
    }

    @Override
    public String jumpConfigType() {
        // The same code 1115 is passed to FromTypeNames in jumpConfigTypeName, so the type and its
        // name stay in step.
        return String.valueOf(1115);
    }

    @Override
    public String jumpConfigTypeName() {
        return FromTypeNames.getFromTypeName(1115);
    }

    public static MyLoveSingerFragment newInstance() {
        return new MyLoveSingerFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container, because the root is handed to LoadSir, which supplies the
        // layout actually returned.
        mViewBinding = FragmentMyLoveSingerBinding.inflate(
                inflater,
                container,
                false
        );
        // Passing this as the reload listener makes retry buttons in the state layouts call
        // onReload.
        loadService = LoadSir.getDefault().register(mViewBinding.getRoot(), this);
        return loadService.getLoadLayout();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The order matters: initViewState creates the presenter and adapter that setListener's
        // subscriber and loadData rely on.
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData(savedInstanceState);
        initViewState();
        setListener();
        loadData();
    }

    private void initView(View view) {
    }

    private void initData(Bundle savedInstanceState) {
    }

    private void initViewState() {
        mViewBinding.singerGrid.setNumColumns(COLUMNS);
        mViewBinding.singerGrid.setHorizontalSpacing(ResourceUtils2.dimenToPx(40));
        mViewBinding.singerGrid.setVerticalSpacing(ResourceUtils2.dimenToPx(40));
        mViewBinding.singerGrid.setBottomSpace(ResourceUtils2.dimenToPx(60));

        singerInfoVm = ViewModelProviders.of(getActivity()).get(SingerInfoVm.class);
        mPresenter = new MyLoveSingerPresenter(this);
        // The adapter's menu callback passes the item position, which is narrowed to int before
        // the menu is built.
        multiTypeAdapter = new SingerAdapter(COLUMNS, position -> onHandlerMenu((int) position));

        multiTypeAdapter.setNavProvider(new SingerAdapter.NavTypeProvider() {
            @Override
            public int getNavType() {
                return 1;
            }

            @Override
            public int getFragmentId() {
                return -1;
            }
        });
        mViewBinding.singerGrid.setAdapter(multiTypeAdapter);
    }

    /**
     * Builds the overlay menu anchored at the currently focused cell and laid over the whole load
     * layout. If the position is out of range, getOrDefault yields null, so the name and image
     * stay unset and the collect button does nothing.
     */
    private void onHandlerMenu(int position) {
        MenuComponentBuild build = new MenuComponentBuild();
        View itemView = mViewBinding.singerGrid.findFocus();
        Object item = CollectionUtils.getOrDefault(multiTypeAdapter.getItems(), position, null);
        if (item instanceof SingerBean) {
            SingerBean singer = (SingerBean) item;
            build.singerName = singer.getSinger_name();
            build.singerImg = singer.getImgurl();
        }
        build.targetView = itemView;
        build.overlay = loadService.getLoadLayout();
        build.onClickMenuCollection = new MenuClickListener() {
            @Override
            public void onClick() {
                // The item and position captured when the menu opened are used here, so the
                // presenter later removes that same index.
                if (item instanceof SingerBean) {
                    mPresenter.unCollectSinger(position, ((SingerBean) item).getSinger_id());
                }
            }
        };
        GuideHelper.show(build, new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                // The cell is hidden while the overlay is shown and restored and refocused on
                // dismiss; the holder is null when no bound view exists at that position, for
                // example after the item was removed.
                RecyclerView.ViewHolder holder = mViewBinding.singerGrid.findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    ViewHelper.hide(holder.itemView);
                }
            }

            @Override
            public void onDismiss() {
                RecyclerView.ViewHolder holder = mViewBinding.singerGrid.findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    ViewHelper.show(holder.itemView);
                    ViewHelper.requestFocus(holder.itemView);
                }
            }
        });
    }

    private void setListener() {
        mViewBinding.singerGrid.setOnEdgeKeyRecyclerViewListener(this);
        listener = new EndlessRecyclerViewScrollListener(mViewBinding.singerGrid) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {

            }
        };
        // The edge-key listener and this scroll listener are attached before the bus subscription
        // that may later replace the listener.
        mViewBinding.singerGrid.addOnScrollListener(listener);
        // A subscription from an earlier view is unregistered first; the new one is kept so
        // onDestroy can unregister it from the bus.
        if (collectSingerEventRxBusSubscription != null) {
            RxBus.getDefault().unregister(CollectSingerEvent.class, collectSingerEventRxBusSubscription);
        }
        collectSingerEventRxBusSubscription = RxBusHelper.registerCollectSinger();
        collectSingerEventRxBusSubscription.observe()
                .subscribe(new CollectSingerSubscriber(this, collectSingerEventRxBusSubscription));
    }

    /**
     * Focuses the retry button only while the empty-singer state is showing; other states are left
     * alone.
     */
    private void requestLayoutFocus(View view) {
        if (loadService.getCurrentCallback() == LayoutNoLoveSingerData.class) {
            ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when setListener never ran, in which case there is nothing to unregister.
        if (collectSingerEventRxBusSubscription != null) {
            RxBus.getDefault().unregister(CollectSingerEvent.class, collectSingerEventRxBusSubscription);
        }
    }

    @Override
    public boolean requestFindFocus() {
        if (loadService == null) {
            return true;
        }
        Class callbackClass = loadService.getCurrentCallback();
        if (callbackClass == SuccessCallback.class) {
            ViewHelper.requestFocus(mViewBinding.singerGrid);
        } else if (callbackClass == LayoutError.class) {
            loadService.setCallBack(LayoutError.class, (context, view) ->
                    ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt)));
        } else if (callbackClass == LayoutNoLoveSingerData.class) {
            loadService.setCallBack(LayoutNoLoveSingerData.class, (context, view) ->
                    ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt)));
        }
        return true;
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    @Override
    public boolean onEdgeKeyEventByDown() {
        // Down and right edges are passed to FocusUtils with the grid's focused child, and the key
        // is always consumed.
        FocusUtils.onEdgeDown(mViewBinding.singerGrid.getFocusedChild());
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByUp() {
        FragmentActivity activity = getActivity();
        // Up and left edges are forwarded only when the host activity implements
        // FocusRequestListener; otherwise false reports the key as not handled.
        if (activity instanceof FocusRequestListener) {
            FocusRequestListener edgeKeyHost = (FocusRequestListener) activity;
            edgeKeyHost.onRequestUp();
            return true;
        }
        return false;
    }

    @Override
    public boolean onEdgeKeyEventByLeft() {
        FragmentActivity activity = getActivity();
        if (activity instanceof FocusRequestListener) {
            ((FocusRequestListener) activity).onRequestFocus();
            return true;
        }
        return false;
    }

    @Override
    public boolean onEdgeKeyEventByRight() {
        FocusUtils.onEdgeRight(mViewBinding.singerGrid.getFocusedChild());
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByBack() {
        // Back scrolls to the top only when the selection is below the first row: position 5 jumps
        // to 0 and consumes the key, while position 2 returns false and lets back go through.
        int currentPostion = mViewBinding.singerGrid.getSelectedPosition();
        if (currentPostion >= COLUMNS) {
            mViewBinding.singerGrid.scrollToPosition(0);
            return true;
        }
        return false;
    }

    @Override
    public void onReload(View v) {
        // In the empty state the retry button navigates away; every other state shows loading and
        // requests the first page again.
        if (loadService.getCurrentCallback() == LayoutNoLoveSingerData.class) {
            // No liked singers yet: send the user to the singer tab of the main page
            if (ActivityUtils.isActivityExistsInStack(MainActivityV2.class)) {
                // Switches the tab over the bus when MainActivityV2 is already in the stack, and
                // otherwise opens the route through the router.
                RxBusHelper.switchMainTab(2);
            } else {
                ServiceLocator
                        .getInstance()
                        .getRouter()
                        .open(getActivity(), String.valueOf(2));
            }
            // After 500 ms, activities are finished back to MainActivityV2 so that the user lands
            // on the switched tab.
            v.postDelayed(() -> ActivityUtils.finishToActivity(MainActivityV2.class, false), 500);
            return;
        }
        loadService.showCallback(LayoutLoading.class);
        loadData();
    }

    /**
     * Package-visible so that CollectSingerSubscriber can reload the list after a collect event.
     */
    final void loadData() {
        mPresenter.loadData();
    }

    @Override
    public void onRequestPageSuccess() {
        loadService.showSuccess();
        // The hint view appears together with the grid once a page loads.
        ViewHelper.show(mViewBinding.hintView);
    }

    @Override
    public void onRequestPageNetError() {
        loadService.showCallback(LayoutNetError.class);
        // The layout adjustment is applied through setCallBack so that it runs on the
        // network-error view that LoadSir is now showing; the error and empty states use the same
        // offsets.
        loadService.setCallBack(LayoutNetError.class, (context, view) -> ViewUtils.adjustLayout(
                view,
                loadService.getLoadLayout(),
                -9,
                130
        ));
    }

    @Override
    public void onRequestPageError(int code, String msg) {
        loadService.showCallback(LayoutError.class);
        loadService.setCallBack(LayoutError.class, (context, view) -> ViewUtils.adjustLayout(
                view,
                loadService.getLoadLayout(),
                -9,
                130
        ));
    }

    @Override
    public void onRequestPageEmpty() {
        loadService.showCallback(LayoutNoLoveSingerData.class);
        loadService.setCallBack(
                LayoutNoLoveSingerData.class,
                (context, view) -> {
                    ViewUtils.adjustLayout(
                            view,
                            loadService.getLoadLayout(),
                            -9,
                            130
                    );
                    // The empty state also moves focus to its retry button once its layout is
                    // adjusted.
                    requestLayoutFocus(view);
                }
        );
    }

    @Override
    public void playAllSong() {

    }

    @Override
    public void deleteHistory() {

    }

    @Override
    public void onRequestSingerListData(int page, List<SingerBean> singers) {
        // Page 1 replaces the list and reports exposure on a later frame, after the grid has laid
        // out the new items.
        if (page <= 1) {
            multiTypeAdapter.setItems(singers);
            multiTypeAdapter.notifyDataSetChanged();
            mViewBinding.singerGrid.post(this::addStatisticalExposure);
        } else {
            // Later pages are appended to the adapter's own list. For example, 20 existing items
            // plus 20 new ones give start 20 and end 40, so 20 items are notified from index 20
            // onward.
            List dataSource = multiTypeAdapter.getItems();
            int start = dataSource.size();
            dataSource.addAll(singers);
            multiTypeAdapter.setItems(dataSource);
            int end = dataSource.size();
            multiTypeAdapter.notifyItemRangeInserted(start, end - start);
            multiTypeAdapter.notifyItemRangeChanged(start, end - start);
        }
    }

    @Override
    public void addStatisticalExposure() {
        multiTypeAdapter.reportExposure();
    }

    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Slides the hint view 300 px to the right over 300 ms and hides it when the animation
            // ends.
            mViewBinding.hintView.animate().setDuration(300).translationX(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            ViewHelper.hide(mViewBinding.hintView);
                        }
                    }).start();
        }
    };

    @Override
    public void onRequestUnCollectSuccess(int position) {
        // The position must still be a valid index into the items; when the last singer goes, the
        // page switches to the empty state.
        multiTypeAdapter.getItems().remove(position);
        multiTypeAdapter.notifyItemRemoved(position);
        if (multiTypeAdapter.getItemCount() == 0) {
            onRequestPageEmpty();
        }
    }
}
