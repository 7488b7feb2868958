/*
 * Shows the user's collected playlists in a paged list built on NorsaNoFragment, with the create
 * and import buttons hidden. initData creates the presenter and loads page 1, loadMoreData asks
 * for the next page, and onRequestAllSongList applies pages only in order. Rows are removed on two
 * paths, the presenter after a successful uncollect and the bus subscriber registered in
 * setListener, and both end in onDeleteSongList, which fixes the selection and the shown total.
 * The bus subscription is unregistered in onDestroy.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment.playlist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoCollectSongListError;
import com.dalsaria.dbmusic.model.bean.rxbus.CollectSongListEvent;
import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;
import com.dalsaria.utils.ActivityUtils;

import java.util.List;
import java.util.Objects;

import app.rx.RxBus;
import app.rx.SubscriptionManager;

import app.core2.AppConfigManager;

import app.flow.MusicJumpHelper;

import ktv.fragment.callback.HistoryPageCallback;
import ktv.fragment.callback.SelfBuildSongListCallback;

import app.report3.FromTypeNames;

public class CollectSongListFragment extends NorsaNoFragment implements CollectSongListContract.IView, SelfBuildSongListCallback , HistoryPageCallback {
    /**
     * Last page applied to the list; set back to 1 on the first load and on reload.
     */
    int curPage = 1;
    CollectSongListContract.Presenter mPresenter;
    /**
     * Total from the latest accepted page, lowered by one per removed row and shown in the
     * subtitle.
     */
    private int mTotal;

    public static CollectSongListFragment newInstance() {

        Bundle args = new Bundle();

        CollectSongListFragment fragment = new CollectSongListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // mPresenter is null until this runs, and the first fetch always starts at page 1.
        mPresenter = new CollectionSongListPresenter(this);
        curPage = 1;
        mPresenter.loadPage(curPage);
    }

    @Override
    public void initViewState() {
        super.initViewState();
        pageName.setText("收藏歌单");
        leftCover.setImageResource(R.drawable.bg_my_collect_playlist);
        ViewHelper.hide(createSongListBt);
        ViewHelper.hide(importSongListBt);
    }

    @Override
    public void loadMoreData() {
        // curPage is the last page shown and moves only when the next page's reply arrives, so a
        // second call before that reply asks for the same page and no page is skipped.
        mPresenter.loadPage(curPage + 1);
    }

    @Override
    public void onClickToRouter(SongListBean bean) {
        if (!TextUtils.isEmpty(bean.getPlaylist_id())) {
            MusicJumpHelper.openNorsaNo(getContext(), bean);
        } else {
            ToastHelper.showToastOnMainThread("数据错误,请重试");
        }
    }

    /**
     * Selection after removal, e.g. with 5 rows: removing 4 leaves 4 rows and selects 3, removing
     * 0 selects 0 and redraws all rows, removing 2 selects 1.
     */
    @Override
    public void onDeleteSongList(int position) {
        multiTypeAdapter.getItems().remove(position);
        multiTypeAdapter.notifyItemRemoved(position);
        int itemCount = multiTypeAdapter.getItemCount();
        // Rows from the removed position to the end shifted up one index, so they are rebound.
        multiTypeAdapter.notifyItemRangeChanged(position, itemCount - position);
        if (position >= itemCount) {
            fragmentNorsaNoRv.setSelectedPosition(itemCount - 1);
        } else if (position == 0) {
            fragmentNorsaNoRv.setSelectedPosition(0);
            fragmentNorsaNoRv.getAdapter().notifyDataSetChanged();
        } else {
            fragmentNorsaNoRv.setSelectedPosition(position - 1);
        }

        // Removing the last row switches to the empty-collection layout.
        if (multiTypeAdapter.getItemCount() == 0) {
            onRequestPageEmpty();
        }
        mTotal--;
        // If the count drops below zero, e.g. mTotal was 0 and one row was removed, it falls back
        // to the rows still shown.
        if (mTotal < 0) {
            mTotal = multiTypeAdapter.getItemCount();
        }
        mSongListSubTitle.setText("共" + mTotal + "个");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (collectSongListEventSubscription != null) {
            RxBus.getInstance().unregister(CollectSongListEvent.class, collectSongListEventSubscription);
            collectSongListEventSubscription = null;
        }
    }


    @Override
    public void onReload(View v) {
        super.onReload(v);
        // On the empty-collection layout, reload leaves this page: it selects main tab 2 through
        // the bus when MainActivityV2 is in the stack, or opens it otherwise, then calls
        // finishToActivity for MainActivityV2 after 500 ms.
        if (loadService.getCurrentCallback() == LayoutNoCollectSongListError.class) {
            if (ActivityUtils.isActivityExistsInStack(MainActivityV2.class)) {
                RxBusHelper.sendMainSelect(2);
            } else {
                AppConfigManager.getInstance().getMainInterface().openMainTab(getActivity(), String.valueOf(2));
            }
            v.postDelayed(() -> {
                ActivityUtils.finishToActivity(MainActivityV2.class, false);
            }, 500);
        } else {
            // Any other layout shows loading and refetches from page 1.
            loadService.showCallback(LayoutLoading.class);
            curPage = 1;
            mPresenter.loadPage(curPage);
        }
    }

    @Override
    public void onRequestAllSongList(int page, List<SongListBean> data, int total) {
        // Only page 1 or the page after the last one shown is taken; a repeat or a stale page is
        // ignored, e.g. a late page 3 arriving after a reload reset curPage to 1.
        if (page != 1 && page != curPage + 1) {
            return;
        }
        curPage = page;
        onRequestPageSuccess();
        setRvData(page, data);
        this.mTotal = total;
        mSongListSubTitle.setText("共" + mTotal + "个");
    }


    @Override
    public void onRequestFinish() {
        // getActivity is null once the fragment is detached, so the finish is skipped then.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onRequestPageEmpty() {
        // This layout is the one onReload checks for to leave the page rather than refetch.
        loadService.showCallback(LayoutNoCollectSongListError.class);
        loadService.setCallBack(LayoutNoCollectSongListError.class, mErrorTransport);
    }

    /**
     * Kept so onDestroy can unregister it; null once unregistered.
     */
    private SubscriptionManager<CollectSongListEvent> collectSongListEventSubscription;

    @Override
    public void setListener() {
        super.setListener();
        (collectSongListEventSubscription = RxBusHelper.observeCollectSongListEvent()).
                getObservable().
                subscribe(new CollectEventSubscriber(this, Objects.requireNonNull(collectSongListEventSubscription)));
    }


    @Override
    public void setAnimStyle(int pos) {
        setDirection(pos);
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    @Override
    public boolean requestKeyDown() {
        // Key presses are claimed only while the loading layout is shown.
        return loadService.getCurrentCallback() == LayoutLoading.class;
    }

    @Override
    public boolean requestFindFocus() {
        return false;
    }

    @Override
    public void onOperatorSongList(int dataPosition, int operType, SongListBean songListBean) {
        // Only operation type 3 is handled, and it sends an uncollect request; other types do
        // nothing.
        switch (operType) {
            case 3:
                mPresenter.cancelCollect(dataPosition, songListBean);
                break;

        }
    }

    @Override
    public void playAllSong() {

    }

    @Override
    public void requestPlayAllSong() {

    }

    @Override
    public boolean isCollect() {
        return true;
    }

    @Override
    public boolean showSelfBuildSongList() {
        return false;
    }

    @Override
    public void showMenu(int position, SongListBean songListBean, boolean showEdit, String curPlayModel, String playModelPlayAll, String playModelChoose, View v) {
        super.showMenu(position, songListBean, showEdit, curPlayModel, playModelPlayAll, playModelChoose, v);
    }

    @Override
    public String jumConfigIdName() {
        return "用户收藏歌单列表";
    }

    @Override
    public String jumpConfigId() {
        return "";
    }

    @Override
    public String jumpConfigType() {
        // The type and its name come from the same code, 1125, so they always agree.
        return String.valueOf(1125);
    }

    @Override
    public String jumpConfigTypeName() {
        return FromTypeNames.getFromTypeName(1125);
    }

    @Override
    public void deleteHistory() {

    }
}
