/*
 * Shows the MV list from the activity-scoped view model in a panel that slides in from the right,
 * marks the playing item, pages in more items and slides out before dismissing. onViewCreated
 * binds the views, registers a LoadSir service on the container, starts the enter animation and
 * then calls loadData. loadData attaches two LiveData observers, an endless scroll listener and an
 * edge key listener. The position observer moves the adapter's playing mark. The list observer
 * switches between an empty layout and the list, updates the title count and scrolls to the
 * playing item once. Back presses reach the edge key listener, which either calls exit or moves
 * focus within the list.
 */
package com.dalsaria.dbmusic.model.mv.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseDialogFragment;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;
import com.dalsaria.dbmusic.business.widget.base.EndlessRecyclerViewScrollListener;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoHistory;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.mv.ui.MVPlayOnlyPresenter;
import com.dalsaria.dbmusic.model.play.adapter.MvPlayOnlyAdapter;

import java.util.List;

import interpolator.EaseInterpolator;

import keyevent.EdgeKeyListener;

import com.kingja.loadsir.core.LoadService;

/**
 * 当前播放的mv列表弹框
 */
public class PlayMVListDialogFragment extends BaseDialogFragment {

    /**
     * Taken from the activity in initView, so it is the same instance MvPlayOnlyFragment observes.
     */
    public MVPlayOnlyPresenter presenter;
    public DBConstraintLayout rootLayout;
    /**
     * Cleared after the first non-empty list, so later list updates such as new pages do not pull
     * focus back to the playing item.
     */
    public boolean needScrollToCurrent = true;

    /**
     * With no root view it dismisses at once. Otherwise it resets the translation to dimenToPx(0),
     * slides the root 620 to the right over 400 ms, and dismisses only in onAnimationEnd.
     */
    public final void exit() {
        ViewGroup root = rootLayout;
        if (root == null) {
            super.dismiss();
        } else {
            root.setTranslationX(ResourceUtils2.dimenToPx(0));
            ViewCompat
                    .animate(rootLayout)
                    .translationX(620.0F)
                    .setDuration(400)
                    .setInterpolator(new EaseInterpolator(0.25F, 0.1F, 0.25F, 1.0F))
                    .setListener(new ViewPropertyAnimatorListener() {
                        public void onAnimationStart(View view) {
                        }

                        public void onAnimationEnd(View view) {
                            PlayMVListDialogFragment.super.dismiss();
                        }

                        public void onAnimationCancel(View view) {
                        }
                    })
                    .start();
        }
    }

    public LoadService dialogHelper;
    public FrameLayout containerLayout;
    public TextView titleTextView;
    public TextView listHintTextView;
    public DBInterceptKeyVerticalRecyclerView playListRecyclerView;

    /**
     * Tracks the adapter index of the playing MV. It is 0 until the position observer first sets
     * it, and -1 stands for a null play position.
     */
    public static class MvAdapter extends MultiTypeAdapter {
        public int selectedPosition;

        public int getSelectedPosition2() {
            return selectedPosition;
        }

        public void setSelectedPosition2(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

    }

    public MvAdapter adapter;

    /**
     * Must run before the LoadSir registration and before loadData, because both use the views and
     * presenter assigned here.
     */
    public final void initView(View rootView) {
        titleTextView = rootView.findViewById(R.id.dialog_play_mv_list_title_tv);//当前播放页mv列表（9）
        listHintTextView = rootView.findViewById(R.id.dialog_play_mv_list_tv);//未用到
        playListRecyclerView = rootView.findViewById(R.id.dialog_play_mv_list_rv);
        rootLayout = rootView.findViewById(R.id.dialog_play_mv_list_root);
        containerLayout = rootView.findViewById(R.id.dialog_play_list_fl);

        presenter = ViewModelProviders.of(getActivity()).get(MVPlayOnlyPresenter.class);

        playListRecyclerView.setVerticalSpacing(ResourceUtils2.getDimensionPx(getContext(), 16));

        adapter = new MvAdapter();
        adapter.register(MvBean.class, new MvPlayOnlyAdapter(presenter));
        playListRecyclerView.setAdapter(adapter);
        // Fills the title format with the total count at creation; the list observer refreshes it
        // on each list change.
        titleTextView.setText(String.format(ResourceUtils2.getStringSafe(R.string.current_mv_playlist_format), presenter.getTotalCount()));
    }

    public final void loadData() {
        // Example: when the index moves from 2 to 5, it saves 2, stores 5, then rebinds items 2
        // and 5 so that only those two rows redraw. A null index is stored as -1.
        presenter.getPlayPositionLive().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer index) {
                int lastPlaying = adapter.getSelectedPosition2();
                if (index == null) {
                    index = -1;
                }

                adapter.setSelectedPosition2(index);
                adapter.notifyItemChanged(lastPlaying);//去掉选中标记
                adapter.notifyItemChanged(index);//添加选中标记
            }
        });
        presenter
                .observeMvList(this, new Observer<List<MvBean>>() {
                    public void onChanged(List<MvBean> mvListData) {
                        XLog.i("loadData mvListData " + mvListData);
                        // An empty list shows LayoutNoHistory with a dark background set through
                        // setCallBack, and leaves the adapter's items as they were.
                        if (mvListData.isEmpty()) {
                            dialogHelper.showCallback(LayoutNoHistory.class);
                            dialogHelper.setCallBack(LayoutNoHistory.class, (context, view) ->
                                    view.setBackgroundColor(ResourceUtils2.getColor(R.color.color_333333_a100)));
                        } else {
                            dialogHelper.showSuccess();
                            adapter.setItems(mvListData);
                            adapter.notifyDataSetChanged();

                            //定位到当前播放页列表中播放的位置
                            if (needScrollToCurrent) {
                                needScrollToCurrent = false;
                                try {
                                    // scrollToPosition brings the item into the layout. The posted
                                    // check runs after layout and focuses the row only if its view
                                    // holder exists by then; any exception is only logged.
                                    int playPosition = presenter.getPlayPosition();//当前页列表中播放的位置
                                    playListRecyclerView.scrollToPosition(playPosition);
                                    playListRecyclerView.post(() -> {
                                        if (playListRecyclerView.findViewHolderForAdapterPosition(playPosition) != null) {
                                            ViewHelper.requestFocus(playListRecyclerView.findViewHolderForAdapterPosition(playPosition).itemView);
                                        }
                                    });
                                } catch (Exception e) {
                                    XLog.e("当前播放列表：定位到播放失败 " + e);
                                }
                            }
                        }

                        //更新当前播放页mv列表（9）
                        titleTextView.setText(String.format(ResourceUtils2.getStringSafe(R.string.current_mv_playlist_format), presenter.getTotalCount()));
                    }
                });
        // Each load-more event requests the next page; the new items arrive through the
        // observeMvList observer above.
        playListRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(playListRecyclerView) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                XLog.i("PlayMVListDialogFragment load more page = " + page);
                presenter.loadNextPage();
            }
        });

        // Returning false for left, right, down and up leaves those edge keys unhandled here; only
        // back is handled.
        playListRecyclerView.setOnEdgeKeyRecyclerViewListener(new EdgeKeyListener() {

            @Override
            public boolean onEdgeKeyEventByLeft() {
                return false;
            }

            @Override
            public boolean onEdgeKeyEventByRight() {
                return false;
            }

            @Override
            public boolean onEdgeKeyEventByDown() {
                return false;
            }

            @Override
            public boolean onEdgeKeyEventByUp() {
                return false;
            }

            @Override
            public boolean onEdgeKeyEventByBack() {
                // Example: focus on row 10 with row 4 playing scrolls smoothly to 4, and a second
                // back press at row 4 (below 6) exits. Focus on row 8 with row 8 playing jumps to
                // row 0, and the next back press exits. With no item playing, back exits at once.
                int curPosition = playListRecyclerView.getSelectedPosition();
                int playingPosition = adapter.getSelectedPosition2();
                if (playingPosition == -1) {//未播放
                    exit();
                    return true;
                }
                if (curPosition < 6) {//焦点在前6条
                    exit();
                    return true;
                }
                if (curPosition == playingPosition) {
                    playListRecyclerView.setSelectedPosition(0);
                } else {
                    playListRecyclerView.setSelectedPositionSmooth(playingPosition);
                }
                return true;
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Has to follow initView because it wraps containerLayout. showSuccess shows the content
        // area before any data arrives.
        dialogHelper = com.kingja.loadsir.core.LoadSir.getDefault().register(containerLayout);
        dialogHelper.showSuccess();
        // Starts off-screen at dimenToPx(620) and animates to 0 over 400 ms, using the same easing
        // curve as exit.
        rootLayout.setTranslationX(ResourceUtils2.dimenToPx(620));

        ViewCompat
                .animate(rootLayout)
                .translationX(0)
                .setDuration(400)
                .setInterpolator(new EaseInterpolator(0.25F, 0.1F, 0.25F, 1.0F))
                .start();

        // Called last, because its observers use the adapter, the views and dialogHelper set up
        // above.
        loadData();
    }

    public static PlayMVListDialogFragment createInstance() {
        return new PlayMVListDialogFragment();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout whose view ids initView looks up.
        return inflater.inflate(R.layout.dialog_play_mv_list, container, false);
    }

}
