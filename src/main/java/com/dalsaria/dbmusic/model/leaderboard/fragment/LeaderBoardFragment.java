/*
 * Shows the leaderboard as a focus-driven list, with LoadSir swapping its loading, empty, error
 * and network-error layouts in around the inflated layout. onViewCreated wires up the list,
 * creates the presenter and configures the adapter. lazyInit then asks the presenter to load, and
 * the presenter reports back through the onRequest* callbacks, which switch the LoadSir state and
 * hand rows to the list. At the list edges, a left press returns focus to a PageFocusable host
 * activity, while up, down and right shake the focused view. The logo above the list is visible
 * only while one of the first three rows is selected.
 */
package com.dalsaria.dbmusic.model.leaderboard.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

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
import com.dalsaria.dbmusic.databinding.FragmentLeaderBoardBinding;
import com.dalsaria.dbmusic.model.home.base.BaseStatisticsMainFragment;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.leaderboard.view.LeaderBoardRecyclerView;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import com.dalsaria.utils.AppContext;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import keyevent.DirectionalEdgeKeyListener;

import app.flow.ViewAnimator;
import ktv.fragment.callback.PageFocusable;

import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.LoadService;

import java.util.List;

public class LeaderBoardFragment extends BaseStatisticsMainFragment
        implements LeaderBoardContract.IView, DirectionalEdgeKeyListener, Callback.OnReloadListener {

    private int statisticsType = 0;//统计用

    private LeaderBoardContract.DataLoader mPresenter;
    private FragmentLeaderBoardBinding mViewBinding;
    public LeaderBoardRecyclerView fragmentLeaderBoard;
    private ImageView fragmentChoiceLogo;

    private LoadService loadService;

    public static LeaderBoardFragment newInstance() {
        return new LeaderBoardFragment();
    }


    private void loadData() {
        mPresenter.loadData();
    }

    @Override
    public int getFragmentId() {
        return 3;
    }

    @Override
    public String getFragmentTitle() {
        return ResourceUtils2.getStringSafe(R.string.leaderboard);
    }

    public void hideTopView() {
        ViewHelper.hide(fragmentChoiceLogo);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        mViewBinding = FragmentLeaderBoardBinding.inflate(inflater, container, false);
        // Registering the root makes LoadSir wrap it in its own layout, which is returned as the
        // fragment view so the state layouts can replace the content; passing this sends retries
        // to onReload.
        loadService = LoadSir.getDefault().register(mViewBinding.getRoot(), this);
        return loadService.getLoadLayout();
    }

    @Override
    public boolean onEdgeKeyEventByDown() {
        // getActivity() is null once the fragment is detached, so the lookup sits in a try; any
        // failure is only logged and the key is still reported handled by returning true.
        try {
            ViewAnimator
                    .startVerticalShake(getActivity().getWindow().getDecorView().findFocus());
        } catch (Exception e) {
            XLog.e("排行榜 onEdgeKeyEventByDown error " + e);
        }
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByLeft() {
        // Left at the list edge hands focus to the host activity when it is PageFocusable;
        // otherwise true is returned, so the key is consumed and focus stays where it is.
        if (getActivity() instanceof PageFocusable) {
            return ((PageFocusable) getActivity()).requestFocus();
        }
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByRight() {
        try {
            ViewAnimator
                    .startHorizontalShake(getActivity().getWindow().getDecorView().findFocus());
        } catch (Exception e) {
            XLog.e("排行榜 onEdgeKeyEventByRight error " + e);
        }
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByUp() {
        try {
            ViewAnimator
                    .startVerticalShake(getActivity().getWindow().getDecorView().findFocus());
        } catch (Exception e) {
            XLog.e("排行榜 onEdgeKeyEventByLeft error " + e);
        }
        return true;
    }

    @Override
    public void onReload(View v) {
        // Shows the loading state here before calling the presenter. loadData shows it only once
        // the network source is subscribed, so without this a cache hit would keep the previous
        // state until rows arrive.
        onRequestLoading();
        mPresenter.loadData();
    }

    @Override
    public void onRequestData(List<? extends HomeBaseItem> data) {
        // The presenter calls this before onRequestPageSuccess, so the rows are already in the
        // list when the success layout is shown; exposure is reported right after the adapter
        // receives them.
        fragmentLeaderBoard.loadData(data);
        addStatisticalExposure();
    }

    @Override
    public void onRequestPageError(final int errCode, String message) {
        // The error layout is shown first, then setCallBack adjusts that layout's view: for
        // errCode 509 the label shows the fail_copyright string instead.
        loadService.showCallback(LayoutError.class);
        loadService.setCallBack(LayoutError.class, (context, view) -> {
            if (errCode == 509) {
                TextView layoutNameTv = view.findViewById(R.id.layout_name_tv);
                layoutNameTv.setText(ResourceUtils2.getStringSafe(R.string.fail_copyright));
            }
            // On the retry button, a left press moves focus to a PageFocusable host; every other
            // key, and left when the host is not PageFocusable, returns true and is consumed by
            // this listener.
            view.findViewById(R.id.layout_error_retry_bt).setOnKeyListener((view1, i, keyEvent) -> {
                if (KeyCodeUtils.isKeyDown(keyEvent)) {
                    if (KeyCodeUtils.isLeftKey(i)) {
                        if (getActivity() instanceof PageFocusable) {
                            return ((PageFocusable) getActivity()).requestFocus();
                        }
                    }
                }
                return true;
            });
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // statisticsType stays 0 when there are no arguments or no such key; it is then passed to
        // the list and used as the adapter's show mode.
        if (getArguments() != null) {
            statisticsType = getArguments().getInt("statisticsType", 0);
        }

        // Order matters: initViewState reads the adapter of the list found by initView and creates
        // the presenter that lazyInit and onReload use, and setListener also needs that list.
        initView(view);
        initViewState();
        setListener();
    }

    @Override
    public boolean requestFocus() {
        // Before onCreateView has registered the layout there is nothing to focus, so false is
        // returned.
        if (loadService == null) {
            return false;
        }
        try {
            if (loadService.getCurrentCallback() == SuccessCallback.class) {
                ViewHelper.requestFocus(fragmentLeaderBoard);
                return true;
            } else if (loadService.getCurrentCallback() == LayoutError.class) {
                // In the error state, setCallBack gives the retry button focus and a key listener
                // that sends left or back to the host activity; this branch still falls through to
                // return false.
                loadService.setCallBack(LayoutError.class, (context, view) -> {
                    ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
                    view.findViewById(R.id.layout_error_retry_bt).setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View view, int i, KeyEvent keyEvent) {
                            if (KeyCodeUtils.isKeyDown(keyEvent)) {
                                if (KeyCodeUtils.isLeftKey(i) || KeyCodeUtils.isBackKey(i)) {
                                    return activityRequestFocus();
                                }
                            }
                            return true;
                        }
                    });
                });
            }
        } catch (NullPointerException ignored) {

        }
        // The loading, empty and network-error states, as well as the error branch, all end here
        // with false.
        return false;
    }

    private boolean activityRequestFocus() {
        if (getActivity() != null && getActivity() instanceof PageFocusable) {
            return ((PageFocusable) getActivity()).requestFocus();
        }
        return false;
    }

    /**
     * 重置页面，回到顶部
     */
    @Override
    public void reset() {
        // Does nothing while the fragment is not attached to an activity.
        if (!isAdded()) {
            return;
        }
        fragmentLeaderBoard.scrollToPosition(0);
    }


    @Override
    public void lazyInit() {
        loadData();
    }

    @Override
    public void onRequestLoading() {
        loadService.showCallback(LayoutLoading.class);
    }

    @Override
    public void onRequestPageEmpty() {
        loadService.showCallback(LayoutEmpty.class);
    }

    @Override
    public void onRequestPageNetError() {
        loadService.showCallback(LayoutNetError.class);
    }

    @Override
    public void onRequestPageSuccess() {
        loadService.showSuccess();
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    @Override
    public void addStatisticalExposure() {
        // Exposure is reported only when the list has a LeaderBoardMultiTypeAdapter; any other
        // adapter, or none, is skipped silently.
        if (fragmentLeaderBoard != null && fragmentLeaderBoard.getAdapter() != null) {
            if (fragmentLeaderBoard.getAdapter() instanceof LeaderBoardRecyclerView.LeaderBoardMultiTypeAdapter) {
                ((LeaderBoardRecyclerView.LeaderBoardMultiTypeAdapter) fragmentLeaderBoard.getAdapter()).reportExposure();
            }
        }
    }

    private void initView(View view) {
        fragmentLeaderBoard = (LeaderBoardRecyclerView) view.findViewById(R.id.fragment_leader_board);
        fragmentChoiceLogo = (ImageView) view.findViewById(R.id.fragment_choice_logo);
        fragmentLeaderBoard.setTopSpace(ResourceUtils2.getDimensionPx(AppContext.getApp(), 90));
        fragmentLeaderBoard.setLifecycleOwner(statisticsType, this);
        fragmentLeaderBoard.setInterval(100);
    }

    private void initViewState() {
        mPresenter = new LeaderBoardPresenter(this);
        // The adapter is configured only if the list already supplies a
        // LeaderBoardMultiTypeAdapter. It gets statisticsType as show mode, the page title as
        // selected tag and the id 3 as tab id.
        if (fragmentLeaderBoard.getAdapter() instanceof LeaderBoardRecyclerView.LeaderBoardMultiTypeAdapter) {
            ((LeaderBoardRecyclerView.LeaderBoardMultiTypeAdapter) fragmentLeaderBoard.getAdapter()).setShowMode(statisticsType);
            ((LeaderBoardRecyclerView.LeaderBoardMultiTypeAdapter) fragmentLeaderBoard.getAdapter()).setSelectedTag(getFragmentTitle());
            ((LeaderBoardRecyclerView.LeaderBoardMultiTypeAdapter) fragmentLeaderBoard.getAdapter()).setTabId(getFragmentId());
        }
    }

    private void setListener() {
        fragmentLeaderBoard.setOnEdgeKeyRecyclerViewListener(this);
        // The callback answers with the host activity's requestFocus result, or false when the
        // host is not PageFocusable.
        fragmentLeaderBoard.setOnSelectCallBack(() -> {
            if (getActivity() instanceof PageFocusable) {
                return ((PageFocusable) getActivity()).requestFocus();
            }
            return false;
        });

        fragmentLeaderBoard.addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                changeTitleViewState(position);
            }
        });

    }

    private void changeTitleViewState(int position) {
        // Positions 0, 1 and 2 keep the logo visible; selecting position 3 or later hides it, and
        // moving back to 2 shows it again.
        if (position <= 2) {
            showTopView();
        } else {
            hideTopView();
        }
    }

    public void showTopView() {
        ViewHelper.show(fragmentChoiceLogo);
    }
}
