/*
 * Shows the user's own song lists in the list view inherited from the parent fragment, with
 * buttons to create a list and to import one by QR code. initData builds the presenter and asks it
 * for page 1, loadMoreData asks for the page after curPage, and the presenter's replies come back
 * through onRequestSelfBuildSongList, onRequestPageEmpty and onRequestCreateSelfBuildPlaylist. The
 * create and rename dialogs check the typed name against the names already in the adapter before
 * anything reaches the presenter. The current loadService layout decides what the retry button and
 * a key press do.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import channel.ChannelUtils;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.utils.ToastUtils;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoSongListEmpty;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.model.my.ui.BindWxDialog;
import com.dalsaria.dbmusic.model.my.ui.NorsaNoActivity;
import com.dalsaria.dbmusic.model.song.ui.CreateDialog;

import app.report3.FromTypeNames;
import app.report3.JumpConfig2;

import java.util.List;

import le.RetryViewHelper;

import me.DialogCallback;

import z2.SongListRouter;

import z5.DataManager;
import z5.LoginManager;
import z5.ServiceLocator;
import com.dalsaria.utils.ClickUtils;

/**
 * 自建歌单
 */
public class SelfBuiltSongListFragment extends NorsaNoFragment implements SelfBuiltSongListContract.IView, JumpConfig2,
        View.OnClickListener {

    public static final String TAG = "SelfBuiltSongListFragment";
    /**
     * Set only in initData, so every method that calls the presenter relies on initData having run
     * first.
     */
    private SelfBuiltSongListContract.ActionListener mPresenter;
    /**
     * Last page accepted from the presenter. It starts at 1 and is set back to 1 by initData and
     * by a reload.
     */
    private int curPage = 1;

    /**
     * The argument Bundle is empty; the fragment reads nothing from it.
     */
    public static SelfBuiltSongListFragment newInstance() {

        Bundle args = new Bundle();
        SelfBuiltSongListFragment fragment = new SelfBuiltSongListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mPresenter = new SelfBuiltSongListPresenter(this);
        curPage = 1;
        // Asks for the first page; the result arrives later through the view callbacks, not as a
        // return value.
        mPresenter.onSongListSelected(curPage);
    }

    @Override
    public void initViewState() {
        super.initViewState();
        // showSelfBuildSongList always returns true in this class, so the title is set and the
        // create button is shown.
        if (showSelfBuildSongList()) {
            pageName.setText("自建歌单");
            ViewHelper.show(createSongListBt);
        } else {
            pageName.setText("");
            ViewHelper.hide(createSongListBt);
        }
        // The import button is hidden on a restricted channel. Otherwise it is shown only when the
        // settings info exists and its song-list import value is non-empty, which is what
        // onCoverLoaded builds its QR link from.
        if (ChannelUtils.isRestrictedChannel()) {
            ViewHelper.hide(importSongListBt);
        } else if (showSelfBuildSongList()) {
            SettingInfoResponse.SettingInfoBean response = DataManager.getInstance().getSettingHelper().getSettingInfo();
            if (response == null || TextUtils.isEmpty(response.getSongListImport())) {
                ViewHelper.hide(importSongListBt);
            } else {
                ViewHelper.show(importSongListBt);
            }
        } else {
            ViewHelper.hide(importSongListBt);
        }
    }

    @Override
    public void loadMoreData() {
        // curPage is the last page shown and moves only when the next page's reply arrives, so a
        // second call before that reply asks for the same page and no page is skipped.
        mPresenter.onSongListSelected(curPage + 1);
    }

    @Override
    public void onClick(View v) {
        if (R.id.fragment_my_song_list_build == v.getId()) {
            // The dialog stays open on a duplicate name because the return comes before dismiss.
            // The cast assumes every adapter item is a SongListBean.
            ServiceLocator.getInstance().getSongListDialogs().showCreateDialog(getContext(), new DialogCallback<String, CreateDialog>() {
                @Override
                public void call(String songName, @NonNull CreateDialog dialog) {
                    for (SongListBean songListBean : (List<SongListBean>) (List) multiTypeAdapter.getItems()) {
                        if (songListBean.getPlaylist_name().equals(songName)) {
                            ToastUtils.showShort(ResourceUtils2.getStringSafe(R.string.song_list_modify_have_tip));
                            return;
                        }
                    }
                    dialog.dismiss();
                    SelfBuiltSongListFragment.this.requestCreateSelfBuildPlaylist(songName);
                }
            });
        } else if (R.id.fragment_my_song_list_import == v.getId()) {
            createImportDialog();
        }
    }

    @Override
    public void onClickToRouter(SongListBean songListBean) {
        // A list with an empty id is not opened; the user gets an error toast instead.
        if (!TextUtils.isEmpty(songListBean.getPlaylist_id())) {
            SongListRouter.open(getContext(), songListBean);
        } else {
            ToastUtils.showShort("数据错误,请重试");
        }
    }


    @Override
    public void onReload(View viewById) {
        super.onReload(viewById);
        // Repeated fast clicks are ignored, although super.onReload has already run for them.
        if (!ClickUtils.isFastClick()) {
            // When the empty layout is showing, its retry button becomes a create button. The name
            // goes straight to the presenter's create call without the duplicate check used in
            // onClick.
            if (loadService.getCurrentCallback() == LayoutNoSongListEmpty.class) {
                ServiceLocator.getInstance().getSongListDialogs().showCreateDialog(getContext(), new DialogCallback<String, CreateDialog>() {
                    @Override
                    public void call(String data, @NonNull CreateDialog win) {
                        win.dismiss();
                        mPresenter.onRenameSongList(data);
                    }
                });
            } else {
                // Any other layout restarts loading from page 1. A late reply for an older page is
                // then rejected by onRequestSelfBuildSongList.
                loadService.showCallback(LayoutLoading.class);
                curPage = 1;
                mPresenter.onSongListSelected(curPage);
            }
        }
    }

    @Override
    public void onRequestCreateSelfBuildPlaylist(@NonNull SongListBean songListBean) {
        // The first list created from the empty state has to switch the page back to the list
        // layout before the item is inserted.
        if (loadService.getCurrentCallback() == LayoutNoSongListEmpty.class) {
            onRequestPageSuccess();
        }
        // The adapter's own item list is changed in place and then set back, so the inserted row
        // is announced with notifyItemInserted rather than a full refresh.
        List list = multiTypeAdapter.getItems();
        // insert right after the first entry, or at the start of an empty list
        int index = Math.min(list.size(), 1);
        list.add(index, songListBean);
        multiTypeAdapter.setItems(list);
        multiTypeAdapter.notifyItemInserted(index);
        multiTypeAdapter.notifyItemChanged(index);
        // Scrolling, selection and focus run 500 ms later on the list view's queue instead of
        // straight after the insert.
        fragmentNorsaNoRv.postDelayed(() -> {
            fragmentNorsaNoRv.scrollToPosition(index);
            fragmentNorsaNoRv.setSelectedPosition(index);
            fragmentNorsaNoRv.requestFocus();
        }, 500);
    }

    @Override
    public void onRequestFinish() {
        // getActivity is null once the fragment is detached, so the finish is skipped in that
        // case.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onRequestPageEmpty() {
        // Shows the empty layout and registers two callbacks for it. The second one moves focus to
        // the retry button when the layout has one.
        loadService.showCallback(LayoutNoSongListEmpty.class);
        loadService.setCallBack(LayoutNoSongListEmpty.class, mErrorTransport);
        loadService.setCallBack(LayoutNoSongListEmpty.class, (context, view) -> RetryViewHelper.of(view.findViewById(R.id.layout_error_retry_bt)).ifPresent(ViewHelper::requestFocus));
    }

    @Override
    public void onRequestSelfBuildSongList(int curPage, List<SongListBean> list) {
        // Only page 1 or the page after the last one shown is taken; a repeat or a stale page is
        // dropped. Example: a reload resets curPage to 1 while page 3 is still in flight, so the
        // page 3 reply is ignored.
        if (curPage != 1 && curPage != this.curPage + 1) {
            return;
        }
        this.curPage = curPage;
        onRequestPageSuccess();
        setRvData(this.curPage, list);
        // Focus and the host activity's first-page notice happen only for a non-empty first page,
        // never for later pages.
        if (this.curPage == 1) {
            if (!list.isEmpty()) {
                ViewHelper.requestFocus(fragmentNorsaNoRv);
            }
            if (!list.isEmpty() && getActivity() instanceof NorsaNoActivity) {
                ((NorsaNoActivity) getActivity()).onFirstPageLoaded();
            }
        }
    }


    /**
     * Creates a new list. The presenter's onRenameSongList sends a create request, not a rename.
     */
    public void requestCreateSelfBuildPlaylist(String songListName) {
        mPresenter.onRenameSongList(songListName);
    }

    /**
     * Returns true without moving focus when there is no loadService, or when the layout is
     * loading, a network error or none. Otherwise it selects row 0 and returns whether the list
     * took focus.
     */
    @Override
    public boolean requestKeyDown() {
        if (loadService == null) {
            return true;
        }
        Class codeName = loadService.getCurrentCallback();
        if (codeName != null && codeName != LayoutLoading.class && codeName != LayoutNetError.class) {
            fragmentNorsaNoRv.setSelectedPosition(0);
            return ViewHelper.requestFocus(fragmentNorsaNoRv);
        }
        return true;
    }

    @Override
    public void setListener() {
        super.setListener();
        // Both buttons go through onClick, which tells them apart by view id.
        createSongListBt.setOnClickListener(this);
        importSongListBt.setOnClickListener(this);
    }

    @Override
    public void setAnimStyle(int direction) {
        setDirection(direction);
    }

    @Override
    public boolean showSelfBuildSongList() {
        return true;
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }


    @Override
    public boolean isCollect() {
        return false;
    }

    @Override
    public void onRenameSongListName(int position) {
        // The presenter has already written the new name into the bean, so only this row needs
        // redrawing.
        multiTypeAdapter.notifyItemChanged(position);
    }

    @Override
    public void showMenu(int i, SongListBean songListBean, boolean isRename, String renameTitle, String deleteTitle, String renameContent, View view) {
        // The two default lists, matched by their localized names, cannot be renamed or deleted. A
        // toast is shown and the parent menu never opens.
        if (songListBean.getPlaylist_name().equals(ResourceUtils2.getStringSafe(R.string.song_list_default_collect)) || songListBean.getPlaylist_name().equals(ResourceUtils2.getStringSafe(R.string.song_list_default_love))) {
            ToastUtils.showShort(ResourceUtils2.getStringSafe(R.string.song_list_cancel_collect_tip));
            return;
        }
        super.showMenu(i, songListBean, isRename, renameTitle, deleteTitle, renameContent, view);
    }

    @Override
    public void onOperatorSongList(int position, int operatorCode, SongListBean songListBean) {
        // Only operator code 1 is handled here, by opening the rename dialog; any other code is
        // ignored.
        if (operatorCode != 1) {
            return;
        }
        ServiceLocator.getInstance().getSongListDialogs().showRenameDialog(getContext(), new DialogCallback<String, CreateDialog>() {
            @Override
            public void call(String data, @NonNull CreateDialog win) {
                // As in the create dialog, a name already held by any list, including this one,
                // keeps the dialog open. The bean captured from the outer call is the one the
                // presenter renames.
                for (SongListBean songListBean1 : (List<SongListBean>) (List) multiTypeAdapter.getItems()) {
                    if (songListBean1.getPlaylist_name().equals(data)) {
                        ToastUtils.showShort(ResourceUtils2.getStringSafe(R.string.song_list_modify_have_tip));
                        return;
                    }
                }
                win.dismiss();
                mPresenter.onSongListOperate(position, songListBean, data);
            }
        });
    }

    /**
     * Last import dialog opened. It is kept so that a second click while the dialog is still
     * showing does not open another.
     */
    private BindWxDialog baseDialog;

    private void createImportDialog() {
        // The login check comes first because the QR link built by the presenter carries the
        // user's token.
        if (!LoginManager.isLogin()) {
            ToastUtils.showShort("请重新登录后再尝试");
            return;
        }
        if (baseDialog != null && baseDialog.isShowing()) {
            return;
        }
        if (getContext() != null) {
            BindWxDialog dialog = new BindWxDialog(getContext(), "请扫码在手机上完成操作");
            dialog.show();
            // The dialog is shown empty and its QR image is filled in later by the presenter's
            // callback on the main thread.
            mPresenter.onCoverLoaded(dialog::setQrBitmap);
            baseDialog = dialog;
        }
    }

    @Override
    public String jumConfigIdName() {
        return "自建歌单列表页";
    }

    @Override
    public String jumpConfigType() {
        // The same code 1124 feeds both this type and the name from jumpConfigTypeName, so the two
        // must change together.
        return String.valueOf(1124);
    }

    @Override
    public String jumpConfigTypeName() {
        return FromTypeNames.getFromTypeName(1124);
    }

    @Override
    public String jumpConfigId() {
        return "";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
