/*
 * Shows the user's collected song lists on the list screen it inherits, with the create and import
 * buttons hidden. The presenter fetches pages and deletes entries, and its replies come back
 * through onRequestAllSongList and onDeleteSongList. Collect events from the bus, handled by
 * CollectSongListEventSubscriber, trigger the same removal or a reload. curPage is the shared
 * paging state: it is reset to 1 on first load and on reload, and it moves only when an accepted
 * page arrives. The subscription made in setListener is held until onDestroy unregisters it.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.utils.ToastUtils;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoCollectSongListError;
import com.dalsaria.dbmusic.model.bean.rxbus.CollectSongListEvent;
import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;
import com.dalsaria.utils.ActivityUtils;

import host.StatisticsHost;

import app.report3.FromTypeNames;

import java.util.List;
import java.util.Objects;

import app.rx.RxBus;
import app.rx.SubscriptionManager;

import apphelper.SongListRouter;

import service.ServiceLocator;

public class CollectSongListFragment extends NorsaNoFragment implements CollectSongListContract.IView, StatisticsHost {
    /**
     * Package-private so CollectSongListEventSubscriber can call the presenter and read curPage
     * directly.
     */
    CollectSongListContract.Presenter mPresenter;
    int curPage = 1;
    private SubscriptionManager<CollectSongListEvent> collectSongListEventRxBusSubscription;

    public static CollectSongListFragment newInstance() {

        Bundle args = new Bundle();
        CollectSongListFragment fragment = new CollectSongListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean showSelfBuildSongList() {
        return false;
    }

    @Override
    public void initViewState() {
        super.initViewState();
        pageName.setText("收藏歌单");

        ViewHelper.hide(createSongListBt);
        ViewHelper.hide(importSongListBt);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mPresenter = new CollectionSongListPresenter(this);
        curPage = 1;
        mPresenter.loadSongList(curPage);
    }

    @Override
    public void loadMoreData() {
        // curPage is the last page shown and moves only when the next page's reply arrives, so a
        // second call before that reply asks for the same page and no page is skipped.
        mPresenter.loadSongList(curPage + 1);
    }

    @Override
    public boolean isCollect() {
        return true;
    }

    @Override
    public boolean requestKeyDown() {
        return loadService.getCurrentCallback() == LayoutLoading.class;
    }

    @Override
    public void showMenu(int position, SongListBean songListBean, boolean createBtVisible, String separateBtVisible, String importSongListBt, String omitText, View focusView) {
        super.showMenu(position, songListBean, createBtVisible, separateBtVisible, importSongListBt, omitText, focusView);
    }

    @Override
    public void onOperatorSongList(int position, int menuType, SongListBean songListBean) {
        switch (menuType) {
            // Only menu type 3 asks the presenter to delete; other menu types do nothing here.
            case 3:
                mPresenter.deleteSongList(position, songListBean);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDeleteSongList(int position) {
        // The row is removed first so itemCount is the new size. The range update then rebinds
        // every row from position onward; for example, removing index 1 of 5 rebinds indices 1 to
        // 3.
        multiTypeAdapter.getItems().remove(position);
        multiTypeAdapter.notifyItemRemoved(position);
        int itemCount = multiTypeAdapter.getItemCount();
        multiTypeAdapter.notifyItemRangeChanged(position, itemCount - position);
        // Selection follows the removal. Removing the last of 5 rows (position 4, itemCount 4)
        // selects the new last row, 3. Removing row 0 keeps 0 and redraws the list. Removing row 2
        // selects row 1.
        if (position >= itemCount) {
            fragmentNorsaNoRv.setSelectedPosition(itemCount - 1);
        } else if (position == 0) {
            fragmentNorsaNoRv.setSelectedPosition(0);
            fragmentNorsaNoRv.getAdapter().notifyDataSetChanged();
        } else {
            fragmentNorsaNoRv.setSelectedPosition(position - 1);
        }
        // Once the last remaining row is gone, the empty-collection page replaces the list.
        if (multiTypeAdapter.getItemCount() == 0) {
            onRequestPageEmpty();
        }
    }

    @Override
    public void onRequestAllSongList(final int page, List<SongListBean> allSongList) {
        // Only page 1 or the page after the last one shown is taken; a repeat or a stale page is
        // discarded.
        if (page != 1 && page != curPage + 1) {
            return;
        }
        // Accepting the page moves curPage forward, so a later loadMoreData asks for the page
        // after this one.
        curPage = page;
        onRequestPageSuccess();
        setRvData(page, allSongList);
    }

    @Override
    public void setListener() {
        super.setListener();
        collectSongListEventRxBusSubscription = RxBusHelper.registerCollectSongListEvent();
        // The receiver is given the same subscription it is bound to; requireNonNull fails fast if
        // registration returned null.
        collectSongListEventRxBusSubscription.getObservable()
                .d(new CollectSongListEventSubscriber(this, Objects.requireNonNull(collectSongListEventRxBusSubscription)));
    }

    @Override
    public void onClickToRouter(SongListBean songListBean) {
        if (!TextUtils.isEmpty(songListBean.getPlaylist_id()))
            SongListRouter.route(getContext(), songListBean);
        else {
            ToastUtils.showShort("数据错误,请重试");
        }
    }

    @Override
    public void onRequestPageEmpty() {
        loadService.showCallback(LayoutNoCollectSongListError.class);
        // Registers mErrorTransport with the empty layout so that layout has a handler for its
        // actions.
        loadService.setCallBack(LayoutNoCollectSongListError.class, mErrorTransport);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (collectSongListEventRxBusSubscription != null) {
            // Unregisters with the same event class and subscription that setListener registered,
            // then clears the field so a second call does nothing.
            RxBus.getDefault().unregister(CollectSongListEvent.class, collectSongListEventRxBusSubscription);
            collectSongListEventRxBusSubscription = null;
        }
    }

    @Override
    public void onReload(View view) {
        super.onReload(view);
        // From the empty page, reload leads to main tab 2 instead of fetching. It posts on the bus
        // when MainActivityV2 is already in the stack, or otherwise starts main with the tab as a
        // string. After 500 ms it finishes activities down to MainActivityV2.
        if (loadService.getCurrentCallback() == LayoutNoCollectSongListError.class) {
            if (ActivityUtils.isActivityExistsInStack(MainActivityV2.class)) {
                RxBusHelper.postMainTab(2);
            } else {
                ServiceLocator.getInstance().getMainRouter().startMain(getActivity(), String.valueOf(2));
            }
            view.postDelayed(() -> {
                ActivityUtils.finishToActivity(MainActivityV2.class, false);
            }, 500);
        } else {
            // Any other state restarts paging from page 1 behind the loading layout.
            loadService.showCallback(LayoutLoading.class);
            curPage = 1;
            mPresenter.loadSongList(curPage);
        }
    }


    @Override
    public void onRequestFinish() {
        if (getActivity() != null) getActivity().finish();
    }

    @Override
    public void setAnimStyle(int direction) {
        setDirection(direction);
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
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
        // Type code 1125 appears in both jump-type methods and must match in both.
        return String.valueOf(1125);
    }

    @Override
    public String jumpConfigTypeName() {
        return FromTypeNames.getFromTypeName(1125);
    }
}
