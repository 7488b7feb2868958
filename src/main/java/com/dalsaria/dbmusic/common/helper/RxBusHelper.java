/*
 * Gives the app one place to send and receive events on the shared RxBus singleton. Post methods
 * wrap their arguments in the matching event class and pass it to RxBus.post. Subscribe methods
 * return the raw SubscriptionManager from RxBus.register. Most bind methods add a per-event
 * LifecycleObserver that registers at ON_CREATE and unregisters at ON_DESTROY, while
 * bindCloseLogin builds its registration inline. The static synchronized post methods all lock on
 * RxBusHelper.class, so they never run at the same time as one another; the other methods take no
 * lock.
 */
package com.dalsaria.dbmusic.common.helper;

import io.reactivex.Scheduler;

import android.net.Uri;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.bean.rxbus.CloseLoginEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.CollectMvEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.CollectSingerEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.CollectSongEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.CollectSongListEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.DeleteEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.MainSelectEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.MusicPlayingSeekBarDragReleaseEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.MvOperateEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.MvPlayState;
import com.dalsaria.dbmusic.model.bean.rxbus.NetStateEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.OpenPlayListEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayModeEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayMvEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayRecordEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.PlaylistChangeEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.ReceiverManagerEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.SetPlaySetEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.SetScreensaverEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.SettingInfoBeanEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.SongOperateEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.SwitchMusicPlayStateEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.VoiceOperatePlayListEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import java.util.Set;

import scheduler.Schedulers;
import callback2.VoidAction;
import callback.BiCallback;
import callback2.Consumer;
import app.rx.SubscriptionManager;
import app.rx.RxBus;

/**
 * Static helpers around the shared RxBus. post methods build and send a new event on each
 * call. subscribe methods return a new registration that the caller must unregister. bind methods
 * tie registration and release to a LifecycleOwner.
 */
public final class RxBusHelper {

    /**
     * Builds an MvOperateEvent from type alone; postMvOperateWithUri uses the two-argument
     * constructor that also takes a Uri.
     */
    public static void postMvOperate(int type) {
        RxBus.getInstance().post(new MvOperateEvent(type));
    }
    public static void postMvOperateWithUri(int type, Uri uri) {
        RxBus.getInstance().post(new MvOperateEvent(type,uri));
    }
    public static void postCloseLogin() {
        RxBus.getInstance().post(new CloseLoginEvent());
    }

    /**
     * Unlike the other bind methods, this one registers immediately, when it is called, instead of
     * waiting for the owner's ON_CREATE. Only the release waits for ON_DESTROY.
     */
    public static void bindCloseLogin(final LifecycleOwner owner, final VoidAction action) {
        XLog.e("registerCloseLoginEvent subscription");
        // Declared final so that both the anonymous receiver and the anonymous lifecycle observer
        // below can capture this same registration.
        final SubscriptionManager<CloseLoginEvent> subscription = RxBus.getInstance().register(CloseLoginEvent.class);
        // subscription.new creates the receiver with this registration as its enclosing instance.
        // Events arrive on the default scheduler, and a null action is skipped.
        subscription.stream().observeOn(Schedulers.defaultScheduler()).subscribe(subscription.new EventReceiver<CloseLoginEvent>() {
            @Override
            public void onEvent(CloseLoginEvent event) {
                if (action != null) {
                    action.call();
                }
            }
        });
        // Exists only to release the registration. It unregisters, then removes itself so the
        // owner's lifecycle stops holding it.
        LifecycleObserver lifecycleObserver = new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                RxBus.getInstance().unregister(CloseLoginEvent.class, subscription);
                owner.getLifecycle().removeObserver(this);
                XLog.e("registerCloseLoginEvent unregister");
            }
        };
        // The owner must not already be destroyed. A lifecycle in the DESTROYED state dispatches
        // no events to a newly added observer, so the registration above would never be released.
        owner.getLifecycle().addObserver(lifecycleObserver);
    }

    /**
     * The third constructor argument is the literal 1 on every call; nav, message and sort are
     * passed straight to the constructor.
     */
    public static void postReceiverManager(int nav,String message, Set<String> sort){
        RxBus.getInstance().post(new ReceiverManagerEvent(nav,message,1,sort));
    }
    /**
     * One of the static synchronized posts, alongside postNetState, postPlayRecord and the
     * postPlayStatus methods, so it waits for any of them already running.
     */
    public static synchronized void postDelete(String songId){
        RxBus.getInstance().post(new DeleteEvent(songId));
    }
    /**
     * Delivered to callbacks bound through bindNetState, which receive the event's isHasNetState
     * value.
     */
    public  static synchronized void  postNetState(boolean connect){
        RxBus.getInstance().post(new NetStateEvent(connect));
    }

    /**
     * Callbacks bound through bindPlaylistChange receive this event's nav field.
     */
    public static void postPlaylistChange(String nav){
        RxBus.getInstance().post(new PlaylistChangeEvent(nav));
    }

    public static synchronized void postPlayRecord() {
        RxBus.getInstance().post(new PlayRecordEvent());
    }

    /**
     * Reaches both the observers added by bindPlayMode and any registration returned by
     * subscribePlayMode.
     */
    public static void postPlayMode(int playMode) {
        RxBus.getInstance().post(new PlayModeEvent(playMode));
    }

    public static void postSetScreensaver(int screensaverTime) {
        RxBus.getInstance().post(new SetScreensaverEvent(screensaverTime));
    }


    /**
     * Unlike the other post methods, this one sends the caller's own event object rather than
     * building a new one. bindSetPlaySet callbacks receive its type field.
     */
    public static void postSetPlaySet(SetPlaySetEvent event) {
        RxBus.getInstance().post(event);
    }

    public static void postSettingInfoBean(){
        RxBus.getInstance().post(new SettingInfoBeanEvent());
    }


    public static void postCollectSinger(boolean isCollect, String mvId) {
        RxBus.getInstance().post(new CollectSingerEvent(isCollect, mvId));
    }


    public static void postSongOperate(int type) {
        RxBus.getInstance().post(new SongOperateEvent(type));
    }
    public static void postVoiceOperatePlayList() {
        RxBus.getInstance().post(new VoiceOperatePlayListEvent());
    }
    /**
     * Builds the PlayMvEvent without calling setIsforcibly; postPlayMvForcibly does the same and
     * then sets that flag.
     */
    public static void postPlayMv(SongBean songBean) {
        //播放MV
        PlayMvEvent playMvEvent = new PlayMvEvent(songBean);
        RxBus.getInstance().post(playMvEvent);
    }

    public static void postPlayMvForcibly(SongBean songBean, boolean isForcibly) {
        //播放MV
        PlayMvEvent playMvEvent = new PlayMvEvent(songBean);
        playMvEvent.setIsforcibly(isForcibly);
        RxBus.getInstance().post(playMvEvent);
    }
    public static void postMvPlayState(int errorCode, SongBean songBean) {
        RxBus.getInstance().post(new MvPlayState(errorCode, songBean));
    }

    /**
     * Leaves the forcibly flag and songId unset; postSwitchMusicPlayStateForcibly sets both.
     */
    public static void postSwitchMusicPlayState(String songState) {
        SwitchMusicPlayStateEvent musicPlayState = new SwitchMusicPlayStateEvent(songState);
        RxBus.getInstance().post(musicPlayState);
    }

    /**
     * Sets the forcibly flag to true and attaches songId before posting, on top of the song state
     * that postSwitchMusicPlayState also passes.
     */
    public static void postSwitchMusicPlayStateForcibly(String songState, String songId) {
        SwitchMusicPlayStateEvent event = new SwitchMusicPlayStateEvent(songState);
        event.setRxBusForcibly(true);
        event.setSongId(songId);
        RxBus.getInstance().post(event);
    }

    public static void postCollectSong(boolean isCollect, SongBean songBean) {
        RxBus.getInstance().post(new CollectSongEvent(isCollect, songBean));
    }

    /**
     * Builds the same LoginEvent as postLogin. Either one triggers actions bound through bindLogin
     * and registrations from subscribeLogin.
     */
    public static void postLoginEvent() {
        RxBus.getInstance().post(new LoginEvent());
    }

    /**
     * Triggers actions bound through bindMusicPlayingSeekBarDragRelease; the event carries no
     * data.
     */
    public static void postMusicPlayingSeekBarDragRelease() {
        RxBus.getInstance().post(new MusicPlayingSeekBarDragReleaseEvent());
    }

    /**
     * Triggers actions bound through bindOpenPlayList; the event carries no data.
     */
    public static void postOpenPlayList() {
        RxBus.getInstance().post(new OpenPlayListEvent());
    }
    /**
     * Identical to postLoginEvent: each posts a new, empty LoginEvent.
     */
    public static void postLogin() {
        RxBus.getInstance().post(new LoginEvent());
    }
    public static void postCollectSongList(boolean isCollect, String url) {
        RxBus.getInstance().post(new CollectSongListEvent(isCollect, url));
    }
    /**
     * Builds a type 1 event holding only a state. For example, postPlayStatusState(5) posts new
     * PlayStatusChangedEvent(1) with setState(5).
     */
    public static synchronized void postPlayStatusState(int state) {
        PlayStatusChangedEvent playStatusChangedEvent = new PlayStatusChangedEvent(1);
        playStatusChangedEvent.setState(state);
        RxBus.getInstance().post(playStatusChangedEvent);
    }


    /**
     * Uses the same type 1 as postPlayStatusState, but sets state to 32 and also attaches the
     * song.
     */
    public static synchronized void postPlayStatusWithSong(SongBean songBean) {
        PlayStatusChangedEvent playStatusChangedEvent = new PlayStatusChangedEvent(1);
        playStatusChangedEvent.setState(32);
        playStatusChangedEvent.setSongBean(songBean);
        RxBus.getInstance().post(playStatusChangedEvent);
    }
    /**
     * A type 3 event that sets only playListType, leaving state and song unset.
     */
    public static synchronized void postPlayStatusPlayListType(int playListType) {
        PlayStatusChangedEvent playStatusChangedEvent = new PlayStatusChangedEvent(3);
        playStatusChangedEvent.setPlayListType(playListType);
        RxBus.getInstance().post(playStatusChangedEvent);
    }
    /**
     * @param songPosition 歌曲当前时长
     * @param songDuration 歌曲总时长
     */
    public static synchronized void postPlayStatusProgress(SongBean songBean, long songPosition, long songDuration) {
        // A type 2 event built by the three-argument constructor. For example,
        // postPlayStatusProgress(song, 1500, 3000) posts new PlayStatusChangedEvent(2, 1500, 3000)
        // and then sets the song.
        PlayStatusChangedEvent playStatusChangedEvent = new PlayStatusChangedEvent(2, songPosition, songDuration);
        playStatusChangedEvent.setSongBean(songBean);
        RxBus.getInstance().post(playStatusChangedEvent);
    }

    public static void postMainSelect(int nav) {
        RxBus.getInstance().post(new MainSelectEvent(nav));
    }

    public static void postCollectMv(boolean isCollect, String mvId) {
        // The constructor takes mvId first and isCollect second, which is the reverse of this
        // method's parameter order.
        RxBus.getInstance().post(new CollectMvEvent(mvId, isCollect));
    }
    ////////////Login

    public static SubscriptionManager<LoginEvent> subscribeLogin() {
        // Each call makes a new registration. The caller must later pass it to
        // RxBus.unregister with the same event class, or it stays registered.
        return RxBus.getInstance().register(LoginEvent.class);
    }

    /**
     * Registration waits for the owner's ON_CREATE. If the owner is already past CREATED, the
     * lifecycle replays ON_CREATE to the newly added observer, so the action still starts
     * receiving events.
     */
    public static void bindLogin(
            final LifecycleOwner owner,
            final VoidAction action) {
        // Each call adds a separate LoginObserver that makes its own register call at ON_CREATE.
        final LoginObserver loginObserver = new LoginObserver(action, owner);
        owner.getLifecycle().addObserver(loginObserver);
    }

    //////////////////Delete
    public static SubscriptionManager<DeleteEvent> subscribeDelete() {
        // Nothing here is tied to a lifecycle; whoever calls this owns the registration and its
        // later unregister with DeleteEvent.class.
        return RxBus.getInstance().register(DeleteEvent.class);
    }

    //////////////////////CollectSingerEvent
    public static SubscriptionManager<CollectSingerEvent> subscribeCollectSinger() {
        return RxBus.getInstance().register(CollectSingerEvent.class);
    }

    //////////////////////CollectMvEvent
    public static SubscriptionManager<CollectMvEvent> subscribeCollectMv() {
        return RxBus.getInstance().register(CollectMvEvent.class);
    }

    ////////////MusicPlayingSeekBarDragRelease

    public static void bindMusicPlayingSeekBarDragRelease(
            final LifecycleOwner owner,
            final VoidAction action) {
        // SeekBarDragReleaseObserver follows the same ON_CREATE register and ON_DESTROY release
        // pattern as LoginObserver, here for MusicPlayingSeekBarDragReleaseEvent.
        final SeekBarDragReleaseObserver seekBarDragReleaseObserver = new SeekBarDragReleaseObserver(action, owner);
        owner.getLifecycle().addObserver(seekBarDragReleaseObserver);
    }


    ////////////CollectSongListEvent
    public static SubscriptionManager<CollectSongListEvent> subscribeCollectSongList() {
        // The caller owns the returned registration and must unregister it with
        // CollectSongListEvent.class.
        return RxBus.getInstance().register(CollectSongListEvent.class);
    }

    /////////OpenPlayList
    public static void bindOpenPlayList(
            final LifecycleOwner owner,
            final VoidAction action) {
        // OpenPlayListObserver registers at ON_CREATE and releases at ON_DESTROY; a null action is
        // tolerated.
        final OpenPlayListObserver openPlayListObserver = new OpenPlayListObserver(action, owner);
        owner.getLifecycle().addObserver(openPlayListObserver);
    }
    /////////PlayStatusChanged
    public static void bindPlayStatusChanged(
            final LifecycleOwner owner,
            final BiCallback<Integer, PlayStatusChangedEvent> callback) {
        // Uses Schedulers.defaultScheduler(). Call bindPlayStatusChangedWithScheduler to
        // choose another.
        bindPlayStatusChangedWithScheduler(owner,Schedulers.defaultScheduler(),callback);
    }


    /**
     * PlayStatusChangedObserver stores the scheduler and applies it with observeOn once the owner
     * reaches ON_CREATE, so callback runs on that scheduler.
     */
    public static void bindPlayStatusChangedWithScheduler(
            final LifecycleOwner owner,
            final Scheduler scheduler,
            final BiCallback<Integer, PlayStatusChangedEvent> callback) {
        final PlayStatusChangedObserver playStatusChangedObserver = new PlayStatusChangedObserver(scheduler, callback, owner);
        owner.getLifecycle().addObserver(playStatusChangedObserver);
    }

    ////////////SongOperate
    public static SubscriptionManager<SongOperateEvent> subscribeSongOperate() {
        return RxBus.getInstance().register(SongOperateEvent.class);
    }

    ////////////CollectSong
    public static SubscriptionManager<CollectSongEvent> subscribeCollectSong() {
        return RxBus.getInstance().register(CollectSongEvent.class);
    }

    ////////////SwitchMusicPlayState
    public static SubscriptionManager<SwitchMusicPlayStateEvent> subscribeSwitchMusicPlayState() {
        return RxBus.getInstance().register(SwitchMusicPlayStateEvent.class);
    }

    ////////////NetState
    public static void bindNetState(
            final LifecycleOwner owner,
            final Consumer<Boolean> callback
            ) {
        // Each event reaches callback as a single Boolean taken from NetStateEvent.isHasNetState.
        final NetStateObserver netStateObserver = new NetStateObserver(callback, owner);
        owner.getLifecycle().addObserver(netStateObserver);
    }
    ////////////PlaylistChange
    public static void bindPlaylistChange(
            final LifecycleOwner owner,
            final Consumer<String> callback
    ) {
        // The callback receives only the event's nav string, and a null callback is skipped on
        // every event.
        final PlaylistChangeObserver playlistChangeObserver = new PlaylistChangeObserver(callback, owner);
        owner.getLifecycle().addObserver(playlistChangeObserver);
    }
    ////////////PlayRecord
    public static SubscriptionManager<PlayRecordEvent> subscribePlayRecord() {
        // The caller owns the returned registration, including its unregister with
        // PlayRecordEvent.class.
        return RxBus.getInstance().register(PlayRecordEvent.class);
    }

    ////////////PlayMv
    public static SubscriptionManager<PlayMvEvent> subscribePlayMv() {
        return RxBus.getInstance().register(PlayMvEvent.class);
    }

    ////////////MvPlayState
    public static SubscriptionManager<MvPlayState> subscribeMvPlayState() {
        return RxBus.getInstance().register(MvPlayState.class);
    }

    ////////////PlayModeEvent
    public static SubscriptionManager<PlayModeEvent> subscribePlayMode() {
        // Returns a raw registration with no scheduler applied, unlike bindPlayMode, which applies
        // observeOn with the caller's scheduler.
        return RxBus.getInstance().register(PlayModeEvent.class);
    }

    ////////////SetScreensaverTimeEvent
    public static SubscriptionManager<SetScreensaverEvent> subscribeSetScreensaver() {
        return RxBus.getInstance().register(SetScreensaverEvent.class);
    }

    ////////////SettingInfoBeanEvent
    public static SubscriptionManager<SettingInfoBeanEvent> subscribeSettingInfoBean() {
        return RxBus.getInstance().register(SettingInfoBeanEvent.class);
    }

    ////////////SetPlaySetEvent
    public static void bindSetPlaySet(
            final LifecycleOwner owner,
            final Consumer<Integer> callback
    ) {
        // The callback receives SetPlaySetEvent.type, including from events posted through
        // postSetPlaySet.
        final SetPlaySetObserver setPlaySetObserver = new SetPlaySetObserver(callback, owner);
        owner.getLifecycle().addObserver(setPlaySetObserver);
    }


    ////PlayMode
    public static void bindPlayMode(
            final LifecycleOwner owner,
            final Scheduler scheduler,
            final Consumer<PlayModeEvent> callback) {
        // There is no default-scheduler overload, unlike bindPlayStatusChanged: the caller always
        // supplies the scheduler, which PlayModeObserver passes to observeOn.
        final PlayModeObserver playModeObserver = new PlayModeObserver(scheduler, callback, owner);
        owner.getLifecycle().addObserver(playModeObserver);
    }

    ///mainSelect
    public static SubscriptionManager<MainSelectEvent> subscribeMainSelect() {
        // The caller keeps the returned registration and must unregister it with
        // MainSelectEvent.class.
        return RxBus.getInstance().register(MainSelectEvent.class);
    }
}
