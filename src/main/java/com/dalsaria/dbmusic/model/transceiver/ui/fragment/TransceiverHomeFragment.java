/*
 * Hosts a category strip above a paged set of list pages, loads the category titles through a
 * presenter and shows loading, empty, error or content layouts through LoadSir. The presenter
 * calls back with titles in onRequestTitleData, which fills both the strip and the pager adapter.
 * Selecting a strip item moves the pager, and each page change records the shown child page and
 * its report labels. D-pad focus moves between the host activity, the strip and the current child
 * page, steered by the shared mCurrentBaseFragment and isCurrentFragment fields. lazyInit must run
 * after onViewCreated, because loadData uses the presenter created in initViewState.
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

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.widget.base.DBViewPager;
import com.dalsaria.dbmusic.databinding.FragmentTransceiverBinding;
import com.dalsaria.dbmusic.model.home.base.BaseStatisticsMainFragment;
import com.dalsaria.dbmusic.model.http.entity.transceiver.TransceiverTitleBean;
import com.dalsaria.dbmusic.model.transceiver.adapter.TransceiverFragmentAdapter;
import com.dalsaria.dbmusic.model.transceiver.view.TransceiverTypeRecyclerView;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import keyevent.DirectionalEdgeKeyListener;
import keyevent.EdgeKeyListener;

import java.util.List;

import ktv.fragment.callback.FragmentPage;
import ktv.fragment.callback.PageFocusable;
import ktv.fragment.callback.TransceiverListCallback;

import app.report3.ReportState;
import app.report3.SearchKeyStore;

import com.kingja.loadsir.core.Transport;
import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.LoadService;

import util.collection.CollectionUtils;

/**
 * @description: 收发器首页
 */
public class TransceiverHomeFragment extends BaseStatisticsMainFragment implements FragmentPage,
        TransceiverContract.IView, DirectionalEdgeKeyListener, Callback.OnReloadListener
        , EdgeKeyListener, TransceiverHomeListFragment.PageStateCallBack {

    /**
     * Read from the "statisticsType" argument; the music-library value also makes setCurrentSelect
     * store the group name as the current search key.
     */
    public static final int TRANSCEIVER_STATISTICS_TYPE_BY_HOME = 0;//从首页进入收发器上报的类目
    public static final int TRANSCEIVER_STATISTICS_TYPE_BY_MUSIC_LIB = 1;//从曲库进入收发器上报的类目
    private TransceiverContract.Presenter mPresenter;//P
    private FragmentTransceiverBinding mViewBinding;//视图变量
    private TransceiverFragmentAdapter transceiverListAdpater;
    private LoadService loadService;
    /**
     * While false, requestFocus first offers focus to the child page. It becomes true once the
     * child declines or asks to move up, and false again when the down key hands focus into the
     * child.
     */
    private boolean isCurrentFragment;
    private int statisticsType = TRANSCEIVER_STATISTICS_TYPE_BY_HOME;//上报类型  从首页/点歌台 进入收发器
    /**
     * The child page last registered by setCurrentSelect or onEdgeKeyEventByDown; it stays null
     * until a page has been resolved.
     */
    private TransceiverListCallback mCurrentBaseFragment;

    /**
     * 单个分组加载提示视图
     */
    private Transport transport = (context, view) -> {
        // 请求焦点
        if (getActivity() instanceof PageFocusable) {
            // Focuses the retry button only when the activity's requestCurrentShowPage accepts
            // this fragment's id, so a page that is not in front does not pull focus.
            if (((PageFocusable) getActivity()).requestCurrentShowPage(getFragmentId())) {
                ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
            }
        }
        view.findViewById(
                R.id.layout_error_retry_bt).setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Left or back on key-down hands focus to the activity. Every other key, and every
                // key-up, is consumed so that focus stays on the retry button.
                if (KeyCodeUtils.isKeyDown(event)) {
                    if (KeyCodeUtils.isLeftKey(keyCode) || KeyCodeUtils.isBackKey(keyCode)) {

                        return activityRequestFocus();
                    } else {
                        return true;
                    }
                } else {
                    return true;
                }
            }
        });
    };

    /**
     * activity请求焦点
     */
    private boolean activityRequestFocus() {
        if (getActivity() instanceof PageFocusable) {

            // Returns the activity's result; false when the host is not PageFocusable, so callers
            // report the key as unhandled.
            return ((PageFocusable) getActivity()).requestFocus();
        } else {
            return false;
        }
    }

    /**
     * 创建实例
     */
    public static TransceiverHomeFragment newInstance() {

        return new TransceiverHomeFragment();
    }

    @Override
    public int getFragmentId() {

        // Fixed id passed to the activity's requestCurrentShowPage and to the adapter constructor.
        return 4;
    }

    @Override
    public String getFragmentTitle() {

        return ResourceUtils2.getStringSafe(R.string.transceiver);
    }


    /**
     * 根据当前选中位置更新头部视图
     */
    public void notifyCurrentSelect(int currentSelect) {
        changeTitleViewState(currentSelect);
    }

    /**
     * 根据数据量 来 改变头部视图是否隐藏
     */
    private void changeTitleViewState(int currentSelect) {
        // Positions 0 to 4 always show the header. From 5 on, it stays only if the current page
        // holds at most 10 items; for example, position 7 with 25 items hides it, and position 7
        // with 8 items keeps it. Internal callers pass 0 to force it visible.
        if (currentSelect < 5) {
            showTopView();
        } else {
            if (mCurrentBaseFragment != null && mCurrentBaseFragment.getCurrentDataSize() <= 10) {
                showTopView();
            } else {
                hideTopView();
            }
        }
    }

    @Override
    public void lazyInit() {
        XLog.i("-TransceiverHomeFragment--loadData----");
        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mViewBinding = FragmentTransceiverBinding.inflate(inflater, container, false);
        // The LoadSir wrapper, not the binding root, is returned, so state layouts can replace the
        // content; this fragment receives reload events.
        loadService = LoadSir.getDefault().register(mViewBinding.getRoot(), this);
        return loadService.getLoadLayout();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initData sets statisticsType before initViewState builds the adapter with
        // it, and the pager's adapter exists before setListener lets the strip drive the pager.
        initView(view);
        initData(savedInstanceState);
        initViewState();
        setListener();
    }

    private void initView(View view) {
    }

    private void initData(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Missing arguments or a missing key keep the home type.
            statisticsType = getArguments().getInt("statisticsType", TRANSCEIVER_STATISTICS_TYPE_BY_HOME);
        }
    }

    private void initViewState() {
        mPresenter = new TransceiverPresenter(this);
        transceiverListAdpater = new TransceiverFragmentAdapter(statisticsType, getFragmentId(), getFragmentTitle(), getChildFragmentManager());
        mViewBinding.viewPager.setAdapter(transceiverListAdpater);
        mViewBinding.viewPager.setmDuration(600);

        mViewBinding.viewPager.setOnPageChangeListener(new DBViewPager.PageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each page change registers the new child page, then passes 0 to
                // changeTitleViewState, so the header is always shown after switching.
                setCurrentSelect(position, transceiverListAdpater.getCurrentFragment());
                changeTitleViewState(0);
            }
        });
    }

    private void setCurrentSelect(int position, Fragment fragment) {
        if (fragment instanceof TransceiverListCallback) {
            TransceiverListCallback transceiverListCallback = (TransceiverListCallback) fragment;
            transceiverListCallback.setPageStateCallBack(this);
            this.mCurrentBaseFragment = transceiverListCallback;
        }
        // A null result, for example when the position has no title, skips both reporting blocks.
        // Position is zero-based, so the first page reports extra "1".
        TransceiverTitleBean transceiverTitleBean = CollectionUtils.getOrDefault(transceiverListAdpater.getTitles(), position, null);
        if (transceiverTitleBean != null) {
            ReportState.setContentLabel(transceiverTitleBean.getGroup_id());
            ReportState.setContentValue(transceiverTitleBean.getGroup_name());
            ReportState.setContentExtra(String.valueOf(position + 1));
        }

        if (transceiverTitleBean != null && statisticsType == TRANSCEIVER_STATISTICS_TYPE_BY_MUSIC_LIB) {
            SearchKeyStore.setCurrentKey(transceiverTitleBean.getGroup_name());
        }

    }

    @Override
    public void addStatisticalExposure() {
        if (mCurrentBaseFragment != null) {
            mCurrentBaseFragment.addStatisticalExposure();
        }
    }

    private void setListener() {
        mViewBinding.recyclerView.setOnSelectCallBack(new TransceiverTypeRecyclerView.OnSelectCallBack() {
            @Override
            public void onItemSelected(int position, String itemTitle) {
                // Selecting a strip item only moves the pager; the pager listener then updates
                // mCurrentBaseFragment and the report state.
                mViewBinding.viewPager.setCurrentItem(position);
            }

            @Override
            public boolean onEdgeKeyEvent() {
                return false;
            }
        });
        // Edge keys from the strip are routed to the onEdgeKeyEventBy methods below.
        mViewBinding.recyclerView.setOnEdgeKeyRecyclerViewListener(this);
    }

    @Override
    public boolean onEdgeKeyEventByLeft() {

        return activityRequestFocus();
    }

    @Override
    public boolean onEdgeKeyEventByRight() {

        return false;
    }

    @Override
    public boolean onEdgeKeyEventByUp() {

        // Up at the strip's edge is reported as handled, so focus stays on the strip.
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByDown() {
        // Until content is shown, down is consumed. In the error layout, the error view callback
        // is reset so that focus goes to the retry button.
        if (loadService.getCurrentCallback() != SuccessCallback.class) {//成功之后才进行下移获取焦点
            if (loadService.getCurrentCallback() == LayoutError.class) {
                loadService.setCallBack(LayoutError.class, (context, view) -> {
                    ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
                });
            }
            return true;
        }
        TransceiverTitleBean transceiverTitleBean = mViewBinding
                .recyclerView.getCurrentData();
        if (transceiverTitleBean == null) {
            return false;
        }
        // The pager listener may not have registered a page yet, so the adapter's current fragment
        // is resolved here as a fallback.
        if (mCurrentBaseFragment == null) {
            Fragment fragment = transceiverListAdpater.getCurrentFragment();
            if (fragment instanceof TransceiverListCallback) {
                this.mCurrentBaseFragment = ((TransceiverListCallback) fragment);
            }
        }
        if (mCurrentBaseFragment == null) {
            return false;
        }
        // If the child page's tag does not match the selected group id, the pager has not caught
        // up with the strip; the key is consumed without moving focus.
        if (!TextUtils.equals(mCurrentBaseFragment.getFragmentTag(), transceiverTitleBean.getGroup_id())) {
            return true;
        }
        if (mCurrentBaseFragment.requestFindFocus()) {
            // Focus has entered the child page, so a later requestFocus will offer focus to the
            // child first.
            isCurrentFragment = false;
            return true;
        }
        return false;
    }

    @Override
    public boolean onEdgeKeyEventByBack() {
        // When the strip selection is at index 3 or later, back scrolls the strip to its start and
        // is consumed instead of leaving the page.
        if (mViewBinding.recyclerView.getSelectedPosition() >= 3) {
            mViewBinding.recyclerView.scrollToPosition(0);
            return true;
        }
        return activityRequestFocus();
    }

    @Override
    public void reset() {
        // Does nothing before the fragment is attached, since the child page and views may not
        // exist yet.
        if (!isAdded()) {

            return;
        }
        if (mCurrentBaseFragment != null) {
            // Scrolls the current child page to its top and shows the header again.
            mCurrentBaseFragment.scrollTop();
        }
        changeTitleViewState(0);
    }

    /**
     * 设置 版块标题
     */
    @Override
    public void onRequestTitleData(List<TransceiverTitleBean> data) {
        // The strip and the adapter receive the titles before the pager is refreshed. Page 0 is
        // then registered directly, so mCurrentBaseFragment and the report labels are set for the
        // first page.
        mViewBinding.recyclerView.loadData(data);
        transceiverListAdpater.setTitles(data);
        transceiverListAdpater.notifyDataSetChanged();
        setCurrentSelect(0, transceiverListAdpater.getCurrentFragment());
    }

    //-----------------------Presenter---------------------------
    @Override
    public BaseFragment requestBaseFragment() {

        return this;
    }

    @Override
    public void onRequestLoading() {
        loadService.showCallback(LayoutLoading.class);
    }

    @Override
    public void onRequestPageEmpty() {
        loadService.showCallback(LayoutEmpty.class);
        // The view callback is set after the empty layout is shown, so transport runs on that
        // view: it focuses the retry button and installs its key handling.
        loadService.setCallBack(LayoutEmpty.class, transport);
    }

    @Override
    public void onRequestPageNetError() {
        loadService.showCallback(LayoutNetError.class);
    }

    @Override
    public void onRequestPageError(int errorCode, String error) {
        loadService.showCallback(LayoutError.class);
        if (errorCode == 509) {
            loadService.setCallBack(LayoutError.class, (context, view) -> {
                ((TextView) view.findViewById(R.id.layout_name_tv)).setText(ResourceUtils2.getStringSafe(R.string.fail_copyright));
                transport.order(context, view);
            });
        } else {
            loadService.setCallBack(LayoutError.class, transport);
        }
    }

    @Override
    public void requestSuccess(int requestState) {
        loadService.showSuccess();
    }

    @Override
    public void onRequestPageSuccess() {
        loadService.showSuccess();
    }

    private void loadData() {
        mPresenter.loadTitles();
    }


    public void hideTopView() {

        ViewHelper.hideView(mViewBinding.background);
        ViewHelper.hideView(mViewBinding.logo);
    }

    public void showTopView() {

        ViewHelper.showView(mViewBinding.background);
        ViewHelper.showView(mViewBinding.logo);

    }

    /**
     * fragment 请求焦点
     */
    @Override
    public boolean requestFocus() {
        if (!isAdded()) {

            return false;
        }
        if (loadService == null) {

            return false;
        }
        // 如果当前布局不是成功布局 则代表页面处于 错误或 数据为空状态 这个时候应该重新调用view.requestFocus
        if (loadService.getCurrentCallback() != SuccessCallback.class) {
            // Error and empty layouts re-run a callback that focuses their retry button; the
            // request counts as handled either way.
            if (loadService.getCurrentCallback() == LayoutError.class) {
                loadService.setCallBack(LayoutError.class, (context, view) -> {
                    ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
                });
            }
            if (loadService.getCurrentCallback() == LayoutEmpty.class) {
                loadService.setCallBack(LayoutEmpty.class, (context, view) -> {
                    ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
                });
            }

            return true;
        }

        // 优先让当前子页面获取焦点
        if (!isCurrentFragment && mCurrentBaseFragment != null) {
            // If the child page takes focus, the request is done. Otherwise the flag is set and
            // the strip gets focus.
            if (mCurrentBaseFragment.requestFindFocus()) {

                return true;
            }
            isCurrentFragment = true;
            ViewHelper.requestFocus(mViewBinding.recyclerView);
            return true;
        } else {
            // The strip is focused only when it has a current item; true is returned in both
            // cases, so the request is never passed on.
            if (mViewBinding.recyclerView.getCurrentData() == null) {

                return true;
            }
            ViewHelper.requestFocus(mViewBinding.recyclerView);
            return true;
        }
    }

    @Override
    public void onReload(View v) {

        // 重新加载
        loadService.showCallback(LayoutLoading.class);
        // Shows the loading layout first, then asks the presenter for the titles again; the
        // presenter's callbacks replace the layout.
        mPresenter.loadTitles();
    }

    @Override
    public void requestLoadServiceKeyUp(boolean isKeyUpLoadService) {
        // The child page signals focus leaving its top; setting the flag makes requestFocus skip
        // the child and focus the strip.
        isCurrentFragment = true;
        requestFocus();
    }

    @Override
    public void requestRecyclerViewKeyUp(boolean isKeyUp) {
        // Same path as requestLoadServiceKeyUp: focus returns to the strip rather than the child
        // page.
        isCurrentFragment = true;
        requestFocus();
    }
}
