/*
 * Serves the self-built playlist screen: it fetches pages of the user's playlists, creates and
 * renames playlists, and builds the import QR image. Each server request goes through
 * ErrorHelper.baseResponseTransformer and is observed on the main thread, and every stream
 * registers its Disposable with the base presenter through add. Results go back to the view
 * through the contract: page data, the empty or error state, the created bean, or the renamed row
 * index. maxPage is written while a page response is mapped and read when that page is handed to
 * the view.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment.playlist;

import android.graphics.Bitmap;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.business.utils.BitmapUtils;
import com.dalsaria.dbmusic.business.utils.QrCodeUtils;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.model.http.response.song.CreateSongListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.song.SongListHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import callback2.Consumer;
import util.collection.CollectionUtils;
import app.core2.AppCore;
import io.reactivex.disposables.Disposable;
import app.flow.ErrorHelper;
import observer.Observer2;
import app.jump2.JumpRouter;
import scheduler.Schedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自建歌单
 */

public class SelfBuiltSongListPresenter extends BasePresenter<SelfBuiltSongListContract.IView> implements SelfBuiltSongListContract.SongListPresenter2 {

    /**
     * Response total minus one, taken from the latest page response that had data, and passed to
     * the view as its total. A response with null data leaves it unchanged.
     */
    public int maxPage;

    public SelfBuiltSongListPresenter(SelfBuiltSongListContract.IView view) {
        super(view);
    }

    /**
     * Builds the import URL from the songListImport setting with the current user's token added as
     * a "token" parameter. It encodes the URL as a QR bitmap on the io scheduler and delivers it
     * on the main thread, or delivers the icon_qr_error image on any failure. Settings info and a
     * current user must exist; the fragment shows the import button only when songListImport is
     * set, and opens the dialog only for a logged-in user.
     */
    @Override
    public void requestCoverBitmap(Consumer<Bitmap> callBack) {
        SettingInfoResponse.SettingInfoBean settingInfo = AppCore.getInstance().getSettings().getSettingInfo();
        String token = AppCore.getInstance().getUserRepository().getCurrentUser().getToken();
        Map<String, String> paramsMap = new HashMap<>(1);
        paramsMap.put("token", token);
        Observable.just(JumpRouter.buildUrl(settingInfo.getSongListImport(), paramsMap))
                .map(SelfBuiltSongListPresenter::encodeQrBitmap)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        add(d);
                    }

                    @Override
                    public void onError(RxCompatException e) {
                        if (callBack != null) {
                            callBack.call(BitmapUtils.drawableToBitmap(ResourceUtils2.getDrawableSafe(R.drawable.icon_qr_error)));
                        }
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        if (callBack != null) {
                            callBack.call(bitmap);
                        }
                    }
                });


    }

    /**
     * Square bitmap whose side is 670 passed through dimenToPx. An encoding failure is thrown, and
     * the stream turns it into onError.
     */
    public static Bitmap encodeQrBitmap(String url) throws Exception {
        int dimenPx = ResourceUtils2.dimenToPx(670);
        return QrCodeUtils.createQrBitmap(url, dimenPx, dimenPx);
    }

    /**
     * Fetches one page of the user's playlists. An empty or null page 1 goes to
     * onRequestPageEmpty; any other page, even an empty later one, goes to
     * onRequestSelfBuildSongList with maxPage as the total. Errors reach the view only for page 1.
     * A failed later page leaves the list and curPage unchanged, so the next loadMoreData asks for
     * the same page again.
     */
    @Override
    public void deleteSongList(int page) {
        AppCore.getInstance()
                .getMusicService()
                .getSongListApi()
                .fetchSongList(page)
                .compose(ErrorHelper.baseResponseTransformer())
                .map(this::extractSongLists)
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<List<SongListBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        add(d);
                    }

                    @Override
                    public void onNext(List<SongListBean> songListBeans) {
                        // Called first, so the loading layout is cleared before the empty layout
                        // or the data is shown.
                        getView().onRequestPageSuccess();
                        if (page == 1 && CollectionUtils.isEmpty(songListBeans)) {
                            getView().onRequestPageEmpty();
                        } else {
                            getView().onRequestSelfBuildSongList(page, songListBeans, maxPage);
                        }
                    }

                    @Override
                    public void onError(RxCompatException e) {
                        super.onError(e);
                        if (page == 1) {
                            getView().onRequestPageError(e.getCode(), e.getMessage());
                        }
                    }
                });
    }

    /**
     * Null data becomes an empty list, which on page 1 leads to the empty layout. For example, a
     * response total of 3 sets maxPage to 2.
     */
    private List<SongListBean> extractSongLists(SongListHttpResponse songListHttpResponse) throws Exception {
        if (songListHttpResponse.getData() == null) {
            return new ArrayList<>();
        }
        maxPage = songListHttpResponse.getTotal() - 1;
        return songListHttpResponse.getData();
    }

    /**
     * Sends the rename through createSongList with the existing bean and the new name. The rename
     * counts as done only when the returned bean's name equals the requested one. Only then is the
     * local bean renamed and row i redrawn; otherwise a failure toast is shown.
     */
    @Override
    public void renameSongList(int i, SongListBean bean, String name) {
        getView().showLoadingDialog();
        AppCore.getInstance().getMusicService().getSongListApi().createSongList(bean, name)
                .compose(ErrorHelper.baseResponseTransformer())
                .map(CreateSongListHttpResponse::getData)
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<SongListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        add(d);
                    }

                    @Override
                    public void onNext(SongListBean songListBean) {
                        getView().cancelLoadingDialog();
                        if (songListBean != null && name.equals(songListBean.getPlaylist_name())) {
                            bean.setPlaylist_name(name);
                            ToastHelper.showToastOnMainThread("修改成功");
                            getView().onRenameSongListName(i);
                        } else {
                            ToastHelper.showToastOnMainThread("修改失败");
                        }

                    }

                    @Override
                    public void onError(RxCompatException e) {
                        super.onError(e);
                        getView().cancelLoadingDialog();
                        // Error code 200001 shows the duplicate-name tip; any other code is shown
                        // with its message.
                        if (e.getCode() == 200001) {
                            ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.song_list_modify_have_tip));
                        } else {
                            ToastHelper.showToastOnMainThread("error code:" + e.getCode() + ",msg:" + e.getMessage());
                        }
                    }
                });
    }


    /**
     * Asks the server to create a playlist named name and hands the returned bean to
     * onRequestCreateSelfBuildPlaylist; a null bean shows a failure toast. The loading dialog
     * shown at the start is cancelled on success, on a null bean and on error alike.
     */
    @Override
    public void createSongList(String name) {
        getView().showLoadingDialog();
        AppCore.getInstance()
                .getMusicService()
                .getSongListApi()
                .fetchCreatedSongList(name)
                .compose(ErrorHelper.baseResponseTransformer())
                .map(CreateSongListHttpResponse::getData)
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<SongListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        add(d);
                    }

                    @Override
                    public void onNext(SongListBean songListBean) {
                        getView().cancelLoadingDialog();
                        if (songListBean != null) {
                            getView().onRequestCreateSelfBuildPlaylist(songListBean);
                        } else {
                            ToastHelper.showToastOnMainThread("创建歌单失败");
                        }
                    }

                    @Override
                    public void onError(RxCompatException e) {
                        super.onError(e);
                        getView().cancelLoadingDialog();
                        ToastHelper.showToastOnMainThread(e.getMessage());
                    }
                });
    }

}
