/*
 * Shows one singer's albums in a four-column grid under a header that can expand or collapse, and
 * sends collect clicks and title animation requests to an outside listener. onCreateView inflates
 * the binding and wraps its root in a LoadSir LoadService. onViewCreated must then run
 * initViewState, which creates the presenter and gets the activity-scoped view models, before
 * setListener and loadData use them. Album pages come back through onRequestAlbumListData, and
 * page states through the onRequestPage callbacks. Key handlers on the grid and the collect button
 * drive doAnimation, and the shared isAnimation flag blocks keys while a header transition runs.
 */
package com.dalsaria.dbmusic.model.singer.ui.fragment;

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
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.widget.base.EndlessRecyclerViewScrollListener;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoSongEmpty;
import com.dalsaria.dbmusic.databinding.FragmentSingerAlbumBinding;
import com.dalsaria.dbmusic.model.bean.singer.AlbumBean;
import com.dalsaria.dbmusic.model.play.vm.PlayViewModelVm;
import com.dalsaria.dbmusic.model.singer.vm.SingerInfoVm;
import androidx.leanback.widget.BaseGridView;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import binder.AlbumItemBinder;
import ktv.fragment.callback.FocusRequestCallback;
import ktv.fragment.callback.SongListPageCallbackAlt;
import util.collection.CollectionUtils;
import app.image.ImageLoader;
import interpolator.EaseInterpolator;
import keyevent.EdgeKeyListener;
import app.report3.ContentInfo;
import app.report3.FromTypeNames;
import app.report3.JumpConfig2;
import app.report3.ListNavReports;
import com.kingja.loadsir.core.LoadService;
import app.flow.MusicViewHelper;
import app.flow.ViewAnimator;

import java.util.List;

/**
 * Implements several callback interfaces itself, so the same instance serves as the contract view,
 * the LoadSir reload listener, the grid's edge-key and key-intercept listener, and the JumpConfig2
 * returned by getNavStatisticsType.
 */
public class SingerAlbumFragment extends BaseFragment implements
        SingerAlbumContract.IView,
        Callback.OnReloadListener,
        SongListPageCallbackAlt,
        EdgeKeyListener,
        JumpConfig2,
        BaseGridView.OnKeyInterceptListener {
    /**
     * Sets the grid's column count and turns an adapter position into a row and column for
     * exposure reports. For example, position 9 is row 9/4 = 2, column 9%4 = 1.
     * onEdgeKeyEventByBack also uses it, since positions 0 to 3 form the first row.
     */
    public static final int NUM_COLUMN = 4;
    /**
     * Is replaced by a new instance in loadNewData, so callers should not hold on to a reference.
     */
    public EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;
    private LoadService loadService;
    private FragmentSingerAlbumBinding mViewBinding;
    private SingerAlbumContract.Presenter mPresenter;
    private SingerInfoVm singerInfoVm;
    /**
     * Reports each visible album as a singer tab exposure, with its row and column and the singer
     * picture from SingerInfoVm.
     */
    private StatisticsAdapter multiTypeAdapter = new StatisticsAdapter() {
        @Override
        public void onShow(@NonNull List<Integer> visibleIndexList) {
            for (Integer integer : visibleIndexList) {
                RecyclerView recyclerView = getStatisticsHelper().getRecyclerView();
                // Reports only positions that currently have a bound view holder, so indexes that
                // are listed but not laid out are skipped.
                if (recyclerView != null && recyclerView.findViewHolderForAdapterPosition(integer) != null) {
                    // Out-of-range indexes yield null, which fails the instanceof check below, so
                    // nothing is reported for them.
                    Object item = CollectionUtils.getOrDefault(getItems(), integer, null);
                    if (item instanceof AlbumBean) {
                        ListNavReports.reportSingerTabShow(
                                SingerAlbumFragment.this
                                , (ContentInfo) item
                                , integer / NUM_COLUMN
                                , integer % NUM_COLUMN
                                , singerInfoVm.getSingerPic()
                        );
                    }
                }
            }
        }
    };
    /**
     * May be null; both uses check it first.
     */
    private OnAlbumActionListener listener;
    /**
     * Is true from transition start to transition end, and both key handlers consume every key
     * while it is set.
     */
    private boolean isAnimation = false;
    /**
     * Duration in milliseconds, shared by the layout transition, the listener's title animation
     * and the text scale animators, so all three stay in step.
     */
    private long animationDuration = 300;
    private PlayViewModelVm playViewModelVm;

    public static SingerAlbumFragment newInstance() {
        return new SingerAlbumFragment();
    }

    private void initData(Bundle savedInstanceState) {
    }

    private void initView(View rootView) {

    }


    /**
     * Loads by the singer name from the shared SingerInfoVm, so initViewState must have run first.
     */
    private void loadData() {
        mPresenter.loadAlbums(singerInfoVm.getSingerName());
    }

    /**
     * Starts an AutoTransition on root. doAnimation calls it after changing the layout params but
     * before the next layout pass, so the transition animates from the old bounds to the new ones.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void beginDelayedTransition(final boolean animType, ViewGroup root) {

        AutoTransition autoTransition = new AutoTransition();
        autoTransition.setDuration(animationDuration);//设置动画持续时长
        EaseInterpolator cubicEase = new EaseInterpolator(0.25f, 0.1f, 0.25f, 1.0f);
        autoTransition.setInterpolator(cubicEase);//动画速率
        autoTransition.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
                isAnimation = true;
                // When collapsing, the collect button is hidden right away so it does not show
                // while the header shrinks.
                if (!animType) {
                    ViewHelper.hide(mViewBinding.btCollect);
                }
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                // On expand, the collect button appears and takes focus only after the header has
                // finished growing. On collapse, it is removed from the layout and focus moves to
                // the grid.
                if (animType) {
                    ViewHelper.show(mViewBinding.btCollect);
                    ViewHelper.requestFocus(mViewBinding.btCollect);
                } else {
                    ViewHelper.gone(mViewBinding.btCollect);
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
        TransitionManager.beginDelayedTransition(root, autoTransition);
    }


    /**
     * Offset handed to MusicViewHelper.moveLayoutTop, which moves the error, network-error and
     * empty layouts relative to the load layout.
     */
    private static final int DEFAULT_LAYOUT_MOVE_DISTANCE = 145;

    /**
     * 执行动画
     *
     * @param animType true 展开头部, false 收起头部
     */
    private void doAnimation(boolean animType) {
        // From KitKat up, the header is resized with an animated transition. Below that, only
        // focus moves: to the collect button on expand and to the grid on collapse.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ConstraintLayout.LayoutParams topLayoutParams = (ConstraintLayout.LayoutParams) mViewBinding.clTop.getLayoutParams();
            ConstraintLayout.LayoutParams avatarParams = (ConstraintLayout.LayoutParams) mViewBinding.ivAvatar.getLayoutParams();
            ConstraintLayout.LayoutParams descParams = (ConstraintLayout.LayoutParams) mViewBinding.tvDesc.getLayoutParams();

            // Expanded values are height 540, top padding 210, avatar top margin 220 and
            // description margin 98. Collapsed values are 240, 90, 100 and 78. All are converted
            // with dimenToPx, and the avatar's left margin of 80 stays the same.
            if (animType) {
                topLayoutParams.height = ResourceUtils2.dimenToPx(540);
                mViewBinding.clTop.setPadding(0, ResourceUtils2.dimenToPx(210), 0, 0);
                avatarParams.setMargins(ResourceUtils2.dimenToPx(80), ResourceUtils2.dimenToPx(220), 0, 0);
                descParams.topMargin = ResourceUtils2.dimenToPx(98);
            } else {
                topLayoutParams.height = ResourceUtils2.dimenToPx(240);
                mViewBinding.clTop.setPadding(0, ResourceUtils2.dimenToPx(90), 0, 0);
                avatarParams.setMargins(ResourceUtils2.dimenToPx(80), ResourceUtils2.dimenToPx(100), 0, 0);
                descParams.topMargin = ResourceUtils2.dimenToPx(78);
            }
            mViewBinding.clTop.setLayoutParams(topLayoutParams);
            mViewBinding.ivAvatar.setLayoutParams(avatarParams);
            mViewBinding.tvDesc.setLayoutParams(descParams);
            // The params are applied first and the transition begins after, so the new sizes
            // become the transition's end state.
            beginDelayedTransition(animType, mViewBinding.clContent);

            // Has the listener animate its title with the same direction and duration as the
            // header.
            if (null != listener) {
                listener.doTitleAnimation(animType, animationDuration);
            }
            scaleText(animType);
        } else {
            if (animType) {
                ViewHelper.requestFocus(mViewBinding.btCollect);
            } else {
                ViewHelper.requestFocus(mViewBinding.rvAlbum);
            }
        }

    }

    /**
     * Stores the code for later click reports. A code of 1 shows the cancel-collection text and
     * icons, and any other value shows the collect-singer text and icons.
     */
    private void handleBt(final int code) {
        isCollect = code;
        if (code == 1) {
            mViewBinding.btCollect.setTextMsg(ResourceUtils2.getStringSafe(R.string.cancel_collection));
            mViewBinding.btCollect.setSelectBg(R.drawable.icon_list_collect_foc, R.drawable.icon_list_collect_nor);
        } else {
            mViewBinding.btCollect.setTextMsg(ResourceUtils2.getStringSafe(R.string.collect_singer));
            mViewBinding.btCollect.setSelectBg(R.drawable.icon_list_no_collect_foc, R.drawable.icon_list_no_collect_nor);
        }
    }

    public void setOnSingerSongListListener(OnAlbumActionListener listener) {
        this.listener = listener;
    }

    /**
     * Scales the name and description with the pivot at their top-left, so they shrink and grow
     * toward that corner. On expand they grow from 0.7 and 0.75 to full size after a 300 ms delay.
     * On collapse they shrink to those sizes after 50 ms.
     */
    private void scaleText(boolean animType) {
        AnimatorSet animatorSet = new AnimatorSet();
        mViewBinding.tvName.setPivotX(0);
        mViewBinding.tvName.setPivotY(0);
        mViewBinding.tvDesc.setPivotX(0);
        mViewBinding.tvDesc.setPivotY(0);
        if (animType) {
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(mViewBinding.tvName, "scaleX", 0.7F, 1.0F).setDuration(animationDuration),
                    ObjectAnimator.ofFloat(mViewBinding.tvName, "scaleY", 0.7F, 1.0F).setDuration(animationDuration),
                    ObjectAnimator.ofFloat(mViewBinding.tvDesc, "scaleX", 0.75F, 1.0F).setDuration(animationDuration),
                    ObjectAnimator.ofFloat(mViewBinding.tvDesc, "scaleY", 0.75F, 1.0F).setDuration(animationDuration));
            animatorSet.setStartDelay(300);
        } else {
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(mViewBinding.tvName, "scaleX", 1.0F, 0.7F).setDuration(animationDuration),
                    ObjectAnimator.ofFloat(mViewBinding.tvName, "scaleY", 1.0F, 0.7F).setDuration(animationDuration),
                    ObjectAnimator.ofFloat(mViewBinding.tvDesc, "scaleX", 1.0F, 0.75F).setDuration(animationDuration),
                    ObjectAnimator.ofFloat(mViewBinding.tvDesc, "scaleY", 1.0F, 0.75F).setDuration(animationDuration));
            animatorSet.setStartDelay(50);
        }
        animatorSet.start();
    }

    /**
     * Creates the presenter with this fragment as its view. Both view models come from the
     * activity's scope, so they are shared with other fragments of the same activity. They are
     * left null if the fragment has no activity yet.
     */
    private void initViewState() {
        mViewBinding.tvName.setMedium();
        mViewBinding.tvDesc.setLight();

        mPresenter = new SingerAlbumPresenter(this);

        if (getActivity() != null) {
            singerInfoVm = ViewModelProviders.of(getActivity()).get(SingerInfoVm.class);
            playViewModelVm = ViewModelProviders.of(getActivity()).get(PlayViewModelVm.class);
        }

        mViewBinding.rvAlbum.setNumColumns(NUM_COLUMN);
        mViewBinding.rvAlbum.setTopSpace(ResourceUtils2.dimenToPx(60));
        mViewBinding.rvAlbum.setHorizontalSpacing(ResourceUtils2.dimenToPx(40));
        mViewBinding.rvAlbum.setVerticalSpacing(ResourceUtils2.dimenToPx(40));

        // Registers AlbumBean items with AlbumItemBinder, so the adapter can render the lists
        // passed to setItems in onRequestAlbumListData.
        multiTypeAdapter.register(AlbumBean.class, new AlbumItemBinder(null));

        mViewBinding.rvAlbum.setAdapter(multiTypeAdapter);
    }

    /**
     * Must run after initViewState, because it uses the presenter, playViewModelVm and the
     * configured grid.
     */
    private void setListener() {
        mViewBinding.rvAlbum.setOnKeyInterceptListener(this);
        mViewBinding.rvAlbum.setOnEdgeKeyRecyclerViewListener(this);
        endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(mViewBinding.rvAlbum) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Passes the adapter's current item count, not the listener's page number, as the
                // page argument.
                mPresenter.loadAlbumPage(totalItemsCount, singerInfoVm.getSingerName());
            }
        };
        mViewBinding.rvAlbum.addOnScrollListener(endlessRecyclerViewScrollListener);

        // The observer is tied to the view lifecycle, so it stops when the view is destroyed. Each
        // event sets the collect state and loads the avatar from the event's title field, falling
        // back to the singer album drawable. It also sets the name from the url field and the
        // description from the subtitle.
        playViewModelVm.getEventLiveData().observe(getViewLifecycleOwner(), playbackEvent -> {
            handleBt(playbackEvent.code);
            ImageLoader.INSTANCE.loadImageWithError(
                    mViewBinding.ivAvatar,
                    playbackEvent.title,
                    R.drawable.icon_singer_album);
            mViewBinding.tvName.setText(playbackEvent.url);
            mViewBinding.tvDesc.setText(playbackEvent.subtitle);
            mViewBinding.ivTag.setImageDrawable(ResourceUtils2.getDrawableSafe(R.drawable.icon_common_song_list_tag_singer));
        });

        mViewBinding.btCollect.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes every key while the header is animating, so focus cannot move
                // mid-transition.
                if (isAnimation) {
                    return true;
                }
                if (KeyCodeUtils.isKeyDown(event)) {
                    // Down collapses the header, and the grid gets focus when the transition ends.
                    if (KeyCodeUtils.isDownKey(keyCode)) {
                        doAnimation(false);
                        return true;
                    }
                    // Back asks the activity to move focus up only if it implements
                    // FocusRequestCallback. Otherwise the key is not consumed and reaches the
                    // return false below.
                    if (KeyCodeUtils.isBackKey(keyCode)) {
                        FragmentActivity activity = getActivity();
                        if (activity instanceof FocusRequestCallback) {
                            ((FocusRequestCallback) activity).onRequestUp();
                            return true;
                        }
                    } else if (KeyCodeUtils.isLeftKey(keyCode)) {
                        FragmentActivity activity = getActivity();
                        if (activity instanceof FocusRequestCallback) {
                            ((FocusRequestCallback) activity).onRequestFocus();
                        }
                        return true;
                    } else if (KeyCodeUtils.isRightKey(keyCode)) {
                        return true;
                    }
                }
                return false;
            }
        });
        mViewBinding.btCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    // Sends the state last set by handleBt, which is 0 until the first playback
                    // event arrives.
                    listener.onCollectClick(isCollect);
                }
            }
        });
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    @Override
    public void playAllSong() {

    }

    /**
     * Scrolls back to the top and swaps in a new endless-scroll listener, so the old one's paging
     * state is dropped. It then reloads the first page through loadAlbums.
     */
    @Override
    public void loadNewData() {
        mViewBinding.rvAlbum.scrollToPosition(0);
        mViewBinding.rvAlbum.removeOnScrollListener(endlessRecyclerViewScrollListener);

        endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(mViewBinding.rvAlbum) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                mPresenter.loadAlbumPage(totalItemsCount, singerInfoVm.getSingerName());
            }
        };
        mViewBinding.rvAlbum.addOnScrollListener(endlessRecyclerViewScrollListener);

        loadData();
    }

    @Override
    public void addStatisticalExposure() {
        multiTypeAdapter.triggerExposure();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The load layout that LoadSir wraps around the binding root is returned instead of the
        // root, so LoadSir can switch between loading, error, empty and content views. This
        // fragment is the reload listener.
        mViewBinding = FragmentSingerAlbumBinding.inflate(inflater, container, false);
        loadService = com.kingja.loadsir.core.LoadSir.getDefault().register(mViewBinding.getRoot(), this);
        return loadService.getLoadLayout();
    }

    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {
        // Swallows grid key events during the header transition. Otherwise the grid's own
        // interception decides.
        if (isAnimation) {
            return true;
        }
        return mViewBinding.rvAlbum.onInterceptKeyEvent(event);
    }

    @Override
    public void onReload(View v) {
        // Shows the loading layout before reloading, and the presenter's later callback replaces
        // it.
        loadService.showCallback(LayoutLoading.class);
        mPresenter.loadAlbums(singerInfoVm.getSingerName());
    }

    @Override
    public void onRequestPageSuccess() {
        loadService.showSuccess();
    }

    @Override
    public void onRequestPageError(int code, String msg) {
        loadService.showCallback(LayoutError.class);
        // Runs on the error layout's view after it is shown. For code 509 it replaces the message
        // with the fail_copyright string, and in every case it moves the layout up by
        // DEFAULT_LAYOUT_MOVE_DISTANCE.
        loadService.setCallBack(LayoutError.class, (context, view1) -> {
            if (code == 509) {
                TextView msgTv = view1.findViewById(R.id.layout_name_tv);
                msgTv.setText(ResourceUtils2.getStringSafe(R.string.fail_copyright));
            }
            MusicViewHelper.moveLayoutTop(view1, loadService.getLoadLayout(), DEFAULT_LAYOUT_MOVE_DISTANCE);
        });
    }

    @Override
    public void onRequestPageNetError() {
        loadService.showCallback(LayoutNetError.class);
        loadService.setCallBack(LayoutNetError.class, (context, view) -> MusicViewHelper.moveLayoutTop(view, loadService.getLoadLayout(), DEFAULT_LAYOUT_MOVE_DISTANCE));
    }

    @Override
    public void onRequestPageEmpty() {
        loadService.showCallback(LayoutNoSongEmpty.class);
        loadService.setCallBack(LayoutNoSongEmpty.class, (context, view) -> {
            MusicViewHelper.moveLayoutTop(view, loadService.getLoadLayout(), DEFAULT_LAYOUT_MOVE_DISTANCE);
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData(savedInstanceState);
        initViewState();
        setListener();
        loadData();
    }

    @Override
    public boolean onEdgeKeyEventByUp() {
        // Up pressed on the grid's top edge expands the header, which then focuses the collect
        // button.
        doAnimation(true);
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByDown() {
        // Down at the edge only shakes the focused item and consumes the key, so focus stays in
        // the grid.
        ViewAnimator.startVerticalShake(mViewBinding.rvAlbum.getFocusedChild());
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByRight() {
        ViewAnimator.startHorizontalShake(mViewBinding.rvAlbum.getFocusedChild());
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByLeft() {
        ViewAnimator.startHorizontalShake(mViewBinding.rvAlbum.getFocusedChild());
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByBack() {
        // Back from the second row or lower scrolls to the top first, and back from the first row
        // expands the header. For example, selected position 5 scrolls to 0, while position 2
        // expands.
        if (mViewBinding.rvAlbum.getSelectedPosition() >= NUM_COLUMN) {
            mViewBinding.rvAlbum.scrollToPosition(0);
        } else {
            doAnimation(true);
        }
        return true;
    }

    @Override
    public String jumpConfigId() {
        // The jump id and id name come from the current music source in PlayViewModelVm.
        return playViewModelVm.getMusicSource().id();
    }

    @Override
    public String jumpConfigType() {
        // The same 1114 is passed to FromTypeNames in jumpConfigTypeName, so the type and its name
        // must be changed together.
        return String.valueOf(1114);
    }

    @Override
    public String jumConfigIdName() {
        return playViewModelVm.getMusicSource().getName2();
    }

    @Override
    public String jumpConfigTypeName() {
        return FromTypeNames.getFromTypeName(1114);
    }

    @Override
    public JumpConfig2 getNavStatisticsType() {
        return this;
    }

    @Override
    public boolean requestFindFocus() {
        // With content showing, focus goes to the collect button. On the error or empty layout,
        // focus goes to the retry button inside that layout's view. It returns true even when no
        // branch matches.
        if (null != loadService) {
            Class<?> callback = loadService.getCurrentCallback();
            if (callback == SuccessCallback.class) {
                ViewHelper.requestFocus(mViewBinding.btCollect);
            } else if (callback == LayoutError.class) {
                loadService.setCallBack(LayoutError.class, (context, view) -> {
                    ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
                });
            } else if (callback == LayoutEmpty.class) {
                loadService.setCallBack(LayoutEmpty.class, (context, view) -> {
                    ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
                });
            }
        }
        return true;
    }

    /**
     * Tags every album with the singer ID from SingerInfoVm. A page of 1 or less replaces the
     * list. Any later page is appended, for example 8 existing items plus 4 new gives an insert at
     * 8 with a count of 4.
     */
    @Override
    public void onRequestAlbumListData(int page, List<AlbumBean> list) {
        for (AlbumBean u : list) {
            u.setFormPage(singerInfoVm.getSingerId());
        }

        if (page <= 1) {
            multiTypeAdapter.setItems(list);
            multiTypeAdapter.notifyDataSetChanged();
            // Exposure is triggered in a post so it runs after the grid has laid out the new items
            // and their view holders exist.
            mViewBinding.rvAlbum.post(() -> multiTypeAdapter.triggerExposure());
        } else {
            // Appends to the adapter's own list in place, and setItems then hands back that same
            // list.
            List songs = multiTypeAdapter.getItems();
            int itemCount = songs.size();
            songs.addAll(list);
            multiTypeAdapter.setItems(songs);
            int newItemCount = songs.size();
            multiTypeAdapter.notifyItemRangeInserted(itemCount, newItemCount - itemCount);
            multiTypeAdapter.notifyItemRangeChanged(itemCount, newItemCount - itemCount);
        }
    }


    /**
     * Collect state from the latest playback event, as set by handleBt. It starts at 0 and is
     * reported unchanged on each click.
     */
    private int isCollect = 0;

    /**
     * Is implemented by the host. doTitleAnimation receives the header direction and duration, and
     * onCollectClick receives the current collect code.
     */
    public interface OnAlbumActionListener {
        void doTitleAnimation(boolean animType, long duration);

        void onCollectClick(int isCollect);
    }
}
