/*
 * Shows one radio group's playlists as a five-column grid inside a LoadSir layout that switches
 * between loading, error, network-error, empty and content views. Arguments or saved state supply
 * the group bean, title, index and statistics type, and onViewCreated then builds the adapter and
 * presenter; lazyInit and onReload are the places that start a load. The presenter answers through
 * the IView callbacks, which change the LoadSir view only while the grid has no items and report a
 * state code through PageStateCallBack. D-pad keys at the grid's edges and on the retry button are
 * routed to the hosting activity, the page-state callback or a shake animation.
 */
package com.dalsaria.dbmusic.model.transceiver.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.ui.AbsViewPageLazyBaseFragment;
import com.dalsaria.dbmusic.databinding.FragmentTransceiverListBinding;
import com.dalsaria.dbmusic.model.http.entity.transceiver.TransceiverBean;
import com.dalsaria.dbmusic.model.http.entity.transceiver.TransceiverTitleBean;
import com.dalsaria.dbmusic.model.transceiver.adapter.TransceiverListAdapter;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import app.flow.MusicViewHelper;
import app.flow.ViewAnimator;
import app.report3.ReportState;
import callback2.VoidAction;
import keyevent.EdgeKeyListener;
import ktv.fragment.callback.PageFocusable;
import ktv.fragment.callback.TransceiverListCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.Transport;

import java.util.List;

/**
 * @description:电台歌单列表
 */
public class TransceiverHomeListFragment extends AbsViewPageLazyBaseFragment implements TransceiverListContract.IView, TransceiverListCallback, Callback.OnReloadListener, EdgeKeyListener {
    /**
     * Bundle keys shared by newInstance, onViewCreated and onSaveInstanceState; statisticsType
     * uses a literal key instead and is not written to saved state, so onViewCreated re-reads it
     * from the arguments in both branches.
     */
    private static final String KEY_TRANSCEIVER_DATA = "TRANSCEIVER_DATA";
    private static final String KEY_TRANSCEIVER_FRAGMENT_TITLE = "TRANSCEIVER_FRAGMENT_TITLE";
    private static final String KEY_TRANSCEIVER_FRAGMENT_ID = "TRANSCEIVER_FRAGMENT_ID";

    private LoadService loadService;
    /**
     * Filled lazily from the parent fragment by getPageStateCallBack, unless setPageStateCallBack
     * assigned it first.
     */
    private PageStateCallBack mPageStateCallBack;
    private TransceiverTitleBean mTransceiverTitleBean;
    /**
     * Group id copied from the title bean; getFragmentTag returns it.
     */
    private String mTransceiverId;
    private String fragmentTitle;
    /**
     * Held as a string because newInstance stores the index that way; initViewState turns it back
     * into an int with Integer.parseInt.
     */
    private String fragmentId;
    private FragmentTransceiverListBinding mViewBinding;
    private TransceiverListAdapter multiTypeAdapter;
    private TransceiverListContract.ListPresenter mPresenter;

    /**
     * Set in onReload and cleared in onRequestList; while it is true, mErrorTransport tries to put
     * focus back on the retry button.
     */
    private boolean whetherToRetry = false;//是否由重试触发的加载

    /**
     * A value of 1 makes the adapter's ViewTypeProvider return 2; any other value gives 0.
     */
    private int statisticsType = 0;

    /**
     * Implemented by the parent fragment or passed in explicitly; it receives a state code after
     * each load outcome and the up-key events that leave the grid or the retry button.
     */
    public interface PageStateCallBack {
        void requestSuccess(int state);
        void requestRecyclerViewKeyUp(boolean keyUp);
        void requestLoadServiceKeyUp(boolean keyUp);
    }

    /**
     * LayoutNetError
     * LayoutEmpty
     * LayoutError
     * transport
     */
    private Transport mErrorTransport = new Transport() {
        // Runs on the error, network-error and empty views: it first repositions the view with
        // MusicViewHelper.moveLayoutTop and the value 150, and if the view has no retry button it
        // stops there.
        @Override
        public void order(Context context, View view) {
            MusicViewHelper.moveLayoutTop(view, loadService.getLoadLayout(), 150);
            View iBtnRetry = view.findViewById(R.id.layout_error_retry_bt);
            if (iBtnRetry == null) {
                return;
            }
            // On key down, left returns whatever activityRequestFocus reports and up is passed to
            // the page-state callback; every other event, key-ups included, returns true and is
            // consumed here.
            iBtnRetry.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (KeyCodeUtils.isKeyDown(event)) {
                        if (KeyCodeUtils.isLeftKey(keyCode)) {
                            return activityRequestFocus();
                        } else if (KeyCodeUtils.isUpKey(keyCode)) {
                            getPageStateCallBack().requestLoadServiceKeyUp(true);
                        }
                    }
                    return true;
                }
            });
            // Only for a load started by onReload: the retry button gets focus if the activity
            // accepts requestCurrentShowPage(4).
            if (whetherToRetry) {
                if (getActivity() instanceof PageFocusable) {
                    if (((PageFocusable) getActivity()).requestCurrentShowPage(4)) {
                        ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
                    }
                }
            }
        }
    };

    /**
     * Returns false and does nothing when the activity does not implement PageFocusable, which
     * leaves the key event unhandled.
     */
    private boolean activityRequestFocus() {
        boolean result = false;
        if (getActivity() instanceof PageFocusable) {
            ((PageFocusable) getActivity()).requestFocus();
            result = true;
        }
        return result;
    }

    private void initViewState() {
        // onShow reaches the base adapter only when ReportState's page source equals this
        // fragment's index as a string, for example source "2" with getPageIndex() returning 2;
        // other pages skip the super call.
        multiTypeAdapter = new TransceiverListAdapter(this) {
            @Override
            public void onShow(@NonNull List<Integer> list) {
                String currentPageIndex = ReportState.getPageSource(); // 当前页面的索引
                int pageIndex = getPageIndex();
                if (TextUtils.equals(currentPageIndex, String.valueOf(pageIndex))) {
                    super.onShow(list);
                }
            }
        };

        multiTypeAdapter.setViewTypeProvider(new TransceiverListAdapter.ViewTypeProvider() {
            @Override
            public int getViewType() {
                if (statisticsType == 1) {
                    return 2;
                }
                return 0;
            }
        });

        // Top space 250 and bottom space 100 are converted to pixels. The column count of 5 is
        // also used by the back-key check and by the range refresh in onRequestList.
        mViewBinding.recyclerView.setTopSpace(ResourceUtils2.dimenToPx(250));
        mViewBinding.recyclerView.setBottomSpace(ResourceUtils2.getDimensionPx(mViewBinding.recyclerView.getContext(), 100));
        mViewBinding.recyclerView.setNumColumns(5);
        mViewBinding.recyclerView.setInterval(100);
        // The presenter is created here, so loadData can only run after onViewCreated has called
        // initViewState.
        mPresenter = new TransceiverListPresenter(this);
        mViewBinding.recyclerView.setAdapter(multiTypeAdapter);
        mViewBinding.recyclerView.setHasFixedSize(true);
        // This must come after the adapter is created because setStatisticsData writes into it,
        // and fragmentId must hold an integer string at this point.
        setStatisticsData(fragmentTitle, Integer.parseInt(fragmentId));
        // Each selection change sends the adapter position to the parent when the parent is a
        // TransceiverHomeFragment.
        mViewBinding.recyclerView.addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                Fragment parentFragment = getParentFragment();
                if (parentFragment instanceof TransceiverHomeFragment) {
                    ((TransceiverHomeFragment) parentFragment).notifyCurrentSelect(position);
                }
            }
        });
    }

    /**
     * Puts the title bean, the title, the index (stored as a string) and the statistics type into
     * the arguments; onViewCreated reads them back on a fresh start.
     */
    public static TransceiverHomeListFragment newInstance(int statisticsType, String fragmentTitle, int statisticsIndex, TransceiverTitleBean titleBean) {
        Bundle args = new Bundle();
        TransceiverHomeListFragment fragment = new TransceiverHomeListFragment();
        args.putSerializable(KEY_TRANSCEIVER_DATA, titleBean);
        args.putString(KEY_TRANSCEIVER_FRAGMENT_TITLE, fragmentTitle);
        args.putString(KEY_TRANSCEIVER_FRAGMENT_ID, String.valueOf(statisticsIndex));
        args.putInt("statisticsType", statisticsType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Looks at the parent fragment only when no callback has been set yet; returns null if the
     * parent does not implement PageStateCallBack.
     */
    public PageStateCallBack getPageStateCallBack() {
        if (mPageStateCallBack == null) {
            if (getParentFragment() instanceof PageStateCallBack) {
                mPageStateCallBack = (PageStateCallBack) getParentFragment();
            }
        }
        return mPageStateCallBack;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewBinding = FragmentTransceiverListBinding.inflate(inflater, container, false);
        // This fragment is passed as the OnReloadListener, and loadService.getLoadLayout(), not the binding
        // root, is returned as the fragment's view.
        loadService = com.kingja.loadsir.core.LoadSir.getDefault().register(mViewBinding.getRoot(), this);
        return loadService.getLoadLayout();
    }

    @Override
    public void onReload(View v) {
        loadService.showCallback(LayoutLoading.class);
        whetherToRetry = true;
        loadData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Saved state is used ahead of the arguments for the bean, title and id; with neither,
        // every field gets an empty default.
        if (savedInstanceState != null) {
            mTransceiverTitleBean = (TransceiverTitleBean) savedInstanceState.getSerializable(KEY_TRANSCEIVER_DATA);
            if (mTransceiverTitleBean != null) {
                mTransceiverId = mTransceiverTitleBean.getGroup_id();
            }
            fragmentTitle = savedInstanceState.getString(KEY_TRANSCEIVER_FRAGMENT_TITLE);
            fragmentId = savedInstanceState.getString(KEY_TRANSCEIVER_FRAGMENT_ID);
            if (getArguments() != null) {
                statisticsType = getArguments().getInt("statisticsType", 0);
            }
        } else {
            Bundle arguments = getArguments();
            if (arguments != null) {
                mTransceiverTitleBean = (TransceiverTitleBean) arguments.getSerializable(KEY_TRANSCEIVER_DATA);
                if (mTransceiverTitleBean != null) {
                    mTransceiverId = mTransceiverTitleBean.getGroup_id();
                }
                fragmentTitle = arguments.getString(KEY_TRANSCEIVER_FRAGMENT_TITLE);
                fragmentId = arguments.getString(KEY_TRANSCEIVER_FRAGMENT_ID);
                statisticsType = arguments.getInt("statisticsType", 0);
            } else {
                mTransceiverTitleBean = null;
                mTransceiverId = "";
                fragmentTitle = "";
                fragmentId = "";
                statisticsType = 0;
            }
        }

        // Runs after the fields are filled because initViewState passes fragmentTitle and
        // fragmentId to the adapter.
        initViewState();
        setListener();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_TRANSCEIVER_DATA, mTransceiverTitleBean);
        outState.putString(KEY_TRANSCEIVER_FRAGMENT_TITLE, fragmentTitle);
        outState.putString(KEY_TRANSCEIVER_FRAGMENT_ID, fragmentId);
    }

    @Override
    public boolean requestFindFocus() {
        boolean result = false;
        Class currentCallback = loadService.getCurrentCallback();
        if (currentCallback == SuccessCallback.class) {
            if (multiTypeAdapter.getItemCount() > 0) {
                ViewHelper.requestFocus(mViewBinding.recyclerView);
                result = true;
            }
        } else if (currentCallback == LayoutError.class) {
            loadService.setCallBack(LayoutError.class, new Transport() {
                @Override
                public void order(Context context, View view) {
                    ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
                }
            });
            result = true;
        } else if (currentCallback == LayoutLoading.class) {
            result = true;
        }
        return result;
    }

    @Override
    public void onRequestList(List<TransceiverBean> list) {
        whetherToRetry = false;
        // The first batch replaces the list and redraws everything; later batches are appended and
        // announced as ranges.
        final int itemCount = multiTypeAdapter.getItemCount();
        if (itemCount == 0) {
            multiTypeAdapter.updateItems(list, new VoidAction() {
                @Override
                public void call() {
                    multiTypeAdapter.notifyDataSetChanged();
                }
            });
        } else {
            final int spanCount = mViewBinding.recyclerView.getNumColumns();
            // Appends to the list that getItems returns, then passes that list back to
            // updateItems.
            List newList = multiTypeAdapter.getItems();
            newList.addAll(list);
            multiTypeAdapter.updateItems(newList, new VoidAction() {
                @Override
                public void call() {
                    multiTypeAdapter.notifyItemRangeInserted(itemCount, multiTypeAdapter.getItemCount() - itemCount);
                    // The last old row is refreshed as well. With 12 old items, 5 columns and 6
                    // new ones, items 12 to 17 are inserted, and the change range starts at
                    // max(12-5,0)=7 with count 18-7=11.
                    multiTypeAdapter.notifyItemRangeChanged(Math.max(itemCount - spanCount, 0), multiTypeAdapter.getItemCount() - Math.max(itemCount - spanCount, 0));
                }
            });
        }
        addStatisticalExposure();
    }

    @Override
    public void addStatisticalExposure() {
        // Posted to the RecyclerView, so the adapter reports exposure after this call returns and
        // not in the middle of the update.
        mViewBinding.recyclerView.post(() -> multiTypeAdapter.reportExposure());
    }

    @Override
    public int getCurrentDataSize() {
        return multiTypeAdapter.getItemCount();
    }

    @Override
    public CharSequence getFragmentTag() {
        // Empty when the fragment was created without arguments.
        return mTransceiverId;
    }

    @Override
    public void lazyInit() {
        // Starts the first request; the other call to loadData is in onReload.
        loadData();
    }

    @Override
    public void scrollTop() {
        mViewBinding.recyclerView.scrollToPosition(0);
        // The selection is reset along with the scroll so the selected item is position 0.
        mViewBinding.recyclerView.setSelectedPosition(0);
    }

    private void loadData() {
        mPresenter.loadRadioList(mTransceiverTitleBean);
    }

    private void setListener() {
        mViewBinding.recyclerView.setOnEdgeKeyRecyclerViewListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onEdgeKeyEventByBack() {
        // 已滚离首行时先回到顶部，否则把焦点交给 Activity
        if (mViewBinding.recyclerView.getSelectedPosition() >= mViewBinding.recyclerView.getNumColumns()) {
            mViewBinding.recyclerView.scrollToPosition(0);
            return true;
        }
        return activityRequestFocus();
    }

    @Override
    public boolean onEdgeKeyEventByLeft() {
        return activityRequestFocus();
    }

    @Override
    public boolean onEdgeKeyEventByRight() {
        // At the right and bottom edges the focused cell shakes and the key is consumed.
        ViewAnimator.startHorizontalShake(mViewBinding.recyclerView.getFocusedChild());
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByUp() {
        // The up key at the top edge is passed to the page-state callback and consumed.
        getPageStateCallBack().requestRecyclerViewKeyUp(true);
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByDown() {
        ViewAnimator.startVerticalShake(mViewBinding.recyclerView.getFocusedChild());
        return true;
    }

    @Override
    public void onRequestPageSuccess() {
        // Switches to the grid and reports code 0.
        loadService.showSuccess();
        getPageStateCallBack().requestSuccess(0);
    }

    @Override
    public void onRequestPageError(int errorCode, String message) {
        // A state view replaces the grid only while the grid is empty; an error during an append
        // keeps the items. The callback gets code 0 in both cases.
        if (multiTypeAdapter.getItemCount() == 0) {
            loadService.showCallback(LayoutError.class);
            // Error code 509 sets the error view's text to the fail_copyright string and then runs
            // the shared transport.
            if (errorCode == 509) {
                loadService.setCallBack(LayoutError.class, new Transport() {
                    @Override
                    public void order(Context context, View view) {
                        ((TextView) view.findViewById(R.id.layout_name_tv)).setText(ResourceUtils2.getStringSafe(R.string.fail_copyright));
                        mErrorTransport.order(context, view);
                    }
                });
            } else {
                loadService.setCallBack(LayoutError.class, mErrorTransport);
            }
        }
        getPageStateCallBack().requestSuccess(0);
    }

    @Override
    public void onRequestPageNetError() {
        if (multiTypeAdapter.getItemCount() == 0) {
            loadService.showCallback(LayoutNetError.class);
            loadService.setCallBack(LayoutNetError.class, mErrorTransport);
        }
        // A network failure reports -10001; every other outcome in this class reports 0.
        getPageStateCallBack().requestSuccess(-10001);
    }

    @Override
    public void onRequestLoading() {
        // Once items exist, no loading view is shown, so an append does not hide the grid.
        if (multiTypeAdapter.getItemCount() == 0) {
            loadService.showCallback(LayoutLoading.class);
        }
    }

    @Override
    public void onRequestPageEmpty() {
        if (multiTypeAdapter.getItemCount() == 0) {
            loadService.showCallback(LayoutEmpty.class);
            loadService.setCallBack(LayoutEmpty.class, mErrorTransport);
        }

        getPageStateCallBack().requestSuccess(0);
    }

    @Override
    public void setPageStateCallBack(PageStateCallBack callBack) {
        // An explicit callback replaces the lazy lookup of the parent. mViewBinding must already
        // exist, so call this only after onCreateView.
        this.mPageStateCallBack = callBack;
        if (getParentFragment() instanceof TransceiverHomeFragment) {
            ((TransceiverHomeFragment) getParentFragment()).notifyCurrentSelect(mViewBinding.recyclerView.getSelectedPosition());
        }
    }

    /**
     * Needs multiTypeAdapter, so this is valid only after initViewState.
     */
    public void setStatisticsData(String title, int index) {
        multiTypeAdapter.setGroupTag(title);
        multiTypeAdapter.setGroupIndex(index);
    }
}
