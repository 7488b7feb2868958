/*
 * Plays MVs from a list held in an activity-scoped view model and reacts when that model's play
 * position changes. For each new position, the matching MvBean is turned into JSON and wrapped in
 * a DataSource, which is stored in the player's group value. The JSON then goes to the presenter
 * to load MV info, unless the user may not play that MV; in that case a VIP dialog is shown and
 * the view model is asked to play an adjacent item. Loaded info comes back through
 * onRequestMvInfo, which stores it for the covers and starts playback. initIxdeTro must run before
 * the methods that read mvControllerCover, and onPause queues a delayed pause that onBackground
 * and onDestroyView cancel.
 */
package com.dalsaria.dbmusic.model.mv.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import channel.ChannelUtils;

import util.collection.CollectionUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.home.AuditionMvVipDialog;
import com.dalsaria.dbmusic.model.mv.ui.MVPlayOnlyPresenter;
import com.dalsaria.dbmusic.model.play.cover.AbsMvBaseControllerCoverV2;
import com.dalsaria.dbmusic.model.play.cover.MvControllerCover;
import com.dalsaria.dbmusic.model.play.ui.fragment.MvPlayContract;
import com.dalsaria.dbmusic.model.play.vm.MvBeanVm;
import com.dalsaria.dbmusic.playerbase.entity.DataSource;
import com.dalsaria.dbmusic.playerbase.receiver.GroupValue;
import com.dalsaria.dbmusic.playerbase.receiver.ReceiverGroup;
import com.dalsaria.utils.ToastUtils;
import com.zaltatro.ultimatetv.UltimateIxdeTro;
import com.zenderex.dbmusic.ultimatetv.mv.MvSuperContainer;
import com.zenderex.dbmusic.ultimatetv.mv.MvVideoPlayerView;
import com.kingja.loadsir.callback.Callback;

import host.CoverHost;

import app.prefs.GsonProvider;

import app.player.cover.MvErrorCover;
import app.player.cover.MvLoadingCover;
import app.player.cover.MvPlayOnlyCover;
import app.player.cover.PlayInfo;

import ixdetro.MvEventHandler;

import app.mv.IxdeTroHelper;

import app.report2.PlayReporter;

import app.core2.UserHelper;

public class MvPlayOnlyFragment extends MvBaseFragment
        implements MvPlayContract.IView, Callback.OnReloadListener, CoverHost {

    public static final String TAG = "MvPlayOnlyFragment";

    /**
     * Returns the fragment with an empty argument bundle. initData returns early when the
     * arguments are null, so this bundle is what lets the position observer be registered.
     */
    public static MvPlayOnlyFragment newInstance() {
        MvPlayOnlyFragment fragment = new MvPlayOnlyFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Holds the index last reported by the play position observer, even when no MvBean exists at
     * that index.
     */
    private int curPosition;

    /**
     * Obtained from the activity, so it is the same instance that PlayMVListDialogFragment reads.
     */
    private MVPlayOnlyPresenter mvListViewModel;

    /**
     * A null bean or an empty mv id ends the method with no effect. isSeek is only passed on to
     * loadMvInfo.
     */
    private void onPlayMvBean(MvBean mvBean, boolean isSeek) {
        XLog.d(TAG, "onPlayMvBean " + mvBean);
        if (mvBean == null) {
            return;
        }
        String mvId = mvBean.getMv_id();
        if (TextUtils.isEmpty(mvId)) {
            return;
        }

        // The same JSON string feeds both the DataSource and loadMvInfo, and both calls pass an
        // empty string as the third argument.
        String mvBeanJson = GsonProvider.getGson().toJson(mvBean);
        DataSource ds = IxdeTroHelper.createDataSource(mvBeanJson, mvId, "", mvBean.getDefinition());
        GroupValue groupValue = bind.ixdeTro.getGroupValue();

        // Without a group value the DataSource is not stored, but the playability check below
        // still runs.
        if (groupValue != null) {
            // mv播放链接
            groupValue.putObject("data_source", ds);
        }

        //非会员不可听试听mv
        if (!UserHelper.isMvPlayable(mvId)) {
            // Stops any current playback before the VIP dialog appears, so the previous MV is not
            // still playing while it is shown.
            if (bind.ixdeTro.isPlaying()) {
                bind.ixdeTro.stop();
            }
            // The callback ignores its success argument and calls playAdjacent(false) in every
            // case.
            AuditionMvVipDialog.newInstance(getContext(), success -> mvListViewModel.playAdjacent(false)).show();
        } else {
            presenter.loadMvInfo(mvBeanJson, mvId, "", isSeek);
        }
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // With null arguments or no activity, the observer is never registered and this fragment
        // does not follow position changes.
        if (getArguments() == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        mvListViewModel = ViewModelProviders.of(activity).get(MVPlayOnlyPresenter.class);

        //播放器播放的mv index 改变时观察
        mvListViewModel.observePlayPosition(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer index) {
                XLog.i(TAG, "registerPlayMvPositionObserver:" + index);
                curPosition = index;
                // A null result, which is the default passed here, ends handling before anything
                // is reported or played.
                MvBean mvBean = CollectionUtils.getOrDefault(mvListViewModel.getMvList(), index, null);
                if (mvBean == null) {
                    XLog.i(TAG, "registerPlayMvPositionObserver:safe=null");
                    return;
                }

                // Reporting is reset only for a position that resolves to a bean, and this happens
                // before playback is requested with isSeek false.
                PlayReporter.reportInit();

                onPlayMvBean(mvBean, false);
            }
        });
    }

    //初始播放器
    @Override
    public void initIxdeTro() {
        // If initResult is false, the activity finishes and no receivers are attached. An
        // exception from the check is only printed, and setup then continues.
        try {
            if (!bind.ixdeTro.initResult()) {
                ToastUtils.showShort("MV播放器初始化失败，请退出重试");
                requireActivity().finish();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MvVideoPlayerView player = bind.ixdeTro;
        Context context = player.getContext();

        // Four covers are registered under string keys: loading, next play, controller and error.
        // The controller cover is also kept in a field because several methods here read its
        // state.
        ReceiverGroup receivers = new ReceiverGroup();

        // 加载
        XLog.d(TAG, "addReceiver MvLoadingCover");
        receivers.addReceiver("mv_loading_cover", new MvLoadingCover(context));

        //播放下一个
        XLog.d(TAG, "addReceiver MvNextPlayCover");
        receivers.addReceiver("mv_next_play_cover", new MvPlayOnlyCover(context));

        //中间的显示
        XLog.d(TAG, "addReceiver MvControllerCover");
        mvControllerCover = new MvControllerCover(context);
        receivers.addReceiver("mv_controller_cover", mvControllerCover);

        //出错时显示
        XLog.d(TAG, "addReceiver MvErrorCover");
        receivers.addReceiver("mv_error_cover", new MvErrorCover(context));

        XLog.d(TAG, "ixdeTro setReceiverGroup");

        player.setReceiverGroup(receivers);
        player.setEventHandler(new MvEventHandler());
        XLog.d(TAG, "decodeMode:" + UltimateIxdeTro.getInstance().getDecodeMode());
    }

    private MvControllerCover mvControllerCover;

    @Override
    public boolean isStartVipChangeClarity() {
        // Returns true before initIxdeTro has created the cover. Otherwise it returns the inverse
        // of the cover's startVipChangeClarity flag.
        if (mvControllerCover != null) {
            return !mvControllerCover.startVipChangeClarity;
        }
        return true;
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    /**
     * Pauses at once only when the channel calls for it, but in both cases it removes a queued
     * delayed pause so that pause cannot fire later.
     */
    @Override
    public void onBackground(Activity activity) {
        super.onBackground(activity);
        if (ChannelUtils.shouldPauseInBackground()) {
            bind.ixdeTro.pause();
        }
        bind.ixdeTro.removeCallbacks(action);
    }

    /**
     * Posted on the player view from onPause; onBackground and onDestroyView remove it.
     */
    public Runnable action = new Runnable() {
        @Override
        public void run() {
            bind.ixdeTro.pause();
        }
    };

    @Override
    public void onDestroyView() {
        // Clearing the values drops the stored DataSource and MV info. Both the clearing and the
        // removal of the queued pause happen only when the binding and group value exist.
        if (bind != null && bind.ixdeTro.getGroupValue() != null) {
            bind.ixdeTro.getGroupValue().clearValues();
            bind.ixdeTro.removeCallbacks(action);
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (ChannelUtils.shouldPauseInBackground()) {
            // Queues the pause to run 1000 ms after onPause instead of pausing at once. If
            // onBackground runs within that second, it pauses directly when allowed and cancels
            // the queued pause.
            bind.ixdeTro.postDelayed(action, 1000);
        }
    }

    @Override
    public void onRequestMvInfo(MvBeanVm data, boolean replace) {
        super.onRequestMvInfo(data, replace);

        XLog.d(TAG, "onRequestMvInfo mvBeanVm:" + data.toString());
        // Stores the loaded info under "mv_refresh_INFO" for receivers, then hands replace on to
        // startPlayMv.
        GroupValue groupValue = bind.ixdeTro.getGroupValue();
        if (groupValue != null) {
            groupValue.putObject("mv_refresh_INFO", data);
        }

        startPlayMv(data, replace);
    }

    //控制层是否需要释放mv
    @Override
    public boolean needReleaseMv() {
        // Reads the field once into a local. The result is true only when the controller cover
        // exists and hasSavedKtv returns true.
        AbsMvBaseControllerCoverV2 mvControllerCover = this.mvControllerCover;
        return mvControllerCover != null && mvControllerCover.hasSavedKtv();
    }

    //打开播放列表弹框
    @Override
    public void openPlayList() {
        // Shows the list dialog as a child fragment; the dialog reads the same activity-scoped
        // view model as this fragment.
        PlayMVListDialogFragment.createInstance().show(getChildFragmentManager(), "onlymvplaylistfragment");
    }

    //刷新是否有可视码率
    @Override
    public void refreshMvTrialInfo() {
        XLog.d(TAG, "refreshMvTrialInfo");
        // Does nothing before initIxdeTro. After that, it pushes the global MV quality to the
        // controller cover and refreshes its end breakpoint.
        if (mvControllerCover != null) {
            int mvQuality = UltimateIxdeTro.getInstance().getMvQuality();
            mvControllerCover.setQualityUi(mvQuality);
            mvControllerCover.updateEndBreakPoint();
        }
    }

    @Override
    public boolean onViewKeyDown(int keyCode, KeyEvent event) {
        if (bind == null) {
            return false;
        }
        MvVideoPlayerView ixdeTro = bind.ixdeTro;
        if (ixdeTro == null) {
            return false;
        }
        MvSuperContainer superContainer = ixdeTro.getSuperContainer();
        if (superContainer == null) {
            return false;
        }
        return superContainer.onViewKeyDown(keyCode, event);
    }

    @Override
    public boolean onViewKeyUp(int keyCode, KeyEvent event) {
        if (bind == null) {
            return false;
        }
        MvVideoPlayerView ixdeTro = bind.ixdeTro;
        if (ixdeTro == null) {
            return false;
        }
        MvSuperContainer superContainer = ixdeTro.getSuperContainer();
        if (superContainer == null) {
            return false;
        }
        return superContainer.onViewKeyUp(keyCode, event);
    }

    @Override
    public boolean onViewKeyLongPress(int keyCode, KeyEvent event) {
        if (bind == null) {
            return false;
        }
        // Unlike key down and key up, this does not check ixdeTro for null.
        MvSuperContainer superContainer = bind.ixdeTro.getSuperContainer();
        if (superContainer == null) {
            return false;
        }
        return superContainer.onViewKeyLongPress(keyCode, event);
    }

    @Override
    public PlayInfo getCurrentMv() {
        // Only valid after initIxdeTro, because mvControllerCover is null before that.
        return mvControllerCover.getMvInfo();
    }
}
