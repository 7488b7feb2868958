/*
 * Shows a singer's albums in a four-column TV grid beneath a header holding the cover, name,
 * description and a collect button, and collapses or expands that header as focus moves between
 * the button and the grid. onViewCreated builds the presenter and gets activity-scoped view
 * models, wires the listeners, then asks the presenter for the singer's albums. The presenter
 * answers through onRequestAlbumListData and the onRequestPage callbacks, which fill the adapter
 * or switch the LoadSir layout. Key handling, the layout transition and the text scaling share the
 * isAnimation and mIsExtend flags. Keys are swallowed while a transition runs.
 */
package com.dalsaria.dbmusic.model.singer.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Bundle;
import android.transition.AutoTransition;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.widget.base.EndlessRecyclerViewScrollListener;
import com.dalsaria.dbmusic.databinding.FragmentSingerAlbumBinding;
import com.dalsaria.dbmusic.model.bean.singer.AlbumBean;
import com.dalsaria.dbmusic.model.play.vm.PlayViewModelVm;
import com.dalsaria.dbmusic.model.singer.vm.SingerInfoVm;
import androidx.leanback.widget.BaseGridView;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.List;

import app.image.ImageLoader;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import interpolator.EaseInterpolator;
import app.report3.JumpConfig2;
import app.flow.ViewAnimator;
import app.flow.MusicViewHelper;
import binder.AlbumItemBinder;
import ktv.fragment.callback.FocusRequestCallback;
import ktv.fragment.callback.SongListPageCallbackAlt;
import keyevent.EdgeKeyListener;
import app.report3.ContentInfo;
import app.report3.ListNavReports;
import app.report3.FromTypeNames;
import util.collection.CollectionUtils;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

/**
 * 歌手专辑视图
 */
public class SingerAlbumFragmentV3 extends BaseFragment implements SingerAlbumContract.IView, Callback.OnReloadListener, SongListPageCallbackAlt, EdgeKeyListener, JumpConfig2, BaseGridView.OnKeyInterceptListener {

    /**
     * Used for the grid's column count, for the row and column of exposure reports, and as the
     * first-row limit for the back key.
     */
    public static final int NUM_COLUMN = 4;

    public FragmentSingerAlbumBinding mViewBinding;


    public SingerAlbumContract.Presenter mPresenter;

    @Override
    public void playAllSong() {
        // do no thing
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    public LoadService loadService;
    public SingerAlbumListener listener;
    public SingerInfoVm singerInfoVm;
    public PlayViewModelVm playViewModelVm;
    /**
     * Set true when the header transition starts and false when it ends. While true, the collect
     * button and the grid swallow every key, so focus cannot move mid-animation.
     */
    public boolean isAnimation = false;
    public long animationDuration = 300;
    /**
     * Collect state from the latest singer info: 1 means collected, and any other value means not
     * collected. The click listener passes it on unchanged.
     */
    public int isCollect = 0;
    /**
     * Last header state asked for, true meaning expanded. onResume reads it to restore the
     * expanded header.
     */
    public boolean mIsExtend = true;
    public EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;
    /**
     * Adapter that reports exposure for album items as they become visible.
     */
    public StatisticsAdapter multiTypeAdapter = new StatisticsAdapter() {
        @Override
        public void onShow(@NonNull List<Integer> exposePositions) {
            for (Integer position : exposePositions) {
                RecyclerView recyclerView = getAdapterHost().getRecyclerView();
                // Positions without a bound view holder are skipped, so only items actually laid
                // out in the grid are reported.
                if (recyclerView == null || recyclerView.findViewHolderForAdapterPosition(position) == null) {
                    continue;
                }
                // Yields null for a position outside the item list, which then fails the
                // instanceof check and is not reported.
                Object item = CollectionUtils.getOrDefault(getItems(), position, null);
                if (item instanceof AlbumBean
                ) {
                    // Row and column come from the flat position: position 6 gives row 6 / 4 = 1
                    // and column 6 % 4 = 2.
                    ListNavReports.reportListItemShow(SingerAlbumFragmentV3.this, (ContentInfo) item, position / NUM_COLUMN, position % NUM_COLUMN);
                }
            }
        }
    };

    @Override
    public void addStatisticalExposure() {
        multiTypeAdapter.exposeVisibleItems();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding root is registered with LoadSir, and the load layout wrapping it is
        // returned, so loading, error and empty layouts can replace the content. Passing this as
        // the reload listener routes retry taps to onReload.
        mViewBinding = FragmentSingerAlbumBinding.inflate(inflater, container, false);
        loadService = LoadSir.getDefault().register(mViewBinding.getRoot(), this);
        return loadService.getLoadLayout();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initViewState creates mPresenter and the view models that setListener and
        // loadData then use.
        initView(view);
        initData(savedInstanceState);
        initViewState();
        setListener();
        loadData();
    }


    private void initView(View view) {

    }


    private void initData(@Nullable Bundle savedInstanceState) {
    }


    private void initViewState() {
        mViewBinding.tvName.setMedium();
        mViewBinding.tvDesc.setLight();

        mPresenter = new SingerAlbumPresenter(this);
        if (getActivity() != null) {
            // Both view models come from the activity, so they are shared with the activity's
            // other fragments. The singer id and source are read from them rather than from
            // fragment arguments.
            singerInfoVm = ViewModelProviders.of(getActivity()).get(SingerInfoVm.class);
            playViewModelVm = ViewModelProviders.of(getActivity()).get(PlayViewModelVm.class);
        }
        mViewBinding.rvAlbum.setNumColumns(NUM_COLUMN);
        mViewBinding.rvAlbum.setTopSpace(ResourceUtils2.scale(60));
        mViewBinding.rvAlbum.setHorizontalSpacing(ResourceUtils2.scale(40));
        // Only AlbumBean is registered, so only albums can be shown by this adapter.
        multiTypeAdapter.register(AlbumBean.class, new AlbumItemBinder(null));
        mViewBinding.rvAlbum.setAdapter(multiTypeAdapter);
    }

    private void loadData() {
        // Asks for the first page of albums for the singer held in the shared view model.
        mPresenter.loadAlbums(singerInfoVm.getSingerId());
    }


    @Override
    public void onRequestAlbumListData(int pageNum, List<AlbumBean> albumBeans) {
        for (AlbumBean albumBean : albumBeans) {
            albumBean.setFormPage(singerInfoVm.getFormPage());
        }
        if (pageNum <= 1) {
            multiTypeAdapter.setItems(albumBeans);
            multiTypeAdapter.notifyDataSetChanged();
            // Posted so exposure runs after the grid has laid out the new items and their view
            // holders exist.
            mViewBinding.rvAlbum.post(() -> multiTypeAdapter.exposeVisibleItems());

        } else {
            // Appends to the adapter's own list and notifies only the new range. With 20 old items
            // and 20 new ones, items 20 to 39 are inserted.
            List<Object> oldObjects = multiTypeAdapter.getData();
            int preLoadListSize = oldObjects.size();
            oldObjects.addAll(albumBeans);
            multiTypeAdapter.setItems(oldObjects);
            int newPreloadListSize2 = oldObjects.size();
            // the second argument is the number of appended items
            multiTypeAdapter.notifyItemRangeInserted(preLoadListSize, newPreloadListSize2 - preLoadListSize);
            multiTypeAdapter.notifyItemRangeChanged(preLoadListSize, newPreloadListSize2 - preLoadListSize);
        }
    }

    @Override
    public void onReload(View v) {
        // Shows the loading layout, then requests the first page again.
        loadService.showCallback(LayoutLoading.class);
        mPresenter.loadAlbums(singerInfoVm.getSingerId());
    }

    @Override
    public void onRequestPageSuccess() {
        loadService.showSuccess();
    }

    @Override
    public void onRequestPageError(int code, String errorMsg) {
        // The first call switches to the error layout. The second runs a transport on that
        // layout's view to adjust its text and position.
        loadService.showCallback(LayoutError.class);
        loadService.showCallback(LayoutError.class, (context, view) -> {
            // 509: no copyright for this content
            if (code == 509) {
                TextView tvParam = (TextView) view.findViewById(R.id.layout_name_tv);
                tvParam.setText(ResourceUtils2.getString(R.string.fail_copyright));
            }
            // Moves the error layout toward the top of the load layout, using 150 as the offset
            // argument.
            MusicViewHelper.moveLayoutTop(view, loadService.getLoadLayout(), 150);
        });

    }

    @Override
    public void onRequestPageEmpty() {
        loadService.showCallback(LayoutEmpty.class);
        loadService.showCallback(LayoutEmpty.class, (context, view) -> {
            MusicViewHelper.moveLayoutTop(view, loadService.getLoadLayout(), 150);
        });
    }

    @Override
    public void onRequestPageNetError() {
        loadService.showCallback(LayoutNetError.class);
        loadService.showCallback(LayoutNetError.class, (context, view) -> {
            MusicViewHelper.moveLayoutTop(view, loadService.getLoadLayout(), 150);
        });
    }

    @Override
    public String jumpConfigType() {
        // The same 1114 type is used for the type name lookup below, so both must change together.
        return String.valueOf(1114);
    }

    @Override
    public String jumConfigIdName() {
        // Name and id for jump reports come from the play view model's current music source.
        return playViewModelVm.getMusicSource().getName2();
    }

    @Override
    public String jumpConfigTypeName() {
        return FromTypeNames.getFromTypeName(1114);
    }

    @Override
    public String jumpConfigId() {
        return playViewModelVm.getMusicSource().id();
    }


    private void setListener() {
        mViewBinding.rvAlbum.setOnKeyInterceptListener(this);
        mViewBinding.rvAlbum.setOnEdgeKeyRecyclerViewListener(this);
        // The item count it hands out is passed straight to the presenter as the page.
        endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(mViewBinding.rvAlbum) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                mPresenter.loadAlbumPage(totalItemsCount, singerInfoVm.getSingerId());
            }
        };
        mViewBinding.rvAlbum.addOnScrollListener(endlessRecyclerViewScrollListener);
        // Observed with the view lifecycle, so header updates stop when the view is destroyed.
        // Each emission refreshes the collect button state, cover, name, subtitle and tag.
        playViewModelVm.getSingerInfoLiveData().observe(getViewLifecycleOwner(), songListInfoBean -> {
            handleBt(songListInfoBean.collectStatus);
            ImageLoader.loadToView(mViewBinding.ivCover, songListInfoBean.imageUrl);
            mViewBinding.tvName.setText(songListInfoBean.name);
            mViewBinding.tvDesc.setText(songListInfoBean.subtitle);
            mViewBinding.ivTag.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.icon_common_song_list_tag_singer));
        });

        this.mViewBinding.btnCollect.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // All keys are consumed during a header transition.
                if (isAnimation) {
                    return true;
                }
                if (KeyCodeUtils.isKeyDown(event)) {
                    if (KeyCodeUtils.isDownKey(keyCode)) {
                        // Down collapses the header. Focus reaches the grid when the transition
                        // ends, or at once below KitKat.
                        doAnimation(false);
                        return true;
                    }
                    // Up is handed to the activity when it implements FocusRequestCallback.
                    // Otherwise the event falls through unconsumed.
                    if (KeyCodeUtils.isUpKey(keyCode)) {
                        FragmentActivity activityTmp = getActivity();
                        if (activityTmp instanceof FocusRequestCallback) {
                            ((FocusRequestCallback) activityTmp).onRequestUp();
                            return true;
                        }
                    } else if (KeyCodeUtils.isLeftKey(keyCode)) {
                        FragmentActivity activityTmp = getActivity();
                        if (activityTmp instanceof FocusRequestCallback) {
                            ((FocusRequestCallback) activityTmp).onRequestFocus();
                        }

                        // Left is consumed even when the activity is not a FocusRequestCallback.
                        return true;
                    } else if (KeyCodeUtils.isRightKey(keyCode)) {
                        // Right is consumed so focus stays on the button.
                        return true;
                    }
                }
                // Key-up events and other keys are left to default handling.
                return false;
            }
        });

        this.mViewBinding.btnCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Sends the current state only. The button's look changes when new singer info
                    // arrives and handleBt runs.
                    listener.onCollectClick(SingerAlbumFragmentV3.this.isCollect);
                }
            }
        });
    }

    /**
     * A value of 1 shows the cancel-collection text and collected icons; any other value shows the
     * collect text and uncollected icons. The second icon argument differs from the first by the
     * focused and normal suffixes.
     */
    private void handleBt(int isCollect) {
        this.isCollect = isCollect;
        if (isCollect == 1) {
            mViewBinding.btnCollect.setTextMsg(ResourceUtils2.getString(R.string.cancel_collection));
            mViewBinding.btnCollect.setSelectBg(R.drawable.icon_list_collect_foc, R.drawable.icon_list_collect_nor);
        } else {
            mViewBinding.btnCollect.setTextMsg(ResourceUtils2.getString(R.string.collect_singer));
            mViewBinding.btnCollect.setSelectBg(R.drawable.icon_list_no_collect_foc, R.drawable.icon_list_no_collect_nor);
        }
    }

    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {
        if (isAnimation) {
            return true;
        }
        return this.mViewBinding.rvAlbum.onInterceptKeyEvent(event);
    }

    @Override
    public boolean onEdgeKeyEventByUp() {
        doAnimation(true);
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByDown() {
        // Down, left and right edges shake the focused album as feedback and consume the key.
        ViewAnimator.startVerticalShake(mViewBinding.rvAlbum.getFocusedChild());
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByLeft() {
        ViewAnimator.startHorizontalShake(mViewBinding.rvAlbum.getFocusedChild());
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByRight() {
        ViewAnimator.startHorizontalShake(mViewBinding.rvAlbum.getFocusedChild());
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByBack() {
        // Back from below the first row scrolls to the top. Position 5 scrolls to 0, while
        // position 2 expands the header instead.
        if (mViewBinding.rvAlbum.getSelectedPosition() >= NUM_COLUMN) {
            mViewBinding.rvAlbum.scrollToPosition(0);
        } else {
            doAnimation(true);
        }
        return true;
    }

    /**
     * On KitKat and later, applies the expanded or collapsed sizes to the header, cover and
     * description, then starts an animated transition and the text scaling. Below KitKat only
     * focus moves, with no animation and no change to the button's visibility.
     */
    private void doAnimation(boolean isExtend) {
        mIsExtend = isExtend;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ConstraintLayout.LayoutParams llpHeader = (ConstraintLayout.LayoutParams) mViewBinding.vHeader.getLayoutParams();
            ConstraintLayout.LayoutParams llpCover = (ConstraintLayout.LayoutParams) mViewBinding.ivCover.getLayoutParams();
            ConstraintLayout.LayoutParams llpDesc = (ConstraintLayout.LayoutParams) mViewBinding.tvDesc.getLayoutParams();

            if (isExtend) {
                // Expanded values are a height of 540, top padding of 210, cover top margin of 220
                // and description margin of 98. Collapsed values are 240, 90, 100 and 78. All are
                // passed through ResourceUtils2.scale.
                llpHeader.height = ResourceUtils2.scale(540);
                mViewBinding.vHeader.setPadding(0, ResourceUtils2.scale(210), 0, 0);
                llpCover.setMargins(ResourceUtils2.scale(80), ResourceUtils2.scale(220), 0, 0);
                llpDesc.topMargin = ResourceUtils2.scale(98);
            } else {
                llpHeader.height = ResourceUtils2.scale(240);
                mViewBinding.vHeader.setPadding(0, ResourceUtils2.scale(90), 0, 0);
                llpCover.setMargins(ResourceUtils2.scale(80), ResourceUtils2.scale(100), 0, 0);
                llpDesc.topMargin = ResourceUtils2.scale(78);
            }

            mViewBinding.vHeader.setLayoutParams(llpHeader);
            mViewBinding.ivCover.setLayoutParams(llpCover);
            mViewBinding.tvDesc.setLayoutParams(llpDesc);

            // The transition is begun on the content container after the params are set, so the
            // coming layout pass is animated. The host title is told to animate with the same
            // duration.
            beginDelayedTransition(isExtend, mViewBinding.clContent);
            if (listener != null) {
                listener.doTitleAnimation(isExtend, animationDuration);
            }
            scaleText(isExtend);
        } else {
            if (isExtend) {
                ViewHelper.requestFocus(mViewBinding.btnCollect);
            } else {
                ViewHelper.requestFocus(mViewBinding.rvAlbum);
            }
        }
    }

    /**
     * Runs an AutoTransition of animationDuration and drives the isAnimation flag and the collect
     * button's visibility and focus from its start and end callbacks.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void beginDelayedTransition(final boolean isExtend, ViewGroup viewGroup) {
        AutoTransition transition = new AutoTransition();
        transition.setDuration(animationDuration);
        transition.setInterpolator(new EaseInterpolator(0.25f, 0.1f, 0.25f, 1));
        transition.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
                isAnimation = true;
                if (!isExtend) {
                    // Collapsing first makes the button invisible, so it still takes space while
                    // the header shrinks.
                    ViewHelper.invisible(mViewBinding.btnCollect);
                }
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                // The end state decides focus. Expanded shows and focuses the button; collapsed
                // removes the button from layout and focuses the grid.
                if (isExtend) {
                    ViewHelper.visible(mViewBinding.btnCollect);
                    ViewHelper.requestFocus(mViewBinding.btnCollect);
                } else {
                    ViewHelper.gone(mViewBinding.btnCollect);
                    ViewHelper.requestFocus(mViewBinding.rvAlbum);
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

        TransitionManager.beginDelayedTransition(viewGroup, transition);
    }

    /**
     * Pivots at 0,0 make the name and description scale toward their top-left corner. Collapsing
     * shrinks the name to 0.7 and the description to 0.75 after 50 ms.
     */
    private void scaleText(boolean isExtend) {
        AnimatorSet animatorSet = new AnimatorSet();
        mViewBinding.tvName.setPivotX(0);
        mViewBinding.tvName.setPivotY(0);
        mViewBinding.tvDesc.setPivotX(0);
        mViewBinding.tvDesc.setPivotY(0);
        if (isExtend) {
            Animator animTitleX = ObjectAnimator.ofFloat(mViewBinding.tvName, "scaleX", 0.7f, 1).setDuration(animationDuration);
            Animator animTitleY = ObjectAnimator.ofFloat(mViewBinding.tvName, "scaleY", 0.7f, 1).setDuration(animationDuration);
            Animator animNumberX = ObjectAnimator.ofFloat(mViewBinding.tvDesc, "scaleX", 0.75f, 1).setDuration(animationDuration);
            Animator animNumberlY = ObjectAnimator.ofFloat(mViewBinding.tvDesc, "scaleY", 0.75f, 1).setDuration(animationDuration);
            animatorSet.playTogether(animTitleX, animTitleY, animNumberX, animNumberlY);
            // With the default 300 ms duration, this delay starts the grow-back as the layout
            // transition finishes.
            animatorSet.setStartDelay(300);
        } else {
            Animator animTitleX = ObjectAnimator.ofFloat(mViewBinding.tvName, "scaleX", 1, 0.7f).setDuration(animationDuration);
            Animator animTitleY = ObjectAnimator.ofFloat(mViewBinding.tvName, "scaleY", 1, 0.7f).setDuration(animationDuration);
            Animator animNumberX = ObjectAnimator.ofFloat(mViewBinding.tvDesc, "scaleX", 1, 0.75f).setDuration(animationDuration);
            Animator animNumberY = ObjectAnimator.ofFloat(mViewBinding.tvDesc, "scaleY", 1, 0.75f).setDuration(animationDuration);
            animatorSet.playTogether(animTitleX, animTitleY, animNumberX, animNumberY);
            animatorSet.setStartDelay(50);
        }
        animatorSet.start();
    }

    @Override
    public JumpConfig2 getNavStatisticsType() {
        return this;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (!mIsExtend) {
            // Returning to the fragment always re-expands a collapsed header. The assignment also
            // records the expanded state.
            doAnimation(mIsExtend = true);
        }

    }

    /**
     * Takes no arguments, because the singer id comes from the activity's SingerInfoVm.
     */
    public static SingerAlbumFragmentV3 newInstance() {
        return new SingerAlbumFragmentV3();
    }

    /**
     * May stay null. Collect clicks and title animations are then simply not forwarded.
     */
    public void setOnSingerSongListListener(SingerAlbumListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean requestFindFocus() {
        // Focus is placed according to the layout LoadSir is showing. Success focuses the collect
        // button, while error and empty focus their retry button through a transport. Any other
        // layout gets no focus change, yet true is still returned.
        Class callbackClass = loadService.getCurrentCallback();
        if (callbackClass == SuccessCallback.class) {
            ViewHelper.requestFocus(mViewBinding.btnCollect);
        } else if (callbackClass == LayoutError.class) {
            loadService.showCallback(LayoutError.class, (context, view) -> ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt)));
        } else if (callbackClass == LayoutEmpty.class) {
            loadService.showCallback(LayoutEmpty.class, (context, view) -> ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt)));
        }
        return true;
    }

    @Override
    public void loadNewData() {
        // Scrolls to the top and swaps in a new scroll listener so its paging state starts over,
        // then loads the first page again.
        mViewBinding.rvAlbum.scrollToPosition(0);
        mViewBinding.rvAlbum.removeOnScrollListener(endlessRecyclerViewScrollListener);
        endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(mViewBinding.rvAlbum) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                mPresenter.loadAlbumPage(totalItemsCount, singerInfoVm.getSingerId());
            }
        };
        mViewBinding.rvAlbum.addOnScrollListener(endlessRecyclerViewScrollListener);
        loadData();
    }


    /**
     * Implemented by the host. onCollectClick receives the current collect state, and
     * doTitleAnimation receives the header direction and duration so the host's title moves in
     * step.
     */
    public interface SingerAlbumListener {
        void onCollectClick(int isCollect);

        void doTitleAnimation(boolean isExtend, long animationDuration);
    }

}
