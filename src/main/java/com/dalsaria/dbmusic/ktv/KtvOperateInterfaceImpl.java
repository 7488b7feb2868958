/*
 * Bridges the KTV module to the rest of the app through the KtvOperateInterface contract. Most
 * calls go through the single DownloadManagerHolder instance, which holds the play model that adds
 * songs and the jumper that opens the player. Song loading is handed to KtvSongLoader, and screen
 * opening to JumpLauncher. Song work is returned as RxJava Observables, so nothing runs until a
 * caller subscribes.
 */
package com.dalsaria.dbmusic.ktv;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.dalsaria.dbmusic.ktv.ui.list.ui.KtvHistoryListFragmentCompat;
import com.dalsaria.dbmusic.ktv.ui.list.ui.KtvListActivity;
import com.dalsaria.dbmusic.ktv.ui.player.ui.KtvPlayActivity;
import com.dalsaria.dbmusic.ktv.ui.qr.QRActivity;
import com.dalsaria.dbmusic.ktv.ui.qr.WanQRActivity;
import com.dalsaria.dbmusic.ktv.ui.rank.ui.CalneNorActivity;
import com.dalsaria.dbmusic.ktv.ui.rank.ui.CalneNorListActivity;
import com.dalsaria.dbmusic.ktv.ui.search.ui.KtvSearchActivity;
import com.dalsaria.dbmusic.ktv.ui.singer.ui.KtvSingerActivity;
import com.dalsaria.dbmusic.ktv.ui.type.ui.KtvTypeActivity;
import com.dalsaria.dbmusic.ktv.wansocket.server.KtvWanService;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.bean.PayInfoBuild;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
import com.dalsaria.dbmusic.model.interfaces.ktv.KtvOperateInterface;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.zenderex.discovery.Implementation;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.core.BoolCallback;
import com.dalsaria.dbmusic.business.helper.FragmentProvider;
import scheduler.Schedulers;
import app.ktv.order.KtvSongEmitter;
import com.dalsaria.dbmusic.ktv.helper.KtvSongLoader;
import app.ktv.convert.DownloadManagerHolder;
import app.ktv3.KtvServiceConnection;
import app.jump2.JumpLauncher;
import callback2.VoidAction;

@Keep
@Implementation
public class KtvOperateInterfaceImpl implements KtvOperateInterface {

    /**
     * Called each time the KG SDK reports its init result. Getting the KTV holder creates it once,
     * and its creation registers the WX applet listener that keeps the song lists in step.
     */
    @Override
    public void init() {
        DownloadManagerHolder.Companion.getInstance();
    }

    /**
     * Each call builds a new list of the nine KTV activity classes, using an anonymous ArrayList
     * subclass whose instance initializer fills it. The caller owns the list and may change it
     * without affecting later calls.
     */
    @Override
    public List<Class> addFilterFloatingView() {
        return new ArrayList<Class>() {
            {
                add(KtvPlayActivity.class);
                add(CalneNorActivity.class);
                add(CalneNorListActivity.class);
                add(KtvTypeActivity.class);
                add(KtvSearchActivity.class);
                add(QRActivity.class);
                add(KtvSingerActivity.class);
                add(KtvListActivity.class);
                add(WanQRActivity.class);
            }
        };
    }

    /**
     * The stream emits the same bean it was given, not a copy, once addSong returns. It is cold,
     * so each subscription calls addSong again and may add the song twice.
     */
    @Override
    public Observable<KtvSongBean> addKtvSongBean(final Context context, final KtvSongBean ktvSongBean) {
        // addSong runs on the io scheduler each time the stream is subscribed, and not before.
        return Observable.fromCallable(new Callable<Long>() {
                    @Override
                    public Long call() throws Exception {
                        return DownloadManagerHolder.Companion.getInstance().getKtvPlayModel().addSong(ktvSongBean);
                    }
                })
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Long, ObservableSource<KtvSongBean>>() {
            // Worked case: if addSong returns 5, the bean is emitted and the stream completes. If
            // it returns -1, subscribers get an RxCompatException with code -1 and no item.
            @Override
            public ObservableSource<KtvSongBean> apply(@NonNull Long aLong) throws Exception {
                // -1 means the ordered list is full
                return aLong != -1? Observable.just(ktvSongBean) : Observable.error(new RxCompatException(-1, "已点列表已满"));
            }
        });
    }

    /**
     * Delegates to KtvSongLoader.loadAccompaniment, passing the song id and source API as they
     * are.
     */
    @Override
    public Observable<KtvSongBean> getKtvSongBean(Context context, String songId, String sourceApi) {
        return KtvSongLoader.loadAccompaniment(songId, sourceApi);
    }

    /**
     * Nothing in this method calls onNext or onComplete. The emitter goes to a KtvSongEmitter
     * along with this instance and the bean, so that listener decides when, or whether, this
     * stream emits or ends.
     */
    @Override
    public Observable<KtvSongBean> playKtv(final Context context, final KtvSongBean ktvSongBean) {
        // The pay check below runs on the scheduler from Schedulers.mainThread(), not on the
        // caller's thread.
        return Observable.just(ktvSongBean)
                .observeOn(Schedulers.mainThread())
                .flatMap(new Function<KtvSongBean, ObservableSource<? extends KtvSongBean>>() {
            @Override
            public ObservableSource<? extends KtvSongBean> apply(@NonNull final KtvSongBean ktvSongBean) throws Exception {
                // Observable.create runs its body once per subscription, so every subscriber opens
                // the player again.
                return Observable.create(new ObservableOnSubscribe<KtvSongBean>() {
                    @Override
                    public void subscribe(@NonNull final ObservableEmitter<KtvSongBean> emitter) throws Exception {
                        DownloadManagerHolder.Companion.getInstance().getKtvPlayJumper().gotoPlayer(context, PayInfoBuild.create().setKtvSongBean(ktvSongBean)
                                .setJumpConfigType(String.valueOf(1116))
                                .setVipReturnListener(new KtvSongEmitter(KtvOperateInterfaceImpl.this, emitter, ktvSongBean)));
                    }
                });
            }
        });
    }

    /**
     * Opens the player in the same way as playKtv, with the same jump config type. Here the
     * callback itself is the VIP return listener, and the jump runs at once on the caller's
     * thread, with no Rx stream.
     */
    @Override
    public void playKtvFromMv(final Context context, final KtvSongBean ktvSongBean, BoolCallback callback) {
        DownloadManagerHolder.Companion.getInstance().getKtvPlayJumper().gotoPlayer(context, PayInfoBuild.create().setKtvSongBean(ktvSongBean)
                .setJumpConfigType(String.valueOf(1116))
                .setVipReturnListener(callback));
    }

    /**
     * Each action that is null is skipped, so the fragment keeps whatever it already had for that
     * setter. A new fragment is built on every call.
     */
    @Override
    public FragmentProvider provideKtvHistoryFragment(VoidAction extendLeftKey, VoidAction extendTopKey, VoidAction deleteAllHistoryCallBack) {
        KtvHistoryListFragmentCompat historyListFragmentCompat = KtvHistoryListFragmentCompat.Companion.newInstance(103, "0");
        if (extendLeftKey != null) {
            historyListFragmentCompat.setExtendLeftKey(extendLeftKey);
        }
        if (extendTopKey != null) {
            historyListFragmentCompat.setExtendTopKey(extendTopKey);
        }
        if (deleteAllHistoryCallBack != null) {
            historyListFragmentCompat.setDeleteAllHistoryCallBack(deleteAllHistoryCallBack);
        }
        return historyListFragmentCompat;
    }

    /**
     * Opens the QR screen through a route URI handed to JumpLauncher, not by naming an activity
     * class.
     */
    @Override
    public void startKtvQr(Activity activity) {
        JumpLauncher.startActivity(activity, new JumpConfig("music://ktv-qr"));
    }

    /**
     * Stops the bound KTV service first and then the WAN service. Both are reached through their
     * companion objects, so no instance state is needed.
     */
    @Override
    public void stopKtvService() {
        KtvServiceConnection.Companion.getInstance().stopService();
        KtvWanService.Companion.stopService();
    }

    /**
     * This overload takes no Context but adds an accompaniment id, and delegates to
     * KtvSongLoader.loadSongBean.
     */
    @Override
    public Observable<KtvSongBean> getKtvSongBean(String songId, String sourceApi, String accId) {
        return KtvSongLoader.loadSongBean(songId, sourceApi, accId);
    }
}
