/*
 * Shows the user's favourite singers in a four-column grid that is navigated by key focus.
 * onViewCreated builds the adapter and presenter, wires the edge-key and selection listeners,
 * subscribes to collect events, and then asks the presenter for page one. The presenter answers
 * through onRequestSingerListData and the page-state methods, which switch the LoadSir layer
 * between list, loading, error and empty layouts. The adapter's menu callback opens a singer menu
 * whose collection action asks the presenter to uncollect. That result, like uncollect events from
 * the bus, ends in onRequestUnCollectSuccess, and mTotal holds the count shown in the subtitle.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment.singer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutMyLoveError;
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
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import com.dalsaria.utils.ActivityUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import ktv.fragment.callback.FocusRequestListener;
import ktv.fragment.callback.HistoryPageCallback;
import util.collection.CollectionUtils;
import app.core2.AppConfigManager;
import app.flow.MusicViewHelper;
import app.flow.ViewAnimator;
import guide.GuideCallback;
import keyevent.EdgeKeyListener;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import app.guide.menu.SingerMenuComponent;
import app.report3.FromTypeNames;
import app.report3.JumpConfig2;
import app.rx.RxBus;
import app.rx.SubscriptionManager;

import java.util.List;

/**
 * Serves as the presenter's view, LoadSir's reload target, the grid's edge-key handler and the
 * source of jump-report identifiers.
 */
public class MyLoveSingerFragment extends BaseFragment implements MyLoveSingerContract.IView,
        Callback.OnReloadListener,
        HistoryPageCallback,
        EdgeKeyListener,
        JumpConfig2 {

    public static final String TAG = "MyLoveSingerFragment";

    /**
     * Sets the grid width and marks the first row: adapter positions 0 to 3 are row one.
     */
    public static final int COLUMNS = 4;

    private FragmentMyLoveSingerBinding mViewBinding;
    private LoadService loadService;

    private MyLoveSingerContract.Presenter mPresenter;
    private EndlessRecyclerViewScrollListener listener;
    /**
     * Package-private so CollectSingerSubscriber can search its items.
     */
    SingerAdapter multiTypeAdapter;
    /**
     * Count shown in the subtitle; it is set from each page delivery and decremented on each
     * removal.
     */
    private int mTotal;
    private SingerInfoVm singerInfoVm;
    /**
     * Kept so it can be unregistered in onDestroy and before resubscribing in setListener.
     */
    private SubscriptionManager<CollectSingerEvent> collectSingerEventRxBusSubscription;

    public static MyLoveSingerFragment newInstance() {
        return new MyLoveSingerFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewBinding = FragmentMyLoveSingerBinding.inflate(inflater, container, false);
        // Registering the recycler view wraps it in a load layout, so page-state layouts replace
        // the grid in place. The same layout is reused as the menu overlay and as the reference
        // for moving net-error content.
        loadService = LoadSir.getDefault().register(mViewBinding.recyclerView, this);
        return mViewBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViewState creates mPresenter, which loadData needs, so it must run before loadData.
        initViewState();
        setListener();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the view was never created, for example when onDestroy runs without
        // onViewCreated.
        if (collectSingerEventRxBusSubscription != null) {
            RxBus.getInstance().unregister(CollectSingerEvent.class, collectSingerEventRxBusSubscription);
        }
    }

    private void initViewState() {
        mViewBinding.recyclerView.setNumColumns(COLUMNS);
        mViewBinding.recyclerView.setHorizontalSpacing(ResourceUtils2.dimenToPx(40));
        mViewBinding.recyclerView.setVerticalSpacing(ResourceUtils2.dimenToPx(40));
        mViewBinding.recyclerView.setBottomSpace(ResourceUtils2.dimenToPx(150));
        // Scoped to the host activity, so every fragment of that activity gets the same instance.
        singerInfoVm = ViewModelProviders.of(getActivity()).get(SingerInfoVm.class);


        // The presenter subscribes to its own bus in its constructor, so it is ready before the
        // first refresh.
        mPresenter = new MyLoveSingerPresenter(this);
        multiTypeAdapter = new SingerAdapter(COLUMNS, this::onHandlerMenu);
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
        mViewBinding.recyclerView.setAdapter(multiTypeAdapter);
    }

    /**
     * position is the adapter position reported by the card. getOrDefault gives null for an
     * out-of-range index, so the menu then shows no name or image and its collection action does
     * nothing.
     */
    private void onHandlerMenu(final int position) {
        MenuComponentBuild menuComponentBuild = new MenuComponentBuild();
        View view = mViewBinding.recyclerView.findFocus();
        Object item = CollectionUtils.getOrDefault(multiTypeAdapter.getItems(), position, null);
        if (item instanceof SingerBean) {
            SingerBean singerBean = (SingerBean) item;
            menuComponentBuild.singerName = singerBean.getSinger_name();
            menuComponentBuild.singerImg = singerBean.getImgurl();
        }
        // The focused card anchors the menu.
        menuComponentBuild.targetView = view;
        menuComponentBuild.overlay = loadService.getLoadLayout();
        menuComponentBuild.onClickMenuCollection = new GuideCallback() {
            @Override
            public void call() {
                // Uses the item and position captured when the menu opened. If the list changes
                // while the menu is up, the index sent back may point at a different item.
                if (item instanceof SingerBean) {
                    mPresenter.unCollectSinger(position, ((SingerBean) item).getSinger_id());
                }

            }
        };
        SingerMenuComponent.show(menuComponentBuild, new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                // The card is hidden while the menu shows, then restored and refocused on dismiss.
                // A holder scrolled off screen is null and is skipped.
                RecyclerView.ViewHolder viewHolder = mViewBinding.recyclerView.findViewHolderForAdapterPosition(position);
                if (viewHolder != null) {
                    ViewHelper.hideView(viewHolder.itemView);
                }
            }

            @Override
            public void onDismiss() {
                RecyclerView.ViewHolder viewHolder = mViewBinding.recyclerView.findViewHolderForAdapterPosition(position);
                if (viewHolder != null) {
                    ViewHelper.showView(viewHolder.itemView);
                    ViewHelper.requestFocus(viewHolder.itemView);
                }
            }
        });
    }

    private void setListener() {
        mViewBinding.recyclerView.setOnEdgeKeyRecyclerViewListener(this);
        mViewBinding.recyclerView.addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                XLog.d(TAG, "onChildViewHolderSelected position=" + position);
                // The title mask shows only while row one is selected. For example, position 3
                // shows it and position 4 hides it.
                if (position < COLUMNS) {
                    ViewHelper.showView(mViewBinding.titleMask);
                } else {
                    ViewHelper.hideView(mViewBinding.titleMask);
                }
            }
        });

        // Drops any earlier subscription, so a repeated call does not leave two subscribers
        // handling each event.
        if (collectSingerEventRxBusSubscription != null) {
            RxBus.getInstance().unregister(CollectSingerEvent.class, collectSingerEventRxBusSubscription);
        }
        collectSingerEventRxBusSubscription = RxBusHelper.observeCollectSingerEvent();
        collectSingerEventRxBusSubscription.observe()
                .subscribe(new CollectSingerSubscriber(this, collectSingerEventRxBusSubscription));

    }

    @Override
    public boolean onEdgeKeyEventByLeft() {
        FragmentActivity activity = getActivity();
        // The host activity takes focus only if it implements FocusRequestListener. Otherwise
        // false is returned, so the key falls through to default handling.
        if (activity instanceof FocusRequestListener) {
            ((FocusRequestListener) activity).onRequestFocus();
            return true;
        }
        return false;
    }

    @Override
    public boolean onEdgeKeyEventByUp() {
        FragmentActivity activity = getActivity();
        if (activity instanceof FocusRequestListener) {
            ((FocusRequestListener) activity).onRequestUp();
            return true;
        }
        return false;
    }

    @Override
    public boolean onEdgeKeyEventByDown() {
        // No card lies beyond the bottom or right edge, so the focused card shakes and the key is
        // consumed.
        ViewAnimator.startVerticalShake(mViewBinding.recyclerView.getFocusedChild());
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByRight() {
        ViewAnimator.startHorizontalShake(mViewBinding.recyclerView.getFocusedChild());
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByBack() {
        // Back from below row one scrolls to the top and consumes the key. From row one it returns
        // false, so normal back handling proceeds.
        if (mViewBinding.recyclerView.getSelectedPosition() >= COLUMNS) {
            mViewBinding.recyclerView.scrollToPosition(0);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean requestFindFocus() {

        // Without a LoadService there is nothing to focus, yet true is still returned, as it is
        // for every state.
        if (loadService == null) {
            return true;
        }
        Class<?> status = loadService.getCurrentCallback();
        if (status == SuccessCallback.class) {
            ViewHelper.requestFocus(mViewBinding.recyclerView);
            return true;
        } else if (status == LayoutMyLoveError.class) {
            // setCallBack runs the lambda on the current error layout's view, moving focus to its
            // retry button.
            loadService.setCallBack(LayoutMyLoveError.class, (context, view) -> ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt)));
            return true;
        } else if (status == LayoutNoLoveSingerData.class) {
            loadService.setCallBack(LayoutNoLoveSingerData.class, (context, view) -> ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt)));
            return true;
        }

        return true;
    }

    @Override
    public void deleteHistory() {

    }

    @Override
    public void onReload(View v) {
        // In the empty state the button goes to main tab 2. It posts a bus event if the main
        // activity is in the stack, or opens it otherwise, and finishes the activities above it
        // after 500 ms. Any other state shows loading and reloads.
        if (loadService.getCurrentCallback() == LayoutNoLoveSingerData.class) {
            if (ActivityUtils.isActivityExistsInStack(MainActivityV2.class)) {
                RxBusHelper.sendMainSelect(2);
            } else {
                AppConfigManager.getInstance().getMainInterface().openMainTab(getActivity(), String.valueOf(2));
            }
            v.postDelayed(() -> ActivityUtils.finishToActivity(MainActivityV2.class, false), 500);
        } else {
            loadService.showCallback(LayoutLoading.class);
            mPresenter.refresh();
        }
    }

    /**
     * Package-private so CollectSingerSubscriber can reload after a collect event.
     */
    final void loadData() {
        mPresenter.refresh();

    }

    @Override
    public void onRequestSingerListData(int page, List<SingerBean> list, int totalList) {
        // Page 1 replaces the list and resets exposure once laid out; later pages append. For
        // example, with 20 items and 20 more on page 2, start is 20, end is 40, and the range
        // notified is 20 items from index 20.
        if (page <= 1) {
            multiTypeAdapter.setItems(list);
            multiTypeAdapter.notifyDataSetChanged();
            mViewBinding.recyclerView.post(this::addStatisticalExposure);
        } else {
            List interpreterArtistBeans = multiTypeAdapter.getItems();
            int start = interpreterArtistBeans.size();
            interpreterArtistBeans.addAll(list);
            multiTypeAdapter.setItems(interpreterArtistBeans);
            int end = interpreterArtistBeans.size();
            multiTypeAdapter.notifyItemRangeInserted(start, end - start);
            multiTypeAdapter.notifyItemRangeChanged(start, end - start);
        }
        mTotal = totalList;
        // The subtitle always reflects mTotal, which this method sets from totalList.
        mViewBinding.subtitle.setText("共" + mTotal + "个");
    }

    @Override
    public void onRequestUnCollectSuccess(int position) {
        // Edits the adapter's backing list in place, so position must be the item's current index.
        multiTypeAdapter.getItems().remove(position);
        multiTypeAdapter.notifyItemRemoved(position);
        if (multiTypeAdapter.getItemCount() == 0) {
            // Removing the last item switches to the empty layout without a reload.
            onRequestPageEmpty();
        }
        mTotal--;
        // If the count drops below zero, it resyncs from the items still held, so the subtitle
        // never shows a negative number.
        if (mTotal < 0) {
            mTotal = multiTypeAdapter.getItemCount();
        }
        mViewBinding.subtitle.setText("共" + mTotal + "个");
    }

    @Override
    public void onRequestPageError(int code, String msg) {
        loadService.showCallback(LayoutMyLoveError.class);
    }

    @Override
    public void onRequestPageSuccess() {
        loadService.showSuccess();
        ViewHelper.showView(mViewBinding.titleMask);
    }

    @Override
    public void onRequestPageEmpty() {
        loadService.showCallback(LayoutNoLoveSingerData.class);
        // Once the empty layout is shown, focus moves to its retry button.
        loadService.setCallBack(LayoutNoLoveSingerData.class, (context, view) -> requestLayoutFocus(view));
    }

    @Override
    public void onRequestPageNetError() {
        loadService.showCallback(LayoutNetError.class);
        loadService.setCallBack(LayoutNetError.class, (context, view) -> {
            // Repositions the net-error content relative to the load layout.
            MusicViewHelper.moveLayoutContent(view, loadService.getLoadLayout(), -9, 130);
        });
    }

    private void requestLayoutFocus(View v) {
        if (loadService.getCurrentCallback() == LayoutNoLoveSingerData.class) {
            ViewHelper.requestFocus(v.findViewById(R.id.layout_error_retry_bt));
        }
    }

    @Override
    public void requestPlayAllSong() {

    }

    @Override
    public void addStatisticalExposure() {
        // Resets the adapter's exposure tracking, so the freshly shown first page is counted
        // again.
        multiTypeAdapter.resetExposure();
    }


    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }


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
        // The type code and its display name come from the same value, so they stay paired.
        return String.valueOf(1115);
    }

    @Override
    public String jumpConfigTypeName() {
        return FromTypeNames.getFromTypeName(1115);
    }

    @Override
    public void playAllSong() {

    }


}
