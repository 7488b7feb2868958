/*
 * Base screen for a grid of a user's song lists: a four-column recycler with create and import
 * buttons, a title mask and a load-state overlay. Subclasses fetch data and push it in through
 * setRvData or loadData and the onRequestPage* state methods. The fragment reports exposure after
 * each full reload and asks subclasses for more pages as scrolling nears the end. D-pad keys move
 * focus between the two buttons, the grid and the hosting activity, and the focused view shakes
 * when there is nowhere to go. The long-press menu is tracked in mGuide, which showMenu, hideMenu,
 * isShowMenu and the back key all share.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment.playlist;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.adapter.StatisticsAdapter;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty;
import com.dalsaria.dbmusic.business.pagestate.LayoutMyLoveError;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.widget.MNiceImageView;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;
import com.dalsaria.dbmusic.business.widget.base.EndlessRecyclerViewScrollListener;
import com.dalsaria.dbmusic.business.widget.base.RecyclerViewScrollListener;
import com.dalsaria.dbmusic.common.widget.MRectangleMenuTitleView;
import com.dalsaria.dbmusic.business.widget.MBSimpleImageButton;
import com.dalsaria.dbmusic.common.widget.anim.SlideInDownAnimator;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;
import com.dalsaria.dbmusic.model.my.ui.MyLoveActivity2;
import com.dalsaria.guide.Guide;
import com.dalsaria.guide.GuideBuilder;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import com.kingja.loadsir.callback.Callback;

import app.flow.ViewAnimator;
import app.guide.menu.SongListMenuComponent;
import app.report3.ContentInfo;
import app.report3.JumpConfig2;
import app.report3.NavReports;

import keyevent.EdgeKeyListener;

import menu.MenuListener;

import ktv.fragment.callback.FocusRequestListener;
import ktv.fragment.callback.SelfBuildSongListCallback;
import ktv.fragment.callback.TabPageRequester;

import com.kingja.loadsir.core.Transport;
import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.LoadService;

import util.collection.CollectionUtils;

import java.util.List;

public abstract class NorsaNoFragment extends BaseFragment implements SelfBuildSongListCallback,
        Callback.OnReloadListener, RecyclerViewScrollListener.OnItemShowListener, JumpConfig2, EdgeKeyListener {

    public static final String TAG = "NorsaNoFragment";

    /**
     * Endless-scroll listener built in setListener; its onLoadMore ignores the page and count it
     * is given and just calls loadMoreData.
     */
    private EndlessRecyclerViewScrollListener listener;
    /**
     * Single multi-type adapter for the grid; SongListBean items are bound by the SongListAdapter2
     * that initViewState registers.
     */
    public StatisticsAdapter multiTypeAdapter = new StatisticsAdapter();
    /**
     * Wraps the recycler view so the error, net-error and empty layouts can replace it; it is
     * registered in initView with this fragment as the reload listener.
     */
    public LoadService loadService;
    public MNiceImageView leftCover;
    public TextView pageName;
    public MBSimpleImageButton createSongListBt;
    public MBSimpleImageButton importSongListBt;
    public DBInterceptKeyVerticalRecyclerView fragmentNorsaNoRv;
    public LinearLayout mLayoutTitleMask;
    public MTypefaceTextView mSongListSubTitle;

    /**
     * Guide for the current long-press menu. It is null until the first showMenu and is still set
     * after dismissal, so checks go through isShow rather than a null test alone. It is
     * package-private, so LongClickOperateListener can dismiss it through the adapter's fragment
     * reference.
     */
    Guide mGuide;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_song_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because initViewState and setListener use the views it looks
        // up; initData runs in between, once the views exist.
        initView(view);
        initData(savedInstanceState);
        initViewState();
        setListener();
    }

    public void initData(Bundle savedInstanceState) {
    }

    public void initView(View view) {
        leftCover = (MNiceImageView) view.findViewById(R.id.fragment_my_song_list_cover);
        pageName = (TextView) view.findViewById(R.id.fragment_my_song_list_page_name);
        createSongListBt = (MBSimpleImageButton) view.findViewById(R.id.fragment_my_song_list_build);
        importSongListBt = (MBSimpleImageButton) view.findViewById(R.id.fragment_my_song_list_import);
        fragmentNorsaNoRv = (DBInterceptKeyVerticalRecyclerView) view.findViewById(R.id.fragment_my_song_list_rv);
        mLayoutTitleMask = (LinearLayout) view.findViewById(R.id.fragment_my_song_list_title_mask);
        mSongListSubTitle = (MTypefaceTextView) view.findViewById(R.id.fragment_my_song_list_subtitle);
        loadService = LoadSir.getDefault().register(fragmentNorsaNoRv, this);
    }

    public void initViewState() {

        multiTypeAdapter.register(SongListBean.class, new SongListAdapter2(this));
        fragmentNorsaNoRv.setAdapter(multiTypeAdapter);
        // RV_COLUMNS also decides which positions count as the top row for the title mask and for
        // back-key handling.
        fragmentNorsaNoRv.setNumColumns(RV_COLUMNS);
        fragmentNorsaNoRv.setHorizontalSpacing(ResourceUtils2.dimenToPx(40));
        fragmentNorsaNoRv.setItemAnimator(new SlideInDownAnimator());
        fragmentNorsaNoRv.setTopSpace(ResourceUtils2.dimenToPx(60));
        fragmentNorsaNoRv.setBottomSpace(ResourceUtils2.dimenToPx(150));
        fragmentNorsaNoRv.setVerticalSpacing(ResourceUtils2.dimenToPx(40));
    }

    /**
     * Replaces the whole list; exposure reporting is posted so it runs on a later main-thread
     * pass, after the change notification has been handled.
     */
    public void loadData(List<SongListBean> songListBeans) {
        multiTypeAdapter.setItems(songListBeans);
        multiTypeAdapter.notifyDataSetChanged();
        fragmentNorsaNoRv.post(this::addStatisticalExposure);
    }

    /**
     * Grid column count, so adapter positions 0 to 3 form the top row.
     */
    public static final int RV_COLUMNS = 4;

    public void setListener() {
        // Visible-item callbacks arrive in onShow.
        multiTypeAdapter.setShowListener(this);
        // Keys pressed at the grid's edges are routed to the onEdgeKeyEventBy* methods below.
        fragmentNorsaNoRv.setOnEdgeKeyRecyclerViewListener(this);

        listener = new EndlessRecyclerViewScrollListener(fragmentNorsaNoRv) {

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                loadMoreData();
            }
        };
        fragmentNorsaNoRv.addOnScrollListener(listener);
        fragmentNorsaNoRv.addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                XLog.d(TAG, "onChildViewHolderSelected position=" + position);
                // For example, selecting position 2 shows the title mask, while selecting position
                // 5 (second row) hides it.
                if (position < RV_COLUMNS) {
                    ViewHelper.show(mLayoutTitleMask);
                } else {
                    ViewHelper.hide(mLayoutTitleMask);
                }
            }
        });

        // Only key-down events are handled. Up hands focus to the host activity, left and down
        // shake the button, and right goes to the import button if it is visible, otherwise to the
        // grid if it has items.
        createSongListBt.setOnKeyListener((view, i, keyEvent) -> {
            if (KeyCodeUtils.isKeyDown(keyEvent)) {
                if (KeyCodeUtils.isUpKey(i)) {
                    return activityRequestFocus();
                } else if (KeyCodeUtils.isLeftKey(i)) {
                    ViewAnimator.startHorizontalShake(view);
                    return true;
                } else if (KeyCodeUtils.isRightKey(i)) {
                    // If the import button is hidden and the grid is empty, control falls through
                    // to return false, so default focus search handles the key.
                    if (importSongListBt.getVisibility() == View.VISIBLE) {
                        return importSongListBt.requestFocus();
                    } else if (multiTypeAdapter.getItemCount() > 0) {
                        return fragmentNorsaNoRv.requestFocus();
                    }
                } else if (KeyCodeUtils.isDownKey(i)) {
                    ViewAnimator.startVerticalShake(view);
                    return true;
                } else if (KeyCodeUtils.isBackKey(keyEvent.getKeyCode())) {
                }
            }
            return false;
        });

        // Same scheme for the import button: left goes back to a visible create button, and right
        // reaches the grid only when it has items; otherwise the button shakes and the key is
        // consumed.
        importSongListBt.setOnKeyListener((view, i, keyEvent) -> {
            if (KeyCodeUtils.isKeyDown(keyEvent)) {
                if (KeyCodeUtils.isUpKey(i)) {
                    return activityRequestFocus();
                } else if (KeyCodeUtils.isLeftKey(i)) {
                    if (createSongListBt.getVisibility() == View.VISIBLE) {
                        return createSongListBt.requestFocus();
                    } else {
                        ViewAnimator.startHorizontalShake(view);
                        return true;
                    }
                } else if (KeyCodeUtils.isRightKey(i)) {
                    if (multiTypeAdapter.getItemCount() > 0) {
                        return fragmentNorsaNoRv.requestFocus();
                    } else {
                        ViewAnimator.startHorizontalShake(view);
                        return true;
                    }
                } else if (KeyCodeUtils.isDownKey(i)) {
                    ViewAnimator.startVerticalShake(view);
                    return true;
                } else if (KeyCodeUtils.isBackKey(keyEvent.getKeyCode())) {
                }
            }
            return false;
        });
    }

    @Override
    public boolean onEdgeKeyEventByUp() {
        return activityRequestFocus();
    }

    @Override
    public boolean onEdgeKeyEventByBack() {
        // Back on the top row (positions 0 to 3) returns false so the key propagates. From a lower
        // row, for example selection 9, the grid scrolls smoothly to position 0, keeps focus and
        // consumes the key.
        if (fragmentNorsaNoRv.getSelectedPosition() < RV_COLUMNS) {
            return false;
        }
        fragmentNorsaNoRv.setSelectedPositionSmooth(0);
        fragmentNorsaNoRv.requestFocus();
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByDown() {
        ViewAnimator.startVerticalShake(fragmentNorsaNoRv.getFocusedChild());
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByLeft() {
        // Left from the grid's edge tries the import button first, then the create button, and
        // shakes the focused card only if both are hidden; the key is always consumed.
        if (importSongListBt.getVisibility() == View.VISIBLE) {
            importSongListBt.requestFocus();
        } else if (createSongListBt.getVisibility() == View.VISIBLE) {
            createSongListBt.requestFocus();
        } else {
            ViewAnimator.startHorizontalShake(fragmentNorsaNoRv.getFocusedChild());
        }
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByRight() {
        ViewAnimator.startHorizontalShake(fragmentNorsaNoRv.getFocusedChild());
        return true;
    }

    /**
     * Passes focus upward to the host: a TabPageRequester gets requestFocus, and MyLoveActivity2
     * gets onRequestUp through a FocusRequestListener cast, which throws if that activity does not
     * implement the interface. Any other host returns false, so the key is not consumed.
     */
    private boolean activityRequestFocus() {
        if (getActivity() instanceof TabPageRequester) {
            return ((TabPageRequester) getActivity()).requestFocus();
        }
        if (getActivity() instanceof MyLoveActivity2) {
            return ((FocusRequestListener) getActivity()).onRequestUp();
        }
        return false;
    }

    @Override
    public void onReload(View v) {
    }


    @Override
    public void onRequestPageSuccess() {
        loadService.showSuccess();
    }

    @Override
    public void onRequestPageError(int errorCode, String errorMsg) {
        // After showing a state layout, its retry button is wired and focused by mErrorTransport
        // through setCallBack.
        loadService.showCallback(LayoutMyLoveError.class);
        loadService.setCallBack(LayoutMyLoveError.class, mErrorTransport);

    }

    @Override
    public void onRequestPageNetError() {
        loadService.showCallback(LayoutNetError.class);
        loadService.setCallBack(LayoutNetError.class, mErrorTransport);
    }

    @Override
    public void onRequestPageEmpty() {
        loadService.showCallback(LayoutEmpty.class);
        loadService.setCallBack(LayoutEmpty.class, mErrorTransport);
    }

    /**
     * Page 1 replaces the list, pages above 1 append to it, and page 0 or a negative page is
     * ignored.
     */
    public void setRvData(int page, List<SongListBean> songListInfoList) {

        if (page == 1) {

            if (!CollectionUtils.isEmpty(songListInfoList)) {
                // The title mask is only shown when the first page has items; for an empty page it
                // keeps whatever visibility it already had.
                ViewHelper.show(mLayoutTitleMask);
            }

            multiTypeAdapter.setItems(songListInfoList);
            multiTypeAdapter.notifyDataSetChanged();
            fragmentNorsaNoRv.post(this::addStatisticalExposure);
        } else if (page > 1) {
            // The adapter's own list is extended in place and then set back. For example, with 12
            // items and an 8-item page 2, positions 12 to 19 are reported as inserted and changed.
            List list = multiTypeAdapter.getItems();
            int oldSize = list.size();
            list.addAll(songListInfoList);
            multiTypeAdapter.setItems(list);

            int changeCount = songListInfoList.size();
            multiTypeAdapter.notifyItemRangeInserted(oldSize, changeCount);
            multiTypeAdapter.notifyItemRangeChanged(oldSize, changeCount);
        }
    }


    /**
     * Opens the long-press menu for the card at position unless one is already showing. The
     * visibility callbacks toggle the card's own menu overlay while that card is still bound.
     */
    public void showMenu(int position, final SongListBean bean, final boolean collect, String catalog, String title, String sub, View view) {

        if (isShowMenu()) {
            return;
        }
        mGuide = SongListMenuComponent.show(
                bean.getType(),
                collect,
                catalog,
                title, sub,
                view,
                new MenuListener() {
                    @Override
                    public void onFirstButtonClick() {
                        // Only the second button dismisses the guide here; this one leaves closing
                        // the menu to whatever the subclass does.
                        onOperatorSongList(position, 1, bean);
                    }

                    @Override
                    public void onSecondButtonClick() {
                        // Operation codes: 1 is the first button; the second button sends 3 for a
                        // collected list and 2 otherwise.
                        if (collect) {
                            onOperatorSongList(position, 3, bean);
                        } else {
                            onOperatorSongList(position, 2, bean);
                        }
                        if (mGuide != null && mGuide.isShow()) {
                            mGuide.dismiss();
                        }
                    }
                }, new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                        // findViewHolderForAdapterPosition returns null when the card is not laid
                        // out, for example after scrolling away, and the overlay toggle is then
                        // skipped.
                        RecyclerView.ViewHolder viewHolder = fragmentNorsaNoRv.findViewHolderForAdapterPosition(position);
                        if (null != viewHolder) {
                            View child = viewHolder.itemView;
                            if (child instanceof MRectangleMenuTitleView) {
                                ((MRectangleMenuTitleView) child).showMenuView();
                            }
                        }
                    }

                    @Override
                    public void onDismiss() {
                        RecyclerView.ViewHolder viewHolder = fragmentNorsaNoRv.findViewHolderForAdapterPosition(position);
                        if (null != viewHolder) {
                            View child = viewHolder.itemView;
                            if (child instanceof MRectangleMenuTitleView) {
                                ((MRectangleMenuTitleView) child).hideMenuView();
                            }
                        }
                    }
                });
    }

    public void hideMenu() {
        if (mGuide != null) {
            mGuide.dismiss();
        }
    }

    public boolean isShowMenu() {
        return mGuide != null && mGuide.isShow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open menu first and consumes the key; every other case returns false.
        if (KeyCodeUtils.isBackKey(keyCode) && isShowMenu()) {
            hideMenu();
            return true;
        }

        return false;
    }


    /**
     * Called by the endless scroll listener; subclasses fetch the next page and deliver it through
     * setRvData.
     */
    public abstract void loadMoreData();

    @Override
    public void addStatisticalExposure() {
        multiTypeAdapter.reportExposure();
    }

    /**
     * operateBt is 1, 2 or 3 as chosen in showMenu's MenuListener.
     */
    public abstract void onOperatorSongList(int position, int operateBt, SongListBean bean);

    /**
     * Called from SongListAdapter2 when a card is clicked, before the click is reported.
     */
    public abstract void onClickToRouter(SongListBean bean);

    /**
     * When true, SongListAdapter2 switches every card with setMode. The collect flag that showMenu
     * receives comes from the card, not from this method.
     */
    public abstract boolean isCollect();

    @Override
    public String jumpConfigId() {
        return "";
    }

    @Override
    public String jumpConfigType() {
        return "";
    }

    @Override
    public String jumpConfigTypeName() {
        return "";
    }

    @Override
    public String jumConfigIdName() {
        return "";
    }

    /**
     * A position is reported only if its holder currently exists and its item is a ContentInfo;
     * positions past the end of the list yield null from getOrDefault and are skipped.
     */
    @Override
    public void onShow(List<Integer> positionList) {
        for (Integer pos : positionList) {
            if (null != fragmentNorsaNoRv.findViewHolderForAdapterPosition(pos)) {
                Object object = CollectionUtils.getOrDefault(multiTypeAdapter.getItems(), pos, null);
                if (object instanceof ContentInfo) {
                    NavReports.reportNavShow("", this, (ContentInfo) object, 0, pos);
                }
            }
        }
    }

    /**
     * Applied to whichever state layout is shown: it finds the retry button, binds its up key and
     * gives it focus. Layouts without that button return early.
     */
    public Transport mErrorTransport = new Transport() {
        @Override
        public void order(Context context, View view) {
            View retryBt = view.findViewById(R.id.layout_error_retry_bt);
            if (retryBt == null) {
                return;
            }
            retryBt.setOnKeyListener((view1, keyCode, event) -> handleRetryKey(view1, keyCode, event));

            ViewHelper.requestFocus(retryBt);
        }

        private boolean handleRetryKey(View view, int keyCode, KeyEvent event) {

            // Up on the retry button hands focus to the host exactly as activityRequestFocus does.
            // Other keys, and hosts of neither kind, return false.
            if (KeyCodeUtils.isKeyDown(event) && KeyCodeUtils.isUpKey(keyCode)) {
                if (getActivity() instanceof TabPageRequester) {
                    return ((TabPageRequester) getActivity()).requestFocus();
                }
                if (getActivity() instanceof MyLoveActivity2) {
                    return ((FocusRequestListener) getActivity()).onRequestUp();
                }
            }
            return false;
        }
    };

}
