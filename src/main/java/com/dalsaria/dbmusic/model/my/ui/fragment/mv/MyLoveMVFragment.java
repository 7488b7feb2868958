/*
 * Shows the user's collected MVs as a three-column paged grid, with page-state layouts and
 * remote-key focus handling. Loading starts in onViewCreated through a DataSource2 that reports
 * back via onDataResult, onObjectResult, onError and onNotNextData. Removals come from the item
 * menu through MyLoveMVPresenter or from CollectMvEvent bus events, and both end in
 * onRequestUnCollectMVSuccess. Paging, removal, clicks and exposure reports all index into the
 * adapter's item list, and loadService decides which page layout is visible.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment.mv;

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
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutMyLoveError;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.business.widget.base.EndlessRecyclerViewScrollListener;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoLoveMVData;
import com.dalsaria.dbmusic.databinding.FragmentMyLoveMvBinding;
import com.dalsaria.dbmusic.model.bean.rxbus.CollectMvEvent;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.mv.MvDataFactorys;
import com.dalsaria.guide.GuideBuilder;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import com.dalsaria.utils.ActivityUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import keyevent.EdgeKeyListener;

import java.util.List;

import app.rx.RxBus;
import app.rx.SubscriptionManager;

import data.paging.DataSource2;
import data.paging.ObjectResultListener;
import data.paging.PageCallback;

import app.core2.AppConfigManager;

import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.LoadService;

import app.flow.ErrorHelper;
import app.flow.ViewAnimator;

import ktv.fragment.callback.FocusRequestListener;
import ktv.fragment.callback.HistoryPageCallback;

import app.report3.ContentInfo;
import app.report3.FromTypeNames;
import app.report3.JumpConfig2;
import app.report3.ListNavReports;

import app.guide.menu.MvMenuComponent;

import mv.LoveMvItem;

import util.collection.CollectionUtils;

public class MyLoveMVFragment extends BaseFragment implements
        MyLoveMvContract.IView,
        Callback.OnReloadListener, HistoryPageCallback, EdgeKeyListener,
        PageCallback<MvBean>, JumpConfig2, ObjectResultListener {
    public static final String TAG = "MyLoveMVFragment";

    public static MyLoveMVFragment newInstance() {
        return new MyLoveMVFragment();
    }

    private FragmentMyLoveMvBinding mViewBinding;
    /**
     * Reports turn a position into grid row position / COLUMNS and column position % COLUMNS; for
     * example, position 7 is row 2, column 1.
     */
    public static final int COLUMNS = 3;
    private MyLoveMvContract.UnCollectPresenter mPresenter;
    /**
     * Total sent by the server through onObjectResult and shown in the subtitle; it is decremented
     * locally on each removal.
     */
    private int mTotal;
    /**
     * Package-visible so CollectMvSubscriber can read its items.
     */
    StatisticsAdapter multiTypeAdapter;
    /**
     * Kept so the bus subscription can be unregistered before re-subscribing and again in
     * onDestroy.
     */
    private SubscriptionManager<CollectMvEvent> collectSingerEventRxBusSubscription;
    private LoadService loadService;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewBinding = FragmentMyLoveMvBinding.inflate(inflater, container, false);
        // LoadSir wraps the recycler view, so page-state layouts take its place and retry clicks
        // come back to onReload.
        loadService = LoadSir.getDefault().register(mViewBinding.recyclerView, this);
        return mViewBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter and presenter must exist before listeners attach and data loads, because
        // result callbacks use multiTypeAdapter.
        initViewState();
        setListener();
        loadData();
    }

    private void initViewState() {
        mPresenter = new MyLoveMVPresenter(this);

        mViewBinding.recyclerView.setNumColumns(COLUMNS);
        mViewBinding.recyclerView.setHorizontalSpacing(ResourceUtils2.dimenToPx(40));
        mViewBinding.recyclerView.setVerticalSpacing(ResourceUtils2.dimenToPx(40));
        mViewBinding.recyclerView.setBottomSpace(ResourceUtils2.dimenToPx(150));
        multiTypeAdapter = new StatisticsAdapter() {
            // Only positions with a bound view holder that hold a ContentInfo item are reported;
            // an index outside the list gives null and is skipped.
            @Override
            public void onShow(@NonNull List<Integer> positionList) {
                for (Integer position : positionList) {
                    if (mViewBinding.recyclerView.findViewHolderForAdapterPosition(position) != null) {
                        Object object = CollectionUtils.getOrDefault(multiTypeAdapter.getItems(), position, null);
                        if (object instanceof ContentInfo) {
                            ListNavReports.reportListItemShow(MyLoveMVFragment.this, ((ContentInfo) object), position / COLUMNS, position % COLUMNS);
                        }
                    }
                }
            }
        };
        multiTypeAdapter.register(MvBean.class, new LoveMvItem(this::onHandlerMenu, this::onItemClick));
        mViewBinding.recyclerView.setAdapter(multiTypeAdapter);
    }

    private DataSource2<MvBean> dataSource;

    /**
     * Builds a new data source on each call, replacing the one that loadMore, onItemClick and
     * onReload use; this fragment receives both page and object results.
     */
    final void loadData() {
        (dataSource = new MvDataFactorys().getDataForType(77)).loadData(this, this);
    }

    /**
     * Shows the item menu anchored at the focused view and does nothing when nothing is focused.
     * Confirming asks the presenter to uncollect the MV at this position. While the menu is
     * visible, the item's own view is hidden, then shown and refocused on dismiss.
     */
    private void onHandlerMenu(int position) {
        MvMenuComponent.MvMenuParams mvMenuParams = new MvMenuComponent.MvMenuParams();
        View recyclerViewFocus = mViewBinding.recyclerView.findFocus();
        if (recyclerViewFocus == null) {
            return;
        }
        Object object = CollectionUtils.getOrDefault(multiTypeAdapter.getItems(), position, null);
        // A non-MvBean item leaves mv unset, and the confirm callback then does nothing.
        if (object instanceof MvBean) {
            mvMenuParams.mv = ((MvBean) object);
        }
        mvMenuParams.anchor = recyclerViewFocus;
        mvMenuParams.container = loadService.getLoadLayout();
        mvMenuParams.callback = () -> {
            if (object instanceof MvBean) {
                mPresenter.unCollectMv(position, ((MvBean) object).getMv_id());
            }
        };
        MvMenuComponent.show(mvMenuParams, new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                RecyclerView.ViewHolder holder = mViewBinding.recyclerView.findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    ViewHelper.hide(holder.itemView);
                }
            }

            @Override
            public void onDismiss() {
                RecyclerView.ViewHolder holder = mViewBinding.recyclerView.findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    ViewHelper.show(holder.itemView);
                    ViewHelper.requestFocus(holder.itemView);
                }
            }
        });
    }

    /**
     * Opens playback with the whole current list and the clicked index, then reports the click
     * with its row and column.
     */
    private void onItemClick(MvBean mvBean, int position) {
        AppConfigManager.getInstance().getMvManager().openMvFromListOrToast(getContext(), dataSource.getTypeName(), position, (List<MvBean>) multiTypeAdapter.getItems());
        ListNavReports.reportListItemClick(this, mvBean, position / COLUMNS, position % COLUMNS);
    }

    /**
     * Only the empty-list layout has its retry button focused here.
     */
    private void requestLayoutFocus(View successView) {
        if (loadService.getCurrentCallback() == LayoutNoLoveMVData.class) {
            View viewById = successView.findViewById(R.id.layout_error_retry_bt);
            ViewHelper.requestFocus(viewById);
        }
    }

    private void setListener() {
        mViewBinding.recyclerView.setOnEdgeKeyRecyclerViewListener(this);
        // The title mask is shown while the selection is in the first row (positions 0 to 2) and
        // hidden below it.
        mViewBinding.recyclerView.addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                XLog.d("MyLoveMVFragment", "onChildViewHolderSelected position=" + position);
                if (position < 3) {
                    ViewHelper.show(mViewBinding.titleMask);
                } else {
                    ViewHelper.hide(mViewBinding.titleMask);
                }
            }
        });

        // Scrolling near the end asks the current dataSource for the next page.
        mViewBinding.recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(mViewBinding.recyclerView) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Handle loading of new data here.
                dataSource.loadMore(MyLoveMVFragment.this);
            }
        });

        // Dropping the earlier subscription first keeps a repeated setListener from leaving two
        // subscribers handling each event.
        if (collectSingerEventRxBusSubscription != null) {
            RxBus.getDefault().unregister(CollectMvEvent.class, collectSingerEventRxBusSubscription);
        }
        collectSingerEventRxBusSubscription = RxBusHelper.observeCollectMvEvent();
        collectSingerEventRxBusSubscription
                .getObservable()
                .subscribe(new CollectMvSubscriber(this, collectSingerEventRxBusSubscription));
    }

    @Override
    public void onDataResult(List<MvBean> mvBeans, int page) {
        XLog.i("MyLoveMVFragment === mvBeans " + page);
        if (page <= 1) {
            multiTypeAdapter.setItems(mvBeans);
            multiTypeAdapter.notifyDataSetChanged();
            onRequestPageSuccess();
            mViewBinding.recyclerView.post(this::addStatisticalExposure);

        } else {
            // Append
            List<Object> list = (List<Object>) multiTypeAdapter.getItems();
            // Only the new range is notified; for example, 12 shown items plus 12 loaded notifies
            // from index 12 with count 12.
            int orgSize = list.size();
            list.addAll(mvBeans);
            multiTypeAdapter.setItems(list);
            int afterSize = list.size();
            multiTypeAdapter.notifyItemRangeInserted(orgSize, afterSize - orgSize);
            multiTypeAdapter.notifyItemRangeChanged(orgSize, afterSize - orgSize);
        }
        // mTotal stays 0 until onObjectResult has set it.
        mViewBinding.subtitle.setText("共" + mTotal + "首");
    }

    @Override
    public void onObjectResult(int what, Object object) {
        if (object instanceof PlayListHttpResponse.DataBean) {
            mTotal = ((PlayListHttpResponse.DataBean) object).getTotal();
            mViewBinding.subtitle.setText("共" + mTotal + "首");
        }
    }

    @Override
    public void onError(int code) {
        if (ErrorHelper.isLoginCode(code)) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {

            // 没有加载到数据,展示缺省页
            if (multiTypeAdapter.getItems().isEmpty()) {
                if (code == -10001) {
                    onRequestPageNetError();
                } else {
                    onRequestPageError(code, null);
                }
            }
        }
    }

    @Override
    public void onNotNextData() {
        // End of data shows the empty layout only when the list is empty.
        if (multiTypeAdapter.getItems().isEmpty()) {
            onRequestPageEmpty();
        }
    }

    @Override
    public void onRequestPageEmpty() {
        loadService.showCallback(LayoutNoLoveMVData.class);
        // Once the empty layout's view is available, focus moves to its retry button.
        loadService.setCallBack(LayoutNoLoveMVData.class, (context, view) -> requestLayoutFocus(view));
    }

    @Override
    public void onRequestPageSuccess() {
        loadService.showSuccess();
        ViewHelper.show(mViewBinding.titleMask);
    }

    @Override
    public void onRequestPageError(int errorCode, String errorMsg) {
        loadService.showCallback(LayoutMyLoveError.class);
        loadService.setCallBack(LayoutMyLoveError.class, (context, view) -> {
            if (errorCode == 509) {
                TextView tvTips = view.findViewById(R.id.layout_name_tv);
                tvTips.setText(ResourceUtils2.getStringSafe(R.string.fail_copyright));
            }
        });
    }

    @Override
    public void onRequestPageNetError() {
        loadService.showCallback(LayoutNetError.class);
    }

    @Override
    public boolean requestFindFocus() {
        if (loadService == null) {
            return true;
        }
        Class currentStatus = loadService.getCurrentCallback();
        if (currentStatus == SuccessCallback.class) {
            ViewHelper.requestFocus(mViewBinding.recyclerView);
        } else if (currentStatus == LayoutMyLoveError.class) {
            loadService.setCallBack(LayoutMyLoveError.class, (context, view) -> {
                ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
            });
        } else if (currentStatus == LayoutNoLoveMVData.class) {
            loadService.setCallBack(LayoutNoLoveMVData.class, (context, view) -> {
                ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
            });
        }
        return true;
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    @Override
    public boolean onEdgeKeyEventByRight() {
        // The right and down edges shake the focused cell and consume the key.
        ViewAnimator.startHorizontalShake(mViewBinding.recyclerView.getFocusedChild());
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByUp() {
        // Up and left hand focus to the activity when it implements FocusRequestListener;
        // otherwise the key is not consumed.
        FragmentActivity activity = getActivity();
        if (activity instanceof FocusRequestListener) {
            ((FocusRequestListener) activity).onRequestUp();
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
    public boolean onEdgeKeyEventByDown() {
        ViewAnimator.startVerticalShake(mViewBinding.recyclerView.getFocusedChild());
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByBack() {
        // Back scrolls to the top and is consumed only when the selection is below the first row.
        if (mViewBinding.recyclerView.getSelectedPosition() >= COLUMNS) {
            mViewBinding.recyclerView.scrollToPosition(0);
            return true;
        }
        return false;
    }

    @Override
    public void onRequestUnCollectMVSuccess(int position) {
        // This must be computed before removal: with 5 items, removing position 4 counts as last,
        // and item 3 is then refreshed.
        boolean isLastPosition = position == multiTypeAdapter.getItemCount() - 1;
        multiTypeAdapter.getItems().remove(position);
        multiTypeAdapter.notifyItemRemoved(position);
        if (isLastPosition) {
            multiTypeAdapter.notifyItemChanged(multiTypeAdapter.getItemCount() - 1);
        }
        if (multiTypeAdapter.getItemCount() == 0) {
            onRequestPageEmpty();
        }
        mTotal--;
        if (mTotal < 0) {
            mTotal = multiTypeAdapter.getItemCount();
        }
        mViewBinding.subtitle.setText("共" + mTotal + "首");
    }

    @Override
    public void onReload(View v) {
        // 空页面时跳转首页
        if (loadService.getCurrentCallback() == LayoutNoLoveMVData.class) {
            if (ActivityUtils.isActivityExistsInStack(MainActivityV2.class)) {
                RxBusHelper.sendMainSelect(2);
            } else {
                AppConfigManager.getInstance().getMainInterface().openMainTab(getActivity(), String.valueOf(2));
            }
            v.postDelayed(() -> {
                ActivityUtils.finishToActivity(MainActivityV2.class, false);
            }, 500);

            return;
        }

        loadService.showCallback(LayoutLoading.class);
        dataSource.loadData(this, this);
    }

    @Override
    public void onDestroy() {
        // Unregistering stops bus events from reaching this fragment after it is destroyed.
        super.onDestroy();
        if (collectSingerEventRxBusSubscription != null) {
            RxBus.getDefault().unregister(CollectMvEvent.class, collectSingerEventRxBusSubscription);
        }
    }

    @Override
    public void addStatisticalExposure() {
        multiTypeAdapter.reportExposure();
    }

    @Override
    public void playAllSong() {

    }

    @Override
    public void requestPlayAllSong() {

    }

    @Override
    public void deleteHistory() {

    }

    @Override
    public String jumpConfigType() {
        return String.valueOf(77);
    }

    @Override
    public String jumConfigIdName() {
        return "";
    }

    @Override
    public String jumpConfigId() {
        return "";
    }

    @Override
    public String jumpConfigTypeName() {
        return FromTypeNames.getFromTypeName(77);
    }
}
