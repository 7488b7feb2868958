/*
 * Shows the user's purchased albums in a four-column grid under a header that can collapse and
 * expand, with MyBuyAlbumPresenter supplying pages through the MyBuyAlbumListView callbacks.
 * onViewCreated builds the presenter and view models, configures the grid, wires the key and
 * scroll listeners and requests the first page. Presenter callbacks fill the adapter and switch
 * the LoadSir page state. They also post a title/subtitle event that the observer writes into the
 * header. Down on the focus view collapses the header and moves focus into the grid; the grid's
 * top edge or back key expands it again, and isAnimation blocks keys while a transition runs.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment.buy;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.transition.AutoTransition;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.adapter.StatisticsAdapter;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.business.widget.base.EndlessRecyclerViewScrollListener;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoAlbumEmpty;
import com.dalsaria.dbmusic.databinding.FragmentBuyAlbumBinding;
import com.dalsaria.dbmusic.model.bean.singer.AlbumBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.SongDataFactorys;
import com.dalsaria.dbmusic.model.play.vm.MyBuyInfoVm;
import com.dalsaria.dbmusic.model.play.vm.PlayViewModelVm;
import androidx.leanback.widget.BaseGridView;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import binder.AlbumItemBinder;

import ktv.fragment.callback.FocusRequestHandler;
import ktv.fragment.callback.SongListPageCallback;

import util.collection.CollectionUtils;

import app.flow.ViewAnimator;

import interpolator.EaseInterpolator;

import keyevent.EdgeKeyListener;

import listener.MyBuyListListener;

import com.kingja.loadsir.core.Transport;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import data.paging.DataSource2;

import app.report3.ContentInfo;
import app.report3.FromTypeNames;
import app.report3.JumpConfig2;
import app.report3.ListNavReports;

import java.util.List;

public class MyBuyAlbumFragment extends BaseFragment implements
        MyBuyContract.MyBuyAlbumListView, Callback.OnReloadListener, SongListPageCallback, EdgeKeyListener,
        JumpConfig2, BaseGridView.OnKeyInterceptListener {
    /**
     * Sets the grid's column count and is also used to turn an adapter position into a row and
     * column for exposure reports and to decide whether back scrolls or expands.
     */
    private static final int NUM_COLUMN = 4;
    /**
     * Passed through dimenToPx and applied as the top margin of the content area in the error,
     * net-error and empty layouts.
     */
    private static final int MARGIN_TOP_DISTANCE = 290;
    /**
     * One duration shared by the layout transition, the listener's doTitleAnimation call, each
     * scale animator and the expand start delay.
     */
    private static final long ANIMATION_DURATION = 300L;

    /**
     * Set true in onTransitionStart and false in onTransitionEnd; while true, both the focus
     * view's key listener and onInterceptKeyEvent consume every key.
     */
    private boolean isAnimation = false;
    /**
     * Kept as a field so loadNewData can remove this exact listener before adding its replacement.
     */
    private EndlessRecyclerViewScrollListener mEndlessScrollListener;

    private MyBuyContract.Presenter mPresenter;
    private MyBuyInfoVm mBuyInfoVm;
    private PlayViewModelVm mPlayViewModelVm;

    private FragmentBuyAlbumBinding mViewBinding;
    private LoadService mLoadService;
    private MyBuyListListener mListener;

    /**
     * Reports exposure for each shown position that has a bound view holder and holds an
     * AlbumBean; for example, position 9 is reported as row 9 / 4 = 2 and column 9 % 4 = 1.
     */
    private StatisticsAdapter mMultiTypeAdapter = new StatisticsAdapter() {
        @Override
        public void onShow(@NonNull List<Integer> showedPosList) {
            for (Integer pos : showedPosList) {
                // If the adapter's recycler view is not available, the position is skipped rather
                // than failing.
                RecyclerView recyclerView = getRecyclerView().get();
                if (recyclerView == null) {
                    continue;
                }
                RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(pos);
                if (vh != null) {
                    Object o = CollectionUtils.getOrDefault(getItems(), pos, null);
                    if (o instanceof AlbumBean) {
                        ListNavReports.reportListItemShow(
                                MyBuyAlbumFragment.this,
                                (ContentInfo) o,
                                pos / NUM_COLUMN,
                                pos % NUM_COLUMN);
                    }
                }
            }
        }
    };

    /**
     * Applied to the state layouts through setCallBack; the cast assumes layout_content sits in a
     * FrameLayout, and a layout without that id is left unchanged.
     */
    public Transport transport = (context, view) -> {
        View v = view.findViewById(R.id.layout_content);
        if (v != null) {
            FrameLayout.LayoutParams mMarginLP = (FrameLayout.LayoutParams) v.getLayoutParams();
            mMarginLP.topMargin = ResourceUtils2.dimenToPx(MARGIN_TOP_DISTANCE);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewBinding = FragmentBuyAlbumBinding.inflate(inflater, container, false);
        // The binding root is wrapped by LoadSir, and the returned load layout becomes the
        // fragment's view, so state layouts swap in over the content; this fragment receives
        // onReload.
        mLoadService = LoadSir.getDefault().register(mViewBinding.getRoot(), MyBuyAlbumFragment.this);
        return mLoadService.getLoadLayout();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initViewState creates mPresenter and mPlayViewModelVm, which
        // setListener's scroll listener and observer use and which loadData calls.
        initView(view);
        initData(savedInstanceState);
        initViewState();
        setListener();
        loadData();

    }

    @Override
    public boolean requestFindFocus() {
        // Moves focus according to the page state now shown: the header focus view on success, the
        // retry button on error, and nothing on the empty page. It always reports the request as
        // handled.
        Class currentCallback = mLoadService.getCurrentCallback();
        if (currentCallback == SuccessCallback.class) {
            ViewHelper.requestFocus(mViewBinding.viewFocus);
        } else if (currentCallback == LayoutError.class) {
            // setCallBack runs the given transport against the error layout's view, which is how
            // the retry button is found.
            mLoadService.setCallBack(LayoutError.class, (context, view) -> {
                View v = view.findViewById(R.id.layout_error_retry_bt);
                ViewHelper.requestFocus(v);
            });
        } else if (currentCallback == LayoutNoAlbumEmpty.class) {
            mLoadService.setCallBack(LayoutNoAlbumEmpty.class, new Transport() {
                @Override
                public void order(Context context, View view) {

                }
            });
        }
        return true;
    }

    private void initView(View view) {
    }

    private void initData(Bundle savedInstanceState) {
    }

    private void initViewState() {
        mViewBinding.tvName.setMedium();
        mViewBinding.tvDesc.setLight();
        // The presenter is created here, and its constructor sets up the event bus before loadData
        // posts to it.
        mPresenter = new MyBuyAlbumPresenter(this);

        FragmentActivity activity = getActivity();
        if (activity != null) {
            // MyBuyInfoVm is taken from the activity scope; its buy info is stamped onto every
            // AlbumBean in onRequestBuyAlbumListData.
            mBuyInfoVm = ViewModelProviders.of(activity).get(MyBuyInfoVm.class);
            PlayViewModelVm vm = ViewModelProviders.of(activity).get(PlayViewModelVm.class);
            // A fragment-scoped PlayViewModelVm reuses the activity's music source when one
            // exists; otherwise it builds one from SongDataFactorys.
            mPlayViewModelVm = ViewModelProviders.of(this).get(PlayViewModelVm.class);
            if (vm.getMusicSource() != null) {
                mPlayViewModelVm.setMusicSource(vm.getMusicSource());
            } else {
                SongDataFactorys dataFactorys = new SongDataFactorys(this);
                DataSource2<SongBean> songData = null;
                // Any exception here leaves songData null, which shows the toast and returns
                // before the grid below is configured.
                try {
                    songData = dataFactorys.getSongData(70);
                } catch (Exception e) {

                }
                if (songData == null) {
                    ToastHelper.showToastOnMainThread("播放参数错误！");
                    return;
                }
                mPlayViewModelVm.setMusicSource(songData);
            }
        }
        // Grid spacing values are dimens converted with dimenToPx, the same way as the header
        // sizes in doAnimation.
        mViewBinding.rvList.setNumColumns(NUM_COLUMN);
        mViewBinding.rvList.setTopSpace(ResourceUtils2.dimenToPx(60));
        mViewBinding.rvList.setHorizontalSpacing(ResourceUtils2.dimenToPx(40));
        // AlbumBean is the only item type registered, so items of other types have no binder.
        mMultiTypeAdapter.register(AlbumBean.class, new AlbumItemBinder(null));
        mViewBinding.rvList.setAdapter(mMultiTypeAdapter);
    }

    private void loadData() {
        // Posts a first-page load with an empty keyword; the presenter resets its paging state
        // before posting.
        mPresenter.loadAlbums("");
    }

    /**
     * Optional; when set, it is told to run doTitleAnimation alongside each header transition on
     * KitKat and later.
     */
    public void setOnMyBuyListListener(MyBuyListListener mListener) {
        this.mListener = mListener;
    }

    private void setListener() {
        // Routing intercepted keys through onInterceptKeyEvent lets the fragment drop grid keys
        // during a transition; the edge listener receives the onEdgeKeyEventBy* calls below.
        mViewBinding.rvList.setOnKeyInterceptListener(this);
        mViewBinding.rvList.setOnEdgeKeyRecyclerViewListener(this);
        // totalItemsCount is passed as pos, but the presenter ignores it and picks the next page
        // from its own pageIndex.
        mEndlessScrollListener =
                new EndlessRecyclerViewScrollListener(mViewBinding.rvList) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount) {
                        mPresenter.loadMoreAlbums(totalItemsCount, "");
                    }
                };
        mViewBinding.rvList.addOnScrollListener(mEndlessScrollListener);
        // Header text changes only through events posted by onRequestBuyAlbumListData; observing
        // with the view lifecycle owner stops updates once the view is destroyed.
        mPlayViewModelVm
                .getEventLiveData()
                .observe(
                        getViewLifecycleOwner(),
                        event -> {
                            mViewBinding.tvName.setText(event.title);
                            mViewBinding.tvDesc.setText(event.subtitle);
                        });

        mViewBinding.viewFocus.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Keys are swallowed during a transition so a second animation cannot start
                // midway.
                if (isAnimation) {
                    return true;
                }
                // Only key-down is handled. Down collapses the header. Back is consumed only when
                // the activity implements FocusRequestHandler. Left is always consumed. Right is
                // consumed so focus stays put. Anything else returns false.
                if (KeyCodeUtils.isKeyDown(event)) {
                    if (KeyCodeUtils.isDownKey(keyCode)) {
                        doAnimation(false);
                        return true;
                    } else if (KeyCodeUtils.isBackKey(keyCode)) {
                        FragmentActivity activity = getActivity();
                        if (activity instanceof FocusRequestHandler) {
                            ((FocusRequestHandler) activity).onRequestUp();
                            return true;
                        }
                    } else if (KeyCodeUtils.isLeftKey(keyCode)) {
                        FragmentActivity activity = getActivity();
                        if (activity instanceof FocusRequestHandler) {
                            ((FocusRequestHandler) activity).onRequestFocus();
                        }
                        return true;
                    } else if (KeyCodeUtils.isRightKey(keyCode)) {
                        return true;
                    }
                }
                return false;
            }
        });


    }


    /**
     * true expands the header (height 540, top padding 210, name top margin 220, description
     * margin 98) and false collapses it (240, 90, 100, 78), all in dimens. Before KitKat focus
     * simply moves without animation.
     */
    private void doAnimation(boolean isScrollUp) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ConstraintLayout.LayoutParams paramsTitle = (ConstraintLayout.LayoutParams) mViewBinding.layoutTitle.getLayoutParams();
            ConstraintLayout.LayoutParams paramsTvName = (ConstraintLayout.LayoutParams) mViewBinding.layoutName.getLayoutParams();
            ConstraintLayout.LayoutParams paramsTvDesc = (ConstraintLayout.LayoutParams) mViewBinding.tvDesc.getLayoutParams();
            if (isScrollUp) {
                paramsTitle.height = ResourceUtils2.dimenToPx(540);
                mViewBinding.layoutTitle.setPadding(0, ResourceUtils2.dimenToPx(210), 0, 0);
                paramsTvName.setMargins(ResourceUtils2.dimenToPx(80), ResourceUtils2.dimenToPx(220), 0, 0);
                paramsTvDesc.topMargin = ResourceUtils2.dimenToPx(98);
            } else {
                paramsTitle.height = ResourceUtils2.dimenToPx(240);
                mViewBinding.layoutTitle.setPadding(0, ResourceUtils2.dimenToPx(90), 0, 0);
                paramsTvName.setMargins(ResourceUtils2.dimenToPx(80), ResourceUtils2.dimenToPx(100), 0, 0);
                paramsTvDesc.topMargin = ResourceUtils2.dimenToPx(78);
            }
            // New layout params take effect only at the next layout pass, so
            // beginDelayedTransition called right afterwards still records the old bounds as the
            // start state.
            mViewBinding.layoutTitle.setLayoutParams(paramsTitle);
            mViewBinding.layoutName.setLayoutParams(paramsTvName);
            mViewBinding.tvDesc.setLayoutParams(paramsTvDesc);
            beginDelayedTransition(isScrollUp, mViewBinding.layoutContent);
            if (mListener != null) {
                mListener.doTitleAnimation(isScrollUp, ANIMATION_DURATION);
            }
            scaleText(isScrollUp);
        } else {
            if (isScrollUp) {
                ViewHelper.requestFocus(mViewBinding.viewFocus);
            } else {
                ViewHelper.requestFocus(mViewBinding.rvList);
            }
        }
    }

    /**
     * The listener sets isAnimation for the whole transition and moves focus only when it ends: to
     * the focus view after expanding, to the grid after collapsing.
     */
    @RequiresApi(api = 19)
    private void beginDelayedTransition(boolean isScrollUp, ViewGroup viewGroup) {
        AutoTransition autoTransition = new AutoTransition();
        autoTransition.setDuration(ANIMATION_DURATION);
        autoTransition.setInterpolator(new EaseInterpolator(0.25f, 0.1f, 0.25f, 1));
        autoTransition.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
                isAnimation = true;
                // When collapsing, the focus view is made invisible at the start and fully hidden
                // at the end.
                if (!isScrollUp) {
                    ViewHelper.invisible(mViewBinding.viewFocus);
                }
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                if (isScrollUp) {
                    ViewHelper.show(mViewBinding.viewFocus);
                    ViewHelper.requestFocus(mViewBinding.viewFocus);
                } else {
                    ViewHelper.hide(mViewBinding.viewFocus);
                    ViewHelper.requestFocus(mViewBinding.rvList);
                }
                isAnimation = false;
            }

            @Override
            public void onTransitionCancel(Transition transition) {

            }

            @Override
            public void onTransitionPause(Transition transition) {

            }

            @Override
            public void onTransitionResume(Transition transition) {

            }
        });
        TransitionManager.beginDelayedTransition(viewGroup, autoTransition);
    }

    /**
     * Pivots at 0,0 make the text scale toward its top-left corner. Expanding grows the name from
     * 0.7 and the description from 0.75, delayed by a full 300 ms so it follows the layout
     * transition. Collapsing shrinks them after 300 / 6 = 50 ms, overlapping the transition.
     */
    private void scaleText(boolean isScrollUp) {
        AnimatorSet animatorSet = new AnimatorSet();
        mViewBinding.tvName.setPivotX(0);
        mViewBinding.tvName.setPivotY(0);
        mViewBinding.tvDesc.setPivotX(0);
        mViewBinding.tvDesc.setPivotY(0);
        if (isScrollUp) {
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(mViewBinding.tvName, "scaleX", 0.7f, 1).setDuration(ANIMATION_DURATION),
                    ObjectAnimator.ofFloat(mViewBinding.tvName, "scaleY", 0.7f, 1).setDuration(ANIMATION_DURATION),
                    ObjectAnimator.ofFloat(mViewBinding.tvDesc, "scaleX", 0.75f, 1).setDuration(ANIMATION_DURATION),
                    ObjectAnimator.ofFloat(mViewBinding.tvDesc, "scaleY", 0.75f, 1).setDuration(ANIMATION_DURATION)
            );
            animatorSet.setStartDelay(ANIMATION_DURATION);

        } else {
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(mViewBinding.tvName, "scaleX", 1, 0.7f).setDuration(ANIMATION_DURATION),
                    ObjectAnimator.ofFloat(mViewBinding.tvName, "scaleY", 1, 0.7f).setDuration(ANIMATION_DURATION),
                    ObjectAnimator.ofFloat(mViewBinding.tvDesc, "scaleX", 1, 0.75f).setDuration(ANIMATION_DURATION),
                    ObjectAnimator.ofFloat(mViewBinding.tvDesc, "scaleY", 1, 0.75f).setDuration(ANIMATION_DURATION)
            );
            animatorSet.setStartDelay(ANIMATION_DURATION / 6);

        }
        animatorSet.start();
    }

    @Override
    public void onReload(View v) {
        // Shows the loading layout before requesting page one again; onRequestPageSuccess or an
        // error callback replaces it.
        mLoadService.showCallback(LayoutLoading.class);
        // 重新加载
        mPresenter.loadAlbums("");
    }

    public static MyBuyAlbumFragment newInstance() {
        return new MyBuyAlbumFragment();
    }

    /**
     * Scrolls to the top and swaps the endless scroll listener so only one listener calls
     * loadMoreAlbums, then reloads from page one, which replaces the adapter items.
     */
    @Override
    public void loadNewData() {
        mViewBinding.rvList.scrollToPosition(0);
        mViewBinding.rvList.removeOnScrollListener(mEndlessScrollListener);
        mEndlessScrollListener = new EndlessRecyclerViewScrollListener(mViewBinding.rvList) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                mPresenter.loadMoreAlbums(totalItemsCount, "");
            }
        };
        mViewBinding.rvList.addOnScrollListener(mEndlessScrollListener);
        loadData();
    }

    @Override
    public void playAllSong() {

    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    /**
     * Down, right and left at the grid's edge shake the focused child instead of moving focus; up
     * expands the header.
     */
    @Override
    public boolean onEdgeKeyEventByDown() {
        ViewAnimator.startVerticalShake(mViewBinding.rvList.getFocusedChild());
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByUp() {
        doAnimation(true);
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByRight() {
        ViewAnimator.startHorizontalShake(mViewBinding.rvList.getFocusedChild());
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByLeft() {
        ViewAnimator.startHorizontalShake(mViewBinding.rvList.getFocusedChild());
        return true;
    }

    /**
     * Back from any row below the first scrolls to the top; from the first row it expands the
     * header. For example, selected position 5 scrolls to 0, while position 2 calls
     * doAnimation(true).
     */
    @Override
    public boolean onEdgeKeyEventByBack() {
        if (mViewBinding.rvList.getSelectedPosition() >= NUM_COLUMN) {
            mViewBinding.rvList.scrollToPosition(0);
        } else {
            doAnimation(true);
        }
        return true;
    }

    /**
     * Returns true to drop the key while animating; otherwise the grid's own interception decides.
     */
    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {
        if (isAnimation) {
            return true;
        }
        return mViewBinding.rvList.onInterceptKeyEvent(event);
    }


    /**
     * Page 1 or lower replaces the items; later pages append. For example, with 10 items shown, a
     * second page of 10 gives start 10 and sizeChanged 10. Either way a header event is posted:
     * empty-state tips for an empty list, otherwise the title plus "专辑 " and the total count.
     */
    @Override
    public void onRequestBuyAlbumListData(int pageIndex, List<AlbumBean> data, int totalCount) {
        for (AlbumBean albumBean : data) {
            albumBean.setFormPage(mBuyInfoVm.getBuyInfo());
        }
        if (pageIndex <= 1) {
            mMultiTypeAdapter.setItems(data);
            mMultiTypeAdapter.notifyDataSetChanged();
            // Exposure is deferred to a later main-thread turn so holders for the new items can be
            // bound first, since onShow skips positions without a holder.
            mViewBinding.rvList.post(mMultiTypeAdapter::triggerExposure);
        } else {
            // The adapter's own list is appended to in place and set back, so start is the old
            // size before the insert.
            List items = mMultiTypeAdapter.getItems();
            int start = items.size();
            items.addAll(data);
            mMultiTypeAdapter.setItems(items);
            int sizeChanged = items.size() - start;
            mMultiTypeAdapter.notifyItemRangeInserted(start, sizeChanged);
            mMultiTypeAdapter.notifyItemRangeChanged(start, sizeChanged);
        }

        PlayViewModelVm.PlaybackEvent event = new PlayViewModelVm.PlaybackEvent();
        if (CollectionUtils.isEmpty(data)) {
            event.title = ResourceUtils2.getStringSafe(R.string.my_buy_album_empty_title_tips);
            event.subtitle = ResourceUtils2.getStringSafe(R.string.my_buy_album_empty_content_tips);
        } else {
            event.title = ResourceUtils2.getStringSafe(R.string.my_buy_album_title_tips);
            event.subtitle = "专辑 " + totalCount;
        }
        mPlayViewModelVm.postEvent(event);
    }

    @Override
    public void onRequestPageSuccess() {
        mLoadService.showSuccess();
    }

    @Override
    public void onRequestPageError(int errorCode, String errorMsg) {
        mLoadService.showCallback(LayoutError.class);
        if (errorCode == 509) {
            mLoadService.setCallBack(LayoutError.class, (context, view) -> {
                view.<TextView>findViewById(R.id.layout_name_tv)
                        .setText(ResourceUtils2.getStringSafe(R.string.fail_copyright));
                ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
            });
        } else {
            mLoadService.setCallBack(LayoutError.class, transport);
        }
    }

    @Override
    public void onRequestPageNetError() {
        // Shows the state layout and then applies the shared top-margin transport to it.
        mLoadService.showCallback(LayoutNetError.class);
        mLoadService.setCallBack(LayoutNetError.class, transport);
    }

    @Override
    public void onRequestPageEmpty() {
        mLoadService.showCallback(LayoutNoAlbumEmpty.class);
        mLoadService.setCallBack(LayoutNoAlbumEmpty.class, transport);
    }

    @Override
    public void addStatisticalExposure() {
        mMultiTypeAdapter.triggerExposure();
    }

    @Override
    public JumpConfig2 getNavStatisticsType() {
        return this;
    }

    /**
     * The report's id name and id both come from the fragment-scoped music source set in
     * initViewState.
     */
    @Override
    public String jumConfigIdName() {
        return mPlayViewModelVm.getMusicSource().getName2();
    }

    @Override
    public String jumpConfigId() {
        return mPlayViewModelVm.getMusicSource().id();

    }

    @Override
    public String jumpConfigType() {
        // The type code and its name are both derived from the same fixed value 1132, so they stay
        // consistent.
        return String.valueOf(1132);

    }

    @Override
    public String jumpConfigTypeName() {
        return FromTypeNames.getFromTypeName(1132);
    }
}
