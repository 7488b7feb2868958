/*
 * Turns a "search_voice" URI into a voice music search and plays its results. handlePath copies
 * the URI's extra query parameters into name/value beans, serializes them to JSON and hands them,
 * with the key and VIP flag, to a paged data source that reports back to this object as both page
 * callback and object listener. The first non-empty page sets the play mode, picks a start index
 * and starts playback; startPlayCheck then polls once a second whether the player is playing.
 * Later pages are appended to the play queue. Progress goes to the stored callback as "finish",
 * "page_empty" or "page_error", and login events resume playback.
 */
package app.operate;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.search.SearchVoiceHttpResponse;
import com.dalsaria.dbmusic.model.login.ui.LoginActivity;
import com.dalsaria.dbmusic.model.play.PlayHelper;
import com.dalsaria.dbmusic.model.play.SongDataFactorys;
import com.dalsaria.dbmusic.model.search.vm.SearchVocieBean;
import com.dalsaria.utils.ActivityUtils;
import com.dalsaria.utils.AppContext;
import com.dalsaria.utils.MainThreadHelper;

import app.core2.AppConfigManager;
import app.core2.AppCore;
import app.core2.UserHelper;
import app.music.MusicManager;
import app.optional.OptionalCompat;
import app.prefs.GsonProvider;
import app.rx.RxBus;
import app.rx.SubscriptionManager;

import callback2.BiConsumer;
import callback2.VoidAction;

import scheduler.Schedulers;

import data.paging.DataSource2;
import data.paging.ObjectResultListener;
import data.paging.PageCallback;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import observer.Observer2;

import player.PlayerManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class SearchVoiceOperate extends AbsOperate implements PageCallback<SongBean>, ObjectResultListener {
    /**
     * Raw "need_vip" query value; it becomes "1" when missing or empty and is passed to the data
     * source under "needVip".
     */
    public String needVip;
    /**
     * Raw "play_mode" query value; "1", "2" and "3" are forwarded to the player as ints, and "3"
     * also picks a random start index.
     */
    public String playMode;
    /**
     * Data source kept across handlePath calls, created on first use and closed by consumePath.
     */
    public DataSource2 player;
    /**
     * Becomes true once a page has started playback, so later pages are appended instead of
     * replacing the queue; an empty first page sets it false.
     */
    public boolean hasData;
    public int songCount;
    /**
     * Filled by onObjectResult: songCount from the response's song list, pageCount from that count
     * divided by splitNum, rounded up.
     */
    public int pageCount;
    /**
     * Receiver from the last accepted URI; a rejected URI leaves the earlier one in place.
     */
    public BiConsumer<String, Object> callback;
    /**
     * Handle of the polling started by startPlayCheck; it is disposed on consume, on timeout, on
     * detected playback, or when the login screen closes while logged out.
     */
    public Disposable playDisposable;
    /**
     * Poll ticks since the last startPlayCheck; reaching 10 while logged out ends the check with a
     * failure.
     */
    public int retryNum = 0;
    /**
     * Raw "service_mode" query value; "1" turns background play on, "2" turns it off, any other
     * value leaves the setting alone.
     */
    public String serviceMode;
    public SubscriptionManager<LoginEvent> loginBus;

    public SearchVoiceOperate() {
        super();
        setPathName("search_voice");
    }

    /**
     * Reached from the timeout, from detected playback and from the login-close hook; the callback
     * receives "finish" with a null value.
     */
    public final void notifyFinish() {
        XLog.st(10).e("finish");
        // Unregisters the login subscription manager, if any, before reporting finish.
        OptionalCompat.ofNullable(loginBus).ifPresent(s -> postLoginEvent(s));
        if (callback != null) callback.accept("finish", null);

    }

    /**
     * Writes the background-play setting only when it differs from the current one, storing 1 for
     * on and 0 for off.
     */
    public final void setLoopEnabled(boolean enabled) {
        if (AppCore.getInstance().getUserDataStore().isBackgroundPlay() == enabled) return;
        AppCore.getInstance().getUserDataStore().setBackgroundPlay(enabled ? 1 : 0);
    }

    /**
     * Removes the given manager from the RxBus registrations for LoginEvent.
     */
    public static void postLoginEvent(SubscriptionManager<LoginEvent> s) {
        RxBus.getInstance().unregister(LoginEvent.class, s);
    }

    /**
     * While logged out an existing subscription is kept as is; otherwise any previous manager is
     * unregistered before a new one replaces it, so repeated play checks do not stack subscribers.
     */
    public final void subscribeLoginEvent() {
        if (!UserHelper.isUserLoggedIn() && loginBus != null) return;
        if (loginBus != null) postLoginEvent(loginBus);
        loginBus = RxBusHelper.observeLoginEvent();
        // Events are delivered on the main thread to LoginEventObserver.
        loginBus.getObservable().observeOn(Schedulers.main()).subscribe(new LoginEventObserver(this, Objects.requireNonNull(loginBus)));
    }

    @Override
    public boolean handlePath(Context context, String pathName, Uri uri, BiConsumer<String, Object> callback) {
        XLog.e("AbsOperate: MusicSerachVoice gotodo " + uri);
        // A different path name is declined without touching any state.
        if (!TextUtils.equals(pathName, this.pathName)) return false;
        Set<String> keys = uri.getQueryParameterNames();

        // A URI with no query parameters at all is rejected.
        if (keys == null || keys.isEmpty()) {
            XLog.e("AbsOperate:9:没有一个参数");
            return false;
        }

        String key = uri.getQueryParameter("key");

        // The search key is required; a missing or empty key rejects the URI.
        if (TextUtils.isEmpty(key)) {
            XLog.e("AbsOperate:10：参数key不能为空");
            return false;
        }

        playMode = uri.getQueryParameter("play_mode");
        serviceMode = uri.getQueryParameter("service_mode");
        needVip = uri.getQueryParameter("need_vip");

        if (TextUtils.isEmpty(needVip)) needVip = String.valueOf(1);


        List<String> removeFilter = new ArrayList<>();
        List<SearchVocieBean> params = new ArrayList<>();

        // Each parameter other than the four control names becomes a name/value bean, and empty
        // values are dropped. For example, "?key=k&singer=a&lang=" yields one bean, singer=a.
        for (String k : keys) {
            if (TextUtils.equals(k, "key")) continue;
            if (TextUtils.equals(k, "play_mode")) continue;
            if (TextUtils.equals(k, "need_vip")) continue;
            if (TextUtils.equals(k, "service_mode")) continue;
            if (removeFilter.contains(k)) continue;
            String v = uri.getQueryParameter(k);
            if (!TextUtils.isEmpty(v)) {
                SearchVocieBean bean = new SearchVocieBean();
                bean.setName(k);
                bean.setValue(v);
                params.add(bean);
            }
            removeFilter.add(k);
        }
        removeFilter.clear();

        // If only control names or empty values were given, nothing is searched and no state
        // beyond the three mode fields changes.
        if (params.isEmpty()) {
            XLog.e("AbsOperate:11：参数为空");
            return false;
        }

        // The callback is stored only after the URI has passed every check.
        this.callback = callback;
        final String msg = GsonProvider.getGson().toJson(params);

        // The data source is created once with argument 64 and reused for later URIs.
        if (player == null) player = new SongDataFactorys().getSongData(64);
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        bundle.putString("msg", msg);
        bundle.putString("needVip", needVip);

        try {
            // The bundle carries the key, the JSON parameter list and the VIP flag, so it is
            // restored before loadData starts the search.
            player.restoreState(bundle);
            XLog.e("AbsOperate:开始音乐搜索");
            // Results arrive through onDataResult and onObjectResult, both on this object.
            player.loadData(this, this);


            // Only a LifecycleOwner context gets the close-login hook. When the login screen
            // closes and the user is still logged out, polling stops and finish is reported.
            if (context instanceof LifecycleOwner) {
                RxBusHelper.registerCloseLoginEvent((LifecycleOwner) context, new VoidAction() {
                    @Override
                    public void call() {
                        if (!UserHelper.isUserLoggedIn()) {
                            if (playDisposable != null && !playDisposable.isDisposed()) {
                                playDisposable.dispose();
                            }
                            notifyFinish();
                        }
                    }
                });
            }
        } catch (Exception ex) {
            // A failure while starting the search is only logged; the service mode is still
            // applied and the URI still counts as handled.
            ex.printStackTrace();
            XLog.e("AbsOperate:12");
            XLog.e(ex);
        }


        if (!TextUtils.isEmpty(serviceMode)) {
            if (TextUtils.equals(serviceMode, String.valueOf(1))) {
                setLoopEnabled(true);
            } else if (TextUtils.equals(serviceMode, String.valueOf(2))) {
                setLoopEnabled(false);
            }
        }

        // True means the URI was accepted, even if the search failed to start.
        return true;
    }

    @Override
    public boolean consumePath(String pathName) {
        if (!TextUtils.equals(pathName, this.pathName)) return false;
        // Closing the data source and stopping the polling both happen before a matching path is
        // reported as consumed.
        if (player != null) player.close();
        if (playDisposable != null) {
            playDisposable.dispose();
        }
        return true;
    }

    /**
     * Resets the retry count, disposes earlier polling and refreshes the login subscription, then
     * polls isPlaying every second, with the first tick at once.
     */
    public final void startPlayCheck(int pageNo) {
        retryNum = 0;
        if (playDisposable != null) {
            playDisposable.dispose();
            playDisposable = null;
        }
        subscribeLoginEvent();
        Observable //循环查询是否有播放音乐
                .interval(0L, 1L, TimeUnit.SECONDS)
                .map(l -> PlayerManager.getInstance().isPlaying())
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isPlaying) throws Exception {
                        retryNum++;
                        XLog.e("AbsOperate:循环检查: isPlaying : " + isPlaying + " ; retryNum : " + retryNum);

                        // While the login screen is on top, the tick is still counted but the
                        // timeout check is skipped.
                        if (ActivityUtils.getTopActivity() instanceof LoginActivity) {
                            XLog.e("show loginActivity");
                            return;
                        }

                        // The tenth tick comes about nine seconds after the first one. If the user
                        // is logged out then, a failure toast is shown, the player is stopped and
                        // finish is reported; while logged in, the tick does not time out.
                        if (retryNum >= 10 && !UserHelper.isUserLoggedIn()) {
                            XLog.e("show loginActivity" + (retryNum >= 10));

                            if (playDisposable != null) {
                                playDisposable.dispose();//播放音乐超时取消
                            }

                            ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.play_failed));
                            PlayerManager.getInstance().stop();
                            notifyFinish();
                        }
                    }
                })
                .filter(isPlaying -> isPlaying)//查询到第一个为true
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<Boolean>() {
                    @Override
                    public void onNext(Boolean isPlaying) {
                        // A null handle means this polling was already ended, so a late true value
                        // is ignored.
                        if (playDisposable == null) return;
                        // Once playback is seen, the play service's login page is opened from the
                        // application context.
                        AppConfigManager.getInstance().getPlayService().gotoLoginPage(AppContext.getContext(), true, null, "5");
                        if (playDisposable != null) {
                            playDisposable.dispose();
                            playDisposable = null;
                        }
                        // Finish is reported half a second after the login page is requested.
                        MainThreadHelper.postDelayed(() -> retryPlay(), 500L);
                    }

                    private void retryPlay() {
                        notifyFinish();
                    }

                    @Override
                    public void onSubscribe(Disposable playDisposable) {
                        SearchVoiceOperate.this.playDisposable = playDisposable;
                    }
                });
    }

    @Override
    public void onDataResult(List<SongBean> result, int pageNo) {
        int nextPageNo = pageNo + 1;
        XLog.e("AbsOperate:开始音乐搜索返回结果");
        boolean isRandom;
        int idx = 0;

        if (pageNo == 0) {
            if (result == null || result.isEmpty()) {
                hasData = false;
                if (callback != null) callback.accept("page_empty", null);
                // An empty first page reports "page_empty" and broadcasts the no-data action
                // without starting playback.
                sendAction("com.dalsaria.dbmusic.action.search.voice.NODATA");
                return;
            } else {
                hasData = true;

                // Only "1", "2" and "3" reach parseInt, so other play_mode values leave the
                // player's mode unchanged and cannot throw here.
                isRandom = TextUtils.equals(playMode, String.valueOf(3));
                if (!TextUtils.isEmpty(playMode)) {
                    boolean single = TextUtils.equals(playMode, String.valueOf(1)),
                            loop = TextUtils.equals(playMode, String.valueOf(2));

                    if (single || loop || isRandom) {
                        PlayerManager.getInstance().setPlayMode(Integer.parseInt(playMode));
                    }
                }

                int playSize = result.size();
                if (isRandom) {
                    // Picks a random start in 0..playSize-1. For example, with 5 songs the value
                    // lies in [0, 5) and truncates to 0..4.
                    int playStartInt = (int) (Math.random() * playSize);
                    idx = playStartInt < playSize ? playStartInt : playSize - 1;
                }

                // Playback starts at idx, which is 0 unless random mode chose another song, and
                // the play check then begins.
                PlayerManager.getInstance().playMusic(player.type(), player.getTypeName(), result, idx);
                startPlayCheck(nextPageNo);
            }
        } else {
            // An empty later page is ignored and sends no empty report.
            if (result == null || result.isEmpty()) {
                return;
            } else {
                if (hasData) {
                    // When playback already runs, the page is added both to the playback
                    // controller and to the music list.
                    AppCore.getInstance().getPlaybackController().addSongs(result);
                    MusicManager.getInstance().insertSongList2(PlayHelper.toMusicInfoList(result));
                } else {
                    // If page 0 was empty, the first non-empty later page starts playback here,
                    // without setting the play mode.
                    hasData = true;
                    isRandom = TextUtils.equals(playMode, String.valueOf(3));

                    int playSize = result.size();
                    if (isRandom) {
                        int playStartInt = (int) (Math.random() * result.size());
                        idx = playStartInt < playSize ? playStartInt : playSize - 1;
                    }

                    PlayerManager.getInstance().playMusic(player.type(), player.getTypeName(), result, idx);

                    startPlayCheck(nextPageNo);
                }
            }
        }
    }

    @Override
    public void onError(int pageNo) {
        // The failing page number goes to the callback, then the error action is broadcast.
        if (callback != null) callback.accept("page_error", pageNo);
        sendAction("com.dalsaria.dbmusic.action.search.voice.ERROR");
    }

    @Override
    public void onNotNextData() {

    }

    @Override
    public void onObjectResult(int pageNo, Object result) {
        // Only DataBean results count. For example, 25 songs with splitNum 10 give 2 full pages
        // plus remainder 5, so pageCount is 3. A null song list throws before any field changes,
        // and that NullPointerException is swallowed.
        if (result instanceof SearchVoiceHttpResponse.DataBean) {
            try {
                int splitNum = ((SearchVoiceHttpResponse.DataBean) result).getSplitNum();
                int songCount = ((SearchVoiceHttpResponse.DataBean) result).getSongs().size();
                this.songCount = songCount;
                pageCount = songCount / splitNum;
                int remainder = songCount % splitNum;
                if (remainder != 0) pageCount++;
                // A response with no songs also reports "page_empty" and broadcasts the no-data
                // action.
                if (songCount == 0) {
                    if (callback != null) callback.accept("page_empty", null);
                    sendAction("com.dalsaria.dbmusic.action.search.voice.NODATA");
                }
            } catch (NullPointerException ex) {

            }
        }
    }

    /**
     * Managed subscriber made for each new login subscription; each login event calls
     * PlayerManager.play.
     */
    public class LoginEventObserver extends SubscriptionManager<LoginEvent>.ManagedSubscriber<LoginEvent> {
        private final SearchVoiceOperate outer;

        public LoginEventObserver(SearchVoiceOperate outer, SubscriptionManager<LoginEvent> s) {
            // The qualified s.super() call binds this inner subscriber to that specific manager
            // instance.
            s.super();
            this.outer = outer;
        }

        @Override
        public void doOnNext(LoginEvent event) {
            //自动播放音乐
            PlayerManager.getInstance().play();
        }
    }
}
