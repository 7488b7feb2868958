/*
 * Builds the top menu entries for an MV player and starts karaoke playback for a song.
 * updateMvInfo stores a new MV, fills a fresh list of entries on the background scheduler and
 * hands it to the view on the main scheduler. playKtvSong looks up a KTV song using the current
 * MV's form source and asks the caller, through a BiCallback, which action to take. It then plays
 * the song, adds it to the order list or passes the choice through on the io scheduler. The
 * loading dialog is cancelled on every exit: offline, no MV, a result or an error.
 */
package com.dalsaria.dbmusic.common.widget.menu.top.contract;

import android.content.Context;
import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.menu.top.BaseTopMenuBarViewContract;
import com.dalsaria.dbmusic.business.menu.top.BaseTopMenuBarViewPresenter;
import com.dalsaria.utils.ToastUtils;
import com.dalsaria.dbmusic.business.widget.menuview.vm.BaseContentVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
import com.dalsaria.dbmusic.model.error.ktv.NotSupportKtvException;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.zenderex.loading.dialog.LoadingDialog;

import observer.Observer2;

import scheduler.Schedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;

import j8.MvSongBean;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;

import callback.BiCallback;
import callback2.Consumer;

import app.core2.AppConfigManager;
import app.core2.AppCore;
import com.dalsaria.utils.AppContext;
import com.dalsaria.utils.NetworkUtils2;

public class MvTopMenuBarViewPresenter<V extends MvTopMenuBarViewContract.IMvTopMenuBarView> extends BaseTopMenuBarViewPresenter<V> implements MvTopMenuBarViewContract.IMvTopMenuBarPresenter {

    public MvTopMenuBarViewPresenter(V view) {
        super(view);
    }

    // Empty placeholder until the first real MV info arrives
    public MvSongBean mvInfo = new MvSongBean() {
        // Reports the placeholder as invalid; every getter below returns an empty or zero value
        // until updateMvInfo replaces the field.
        @Override
        public boolean isValid() {
            return false;
        }

        @Override
        public String getAlbum() {
            return "";
        }

        @Override
        public String getArtist() {
            return "";
        }

        @Override
        public String getSubtitle() {
            return "";
        }

        @Override
        public boolean isHd() {
            return false;
        }

        @Override
        public String getCover() {
            return "";
        }

        @Override
        public String getSource() {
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
        public String getUrl() {
            return "";
        }

        @Override
        public String getKey() {
            return "";
        }

        @Override
        public boolean isCached() {
            return false;
        }

        @Override
        public String getLyric() {
            return "";
        }

        @Override
        public String title() {
            return "";
        }

        @Override
        public String getCategory() {
            return "";
        }
    };

    /**
     * Rebuilds the menu only when the MV actually changes, so repeated updates for the same MV id
     * leave the current entries in place.
     */
    @Override
    public void updateMvInfo(MvSongBean mvInfo) {
        if (mvInfo != null && TextUtils.equals(this.mvInfo.getMvId(), mvInfo.getMvId())) {
            return;
        }

        // A null MV is ignored, keeping both the stored info and the menu unchanged.
        if (mvInfo == null || this.mvInfo == null) {
            return;
        }

        // Stored before the pipeline starts because addContentVms reads this field on the
        // background scheduler, not the argument.
        this.mvInfo = mvInfo;

        // A new empty list is filled off the main thread, then delivered on the main thread where
        // the view can be touched.
        Observable.just(new ArrayList<BaseContentVm>())
                .observeOn(Schedulers.background())
                .doOnNext(baseContentVms -> {
                    addContentVms(baseContentVms);
                })
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<ArrayList<BaseContentVm>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        MvTopMenuBarViewPresenter.this.add(d);
                    }

                    @Override
                    public void onNextCompat(ArrayList<BaseContentVm> baseContentVms) {
                        // The view may be detached by the time the list arrives; a null view
                        // simply drops the result.
                        BaseTopMenuBarViewContract.IBaseTopMenuBarView view = getView();
                        if (view != null) {
                            view.updateView(baseContentVms);
                        }
                    }
                });
    }

    /**
     * Builds a new listen entry on each call, so every menu rebuild gets its own instance; it is
     * added only for HD MVs.
     */
    @Override
    public ContentVm getListenItem() {
        return new ContentVm(32)
                .setTitle("听歌")
                .setFocusImage(com.dalsaria.dbmusic.business.ui.R.drawable.icon_top_menu_listen_foc)
                .setUnFocusImage(com.dalsaria.dbmusic.business.ui.R.drawable.icon_top_menu_listen_unfoc);
    }

    /**
     * Returns false at once, without subscribing, when offline or when no MV info is held.
     * Otherwise it returns true as soon as the lookup is subscribed, long before the user's choice
     * or any playback result.
     */
    @Override
    public boolean playKtvSong(String songId, BiCallback<KtvSongBean, Consumer<Integer>> ktvSongCallback, Context context) {
        if (!NetworkUtils2.isConnected()) {
            XLog.e("网络异常，请连接网络");
            LoadingDialog.cancel();
            return false;
        }

        if (mvInfo == null) {
            LoadingDialog.cancel();
            return false;
        }

        // The KTV song is looked up with the current MV's form source. observeOn(main) comes
        // before flatMap so the caller's BiCallback is invoked on the main thread.
        AppCore.getInstance().getCacheManager()
                .getKtvModel()
                .getKtvSongBean(AppContext.getApp(), songId, mvInfo.getFormSource())
                .observeOn(Schedulers.main())
                .flatMap(ktvSongBean -> requestKtvAction(ktvSongCallback, context, ktvSongBean))
                .subscribe(new Observer2<Integer>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        MvTopMenuBarViewPresenter.this.add(d);
                    }

                    @Override
                    public void onNextCompat(Integer integer) {
                        LoadingDialog.cancel();
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        super.onErrorCompat(e);
                        LoadingDialog.cancel();
                        XLog.e("播放伴奏 error " + e);
                        if (e instanceof NotSupportKtvException) {
                            ToastUtils.showShort("当前歌曲暂不支持K歌，敬请期待");
                        } else if (e.getCode() == -1) {
                            ToastUtils.showShort(e.getMessage());
                        } else {
                            ToastUtils.showShort("检查失败，请重试");
                        }
                    }
                });

        return true;
    }

    /**
     * Waits for the caller's choice, then switches to the io scheduler so the model's play or add
     * request runs off the main thread. The choice callback itself runs on the subscribing thread,
     * which is main because of the observeOn in playKtvSong.
     */
    private ObservableSource<Integer> requestKtvAction(BiCallback<KtvSongBean, Consumer<Integer>> ktvSongCallback, Context context, KtvSongBean ktvSongBean) throws Exception {

        return Observable.<Integer>create(emitter -> requestKtvBean(ktvSongCallback, ktvSongBean, emitter))
                .observeOn(Schedulers.io())
                .flatMap(integer -> handleKtvAction(ktvSongBean, context, integer));
    }

    // 2 plays the accompaniment, 1 adds it to the order list, anything else is passed through
    private ObservableSource<Integer> handleKtvAction(KtvSongBean ktvSongBean, Context context, Integer action) throws Exception {
        if (action == 2) {
            // Both model branches map their result back to the action, so the outer chain always
            // emits the chosen number. For example, choosing 1 adds the song, shows the toast and
            // emits 1.
            return AppCore.getInstance().getCacheManager().getKtvModel().playKtv(AppContext.getApp(), ktvSongBean)
                    .map(ktvSongBean1 -> action);
        } else if (action == 1) {
            return AppCore.getInstance().getCacheManager().getKtvModel()
                    .addKtvSongBean(context, ktvSongBean)
                    .doOnNext(addedBean -> ToastUtils.showShort(ResourceUtils2.getStringSafe(com.dalsaria.dbmusic.R.string.add_to_order_list)))
                    .map(ktvSongBean1 -> action);
        }

        // Any other value, such as 0, is emitted immediately without calling the model, and the
        // dialog still closes in onNextCompat.
        return Observable.just(action);
    }

    // Lets the caller choose an action for the song and emits that choice once
    public static void requestKtvBean(BiCallback<KtvSongBean, Consumer<Integer>> ktvSongCallback, KtvSongBean ktvSongBean, ObservableEmitter<Integer> emitter) throws Exception {
        // Nothing is emitted until the callback answers through the Consumer, so the loading
        // dialog stays open until then.
        ktvSongCallback.call(ktvSongBean, integer -> emitResult(emitter, integer));
    }

    /**
     * Completing right after the first value means the chain emits at most once. A later call
     * through the same Consumer is ignored by the already completed emitter.
     */
    public static void emitResult(ObservableEmitter<Integer> emitter, Integer integer) {
        emitter.onNext(integer);
        emitter.onComplete();
    }

    /**
     * Each entry is added only when its factory returns non-null, in this order: listen for HD
     * MVs, karaoke for cached MVs, then the placeholder. For example, an HD MV that is not cached
     * yields listen and placeholder.
     */
    private void addContentVms(ArrayList<BaseContentVm> baseContentVms) throws Exception {
        if (mvInfo.isHd()) {
            ContentVm listenItem = getListenItem();
            if (listenItem != null) {
                baseContentVms.add(listenItem);
            }
        }
        if (mvInfo.isCached()) {
            ContentVm karaokeItem = getKaraokeItem();
            if (karaokeItem != null) {
                baseContentVms.add(karaokeItem);
            }
        }
        ContentVm placeholderItem = getPlaceholderItem();
        if (placeholderItem != null) {
            baseContentVms.add(placeholderItem);
        }
    }
}
