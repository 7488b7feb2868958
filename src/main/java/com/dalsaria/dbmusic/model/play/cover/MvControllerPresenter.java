/*
 * Builds the menu bars of an MV player controller and fetches KTV song data for sing requests.
 * setMediaSource stores the new PlayInfo in mvInfo, fills a fresh bar list on the io scheduler and
 * hands it to the view on ui. setMenuData rebuilds a single bar by type code on the background
 * scheduler. startMvPlay resolves a KtvSongBean, from ktvSongCache when present and otherwise from
 * the KTV model, caches it on ui and passes it to the view. Each subscription's Disposable is
 * handed to add, view callbacks are skipped while getView() is null, and onDestroy empties the
 * cache and sets it to null.
 */
package com.dalsaria.dbmusic.model.play.cover;

import android.content.Context;
import android.text.TextUtils;

import app.player.cover.PlayInfo;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.business.widget.menuview.MenuDataType;
import com.dalsaria.dbmusic.business.widget.menuview.MenuPlayViewPresenter;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.MenBarVm;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
import com.dalsaria.dbmusic.model.db.pojo.SongInfoBean;
import com.dalsaria.dbmusic.model.error.ktv.NotSupportKtvException;
import com.dalsaria.dbmusic.model.http.response.song.SongHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.dalsaria.utils.NetworkUtils2;
import com.zaltatro.ultimatetv.UltimateIxdeTro;
import com.zenderex.loading.dialog.LoadingDialog;

import scheduler.Schedulers;

import io.reactivex.functions.Function;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core2.AppCore;

import app.flow.ErrorHelper;

import player.PlayerManager;

import observer.Observer2;

import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

public class MvControllerPresenter extends MenuPlayViewPresenter<MvControllerContract.IView> implements MvControllerContract.Presenter {

    /**
     * mv视频信息
     */
    public PlayInfo mvInfo = new PlayInfo() {
        @Override
        public String getMvUrl() {
            return "";
        }

        @Override
        public boolean hasMv() {
            return false;
        }

        @Override
        public String getExtra() {
            return "";
        }

        @Override
        public String getSongId() {
            return "";
        }

        @Override
        public boolean isMvReady() {
            return false;
        }

        @Override
        public String getSourceTag() {
            return "";
        }

        @Override
        public String getArtistName() {
            return "";
        }

        @Override
        public String getArtistNameAlt() {
            return "";
        }

        @Override
        public boolean isMvSupported() {
            return false;
        }

        @Override
        public String getCoverUrl() {
            return "";
        }

        @Override
        public String getContentId() {
            return "";
        }

        @Override
        public String getContentName() {
            return "";
        }

        @Override
        public int getDefinition() {
            return 0;
        }

        @Override
        public String getFormSource() {
            return "";
        }

        @Override
        public String getMvId() {
            return "";
        }

        @Override
        public String getSongName() {
            return "";
        }

        @Override
        public String title() {
            return "";
        }

        @Override
        public String getSingerId() {
            return "";
        }
    };

    public MvControllerPresenter(MvControllerContract.IView iView) {
        super(iView);
    }

    /**
     * Adds the bars in display order: sing panel, song control, quality, related video. The sing
     * panel and song control bars read playInfo, the song this list is built for; a null playInfo
     * leaves the list empty. The quality bar is always built with 1. Any exception goes to the
     * observer's error path.
     */
    private void buildMenuItems(PlayInfo playInfo, ArrayList<MenBarVm> menBarVms) throws Exception {
        if (playInfo == null) {
            return;
        }
        menBarVms.add(getSingPanelMenu(playInfo.hasMv(), playInfo.getExtra()));
        menBarVms.add(getSongControlMenu(playInfo.isMvSupported(), playInfo.isMvReady()));
        menBarVms.add(getQualityMenu(1));
        // This reads the field, not the argument. setMediaSource assigns info to mvInfo before
        // subscribing, so the related-video bar is added unless another setMediaSource call has
        // since set the field to null.
        if (mvInfo != null) {
            menBarVms.add(getRelatedVideoMenu());
        }
    }

    @Override
    public ContentVm getExtraVm() {
        // The play/pause item follows UltimateIxdeTro's playing state, while the repeat-mode item
        // reads PlayerManager.
        return getPlayPauseVm(UltimateIxdeTro.getInstance().isPlaying());
    }

    @Override
    public ContentVm getTrailingExtraVm() {
        return getRepeatModeVm(PlayerManager.getInstance().getPlayMode());
    }

    /**
     * 获取ktv歌曲信息，优先使用缓存
     */
    private ObservableSource<KtvSongBean> loadKtvSongBean(String songId, String songName, String singerName, String sourceTag) throws Exception {
        // A hit returns at once with no request, keyed by songId alone. A miss subscribes to the
        // KTV model's source, and that result is stored later by startMvPlay's doOnNext, not here.
        KtvSongBean ktvSongBean = ktvSongCache.get(songId);
        if (ktvSongBean == null) {
            return AppCore.getInstance().getCacheManager().getKtvModel().getKtvSongBean(songId, songName, singerName);
        }
        return Observable.just(ktvSongBean);
    }

    /**
     * 根据歌曲的可播放码检查歌曲版权
     */
    @Override
    public Single<String> getPlayUrl(String songId) {
        // The caller must subscribe. The response passes the base error transformer, is reduced to
        // the song's playable codes, then mapped to a string by checkSongCopyright; a response
        // with no SongInfoBean sends -1 to that check.
        return AppCore.getInstance().getMusicService().getSongApi().fetchSongByCode(songId).compose(ErrorHelper.baseResponseTransformer()).map(new Function<SongHttpResponse, Integer>() {
            @Override
            public Integer apply(@NonNull SongHttpResponse response) throws Exception {
                SongInfoBean songInfoBean = response.getSongInfoBean();
                return songInfoBean != null ? songInfoBean.getPlayableCodes() : -1;
            }
        }).map(new Function<Integer, String>() {
            @Override
            public String apply(@NonNull Integer playableCode) throws Exception {
                return AppCore.getInstance().getCacheManager().getMusicOperate().checkSongCopyright(playableCode);
            }
        });

    }

    /**
     * 初始化mv点歌
     */
    @Override
    public boolean startMvPlay(String songId, String songName, String singerName, Context activity) {
        // A null or empty songId, or no network, returns false with no request made. A true result
        // only means the lookup was started; the outcome reaches the view through showKtvSong or a
        // toast.
        if (TextUtils.isEmpty(songId)) {
            return false;
        }
        if (!NetworkUtils2.isConnected()) {
            XLog.e("网络异常，请连接网络");
            return false;
        }

        // No subscribeOn is applied, so the cache lookup and the subscription to the KTV model
        // happen on the calling thread; the cache write and showKtvSong run on ui after observeOn.
        Observable.just(songId)
                .flatMap(new Function<String, ObservableSource<KtvSongBean>>() {
                    @Override
                    public ObservableSource<KtvSongBean> apply(@NonNull String songId) throws Exception {
                        return loadKtvSongBean(songId, songName, singerName, songId);
                    }
                })
                .observeOn(Schedulers.ui())
                .doOnNext(ktvSongBean -> cacheKtvSongBean(songId, ktvSongBean))
                .subscribe(new Observer2<KtvSongBean>() {
                    /**
                     * 错误接收函数
                     * 过滤相关检查错误
                     * @param t 订阅项错误
                     */
                    @Override
                    public void onErrorCompat(RxCompatException t) {
                        super.onErrorCompat(t);
                        // The loading dialog is cancelled before the view check, so it is
                        // dismissed even after the view is gone, while the toast only appears when
                        // a view exists.
                        LoadingDialog.cancel();
                        if (getView() == null) {
                            return;
                        }
                        // Only NotSupportKtvException gets the not-supported message; every other
                        // error shows the generic retry message.
                        if (t instanceof NotSupportKtvException) {
                            ToastHelper.show("当前歌曲暂不支持K歌，敬请期待");
                        } else {
                            ToastHelper.show("检查失败，请重试");
                        }

                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        add(d);
                    }

                    @Override
                    public void onNextCompat(KtvSongBean ktvSongBean) {
                        MvControllerContract.IView v = getView();
                        if (v != null) {
                            v.showKtvSong(ktvSongBean, activity);
                        }
                    }
                });

        return true;
    }

    @Override
    public void setMenuData(@MenuDataType int type, final PlayInfo playInfo) {
        XLog.i("updateData:type:" + type);
        Observable.just(type)
                .subscribeOn(Schedulers.background())
                .map(new Function<Integer, MenBarVm>() {
                    @Override
                    public MenBarVm apply(@NonNull Integer type) throws Exception {
                        // Type codes: 1 sing panel, 3 song control, 5 lyric style, 11 lyric color.
                        // Type 7 and any unlisted code reach the final return null. The result is
                        // delivered on ui, so onRequestUpdateData is called on the ui scheduler.
                        if (type == 1) {
                            // playInfo is read inside the background map after setMenuData has
                            // returned, and types 1 and 3 need it non-null; a throw here goes to
                            // the observer's error path instead of the view.
                            return getSingPanelMenu(playInfo.hasMv(), playInfo.getExtra());
                        } else if (type == 3) {
                            return getSongControlMenu(playInfo.isMvSupported(), playInfo.isMvReady());
                        } else if (type == 5) {
                            return getElsaRexMenu();
                        } else if (type == 7) {
                        } else if (type == 11) {
                            return getLyricColorMenu();
                        }
                        return null;
                    }
                })
                .observeOn(Schedulers.ui())
                .subscribe(new Observer2<MenBarVm>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        add(d);
                    }

                    @Override
                    public void onNextCompat(MenBarVm menBarVm) {
                        MvControllerContract.IView v = getView();
                        if (v != null) {
                            v.onRequestUpdateData(menBarVm);
                        }
                    }
                });
    }

    /**
     * ktv 歌曲信息缓存
     */
    public HashMap<String, KtvSongBean> ktvSongCache = new HashMap<>();

    @Override
    public void onDestroy() {
        // The superclass teardown runs first, then the cache is emptied and dropped.
        super.onDestroy();
        ktvSongCache.clear();
        ktvSongCache = null;
    }

    @Override
    public void setMediaSource(PlayInfo info) {
        //同一首歌曲则不处理
        if (info != null && mvInfo != null && TextUtils.equals(info.getMvId(), mvInfo.getMvId())) {
            return;
        }
        // A null info with a non-null mvInfo passes this check: mvInfo becomes null and
        // buildMenuItems returns early, so the view receives an empty list.
        if (mvInfo == null && info == null) {
            return;
        }
        this.mvInfo = info;

        // The list is created on the calling thread, filled on io and delivered on ui; this
        // observer has no onErrorCompat override, so a failure in buildMenuItems goes to
        // Observer2's default handling.
        Observable.just(new ArrayList<MenBarVm>())
                .observeOn(Schedulers.io())
                .doOnNext(menBarVms -> buildMenuItems(info, menBarVms))
                .observeOn(Schedulers.ui())
                .subscribe(new Observer2<ArrayList<MenBarVm>>() {


                    @Override
                    public void onNextCompat(ArrayList<MenBarVm> menBarVms) {
                        MvControllerContract.IView v = getView();
                        if (v != null) {
                            v.showMenuBars(menBarVms);
                        }
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        add(d);
                    }
                });

    }

    /**
     * 缓存ktv歌曲信息
     */
    private void cacheKtvSongBean(String songId, KtvSongBean ktvSongBean) throws Exception {
        // A second bean for the same songId replaces the first; this runs on ui through
        // startMvPlay's doOnNext.
        ktvSongCache.put(songId, ktvSongBean);
    }

    @Override
    public void refreshMenuState(boolean isUltimateApi, int definition, List<Integer> definitionList) {
        // No scheduler switch here: the definition bar is built and handed to the view on the
        // calling thread.
        getView().onRequestUpdateData(getDefinitionMenu(isUltimateApi, definition, definitionList));
    }
}
