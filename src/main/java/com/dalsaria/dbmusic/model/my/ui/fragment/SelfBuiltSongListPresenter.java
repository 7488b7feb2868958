/*
 * Turns the fragment's requests into HTTP calls through DataManager and reports each result back
 * to the view on the main thread. Each call checks the response, unwraps its data and hands its
 * Disposable to add from BasePresenter, which ties the subscription to the presenter. It covers
 * four jobs: loading a page of the user's lists, renaming a list, creating one (in the method
 * named onRenameSongList) and drawing the QR bitmap for import. Loading errors reach the view only
 * for page 1, while rename and create errors are shown as toasts.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import android.graphics.Bitmap;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.business.utils.BitmapUtils;
import com.dalsaria.dbmusic.business.utils.QrCodeUtils;
import com.dalsaria.utils.ToastUtils;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.model.http.response.song.CreateSongListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.song.SongListHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import scheduler.Schedulers;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback2.Consumer;

import util.collection.CollectionUtils;
import v1.UrlBuilder;

import observer.Observer2;

import z2.RxTransformers;

import z5.DataManager;

public class SelfBuiltSongListPresenter extends BasePresenter<SelfBuiltSongListContract.IView> implements SelfBuiltSongListContract.ActionListener {

    public SelfBuiltSongListPresenter(SelfBuiltSongListContract.IView v) {
        super(v);
    }

    @Override
    public void onSongListSelected(final int page) {
        // The page number is captured so the callbacks can tell the first page apart from later
        // ones and pass it back to the view.
        DataManager.getInstance().getHttpApi().songList().requestSelfBuiltList(page)
                .compose(RxTransformers.checkResponse())
                .map(SongListHttpResponse::getData)
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<List<SongListBean>>() {
                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        super.onErrorCompat(e);
                        // An error on a later page is not reported to the view, so the list
                        // already shown stays as it is.
                        if (page == 1) {
                            SelfBuiltSongListPresenter.this.getView().onRequestPageError(e.getCode(), e.getMessage());
                        }
                    }

                    @Override
                    public void onNextCompat(List<SongListBean> result) {
                        // Marks the page as loaded before deciding between the empty layout and
                        // the list.
                        SelfBuiltSongListPresenter.this.getView().onRequestPageSuccess();
                        // Only an empty first page shows the empty layout. An empty later page
                        // still goes to onRequestSelfBuildSongList, where it advances curPage.
                        if (page == 1 && CollectionUtils.isEmpty(result)) {
                            SelfBuiltSongListPresenter.this.getView().onRequestPageEmpty();
                        } else {
                            SelfBuiltSongListPresenter.this.getView().onRequestSelfBuildSongList(page, result);
                        }
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        SelfBuiltSongListPresenter.this.add(d);

                    }
                });
    }

    @Override
    public void onSongListOperate(int position, SongListBean songListBean, String playlistName) {
        // The loading dialog opened here is closed on both the error path and the success path.
        SelfBuiltSongListPresenter.this.getView().showLoadingDialog();
        DataManager.getInstance().getHttpApi().songList().renameSongList(songListBean, playlistName)
                .compose(RxTransformers.checkResponse())
                .map(CreateSongListHttpResponse::getData)
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<SongListBean>() {

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        super.onErrorCompat(e);
                        SelfBuiltSongListPresenter.this.getView().cancelLoadingDialog();
                        // Error code 200001 shows the same duplicate-name text the fragment's own
                        // check uses. Any other code shows its code and message.
                        if (e.getCode() == 200001) {
                            ToastUtils.showShort(ResourceUtils2.getStringSafe(R.string.song_list_modify_have_tip));
                        } else {
                            ToastUtils.showShort("error code:" + e.getCode() + ",msg:" + e.getMessage());
                        }
                    }

                    @Override
                    public void onNextCompat(SongListBean bean) {
                        SelfBuiltSongListPresenter.this.getView().cancelLoadingDialog();
                        // The rename counts as done only when the server returns a bean carrying
                        // exactly the requested name.
                        if (bean == null || !playlistName.equals(bean.getPlaylist_name())) {
                            ToastUtils.showShort("修改失败");
                        } else {
                            // Changes the bean in place; it is the same object the adapter holds,
                            // so notifying its position is enough to show the new name.
                            songListBean.setPlaylist_name(playlistName);
                            ToastUtils.showShort("修改成功");
                            SelfBuiltSongListPresenter.this.getView().onRenameSongListName(position);
                        }
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        SelfBuiltSongListPresenter.this.add(d);
                    }
                });
    }

    @Override
    public void onRenameSongList(String playlistName) {
        SelfBuiltSongListPresenter.this.getView().showLoadingDialog();
        // Sends a create request with the given name. A null data object from a successful
        // response is reported as a failed create.
        DataManager.getInstance().getHttpApi().songList().createSongList(playlistName)
                .compose(RxTransformers.checkResponse())
                .map(CreateSongListHttpResponse::getData)
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<SongListBean>() {

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        super.onErrorCompat(e);
                        SelfBuiltSongListPresenter.this.getView().cancelLoadingDialog();
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onNextCompat(SongListBean songListBean) {
                        SelfBuiltSongListPresenter.this.getView().cancelLoadingDialog();
                        if (songListBean != null) {
                            SelfBuiltSongListPresenter.this.getView().onRequestCreateSelfBuildPlaylist(songListBean);
                        } else {
                            ToastUtils.showShort("创建歌单失败");
                        }
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        SelfBuiltSongListPresenter.this.add(d);
                    }
                });

    }

    public static Bitmap createQrBitmap(String url) throws Exception {
        // The QR image is square, with each side the pixel size from dimenToPx(670).
        int size = ResourceUtils2.dimenToPx(670);
        return QrCodeUtils.createQrCode(url, size, size);
    }

    @Override
    public void onCoverLoaded(final Consumer<Bitmap> callback) {
        // The settings info and the user must both be non-null here. The fragment shows the import
        // button only when the settings hold a non-empty import value.
        SettingInfoResponse.SettingInfoBean response = DataManager.getInstance().getSettingHelper().getSettingInfo();
        String token = DataManager.getInstance().getUserHelper().getUser().getToken();
        Map<String, String> map = new HashMap<>(1);
        map.put("token", token);
        // The token is added as the only query parameter of the import link, and the link is
        // encoded into a QR bitmap on the io scheduler.
        Observable.just(UrlBuilder.build(response.getSongListImport(), map))
                .map(url -> createQrBitmap(url))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<Bitmap>() {
                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        // Any failure, including one thrown by createQrBitmap, hands the callback
                        // the error-icon bitmap instead of a QR code. A null callback is skipped
                        // on both paths.
                        if (callback != null) {
                            callback.call(BitmapUtils.drawableToBitmap(ResourceUtils2.getDrawableSafe(R.drawable.icon_qr_error)));
                        }
                    }

                    @Override
                    public void onNextCompat(Bitmap bitmap) {
                        if (callback != null) {
                            callback.call(bitmap);
                        }
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        SelfBuiltSongListPresenter.this.add(d);
                    }
                });
    }
}
