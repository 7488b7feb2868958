/*
 * Shows the user's own playlists in a paged list on top of NorsaNoFragment, and lets the user
 * create, rename and import playlists. The fragment owns a SelfBuiltSongListPresenter and calls it
 * for page fetches, creation, renaming and the import QR image. The presenter answers on the main
 * thread through the contract's view callbacks, which update the adapter, the load-state layouts
 * and the count subtitle. curPage moves only when a page reply is accepted. mTotal follows the
 * reply's total and also counts playlists created here. mPresenter is null until initData runs, so
 * every handler that uses it depends on that order.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment.playlist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoSongListEmpty;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.model.my.ui.BindWxDialog;
import com.dalsaria.dbmusic.model.my.ui.NorsaNoActivity;
import com.dalsaria.dbmusic.model.song.ui.CreateDialog;
import com.dalsaria.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

import callback2.BiConsumer;
import channel.ChannelUtils;
import app.core2.AppConfigManager;
import app.core2.AppCore;
import app.core2.UserHelper;
import app.flow.MusicJumpHelper;
import app.optional.OptionalCompat;
import app.report3.FromTypeNames;
import app.report3.JumpConfig2;

/**
 * 自建歌单
 */

public class SelfBuiltSongListFragment extends NorsaNoFragment implements SelfBuiltSongListContract.IView, JumpConfig2, View.OnClickListener {

    public static final String TAG = "SelfBuiltSongListFragment";

    /**
     * Last accepted page, counted from 1; reset to 1 in initData and on reload.
     */
    private int curPage;
    private SelfBuiltSongListContract.SongListPresenter2 mPresenter;
    /**
     * Count shown in the subtitle as "共N个". It is replaced by the total of each accepted page and
     * raised by one for each playlist created here.
     */
    private int mTotal;
    /**
     * The import QR dialog last shown, kept so that a second import click while it is still
     * showing opens no new one.
     */
    private BindWxDialog baseDialog;

    public SelfBuiltSongListFragment() {
        curPage = 1;
    }

    /**
     * Opens the import dialog only for a logged-in user, while no import dialog is showing and the
     * fragment has a context. The dialog appears at once. The presenter fills in the QR image
     * later through setQrBitmap, or an error icon if encoding fails.
     */
    private void createImportDialog() {
        if (!UserHelper.isUserLoggedIn()) {
            ToastHelper.showToastOnMainThread("请重新登录后再尝试");
            return;
        }
        if (baseDialog != null && baseDialog.isShowing()) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        BindWxDialog baseDialog = new BindWxDialog(getContext(), "请扫码在手机上完成操作");
        baseDialog.show();
        mPresenter.requestCoverBitmap(baseDialog::setQrBitmap);
        this.baseDialog = baseDialog;
    }

    public static SelfBuiltSongListFragment newInstance() {
        Bundle args = new Bundle();
        SelfBuiltSongListFragment fragment = new SelfBuiltSongListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Moves focus to the first row when the current layout is neither loading nor network error,
     * which includes the empty layout, and returns the focus result. With no load service or no
     * callback it returns true and leaves focus alone.
     */
    @Override
    public boolean requestKeyDown() {
        if (loadService == null) {
            return true;
        }
        Class<?> aClass = loadService.getCurrentCallback();
        if (aClass != null
                && aClass != LayoutLoading.class
                && aClass != LayoutNetError.class) {
            fragmentNorsaNoRv.setSelectedPosition(0);
            return ViewHelper.requestFocus(fragmentNorsaNoRv);
        }
        return true;
    }

    /**
     * Creates the presenter and asks for page 1. The reply arrives in onRequestSelfBuildSongList,
     * or in onRequestPageEmpty when page 1 is empty.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mPresenter = new SelfBuiltSongListPresenter(this);
        curPage = 1;
        mPresenter.deleteSongList(curPage);
    }

    /**
     * showSelfBuildSongList returns true here, so the title and the create button are shown.
     */
    @Override
    public void initViewState() {
        super.initViewState();
        leftCover.setImageResource(R.drawable.bg_my_create_playlist);
        if (showSelfBuildSongList()) {
            pageName.setText("自建歌单");
            ViewHelper.show(createSongListBt);
        } else {
            pageName.setText("");
            ViewHelper.hide(createSongListBt);
        }

        // The import button needs a non-empty songListImport setting, which requestCoverBitmap
        // turns into the QR URL. On a restricted channel, or without that setting, the button
        // stays hidden.
        if (ChannelUtils.isRestrictedChannel()) {
            ViewHelper.hide(importSongListBt);
        } else {
            if (showSelfBuildSongList()) {
                //这里隐藏和显示同时处理
                SettingInfoResponse.SettingInfoBean settingInfo = AppCore.getInstance().getSettings().getSettingInfo();
                if (settingInfo != null && !TextUtils.isEmpty(settingInfo.getSongListImport())) {
                    ViewHelper.show(importSongListBt);
                } else {
                    ViewHelper.hide(importSongListBt);
                }
            } else {
                ViewHelper.hide(importSongListBt);
            }
        }

    }

    @Override
    public void loadMoreData() {
        // curPage is the last page shown and moves only when the next page's reply arrives, so a
        // second call before that reply asks for the same page and no page is skipped.
        mPresenter.deleteSongList(curPage + 1);
    }

    @Override
    public boolean showSelfBuildSongList() {
        return true;
    }

    @Override
    public boolean isCollect() {
        return false;
    }


    @Override
    public void setListener() {
        super.setListener();
        createSongListBt.setOnClickListener(this);
        importSongListBt.setOnClickListener(this);
    }

    /**
     * Create path: the reserved "love" name, or a name equal to one already in the adapter, gets a
     * toast and keeps the dialog open. Otherwise the dialog closes and the playlist is created.
     */
    @Override
    public void onClick(View v) {
        if (R.id.fragment_my_song_list_build == v.getId()) {
            AppConfigManager.getInstance().getSongService().showCreateDialog(getContext(), new BiConsumer<String, CreateDialog>() {
                @Override
                public void accept(String s, CreateDialog createDialog) {
                    if (TextUtils.equals(s, ResourceUtils2.getStringSafe(R.string.song_list_default_love))) {
                        ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.song_list_disable_create_my_love));
                        return;
                    }

                    // Only playlists already loaded into the adapter are compared, by exact
                    // equals, so names on pages not yet fetched are not checked here.
                    List<SongListBean> items = (List<SongListBean>) (List) multiTypeAdapter.getItems();
                    for (SongListBean item : items) {
                        if (item.getPlaylist_name().equals(s)) {
                            ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.song_list_modify_have_tip));
                            return;
                        }
                    }
                    createDialog.dismiss();
                    requestCreateSelfBuildPlaylist(s);
                }
            });
        } else if (R.id.fragment_my_song_list_import == v.getId()) {
            createImportDialog();
        }
    }

    public void requestCreateSelfBuildPlaylist(String s) {
        mPresenter.createSongList(s);
    }

    /**
     * The default collect and love playlists get a toast instead of the menu; every other playlist
     * uses the base menu.
     */
    @Override
    public void showMenu(int pos, SongListBean songList, boolean canDelete, String canEdit, String share, String pvSub, View view) {
        if (songList.getPlaylist_name().equals(ResourceUtils2.getStringSafe(R.string.song_list_default_collect)) || songList.getPlaylist_name().equals(ResourceUtils2.getStringSafe(R.string.song_list_default_love))) {
            ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.song_list_cancel_collect_tip));
            return;
        }
        super.showMenu(pos, songList, canDelete, canEdit, share, pvSub, view);
    }

    /**
     * A playlist with an empty id is not opened; a retry toast is shown instead.
     */
    @Override
    public void onClickToRouter(SongListBean songList) {
        if (TextUtils.isEmpty(songList.getPlaylist_id())) {
            ToastHelper.showToastOnMainThread("数据错误,请重试");
            return;
        }
        MusicJumpHelper.openPlaylistByType(getContext(), songList);
    }

    @Override
    public void onReload(View v) {
        super.onReload(v);
        // The fast-click guard runs after super.onReload, so the base handling still happens for a
        // click that is dropped here.
        if (ClickUtils.isFastClick()) {
            return;
        }

        // On the empty layout, retry opens the create dialog instead of reloading. This path
        // checks the reserved name but has no duplicate check.
        if (loadService.getCurrentCallback() == LayoutNoSongListEmpty.class) {
            //创建歌单弹窗
            AppConfigManager.getInstance().getSongService().showCreateDialog(getContext(), (s, baseDialog1) -> {
                if (TextUtils.equals(s, ResourceUtils2.getStringSafe(R.string.song_list_default_love))) {
                    ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.song_list_disable_create_my_love));
                    return;
                }
                baseDialog1.dismiss();
                mPresenter.createSongList(s);
            });
        } else {
            // A reload starts again from page 1, so onRequestSelfBuildSongList accepts the fresh
            // first page whatever curPage was.
            loadService.showCallback(LayoutLoading.class);
            curPage = 1;
            mPresenter.deleteSongList(curPage);
        }
    }

    /**
     * Inserts the new playlist at index 1, or at 0 when the list is empty, and focuses it after
     * 500 ms. For example, items [A, B] become [A, new, B] and row 1 gets focus, while an empty
     * list becomes [new] with row 0 focused.
     */
    @Override
    public void onRequestCreateSelfBuildPlaylist(@NonNull SongListBean songListBean) {
        // Leaving the empty layout first makes the list visible before the row is added.
        if (loadService.getCurrentCallback() == LayoutNoSongListEmpty.class) {
            onRequestPageSuccess();
        }
        // A copy: with no page loaded the adapter's items are its read-only empty list.
        List<SongListBean> items = new ArrayList<>((List<SongListBean>) (List) multiTypeAdapter.getItems());
        int index = Math.min(items.size(), 1);
        items.add(index, songListBean);
        multiTypeAdapter.setItems(items);
        multiTypeAdapter.notifyItemInserted(index);
        multiTypeAdapter.notifyItemChanged(index);
        int finalIndex = index;
        // The 500 ms delay lets the list take the inserted row before it is scrolled to and
        // selected. finalIndex is captured for the lambda.
        fragmentNorsaNoRv.postDelayed(() -> {
            fragmentNorsaNoRv.scrollToPosition(finalIndex);
            fragmentNorsaNoRv.setSelectedPosition(finalIndex);
            fragmentNorsaNoRv.requestFocus();
        }, 500);
        mTotal++;
        // If the count is still negative after the increment, it is replaced by the adapter's row
        // count, which already includes the new row.
        if (mTotal < 0) {
            mTotal = multiTypeAdapter.getItemCount();
        }
        mSongListSubTitle.setText("共" + mTotal + "个");
    }

    @Override
    public void onRequestFinish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Shows the no-playlist layout and registers mErrorTransport, then a transport that focuses
     * layout_error_retry_bt when it is present. In this state onReload turns that retry into the
     * create dialog.
     */
    @Override
    public void onRequestPageEmpty() {
        loadService.showCallback(LayoutNoSongListEmpty.class);
        loadService.setCallBack(LayoutNoSongListEmpty.class, mErrorTransport);
        loadService.setCallBack(LayoutNoSongListEmpty.class,
                (context, view) -> OptionalCompat.<View>ofNullable(view.findViewById(R.id.layout_error_retry_bt))
                        .ifPresent(ViewHelper::requestFocus));

    }

    @Override
    public void onRequestSelfBuildSongList(int requestPage, List<SongListBean> songList, int total) {
        // Only page 1 or the page after the last one shown is taken; a repeat or a stale page is
        // ignored. See loadMoreData.
        if (requestPage != 1 && requestPage != curPage + 1) {
            return;
        }
        curPage = requestPage;
        onRequestPageSuccess();
        setRvData(curPage, songList);
        // Only the first page moves focus into the list and calls onPageReset on
        // NorsaNoActivity.
        if (curPage == 1) {
            if (!songList.isEmpty()) {
                ViewHelper.requestFocus(fragmentNorsaNoRv);
            }

            if (!songList.isEmpty()
                    && getActivity() instanceof NorsaNoActivity) {
                ((NorsaNoActivity) getActivity()).onPageReset();
            }

        }

        // total is the presenter's maxPage, the response total minus one, and it is replaced on
        // each accepted page.
        mTotal = total;
        mSongListSubTitle.setText("共" + mTotal + "个");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    @Override
    public void setAnimStyle(int style) {
        this.setDirection(style);
    }

    /**
     * The same code 1124 is used in jumpConfigTypeName, so the type and its name stay in step.
     */
    @Override
    public String jumpConfigType() {
        return String.valueOf(1124);
    }

    @Override
    public String jumpConfigId() {
        return "";
    }

    @Override
    public String jumpConfigTypeName() {
        return FromTypeNames.getFromTypeName(1124);
    }

    @Override
    public String jumConfigIdName() {
        return "自建歌单列表页";
    }

    /**
     * Only operateType 1 opens the rename dialog; other types do nothing. The dialog applies the
     * same reserved-name and loaded-duplicate checks as creation, then the presenter renames the
     * item at pos. Renaming a playlist to its current name also fails the duplicate check, because
     * its own row is in the adapter.
     */
    @Override
    public void onOperatorSongList(int pos, int operateType, SongListBean songListBean) {
        if (operateType == 1) {
            AppConfigManager.getInstance().getSongService().showRenameDialog(getContext(), (s, baseDialog1) -> {
                if (TextUtils.equals(s, ResourceUtils2.getStringSafe(R.string.song_list_default_love))) {
                    ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.song_list_disable_create_my_love));
                    return;
                }
                List<SongListBean> items = (List<SongListBean>) (List) multiTypeAdapter.getItems();
                for (SongListBean item : items) {
                    if (item.getPlaylist_name().equals(s)) {
                        ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.song_list_modify_have_tip));
                        return;
                    }
                }
                baseDialog1.dismiss();
                mPresenter.renameSongList(pos, songListBean, s);
            });
        }
    }

    /**
     * The presenter has already set the new name on the bean, so redrawing the row is enough.
     */
    @Override
    public void onRenameSongListName(int pos) {
        multiTypeAdapter.notifyItemChanged(pos);
    }
}
