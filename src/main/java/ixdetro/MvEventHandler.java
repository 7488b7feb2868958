/*
 * Routes player-view events for MV playback. handleEvent maps numeric event codes to listing
 * qualities, switching quality, requesting MV info, refreshing the link, disposing, replaying,
 * releasing, or passing an option through. The overridden base callbacks handle pause, resume,
 * seek, stop and data source changes directly on the view. Async results come back through an
 * RxJava request observed on the main thread and through a helper callback that posts to the view;
 * both reach the view only via the shared viewRef, so a newer request redirects earlier ones.
 * Subscriptions are kept in disposables and cleared on event -1.
 */
package ixdetro;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.playerbase.entity.DataSource;
import com.zaltatro.ultimatetv.UltimateIxdeTro;
import com.zaltatro.ultimatetv.api.UltimateKtvApi;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.Mv;
import com.zenderex.dbmusic.ultimatetv.mv.MvInfoBean;
import com.zenderex.dbmusic.ultimatetv.mv.MvVideoPlayerView;

import app.errors.KgSdkHelper;

import callback2.BiConsumer;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

import app.rx.Logger;
import videoevent.BaseVideoEventHandler;

public class MvEventHandler extends BaseVideoEventHandler<MvVideoPlayerView> {
    /**
     * Holds the MV info subscriptions so that disposeAll can cancel pending requests; clear leaves
     * the container usable for later adds.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * 事件分发
     * @param view      当前播放view
     * @param eventCode 事件代码
     * @param bundle    参数集合
     */
    @Override public void handleEvent(MvVideoPlayerView view, int eventCode, Bundle bundle) {
        // Base handling runs first for every code; codes not listed below get only that handling.
        super.handleEvent(view, eventCode, bundle);
        XLog.d("onAssistHandle", "eventCode:" + eventCode);
        if (eventCode == -1113) {
            showQualityList(view);
        } else if (eventCode == -1116) {
            switchQuality(view, bundle);
        } else if (eventCode == -1114) {
            requestMvInfo(view, bundle);
        } else if (eventCode == -1119) {  //刷新链接
            refreshMv(view, bundle);
        } else if (eventCode == -1) {
            disposeAll();
        }else if (eventCode == 1130) {
            // Refreshes the render, then replays from the bundle's int_data position.
            view. updateRender();
            replay(view, bundle);
        } else if (eventCode == 1131) {
            view.releaseMv();
        }else if (eventCode == 1140) {
            view.option(eventCode, bundle);
        }

    }

    /**
     * Sorts the supported list in place, ascending; a null list returns without updating the view.
     * The view receives the current MV id, or an empty string, paired with that list.
     */
    public void showQualityList(MvVideoPlayerView videoView) {
        List<Integer> supportQualities = UltimateIxdeTro.getInstance().getSupportQualities();
        if (supportQualities == null) {
            return;
        }
        Collections.sort(supportQualities);
        Mv curMv = UltimateIxdeTro.getInstance().getCurMv();
        videoView.updateGroupValue("mv_picture_quality_list", new Object[]{curMv != null ? curMv.mvId : "", supportQualities});
    }

    /**
     * Weak so a pending callback does not keep the view alive; requestMvInfo and refreshMv both
     * overwrite it on each call.
     */
    public WeakReference<MvVideoPlayerView> viewRef;
    /**
     *  请求Mv信息
     */
    public final void requestMvInfo(final MvVideoPlayerView view, final Bundle bundle) {
        Mv curMv = UltimateIxdeTro.getInstance().getCurMv();
        if (curMv == null) {
            return;
        }
        viewRef = new WeakReference<>(view);
        // The lookup runs on the io scheduler and delivers on the main thread; response code 0
        // builds MvInfoBean from the data, while any other code or a thrown error sends MvInfoBean
        // built with errorNotReady.
        io.reactivex.disposables.Disposable subscribe = UltimateKtvApi.getMvByMvId(curMv.getMvId())
                .subscribeOn(scheduler.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<Mv>>() {
                    @Override
                    public void accept(Response<Mv> mvResponse) throws Exception {
                        if (viewRef.get() != null) {
                            if (mvResponse.getCode() == 0) {
                                Mv mv = mvResponse.getData();
                                // An empty MV id in the response is filled from the bundle's
                                // string_data entry.
                                if (TextUtils.isEmpty(mv.getMvId())) {
                                    mv.setMvId(bundle.getString("string_data"));
                                }
                                MvInfoBean mvInfoBean = new MvInfoBean(mv);
                                viewRef.get().updateGroupValue("mv_info", mvInfoBean);
                            } else { //错误处理
                                if (viewRef.get() != null) viewRef.get().updateGroupValue("mv_info", new MvInfoBean(IxdeTroCodes.errorNotReady));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if(viewRef.get()!=null)viewRef.get().updateGroupValue("mv_info", new MvInfoBean(IxdeTroCodes.errorNotReady));
                    }
                });

        disposables.add(subscribe);
    }



    @Override public void handlePause(MvVideoPlayerView view, Bundle bundle) {
        // State 0 is left alone; a playing state pauses, and any other state stops.
        if (view.getState() == 0) {
            return;
        }
        if (isPlayingState(view)) {
            view.pause();
        } else {
            view.stop();
        }
    }

    @Override public void requestPlayDataSource(MvVideoPlayerView view, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // Requires a DataSource under serializable_data; the view is stopped before the new source
        // is set and then started, so switching always restarts playback.
        DataSource dataSource = (DataSource) bundle.getSerializable("serializable_data");
        if (dataSource == null) {
            Logger.debug("OnVideoViewEventHandler", "requestPlayDataSource need legal data source");
            return;
        }
        view.stop();
        view.setDataSource(dataSource);
        view.start();
    }


    /**
     * 切换画质
     * @param view  当前播放view
     */
    public void switchQuality(MvVideoPlayerView view, Bundle bundle) {
        // A missing key yields the default -1, which only logs and returns.
        final int mvQuality = bundle.getInt("mv_picture_quality", -1);
        if (mvQuality == -1) {
            XLog.i("requestPlayMvPictureQuality===1");
            return;
        }
        // The player quality is set only when it differs, yet the view is always told of the
        // switch, with int_arg1 defaulting to 0.
        if (mvQuality != UltimateIxdeTro.getInstance().getMvQuality()) {
            UltimateIxdeTro.getInstance().setMvQuality(mvQuality);
        }
        int arg1 = bundle.getInt("int_arg1", 0);
        view.updateGroupValue("mv_switch_quality_state", new Object[]{true, mvQuality, arg1});
    }


    /**
     *  视频刷新
     */
    public final void refreshMv(MvVideoPlayerView view, final Bundle bundle) {
        viewRef = new WeakReference<>(view);
        // Defaults to 1 here and is echoed back unchanged in the mv_refresh update.
        final int arg1 = bundle.getInt("int_arg1", 1);
        KgSdkHelper.INSTANCE.requestRefresh(view.getContext().getApplicationContext(), bundle, new BiConsumer<Long, String>() {
            @Override
            public void accept(final Long id, final String name) {
                if (viewRef.get() != null) {
                    // Both callbacks post through the view, so the update and error handling run
                    // on its UI thread.
                    viewRef.get().post(new Runnable() {
                        @Override
                        public void run() {
                            viewRef.get().updateGroupValue("mv_refresh", new Object[]{id, name, arg1});
                        }
                    });
                }
            }
        }, new BiConsumer<Integer, Bundle>() {
            @Override
            public void accept(final Integer code, final Bundle param) {
                if (viewRef.get() != null) {
                    viewRef.get().post(new Runnable() {
                        @Override
                        public void run() {
                            // On failure, playback stops first and then the code and param go to
                            // the view's error handler.
                            viewRef.get().stop();
                            viewRef.get().onErrorEvent(code, param);
                        }
                    });
                }
            }
        });
    }

    @Override public void resumePlay(MvVideoPlayerView view, Bundle bundle) {
        // Resumes when the state counts as playing; otherwise it replays from the bundle position.
        boolean isPlaying = isPlayingState(view);
        XLog.i("测试播放恢复：" + isPlaying);
        if (isPlaying) {
            view.resume();
        } else {
            replay(view, bundle);
        }
    }

    @Override public void replay(MvVideoPlayerView view, Bundle bundle) {
        // A null bundle, or one without int_data, starts from position 0.
        view.rePlay(bundle == null ? 0 : bundle.getInt("int_data"));
    }

    @Override public void restart(MvVideoPlayerView view, Bundle bundle) {
        view.rePlay(0);
    }

    @Override public void stopPlayback(MvVideoPlayerView view, Bundle bundle) {
        view.stop();
    }

    @Override public void stopOnBackground(MvVideoPlayerView view, Bundle bundle) {
        view.stop();
    }

    @Override public void seekPlay(MvVideoPlayerView view, Bundle bundle) {
        // Seeks first, then resumes only if the view is not already playing.
        view.seekTo(bundle == null ? 0 : bundle.getInt("int_data"));
        if (!view.isPlaying()) {
            view.resume();
        }
    }



    public final boolean isPlayingState(MvVideoPlayerView view) {
        int state = view.getState();
        // States -2, -1, 0, 1 and 5 count as not playing; any other value, for example 3, counts
        // as playing.
        return (state != -2 && state != -1 && state != 0 && state != 1 && state != 5);
    }


    public final void disposeAll() {
        disposables.clear();
    }
}
