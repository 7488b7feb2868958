/*
 * Static helpers around the RxBus singleton that let screens and the player exchange typed event
 * objects. The send methods build an event from their arguments and post it. The observe methods
 * only register a channel for one event class and return its SubscriptionManager; the caller then
 * subscribes and later calls unregisterEvent. The register methods do the whole round trip: they
 * subscribe a ManagedSubscriber with observeOn, forward each event to a callback, and on
 * ON_DESTROY unregister that manager and remove their own lifecycle observer. Most register
 * methods subscribe at ON_CREATE, while four subscribe at call time.
 */
package com.dalsaria.dbmusic.business.utils;

import android.net.Uri;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.bean.rxbus.CloseHomeKtvCodeOrderEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.CloseLoginEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.CollectAccEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.CollectAlbumEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.CollectMvEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.CollectSingerEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.CollectSongEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.CollectSongListEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.DeleteEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.FragmentBgChangeEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.KgQrCodeEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.KtvQrCodeEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.LoginManagerEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.MainSelectEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.MainVipBuyEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.MusicPlayingSeekBarDragReleaseEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.MvOperateEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.MvPlayState;
import com.dalsaria.dbmusic.model.bean.rxbus.NetStateEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.OpenPlayListEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.PersonalizedRecommendationsEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayListEvent;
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
import com.dalsaria.dbmusic.model.bean.rxbus.SwitchPlayStyleEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.UserRefreshEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.VoiceOperatePlayListEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import java.util.Set;

import app.rx.RxBus;
import app.rx.SubscriptionManager;

import callback.BiCallback;
import callback2.BiConsumer;
import callback2.Consumer;
import callback2.VoidAction;

import io.reactivex.Scheduler;
import scheduler.Schedulers;

/**
 * Has only static members and keeps no state of its own. Every call goes through
 * RxBus.getInstance(), so senders and subscribers in any part of the app meet on one bus.
 */
public final class RxBusHelper {

    /**
     * Returns a registered channel for UserRefreshEvent. The caller subscribes to getObservable()
     * itself and owns the matching unregister call, for example
     * unregisterEvent(UserRefreshEvent.class, manager).
     */
    public static SubscriptionManager<UserRefreshEvent> observeUserRefreshEvent() {
        return RxBus.getInstance().register(UserRefreshEvent.class);
    }

    /**
     * Ends every subscription on the bus; the home screen does this when it is left.
     */
    public static void clearBus() {
        RxBus.getInstance().clear();
    }

    /**
     * Wraps the int unchanged in a PlayModeEvent. observePlayModeEvent and registerPlayModeEvent
     * are the receiving side.
     */
    public static void sendPlayMode(int playMode) {
        RxBus.getInstance().post(new PlayModeEvent(playMode));
    }

    /**
     * A null manager is ignored instead of being passed to RxBus, so callers can unregister a
     * field that was never set. Pass the same event class that was given to register, as the
     * register methods below do.
     */
    public static void unregisterEvent(Class clazz, SubscriptionManager subscription) {
        if (subscription != null) {
            RxBus.getInstance().unregister(clazz, subscription);
        }
    }

    /**
     * The nav string reaches registerPlaylistChangeEvent's consumer unchanged, read from the
     * event's nav field.
     */
    public static void sendPlaylistChange(String nav) {
        RxBus.getInstance().post(new PlaylistChangeEvent(nav));
    }

    /**
     * Posts the caller's own event object as is, unlike most senders here, which build the event
     * themselves. registerSetPlaySetEvent hands only its type field on to subscribers.
     */
    public static void sendSetPlaySet(SetPlaySetEvent setPlaySetEvent) {
        RxBus.getInstance().post(setPlaySetEvent);
    }

    public static void sendSetScreensaver(int type) {
        RxBus.getInstance().post(new SetScreensaverEvent(type));
    }

    public static void sendSettingInfo() {
        RxBus.getInstance().post(new SettingInfoBeanEvent());
    }

    public static SubscriptionManager<DeleteEvent> observeDeleteEvent() {
        return RxBus.getInstance().register(DeleteEvent.class);
    }

    public static void sendCloseHomeKtvCodeOrder() {
        RxBus.getInstance().post(new CloseHomeKtvCodeOrderEvent());
    }

    public static void sendCloseLogin() {
        RxBus.getInstance().post(new CloseLoginEvent());
    }

    /**
     * This channel receives events from both sendLogin and sendLoginNotice, since both post a
     * LoginEvent.
     */
    public static SubscriptionManager<LoginEvent> observeLoginEvent() {
        return RxBus.getInstance().register(LoginEvent.class);
    }

    /**
     * The collect senders share the shape (flag, id) and each posts its own event class. A
     * subscriber to CollectAccEvent therefore sees no album, singer, song or song-list changes.
     */
    public static void sendCollectAcc(boolean isCollect, String id) {
        RxBus.getInstance().post(new CollectAccEvent(isCollect, id));
    }

    public static SubscriptionManager<MainSelectEvent> observeMainSelectEvent() {
        return RxBus.getInstance().register(MainSelectEvent.class);
    }

    public static void sendCollectAlbum(boolean isCollect, String id) {
        RxBus.getInstance().post(new CollectAlbumEvent(isCollect, id));
    }

    public static SubscriptionManager<MainVipBuyEvent> observeMainVipBuyEvent() {
        return RxBus.getInstance().register(MainVipBuyEvent.class);
    }

    /**
     * Unlike the other collect senders, the song variant carries the whole SongBean rather than an
     * id.
     */
    public static void sendCollectSong(boolean isCollect, SongBean songBean) {
        RxBus.getInstance().post(new CollectSongEvent(isCollect, songBean));
    }

    public static void sendCollectMv(boolean isCollect, String id) {
        // CollectMvEvent's constructor takes the id first, so the two arguments are swapped
        // relative to this method's signature. Keep that order when editing either side.
        RxBus.getInstance().post(new CollectMvEvent(id, isCollect));
    }

    public static SubscriptionManager<CollectMvEvent> observeCollectMvEvent() {
        return RxBus.getInstance().register(CollectMvEvent.class);
    }

    public static void sendCollectSinger(boolean isCollect, String id) {
        RxBus.getInstance().post(new CollectSingerEvent(isCollect, id));
    }

    public static void sendCollectSongList(boolean isCollect, String id) {
        RxBus.getInstance().post(new CollectSongListEvent(isCollect, id));
    }

    public static void sendFragmentBgChange(String key, String url) {
        RxBus.getInstance().post(new FragmentBgChangeEvent(key, url));
    }

    public static void sendKgQrCode(int code) {
        RxBus.getInstance().post(new KgQrCodeEvent(code));
    }

    public static void sendKtvQrCode() {
        RxBus.getInstance().post(new KtvQrCodeEvent());
    }

    /**
     * Posts the same event class, built the same way, as sendLoginNotice. LoginEvent subscribers
     * cannot tell which of the two methods sent it.
     */
    public static void sendLogin() {
        RxBus.getInstance().post(new LoginEvent());
    }

    public static void sendLoginManager() {
        RxBus.getInstance().post(new LoginManagerEvent());
    }

    public static void sendLoginNotice() {
        RxBus.getInstance().post(new LoginEvent());
    }

    /**
     * The int is wrapped as given; observeMainSelectEvent subscribers read it back from the event.
     */
    public static void sendMainSelect(int type) {
        RxBus.getInstance().post(new MainSelectEvent(type));
    }

    public static void sendMainVipBuy(boolean isPermissionEffective) {
        RxBus.getInstance().post(new MainVipBuyEvent(isPermissionEffective));
    }

    public static SubscriptionManager<PlayMvEvent> observePlayMvEvent() {
        return RxBus.getInstance().register(PlayMvEvent.class);
    }

    public static void sendMusicSeekBarDragRelease() {
        RxBus.getInstance().post(new MusicPlayingSeekBarDragReleaseEvent());
    }

    public static void sendMvOperate(int type) {
        RxBus.getInstance().post(new MvOperateEvent(type));
    }

    /**
     * Same event class as sendMvOperate, built with the two-argument constructor that also carries
     * a Uri.
     */
    public static void sendMvOperateWithUri(int type, Uri uri) {
        RxBus.getInstance().post(new MvOperateEvent(type, uri));
    }

    public static void sendOpenPlayList() {
        RxBus.getInstance().post(new OpenPlayListEvent());
    }

    public static void sendPersonalizedRecommendations() {
        RxBus.getInstance().post(new PersonalizedRecommendationsEvent());
    }

    /**
     * The PlayStatusChangedEvent senders are static synchronized, so they lock RxBusHelper.class
     * and their posts from different threads run one at a time. Unsynchronized senders in this
     * class do not take that lock. A type-1 event with a SongBean reaches
     * registerPlayStatusChangedEvent consumers with 1 as the first argument.
     */
    public static synchronized void sendPlaySong(SongBean songBean) {
        PlayStatusChangedEvent playStatusChangedEvent = new PlayStatusChangedEvent(1);
        playStatusChangedEvent.setSongBean(songBean);
        RxBus.getInstance().post(playStatusChangedEvent);
    }

    /**
     * Type 2 carries the position and duration exactly as passed. For example, (song, 30000,
     * 240000) posts an event whose getType() is 2 and which holds those two longs; no range check
     * is done here.
     */
    public static synchronized void sendPlaySongProgress(SongBean songBean, long currentPosition, long duration) {
        PlayStatusChangedEvent playStatusChangedEvent = new PlayStatusChangedEvent(
                2,
                currentPosition,
                duration
        );
        playStatusChangedEvent.setSongBean(songBean);
        RxBus.getInstance().post(playStatusChangedEvent);
    }

    public static synchronized void sendPlayRecord() {
        RxBus.getInstance().post(new PlayRecordEvent());
    }

    /**
     * Shares type 1 with sendPlaySong and differs only by setting state 32 on the event. Type-1
     * subscribers must read the state to tell the two apart.
     */
    public static synchronized void sendPausedSong(SongBean songBean) {
        PlayStatusChangedEvent playStatusChangedEvent = new PlayStatusChangedEvent(1);
        playStatusChangedEvent.setState(32);
        playStatusChangedEvent.setSongBean(songBean);
        RxBus.getInstance().post(playStatusChangedEvent);
    }

    /**
     * Type 1 with a state chosen by the caller and no SongBean set, so subscribers should not
     * expect a song on this event.
     */
    public static synchronized void sendPlayState(int state) {
        PlayStatusChangedEvent playStatusChangedEvent = new PlayStatusChangedEvent(1);
        playStatusChangedEvent.setState(state);
        RxBus.getInstance().post(playStatusChangedEvent);
    }

    /**
     * Type 3 carries only the play-list type value, with no song and no state set.
     */
    public static synchronized void sendPlayListType(int playListType) {
        PlayStatusChangedEvent playStatusChangedEvent = new PlayStatusChangedEvent(3);
        playStatusChangedEvent.setPlayListType(playListType);
        RxBus.getInstance().post(playStatusChangedEvent);
    }

    public static void sendPlayMv(SongBean songBean) {
        PlayMvEvent playMvEvent = new PlayMvEvent(songBean);
        RxBus.getInstance().post(playMvEvent);
    }

    /**
     * Same as sendPlayMv but also sets the forcibly flag. sendPlayMv leaves that flag at the
     * event's default.
     */
    public static void sendPlayMvForcibly(SongBean songBean, boolean isforcibly) {
        PlayMvEvent playMvEvent = new PlayMvEvent(songBean);
        playMvEvent.setIsforcibly(isforcibly);
        RxBus.getInstance().post(playMvEvent);
    }

    public static void sendSwitchPlayStyle(String id) {
        SwitchPlayStyleEvent switchPlayStyleEvent = new SwitchPlayStyleEvent();
        switchPlayStyleEvent.setId(id);
        RxBus.getInstance().post(switchPlayStyleEvent);
    }

    public static void sendSwitchMusicPlayState(String state) {
        SwitchMusicPlayStateEvent event = new SwitchMusicPlayStateEvent(state);
        RxBus.getInstance().post(event);
    }

    /**
     * Marks the event as forcibly and attaches a song id. sendSwitchMusicPlayState posts the same
     * event class with neither of these set.
     */
    public static void sendSwitchMusicPlayStateForcibly(String state, String id) {
        SwitchMusicPlayStateEvent event = new SwitchMusicPlayStateEvent(state);
        event.setRxBusForcibly(true);
        event.setSongId(id);
        RxBus.getInstance().post(event);
    }

    public static void sendUserRefresh() {
        RxBus.getInstance().post(new UserRefreshEvent());
    }

    public static void sendVoiceOperatePlayList() {
        RxBus.getInstance().post(new VoiceOperatePlayListEvent());
    }

    /**
     * The third constructor argument is fixed at 1, so callers choose only the type, the reason
     * and the name set. The set is handed to the event as given.
     */
    public static void sendReceiverManager(int type, String reason, Set<String> mLisNameSet) {
        RxBus.getInstance().post(new ReceiverManagerEvent(type, reason, 1, mLisNameSet));
    }

    public static void sendSongOperate(int opertateId) {
        RxBus.getInstance().post(new SongOperateEvent(opertateId));
    }

    /**
     * Synchronized like the play-status senders, so it shares their lock on RxBusHelper.class.
     */
    public static synchronized void sendNetState(boolean hasNetState) {
        RxBus.getInstance().post(new NetStateEvent(hasNetState));
    }

    /**
     * Like every observe method, this leaves subscribing and unregistering to the caller; nothing
     * here ties the channel to a lifecycle.
     */
    public static SubscriptionManager<CollectAccEvent> observeCollectAccEvent() {
        return RxBus.getInstance().register(CollectAccEvent.class);
    }

    public static SubscriptionManager<CollectAlbumEvent> observeCollectAlbumEvent() {
        return RxBus.getInstance().register(CollectAlbumEvent.class);
    }

    public static SubscriptionManager<CollectSongEvent> observeCollectSongEvent() {
        return RxBus.getInstance().register(CollectSongEvent.class);
    }

    public static SubscriptionManager<CollectSingerEvent> observeCollectSingerEvent() {
        return RxBus.getInstance().register(CollectSingerEvent.class);
    }

    public static SubscriptionManager<CollectSongListEvent> observeCollectSongListEvent() {
        return RxBus.getInstance().register(CollectSongListEvent.class);
    }

    public static SubscriptionManager<SongOperateEvent> observeSongOperateEvent() {
        return RxBus.getInstance().register(SongOperateEvent.class);
    }

    public static SubscriptionManager<PlayRecordEvent> observePlayRecordEvent() {
        return RxBus.getInstance().register(PlayRecordEvent.class);
    }

    public static SubscriptionManager<PlayModeEvent> observePlayModeEvent() {
        return RxBus.getInstance().register(PlayModeEvent.class);
    }

    public static SubscriptionManager<SwitchMusicPlayStateEvent> observeSwitchMusicPlayStateEvent() {
        return RxBus.getInstance().register(SwitchMusicPlayStateEvent.class);
    }

    public static SubscriptionManager<SetScreensaverEvent> observeSetScreensaverEvent() {
        return RxBus.getInstance().register(SetScreensaverEvent.class);
    }

    public static SubscriptionManager<SettingInfoBeanEvent> observeSettingInfoBeanEvent() {
        return RxBus.getInstance().register(SettingInfoBeanEvent.class);
    }

    public static SubscriptionManager<MvPlayState> observeMvPlayState() {
        return RxBus.getInstance().register(MvPlayState.class);
    }

    /**
     * registerPlayListEvent consumers receive the whole event, type included.
     */
    public static void sendPlayList(int type) {
        RxBus.getInstance().post(new PlayListEvent(type));
    }

    /**
     * Posts an MvPlayState, the class that observeMvPlayState registers for.
     */
    public static void sendMvPlayState(int playMvState, SongBean songBean) {
        RxBus.getInstance().post(new MvPlayState(playMvState, songBean));
    }

    /**
     * Synchronized, so it shares the class lock with the other synchronized senders.
     * observeDeleteEvent is the receiving side.
     */
    public static synchronized void sendDelete(String id) {
        RxBus.getInstance().post(new DeleteEvent(id));
    }

    /************************subscribe*******************/
    public static void registerPlayStatusChangedEvent(LifecycleOwner owner, Scheduler scheduler, final BiConsumer<Integer, PlayStatusChangedEvent> consumer) {
        // The observer keeps the subscription in its own field because the subscription is only
        // created when ON_CREATE fires. androidx replays lifecycle events to an observer added
        // late, so a caller that registers after the owner is already created still subscribes at
        // once.
        LifecycleObserver lifecycleObserver = new LifecycleObserver() {
            SubscriptionManager<PlayStatusChangedEvent> subscription;
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            public void onCreate() {
                // Registering here rather than at call time means that an owner already destroyed
                // when addObserver runs never receives ON_CREATE. In that case no subscription is
                // made.
                subscription = RxBus.getInstance().register(PlayStatusChangedEvent.class);
                // observeOn moves delivery onto the caller's scheduler. The ManagedSubscriber is
                // an inner instance of this exact manager (subscription.new), binding it to the
                // registration that onDestroy later removes.
                subscription.getObservable()
                        .observeOn(scheduler)
                        .subscribe(subscription.new ManagedSubscriber<PlayStatusChangedEvent>() {

                            @Override
                            public void doOnNext(PlayStatusChangedEvent playStatusChangedEvent) {
                                // The event's type becomes the first argument. For example, a
                                // sendPlaySongProgress event arrives as (2, event). The consumer
                                // is called without a null check, so it must not be null.
                                consumer.accept(playStatusChangedEvent.getType(), playStatusChangedEvent);
                            }
                        });
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                // Covers the case where ON_CREATE never ran and the field is still null.
                if (subscription != null) {
                    RxBus.getInstance().unregister(PlayStatusChangedEvent.class, subscription);
                }
                // Removing itself makes the observer one-shot. It also means the owner's lifecycle
                // no longer holds this observer, or through it the captured consumer, after
                // destruction.
                owner.getLifecycle().removeObserver(this);
            }
        };
        // Nothing is subscribed until this call lets the lifecycle dispatch ON_CREATE to the
        // observer.
        owner.getLifecycle().addObserver(lifecycleObserver);
    }

    /**
     * The same registration, with Schedulers.defaultScheduler() as the delivery scheduler.
     */
    public static void registerPlayStatusChangedDefault(LifecycleOwner owner, final BiConsumer<Integer, PlayStatusChangedEvent> consumer) {
        registerPlayStatusChangedEvent(owner, Schedulers.defaultScheduler(), consumer);
    }

    /**
     * registerPlayStatusChangedDefault for callers that pass a BiCallback.
     */
    public static void observePlayStatus(LifecycleOwner owner, final BiCallback<Integer, PlayStatusChangedEvent> callback) {
        // callback::call adapts the BiCallback to the BiConsumer that
        // registerPlayStatusChangedDefault expects. The method reference evaluates callback here,
        // so a null callback throws at this line rather than on the first event.
        registerPlayStatusChangedDefault(owner, callback::call);
    }

    public static void registerPlaylistChangeEvent(final LifecycleOwner owner, final Consumer<String> consumer) {
        // Follows the same ON_CREATE/ON_DESTROY pattern as registerPlayStatusChangedEvent, fixed
        // to the default scheduler, and passes on only the event's nav string.
        LifecycleObserver lifecycleObserver = new LifecycleObserver() {
            SubscriptionManager<PlaylistChangeEvent> subscription;
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            public void onCreate() {
                subscription = RxBus.getInstance().register(PlaylistChangeEvent.class);
                subscription.getObservable()
                        .observeOn(Schedulers.defaultScheduler())
                        .subscribe(subscription.new ManagedSubscriber<PlaylistChangeEvent>() {

                            @Override
                            public void doOnNext(PlaylistChangeEvent o) {
                                // A null consumer is allowed: events are still received and simply
                                // dropped.
                                if (consumer != null) {
                                    consumer.call(o.nav);
                                }
                            }
                        });
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                if (subscription != null) {
                    RxBus.getInstance().unregister(PlaylistChangeEvent.class, subscription);
                }
                owner.getLifecycle().removeObserver(this);
            }
        };
        owner.getLifecycle().addObserver(lifecycleObserver);
    }

    public static void registerSetPlaySetEvent(LifecycleOwner owner, final Consumer<Integer> consumer) {
        // Same ON_CREATE/ON_DESTROY pattern; subscribers see only the type field of the event
        // posted through sendSetPlaySet.
        LifecycleObserver lifecycleObserver = new LifecycleObserver() {
            SubscriptionManager<SetPlaySetEvent> subscription;
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            public void onCreate() {
                subscription = RxBus.getInstance().register(SetPlaySetEvent.class);
                subscription.getObservable()
                        .observeOn(Schedulers.defaultScheduler())
                        .subscribe(subscription.new ManagedSubscriber<SetPlaySetEvent>() {

                            @Override
                            public void doOnNext(SetPlaySetEvent o) {
                                if (consumer != null) {
                                    // Passes o.type on as an Integer; nothing else from the event
                                    // reaches the consumer.
                                    consumer.call(o.type);
                                }
                            }
                        });
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                if (subscription != null) {
                    RxBus.getInstance().unregister(SetPlaySetEvent.class, subscription);
                }
                owner.getLifecycle().removeObserver(this);
            }
        };
        owner.getLifecycle().addObserver(lifecycleObserver);
    }

    public static void registerCloseLoginEvent(LifecycleOwner owner, VoidAction mVoidAction) {
        // Logs the registration through XLog at error level; the unregister step logs as well.
        XLog.e("registerCloseLoginEvent subscription");
        // Unlike the ON_CREATE-based methods, this registers and subscribes immediately at call
        // time, so events arrive even before the owner reaches CREATED. The local manager is
        // captured by the observer below.
        SubscriptionManager<CloseLoginEvent> subscription = RxBus.getInstance().register(CloseLoginEvent.class);
        subscription.getObservable()
                .observeOn(Schedulers.defaultScheduler())
                .subscribe(subscription.new ManagedSubscriber<CloseLoginEvent>() {

                    @Override
                    public void doOnNext(CloseLoginEvent o) {
                        if (mVoidAction != null) {
                            mVoidAction.call();
                        }
                    }
                });
        // Only ON_DESTROY is observed, because the subscription already exists by this point.
        LifecycleObserver lifecycleObserver = new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                // No null check is needed, since the captured manager is assigned before the
                // observer is added.
                RxBus.getInstance().unregister(CloseLoginEvent.class, subscription);
                owner.getLifecycle().removeObserver(this);
                XLog.e("registerCloseLoginEvent unregister");
            }
        };
        owner.getLifecycle().addObserver(lifecycleObserver);
    }

    public static void registerFragmentBgChangeEvent(LifecycleOwner owner, Consumer<FragmentBgChangeEvent> consumer) {
        // Subscribes at call time like registerCloseLoginEvent. It hands the whole
        // FragmentBgChangeEvent, key and url included, to the consumer, which may be null.
        SubscriptionManager<FragmentBgChangeEvent> subscription = RxBus.getInstance().register(FragmentBgChangeEvent.class);
        subscription.getObservable()
                .observeOn(Schedulers.defaultScheduler())
                .subscribe(subscription.new ManagedSubscriber<FragmentBgChangeEvent>() {

                    @Override
                    public void doOnNext(FragmentBgChangeEvent o) {
                        if (consumer != null) {
                            consumer.call(o);
                        }
                    }
                });
        LifecycleObserver lifecycleObserver = new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                RxBus.getInstance().unregister(FragmentBgChangeEvent.class, subscription);
                owner.getLifecycle().removeObserver(this);
                XLog.e("registerCloseLoginEvent unregister");
            }
        };
        owner.getLifecycle().addObserver(lifecycleObserver);
    }

    public static void registerKtvQrCodeEvent(final Lifecycle lifecycle, final Consumer<KtvQrCodeEvent> consumer) {
        // Takes a Lifecycle directly instead of an owner and subscribes at call time, so delivery
        // starts whatever state that lifecycle is in.
        SubscriptionManager<KtvQrCodeEvent> subscription = RxBus.getInstance().register(KtvQrCodeEvent.class);
        subscription.getObservable()
                .observeOn(Schedulers.defaultScheduler())
                .subscribe(subscription.new ManagedSubscriber<KtvQrCodeEvent>() {

                    @Override
                    public void doOnNext(KtvQrCodeEvent o) {
                        if (consumer != null) {
                            consumer.call(o);
                        }
                    }
                });
        // The anonymous observer removes itself from the same lifecycle it was added to, after
        // unregistering.
        lifecycle.addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                RxBus.getInstance().unregister(KtvQrCodeEvent.class, subscription);
                lifecycle.removeObserver(this);
                XLog.e("registerCloseLoginEvent unregister");
            }
        });
    }

    /**
     * The form without an owner: the caller subscribes to the returned channel and unregisters it
     * itself (same as observeLoginEvent).
     */
    public static SubscriptionManager<LoginEvent> registerLoginEvent() {
        return observeLoginEvent();
    }

    /**
     * The lifecycle-bound counterpart of the no-argument overload. It subscribes at ON_CREATE and
     * runs the action once for each LoginEvent, whether posted by sendLogin or by sendLoginNotice.
     */
    public static void registerLoginEvent(LifecycleOwner owner, VoidAction mVoidAction) {
        LifecycleObserver lifecycleObserver = new LifecycleObserver() {
            SubscriptionManager<LoginEvent> subscription;

            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            public void onCreate() {
                subscription = RxBus.getInstance().register(LoginEvent.class);
                subscription.getObservable()
                        .observeOn(Schedulers.defaultScheduler())
                        .subscribe(subscription.new ManagedSubscriber<LoginEvent>() {

                            @Override
                            public void doOnNext(LoginEvent o) {
                                if (mVoidAction != null) {
                                    mVoidAction.call();
                                }
                            }
                        });
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                if (subscription != null) {
                    RxBus.getInstance().unregister(LoginEvent.class, subscription);
                }
                owner.getLifecycle().removeObserver(this);
            }
        };
        owner.getLifecycle().addObserver(lifecycleObserver);
    }

    public static void registerLoginManagerEvent(final Lifecycle lifecycle, final Consumer<LoginManagerEvent> consumer) {
        // Same shape as registerKtvQrCodeEvent: it is bound to a Lifecycle, subscribed at call
        // time and unregistered on ON_DESTROY.
        SubscriptionManager<LoginManagerEvent> subscription = RxBus.getInstance().register(LoginManagerEvent.class);
        subscription.getObservable()
                .observeOn(Schedulers.defaultScheduler())
                .subscribe(subscription.new ManagedSubscriber<LoginManagerEvent>() {

                    @Override
                    public void doOnNext(LoginManagerEvent o) {
                        if (consumer != null) {
                            consumer.call(o);
                        }
                    }
                });
        lifecycle.addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                RxBus.getInstance().unregister(LoginManagerEvent.class, subscription);
                lifecycle.removeObserver(this);
                XLog.e("LoginManagerEvent unregister");
            }
        });
    }

    public static void registerMusicSeekBarDragRelease(LifecycleOwner owner, VoidAction doonnext) {
        // Bound to ON_CREATE and ON_DESTROY like registerPlayStatusChangedEvent; the event carries
        // no data, so only the action runs.
        LifecycleObserver lifecycleObserver = new LifecycleObserver() {
            SubscriptionManager<MusicPlayingSeekBarDragReleaseEvent> subscription;

            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            public void onCreate() {
                subscription = RxBus.getInstance().register(MusicPlayingSeekBarDragReleaseEvent.class);
                subscription.getObservable()
                        .observeOn(Schedulers.defaultScheduler())
                        .subscribe(subscription.new ManagedSubscriber<MusicPlayingSeekBarDragReleaseEvent>() {

                            @Override
                            public void doOnNext(MusicPlayingSeekBarDragReleaseEvent musicPlayingSeekBarDragReleaseEvent) {
                                // doonnext is called without a null check, so it must not be null.
                                doonnext.call();
                            }
                        });
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                if (subscription != null) {
                    RxBus.getInstance().unregister(MusicPlayingSeekBarDragReleaseEvent.class, subscription);
                }
                owner.getLifecycle().removeObserver(this);
            }
        };
        owner.getLifecycle().addObserver(lifecycleObserver);
    }

    public static void registerNetStateEvent(LifecycleOwner owner, final Consumer<Boolean> consumer) {
        // Bound to ON_CREATE and ON_DESTROY; the consumer gets only the boolean from the event, as
        // posted by sendNetState.
        LifecycleObserver lifecycleObserver = new LifecycleObserver() {
            SubscriptionManager<NetStateEvent> subscription;

            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            public void onCreate() {
                subscription = RxBus.getInstance().register(NetStateEvent.class);
                subscription.getObservable()
                        .observeOn(Schedulers.defaultScheduler())
                        .subscribe(subscription.new ManagedSubscriber<NetStateEvent>() {

                            @Override
                            public void doOnNext(NetStateEvent o) {
                                // The consumer is called without a null check, so it must not be
                                // null.
                                consumer.call(o.isHasNetState());
                            }
                        });
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                if (subscription != null) {
                    RxBus.getInstance().unregister(NetStateEvent.class, subscription);
                }
                owner.getLifecycle().removeObserver(this);
            }
        };
        owner.getLifecycle().addObserver(lifecycleObserver);
    }

    /**
     * Bound to ON_CREATE and ON_DESTROY. The action ignores the event itself, which
     * sendOpenPlayList posts with no arguments.
     */
    public static void registerOpenPlayListEvent(LifecycleOwner owner, VoidAction mVoidAction) {
        LifecycleObserver lifecycleObserver = new LifecycleObserver() {
            SubscriptionManager<OpenPlayListEvent> subscription;

            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            public void onCreate() {
                subscription = RxBus.getInstance().register(OpenPlayListEvent.class);
                subscription.getObservable()
                        .observeOn(Schedulers.defaultScheduler())
                        .subscribe(subscription.new ManagedSubscriber<OpenPlayListEvent>() {

                            @Override
                            public void doOnNext(OpenPlayListEvent o) {
                                if (mVoidAction != null) {
                                    mVoidAction.call();
                                }
                            }
                        });
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                if (subscription != null) {
                    RxBus.getInstance().unregister(OpenPlayListEvent.class, subscription);
                }
                owner.getLifecycle().removeObserver(this);
            }
        };
        owner.getLifecycle().addObserver(lifecycleObserver);
    }

    public static void registerPlayListEvent(final LifecycleOwner owner, final Consumer<PlayListEvent> consumer) {
        // Bound to ON_CREATE and ON_DESTROY; passes the whole PlayListEvent so the consumer can
        // read the type given to sendPlayList.
        LifecycleObserver lifecycleObserver = new LifecycleObserver() {
            SubscriptionManager<PlayListEvent> subscription;

            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            public void onCreate() {
                subscription = RxBus.getInstance().register(PlayListEvent.class);
                subscription.getObservable()
                        .observeOn(Schedulers.defaultScheduler())
                        .subscribe(subscription.new ManagedSubscriber<PlayListEvent>() {

                            @Override
                            public void doOnNext(PlayListEvent o) {
                                if (consumer != null) {
                                    consumer.call(o);
                                }
                            }
                        });
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                if (subscription != null) {
                    RxBus.getInstance().unregister(PlayListEvent.class, subscription);
                }
                owner.getLifecycle().removeObserver(this);
            }
        };
        owner.getLifecycle().addObserver(lifecycleObserver);
    }


    public static void registerPlayModeEvent(final LifecycleOwner owner, final Scheduler scheduler, final Consumer<PlayModeEvent> consumer) {
        // Apart from registerPlayStatusChangedEvent, this is the only register method that lets
        // the caller choose the delivery scheduler.
        LifecycleObserver lifecycleObserver = new LifecycleObserver() {
            SubscriptionManager<PlayModeEvent> subscription;

            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            public void onCreate() {
                subscription = RxBus.getInstance().register(PlayModeEvent.class);
                subscription.getObservable()
                        .observeOn(scheduler)
                        .subscribe(subscription.new ManagedSubscriber<PlayModeEvent>() {

                            @Override
                            public void doOnNext(PlayModeEvent playModeEvent) {
                                // The consumer is called without a null check, so it must not be
                                // null.
                                consumer.call(playModeEvent);
                            }
                        });
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                if (subscription != null) {
                    RxBus.getInstance().unregister(PlayModeEvent.class, subscription);
                }
                owner.getLifecycle().removeObserver(this);
            }
        };
        owner.getLifecycle().addObserver(lifecycleObserver);
    }


    public static void registerSwitchPlayStyleEvent(final LifecycleOwner owner, final Consumer<String> consumer) {
        // Bound to ON_CREATE and ON_DESTROY; the consumer receives the id that sendSwitchPlayStyle
        // set on the event, exactly as the sender passed it.
        LifecycleObserver lifecycleObserver = new LifecycleObserver() {
            SubscriptionManager<SwitchPlayStyleEvent> subscription;

            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            public void onCreate() {
                subscription = RxBus.getInstance().register(SwitchPlayStyleEvent.class);
                subscription.getObservable()
                        .observeOn(Schedulers.defaultScheduler())
                        .subscribe(subscription.new ManagedSubscriber<SwitchPlayStyleEvent>() {

                            @Override
                            public void doOnNext(SwitchPlayStyleEvent switchPlayStyleEvent) {
                                if (consumer != null) {
                                    consumer.call(switchPlayStyleEvent.getId());
                                }
                            }
                        });
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                if (subscription != null) {
                    RxBus.getInstance().unregister(SwitchPlayStyleEvent.class, subscription);
                }
                owner.getLifecycle().removeObserver(this);
            }
        };
        owner.getLifecycle().addObserver(lifecycleObserver);
    }
}
