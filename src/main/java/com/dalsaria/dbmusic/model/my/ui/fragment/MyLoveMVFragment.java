/*
 * Shows the user's collected MVs in a focus-driven grid of COLUMNS columns. Pages come from a
 * DataSource: a first page replaces the adapter list, and later pages, fetched by endless
 * scrolling, are appended to it. A LoadSir LoadService wraps the view and swaps between the grid
 * and the loading, empty, error and no-network layouts. An MV is removed from the list in two
 * ways: through the item popup, whose action calls the presenter, and through bus events handled
 * by CollectMvSubscriber. Both end in onRequestUnCollectMVSuccess. Exposure and click reports
 * place each item by row position / COLUMNS and column position % COLUMNS.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.adapter.StatisticsAdapter;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.business.widget.base.EndlessRecyclerViewScrollListener;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoLoveMVData;
import com.dalsaria.dbmusic.databinding.FragmentMyLoveMvBinding;
import com.dalsaria.dbmusic.model.bean.rxbus.CollectMvEvent;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;
import com.dalsaria.dbmusic.model.mv.MvDataFactorys;
import com.dalsaria.guide.GuideBuilder;
import com.dalsaria.utils.ActivityUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import util.collection.CollectionUtils;
import keyevent.EdgeKeyListener;
import ktv.fragment.callback.FocusRequestCallback;

import app.report3.FromTypeNames;
import statistics.ExposureHelper;
import statistics.ExposureItem;
import app.report3.JumpConfig2;

import keyhandler.KeyHandler;

import java.util.List;
import java.util.Objects;

import app.rx.RxBus;
import app.rx.SubscriptionManager;

import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import datasource.DataCallback;
import datasource.DataSource;

import utils.FocusUtils;
import utils.RxTransformers;
import utils.ViewUtils;

import service.ServiceLocator;

/**
 * 我的收藏
 */
public class MyLoveMVFragment extends BaseFragment implements MyLoveMvContract.IView, Callback.OnReloadListener,
        EdgeKeyListener, KeyHandler, DataCallback<MvBean>, JumpConfig2 {

    /**
     * Besides the grid width, this splits a position into row and column; for example, position 7
     * is row 2, column 1.
     */
    public static final int COLUMNS = 3;

    private FragmentMyLoveMvBinding mViewBinding;
    private LoadService loadService;
    private MyLoveMvContract.Presenter mPresenter;
    private DataSource<MvBean> dataSource;

    /**
     * Package-private so CollectMvSubscriber can read its list. That same list is changed in place
     * by appends and removals.
     */
    StatisticsAdapter multiTypeAdapter;

    public static MyLoveMVFragment newInstance() {
        return new MyLoveMVFragment();
    }

    /**
     * Kept so setListener and onDestroy can unregister it from RxBus.
     */
    private SubscriptionManager<CollectMvEvent> collectSingerEventRxBusSubscription;

    /**
     * Slides tipView 300 px to the right over 300 ms, then hides it in onAnimationEnd, once the
     * slide has finished.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mViewBinding.tipView.animate()
                    .setDuration(300)
                    .translationX(300)
                    .setListener(new AnimatorListenerAdapter() {
                        // 动画结束
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            ViewHelper.hide(mViewBinding.tipView);
                        }
                    })
                    .start();
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewBinding = FragmentMyLoveMvBinding.inflate(inflater, container, false);
        // `this` is the reload listener. The wrapper LoadSir returns must be the fragment's view
        // so that state layouts can replace the content.
        loadService = LoadSir.getDefault().register(mViewBinding.getRoot(), this);
        return loadService.getLoadLayout();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initViewState creates the adapter and presenter that setListener and
        // loadData rely on. loadData creates the dataSource that the scroll listener later pages
        // through.
        initView(view);
        initData(savedInstanceState);
        initViewState();
        setListener();
        loadData();
    }

    private void initViewState() {
        mPresenter = new MyLoveMVPresenter(this);
        mViewBinding.recyclerView.setNumColumns(COLUMNS);
        mViewBinding.recyclerView.setHorizontalSpacing(ResourceUtils2.dimenToPx(40));
        mViewBinding.recyclerView.setVerticalSpacing(ResourceUtils2.dimenToPx(40));
        mViewBinding.recyclerView.setBottomSpace(ResourceUtils2.dimenToPx(60));
        // onShow receives visible positions. Positions without a bound holder are skipped, and an
        // out-of-range index falls back to null, which fails the ExposureItem check.
        multiTypeAdapter = new StatisticsAdapter() {
            @Override
            public void onShow(@NonNull List<Integer> showPositionList) {
                for (Integer position : showPositionList) {
                    // 找到这个 控件 Holder。
                    RecyclerView.ViewHolder viewHolder = mViewBinding.recyclerView.findViewHolderForAdapterPosition(position);

                    if (viewHolder != null) {
                        Object data = CollectionUtils.getOrDefault(multiTypeAdapter.getData(), position, null);
                        if (data instanceof ExposureItem) {
                            ExposureHelper.exposeItem(MyLoveMVFragment.this, (ExposureItem) data, position / COLUMNS, position % COLUMNS);
                        }
                    }
                }
            }
        };

        // The binder's first callback opens the item popup with the position; the second plays the
        // clicked MV.
        multiTypeAdapter.register(MvBean.class, new binder.MvItemBinder(this::onHandlerMenu, this::onItemClick));
        mViewBinding.recyclerView.setAdapter(multiTypeAdapter);

    }

    /**
     * On the grid, focus goes straight to the recycler view. On the error or empty layout, a
     * callback is set that focuses the retry button in that layout's view. Other states do
     * nothing. It always returns true, even before loadService exists.
     */
    @Override
    public boolean requestFindFocus() {
        if (loadService == null) {
            return true;
        }
        Class currentPage = loadService.getCurrentCallback();

        if (currentPage == SuccessCallback.class) {
            ViewHelper.requestFocus(mViewBinding.recyclerView);
        } else if (currentPage == LayoutError.class) {
            loadService.setCallBack(LayoutError.class, (context, view) -> {
                ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
            });
        } else if (currentPage == LayoutNoLoveMVData.class) {
            loadService.setCallBack(LayoutNoLoveMVData.class, (context, view) -> {
                ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
            });
        }
        return true;
    }

    final void loadData() {
        // A fresh DataSource is built on each call, so refresh starts from the first page.
        // CollectMvSubscriber also calls this when an MV is collected.
        dataSource = new MvDataFactorys().createDataSource(77);
        dataSource.refresh(this);
    }

    @Override
    public void onDataResult(List<MvBean> dataList, int nextPage) {
        XLog.i("MyLoveMVFragment === mvBeans " + nextPage);
        // A nextPage of 1 or less counts as a first page and replaces the list. Anything else
        // appends: with 18 items and 9 new ones, the insert range starts at 18 with a count of 9.
        if (nextPage <= 1) {
            multiTypeAdapter.setData(dataList);
            multiTypeAdapter.notifyDataSetChanged();

            onRequestPageSuccess();

            // Posted so that exposure is reported after the grid has laid out the new items.
            mViewBinding.recyclerView.post(() -> addStatisticalExposure());
        } else {
            // Appends to the adapter's own list, so getData must return a mutable list.
            List data = multiTypeAdapter.getData();
            int oldListSize = data.size();
            data.addAll(dataList);
            multiTypeAdapter.setData(data);
            int newListSize = data.size();
            multiTypeAdapter.notifyItemRangeInserted(oldListSize, newListSize - oldListSize);
            multiTypeAdapter.notifyItemRangeChanged(oldListSize, newListSize - oldListSize);
        }
    }

    @Override
    public void onNotNextData() {
        List dataList = multiTypeAdapter.getData();
        // The empty page appears only when nothing was loaded. If earlier pages exist, running out
        // of data changes nothing.
        if (dataList.isEmpty()) {
            onRequestPageEmpty();
        }
    }

    @Override
    public void onError(int erroCode) {

        // A fatal error closes the host activity, whatever has been loaded.
        if (RxTransformers.isFatalError(erroCode)) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        List data = multiTypeAdapter.getData();
        // Non-fatal errors replace the page only when the list is empty, so a failure after items
        // are shown leaves the grid as it is. -10001 chooses the no-network layout over the
        // generic error.
        if (data.isEmpty()) {
            if (erroCode == -10001) { // 无网络
                onRequestPageNetError();
            } else {
                onRequestPageError(erroCode, null);
            }
        }
    }

    /**
     * Opens the item popup anchored on the focused grid child.
     */
    private void onHandlerMenu(int position) {
        guide.GuideHelper.GuideParams guideParams = new guide.GuideHelper.GuideParams();
        // 找到 Focuse 的 控件
        View focusedChild = mViewBinding.recyclerView.findFocus();

        // Without a focused child there is no anchor, so no popup is shown.
        if (focusedChild == null) {
            return;
        }

        Object data = CollectionUtils.getOrDefault(multiTypeAdapter.getData(), position, null);

        if (data instanceof MvBean) {
            guideParams.bean = (MvBean) data;
        }
        guideParams.anchorView = focusedChild;
        guideParams.rootView = loadService.getLoadLayout();

        // Captures the position and item from when the popup opened. The uncollect request uses
        // that index, not a fresh lookup.
        guideParams.action = () -> {
            if (data instanceof MvBean) {
                mPresenter.unCollectMv(position, ((MvBean) data).getMv_id());
            }
        };

        // onShown hides the item's own view beneath the popup, and onDismiss shows and refocuses
        // it. If the holder is no longer bound, neither has any effect.
        guide.GuideHelper.show(guideParams, new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onDismiss() {
                RecyclerView.ViewHolder viewHolder = mViewBinding.recyclerView.findViewHolderForAdapterPosition(position);
                if (viewHolder != null) {
                    ViewHelper.show(viewHolder.itemView);
                    ViewHelper.requestFocus(viewHolder.itemView);
                }
            }

            @Override
            public void onShown() {
                RecyclerView.ViewHolder viewHolder = mViewBinding.recyclerView.findViewHolderForAdapterPosition(position);
                if (viewHolder != null) {
                    ViewHelper.hide(viewHolder.itemView);
                }
            }
        });
    }

    /**
     * Plays the dataSource's play list from pos together with the adapter's items, then reports
     * the click with its row and column.
     */
    private void onItemClick(MvBean model, int pos) {
        // 播放这首 MV
        ServiceLocator.getInstance()
                .getPlayManager()
                .playMvList(getContext(), dataSource.getPlayList(), pos, multiTypeAdapter.getData());

        // 上报点击行为
        ExposureHelper.reportClick(this, model, pos / COLUMNS, pos % COLUMNS);
    }

    @Override
    public void onRequestPageSuccess() {
        // tipView is shown on every successful load.
        loadService.showSuccess();

        ViewHelper.show(mViewBinding.tipView);
    }

    @Override
    public void onRequestPageEmpty() {
        // The layout is shown first; the callback then adjusts focus within the load layout and
        // focuses the retry button through requestLayoutFocus.
        loadService.showCallback(LayoutNoLoveMVData.class);
        loadService.setCallBack(
                LayoutNoLoveMVData.class,
                (context, view) -> {
                    ViewUtils.adjustFocus(
                            view,
                            loadService.getLoadLayout(),
                            -9,
                            130
                    );
                    requestLayoutFocus(view);
                }
        );
    }

    @Override
    public void onRequestPageError(int errCode, String errMsg) {
        loadService.showCallback(LayoutError.class);
        loadService.setCallBack(LayoutError.class, (context, view) -> {
            // Only code 509 changes the message text; every other code keeps the layout's default
            // text.
            if (errCode == 509) {    // 该资源没有版权 提示一下 给用户看
                TextView textView = view.findViewById(R.id.layout_name_tv);
                textView.setText(ResourceUtils2.getStringSafe(R.string.fail_copyright));
            }
            ViewUtils.adjustFocus(
                    view,
                    loadService.getLoadLayout(),
                    -9,
                    130
            );
        });
    }

    @Override
    public void onRequestPageNetError() {
        loadService.showCallback(LayoutNetError.class);
        loadService.setCallBack(
                LayoutNetError.class,
                (context, view) -> {
                    ViewUtils.adjustFocus(
                            view,
                            loadService.getLoadLayout(),
                            -9,
                            130
                    );
                }
        );
    }

    @Override
    public void onReload(View v) {
        // On the empty page, retry does not reload. If MainActivityV2 is in the stack, a refresh
        // with 2 is sent over the bus; otherwise the router jumps to page "2". After 500 ms,
        // activities above MainActivityV2 are finished.
        if (loadService.getCurrentCallback() == LayoutNoLoveMVData.class) {
            if (ActivityUtils.isActivityExistsInStack(MainActivityV2.class)) {
                RxBusHelper.sendRefresh(2);
            } else {
                ServiceLocator.getInstance().getRouter().jumpToPage(getActivity(), String.valueOf(2));
            }
            //关闭收藏页
            v.postDelayed(() -> ActivityUtils.finishToActivity(MainActivityV2.class, false), 500);
        } else {
            // Other states show loading and refresh the existing dataSource, which loadData must
            // already have created.
            loadService.showCallback(LayoutLoading.class);
            dataSource.refresh(this);
        }
    }

    @Override
    public void onRequestUnCollectMVSuccess(int position) {
        // 移除集合中该对象，然后通知 adapter 刷新数据即可。
        // position 表示自己的位置。

        List data = multiTypeAdapter.getData();
        // Computed before the removal because the item count drops afterwards. For example, with 5
        // items, position 4 is last; once it is removed, item 3 becomes the new last item and is
        // re-bound.
        boolean isDeleteLastItem = (position == multiTypeAdapter.getItemCount() - 1);
        data.remove(position);
        //  移除该数据
        multiTypeAdapter.notifyItemRemoved(position);
        // 如果删除最后一个，还需要刷新新的最后一项
        if (isDeleteLastItem) {
            multiTypeAdapter.notifyItemChanged(multiTypeAdapter.getItemCount() - 1);
        }
        // 如果集合的 size 为 0，显示空页面
        if (multiTypeAdapter.getItemCount() == 0) {
            onRequestPageEmpty();
        }
    }

    @Override
    public void addStatisticalExposure() {
        // Called after a first page is laid out, so the items already visible are reported.
        multiTypeAdapter.reportExposure();
    }

    @Override
    public void deleteHistory() {

    }

    @Override
    public void playAllSong() {

    }

    /**
     * These jump-config values identify this page when ExposureHelper receives the fragment. The
     * type is 77, as in loadData, the id and id name are empty, and the type name comes from
     * FromTypeNames.
     */
    @Override
    public String jumpConfigType() {
        return String.valueOf(77);
    }

    @Override
    public String jumpConfigId() {
        return "";
    }

    @Override
    public String jumConfigIdName() {
        return "";
    }

    @Override
    public String jumpConfigTypeName() {
        return FromTypeNames.getFromTypeName(77);
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    private void requestLayoutFocus(View layoutView) {
        if (loadService.getCurrentCallback() == LayoutNoLoveMVData.class) {
            ViewHelper.requestFocus(layoutView.findViewById(R.id.layout_error_retry_bt));
        }
    }

    private void initData(Bundle savedInstanceState) {
    }

    private void initView(View view) {
    }

    /**
     * Edge keys are handled by this fragment, and endless scrolling requests the next page with
     * this fragment as the callback.
     */
    private void setListener() {
        mViewBinding.recyclerView.setOnEdgeKeyRecyclerViewListener(this);
        mViewBinding.recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(mViewBinding.recyclerView) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                dataSource.loadNextPage(MyLoveMVFragment.this);
            }
        });

        // Any earlier subscription is dropped before a new one is taken, so creating the view
        // again does not leave the old receiver registered.
        if (collectSingerEventRxBusSubscription != null) {
            RxBus.getDefault().unregister(CollectMvEvent.class, collectSingerEventRxBusSubscription);
        }
        collectSingerEventRxBusSubscription = RxBusHelper.getCollectMvBus();
        // requireNonNull throws if RxBusHelper returns no manager. The manager is also the
        // enclosing instance for CollectMvSubscriber's superclass.
        collectSingerEventRxBusSubscription.observe().subscribe(new CollectMvSubscriber(this,
                        Objects.requireNonNull(collectSingerEventRxBusSubscription)
                )
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The unregister happens in onDestroy, not when the view is destroyed.
        if (collectSingerEventRxBusSubscription != null) {
            RxBus.getDefault().unregister(CollectMvEvent.class, collectSingerEventRxBusSubscription);
        }
    }

    @Override
    public boolean onEdgeKeyEventByBack() {
        // A selection at index COLUMNS or above lies past the first row. For example, index 4
        // scrolls to the top and consumes the key, while 0 to 2 lets back propagate.
        if (mViewBinding.recyclerView.getSelectedPosition() >= COLUMNS) {
            mViewBinding.recyclerView.scrollToPosition(0);
            return true;
        }
        return false;
    }

    @Override
    public boolean onEdgeKeyEventByDown() {
        // Down and right always consume the key after FocusUtils moves focus from the focused
        // child.
        FocusUtils.moveDown(mViewBinding.recyclerView.getFocusedChild());
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByLeft() {
        // Left and up edges hand focus to the activity only if it is a FocusRequestCallback; otherwise
        // the key is not consumed.
        FragmentActivity mActivity = getActivity();
        if (mActivity instanceof FocusRequestCallback) {
            ((FocusRequestCallback) mActivity).onRequestFocus();
            return true;
        }
        return false;
    }

    @Override
    public boolean onEdgeKeyEventByRight() {
        FocusUtils.moveRight(mViewBinding.recyclerView.getFocusedChild());
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByUp() {
        // Like the left edge, but calls onRequestUp.
        FragmentActivity mActivity = getActivity();
        if (mActivity instanceof FocusRequestCallback) {
            ((FocusRequestCallback) mActivity).onRequestUp();
            return true;
        }
        return false;
    }
}
