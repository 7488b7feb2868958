/*
 * Shows one settings list (play options, player options or lyric display options, chosen by the
 * int argument) and applies what the user picks. onViewCreated reads the argument, binds an
 * adapter to the recycler view, registers listeners, then asks the activity-scoped view model's
 * presenter for the rows and hands them to the adapter. onHiddenChanged reloads the rows each time
 * the fragment is shown again. A pick reaches onOptionSelected, which logs a click event for the
 * first two list kinds and then dispatches on the group's type string to a handler that saves the
 * setting and marks the chosen row. Some handlers first require login, VIP status, microphone
 * permission or a dialog result, and apply the change only in that callback.
 */
package com.dalsaria.dbmusic.model.set.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import callback2.Consumer;
import callback2.VoidAction;

import util.collection.CollectionUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.TimeUtils;
import com.dalsaria.dbmusic.common.BaseDialog;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.utils.CacheUtils;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.databinding.FragmentSetPlayOptionBinding;
import com.dalsaria.dbmusic.model.bean.PayInfoBuild;
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.model.set.adpter.PlayOptionAdapter;
import com.dalsaria.dbmusic.model.set.vm.PlayOptionVm;
import com.dalsaria.dbmusic.model.set.vm.SetPlayOptionBaseVm;
import com.dalsaria.dbmusic.model.set.vm.SetPlayOptionOneVm;
import com.dalsaria.dbmusic.model.set.vm.SetPlayOptionVm;
import com.dalsaria.utils.AppContext;
import com.dalsaria.utils.ClickUtils;

import config.ConfigManager;

import app.core2.AppConfigManager;
import app.core2.AppCore;
import app.core2.DeviceInfo2;
import app.core2.UserHelper;

import app.image.GlideUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import app.ktv2.KtvHelper;

import app.music.MusicManager;

import ktv.fragment.callback.LifecycleCallback;

import observer.Observer2;

import app.permission.ProtocolPermissionHelper;

import player.PlayerManager;

import scheduler.Schedulers;

import app.player3.SongPlayerHelper;

import app.player.VipReturnListener;

import visualizer.VisualizerHolder;
import com.dalsaria.utils.AppStatusUtils;

public class PlayOptionFragment extends BaseFragment implements View.OnKeyListener {

    /**
     * Bundle key under which newInstance stores the list kind and initData reads it back.
     */
    public static final String OPTION_TYPE_KEY = "set_option_type";
    /**
     * Assigned in onCreateView, so every step after onViewCreated can rely on it, including the
     * cache-clearing pipeline that reads a Context from it.
     */
    public FragmentSetPlayOptionBinding binding;
    public Consumer<String> textCallback;
    public PlayOptionAdapter adapter;
    /**
     * The three dialog fields are kept so a second tap while the same dialog is still showing
     * returns early instead of stacking another dialog.
     */
    public ScreensaverDialog screensaverDialog;
    public BaseDialog confirmDialog;
    public BaseDialog memberDialog;
    /**
     * Holds one of the SetOptionType values. If no arguments were set it stays 0, so neither
     * logging branch in onOptionSelected runs and loadPlayOptions receives 0.
     */
    @SetOptionType
    public int optionType;

    /**
     * Source retention means the annotation only marks int parameters and fields for lint checks;
     * at runtime the values are plain ints 1 to 3.
     */
    @Retention(value = RetentionPolicy.SOURCE)
    public @interface SetOptionType {
        int PLAY_OPTION = 1;
        int PLAYER_OPTION = 2;
        int LYRIC_SHOW_OPTION = 3;
    }

    /**
     * Obtained with the activity as owner in initViewState, so fragments in the same activity
     * share this instance and its presenter.
     */
    public PlayOptionVm viewModel;

    /**
     * Passes the list kind through the arguments bundle rather than a constructor parameter, so
     * the value is still there when the system recreates the fragment.
     */
    public static PlayOptionFragment newInstance(@SetOptionType int option) {
        Bundle arg = new Bundle();
        PlayOptionFragment fragment = new PlayOptionFragment();
        arg.putInt(OPTION_TYPE_KEY, option);
        fragment.setArguments(arg);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager attaches the returned root view
        // itself.
        binding = FragmentSetPlayOptionBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initData sets optionType, initViewState creates viewModel and
        // adapter, setListener then uses the adapter and a listener that calls the view model, and
        // loadData needs both optionType and viewModel.
        initView(view);
        initData(savedInstanceState);
        initViewState();
        setListener();
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the app-state listener registered in setListener so it no longer calls into the
        // presenter after the view is gone; the null check covers a second call.
        if (lifecycleListener != null) {
            AppStatusUtils.unregister(lifecycleListener);
            lifecycleListener = null;
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Acts only on the key-down of a back press. When the activity implements
        // LifecycleCallback it is told to hide and the key is consumed; otherwise false lets
        // default handling run.
        if (KeyCodeUtils.isDown(event) && KeyCodeUtils.isBack(keyCode)) {
            FragmentActivity activity = getActivity();
            if (activity instanceof LifecycleCallback) {
                ((LifecycleCallback) activity).onHide();
                return true;
            }
        }
        return false;
    }

    /**
     * savedInstanceState is not read; the list kind comes only from the arguments bundle, which
     * the framework keeps across recreation.
     */
    public final void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            optionType = bundle.getInt(OPTION_TYPE_KEY);
        }
    }

    /**
     * Empty; kept as the first step of the setup sequence in onViewCreated.
     */
    public final void initView(View self) {

    }

    /**
     * Uses the activity as the ViewModel owner, which requires the fragment to be attached;
     * onViewCreated guarantees that.
     */
    public final void initViewState() {
        viewModel = ViewModelProviders.of(getActivity()).get(PlayOptionVm.class);
        adapter = new PlayOptionAdapter();
        binding.recyclerView.setAdapter(adapter);
        // Scaled bottom space of 100 lets the last row scroll clear of the screen edge.
        binding.recyclerView.setBottomSpace(ResourceUtils2.scaleSize(100));
    }

    public AppStatusUtils.OnAppStatusChangedListener lifecycleListener;

    public final void setListener() {

        // Nothing happens on foreground; going to background releases the presenter. The listener
        // is kept in a field so onDestroyView can unregister it.
        lifecycleListener = new AppStatusUtils.OnAppStatusChangedListener() {
            @Override
            public void onForeground(Activity activity) {
            }

            @Override
            public void onBackground(Activity activity) {
                viewModel.getPresenter().release();
            }
        };
        AppStatusUtils.register(lifecycleListener);

        adapter.setListener(new PlayOptionAdapter.OnPlayOptionListener() {
            @Override
            public void onOptionSelected(int itemIndex, int optionItemIndex, SetPlayOptionOneVm optionOneVm) {
                // This local shadows the int field of the same name, so the field is read through
                // PlayOptionFragment.this below.
                String optionType = optionOneVm.getType();
                if (PlayOptionFragment.this.optionType == SetOptionType.PLAY_OPTION) {
                    // getOrDefault yields null for an out-of-range index, in which case the logged
                    // button name is an empty string instead of an exception.
                    SetPlayOptionVm userOptionVm = CollectionUtils.getOrDefault(optionOneVm.getData(), optionItemIndex, null);
                    MusicRecordWrapper
                            .RecordBuilder()
                            .setTopic("dbyy_sec_nav")
                            .setActionClick()
                            .setFunction("play_options")
                            .addFunType(optionType)
                            .addBtnName(userOptionVm != null ? userOptionVm.getTitle() : "")
                            .submit();
                } else if (PlayOptionFragment.this.optionType == SetOptionType.PLAYER_OPTION) {
                    // Same logging as the branch above, but under a different function name for
                    // the player settings list.
                    SetPlayOptionVm userOptionVm = CollectionUtils.getOrDefault(optionOneVm.getData(), optionItemIndex, null);
                    MusicRecordWrapper
                            .RecordBuilder()
                            .setTopic("dbyy_sec_nav")
                            .setActionClick()
                            .setFunction("play_setting")
                            .addFunType(optionType)
                            .addBtnName(userOptionVm != null ? userOptionVm.getTitle() : "")
                            .submit();
                }
                // Dispatch on the group type; unknown types do nothing. Each handler receives the
                // group's adapter position first and the row index inside the group second,
                // whatever its own parameter names are.
                if (TextUtils.equals(optionType, "cache")) {
                    clearCache();
                } else if (TextUtils.equals(optionType, "lyrics_screensaver")) {
                    showScreensaverOptions(itemIndex, optionItemIndex, optionOneVm);
                } else if (TextUtils.equals(optionType, "play_in_the_background")) {
                    backgroundPlay(itemIndex, optionItemIndex, optionOneVm);
                } else if (TextUtils.equals(optionType, "play_quality")) {
                    selectQuality(itemIndex, optionItemIndex, optionOneVm);
                } else if (TextUtils.equals(optionType, "wave")) {
                    selectWaveType(itemIndex, optionItemIndex, optionOneVm);
                } else if (TextUtils.equals(optionType, "ktv_record")) {
                    selectKtvRecordType(itemIndex, optionItemIndex, optionOneVm);
                } else if (TextUtils.equals(optionType, "vipers")) {
                    selectViperType(itemIndex, optionItemIndex, optionOneVm);
                } else if (TextUtils.equals(optionType, "music_player_set")) {
                    musicPlayerSet();
                } else if (TextUtils.equals(optionType, "video_player_set")) {
                    videoPlayerSet();
                }else if (TextUtils.equals(optionType, "mv")) {
                    selectMVType(itemIndex, optionItemIndex, optionOneVm);
                }else if (TextUtils.equals(optionType, "ktv_play")) {
                    selectKTVPlayType(itemIndex, optionItemIndex, optionOneVm);
                }else if (TextUtils.equals(optionType, "song_lyrics_translation")) {
                    selectLyricTranslationType(itemIndex, optionItemIndex, optionOneVm);
                }else if (TextUtils.equals(optionType, "song_lyrics_text_size")) {
                    selectLyricTextSize(itemIndex, optionItemIndex, optionOneVm);
                }
            }

            // Key-up inside the list is forwarded to the activity as onRelease when it implements
            // LifecycleCallback.
            @Override
            public void onKeyUp() {
                if (getActivity() instanceof LifecycleCallback) {
                    ((LifecycleCallback) getActivity()).onRelease();
                }
            }

        });


        // Bus events carrying a player type reuse updateMusicPlayerDes, the same path the player
        // dialog takes, so the subtitle stays in step with changes made elsewhere.
        RxBusHelper.registerSetPlaySetEvent(this, new Consumer<Integer>() {
            @Override
            public void call(Integer integer) {
                updateMusicPlayerDes(integer);
            }
        });
    }

    /**
     * Results come back through the callback to onRequestData. Because this also runs on every
     * unhide, the whole list is rebuilt from the presenter each time the fragment becomes visible.
     */
    public final void loadData() {
        viewModel
                .getPresenter()
                .loadPlayOptions(optionType, new Consumer<List<SetPlayOptionBaseVm>>() {
                    @Override
                    public void call(List<SetPlayOptionBaseVm> setPlayOptionBaseVms) {
                        onRequestData(setPlayOptionBaseVms);
                    }
                });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadData();
        }
    }

    public final void onRequestData(List<SetPlayOptionBaseVm> setPlayOptionBaseVms) {
        // The item list is replaced wholesale, so a full data-set refresh is used instead of
        // per-item notifications.
        adapter.setItems(setPlayOptionBaseVms);
        adapter.notifyDataSetChanged();
    }

    /**
     * 清除缓存
     */
    public final void clearCache() {
        // just("") emits a single value. After observeOn(io) the three doOnNext steps run in order
        // on the io thread: delete cache files, clear image memory, then clear stored settings.
        // The toast comes on the main thread. If a step throws, the later steps and the toast are
        // skipped.
        Observable
                .just("")
                .observeOn(Schedulers.io())
                .doOnNext(new io.reactivex.functions.Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The Context is read from the binding while on the io thread, so the view
                        // binding must still exist when this step runs.
                        CacheUtils.clearCacheFiles(binding.recyclerView.getContext());
                    }
                })
                .doOnNext(new io.reactivex.functions.Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        GlideUtils.clearGlideMemory();
                    }
                })
                .doOnNext(PlayOptionFragment::clearCacheData)
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Handing the disposable to the presenter lets the presenter dispose the
                        // pipeline together with its other work.
                        viewModel.getPresenter().add(d);
                    }

                    @Override
                    public void onNext(String s) {
                        ToastHelper.showToastOnMainThread("缓存已清除");
                    }
                });

    }

    /**
     * 清除缓存数据
     */
    public static void clearCacheData(String s) throws Exception {
        // The String argument is ignored; it exists so the method fits doOnNext as a method
        // reference. Four groups of stored settings are cleared in sequence.
        AppCore.getInstance().getSettings().clearAllCaches();
        AppCore.getInstance().getSettings().clearSettingInfo();
        AppCore.getInstance().getSettings().clearVipSetting();
        AppCore.getInstance().getSettings().clearMvState();
    }

    /**
     * 屏保显示样式
     */
    @Deprecated
    public final void showScreensaverOptions(int itemIndex, int optionItemIndex, SetPlayOptionOneVm optionOneVm) {
        // A plain get is used here, so an out-of-range row index throws instead of being skipped
        // as in the logging code.
        List<SetPlayOptionVm> userOptionVms = optionOneVm.getData();
        SetPlayOptionVm userOptionVm = userOptionVms.get(optionItemIndex);
        // Two row types are handled: the time row opens a local dialog guarded by isShowing, and
        // the type row opens a dialog from the search service guarded by a fast-click check. Any
        // other row type does nothing.
        if (TextUtils.equals(userOptionVm.getType(), "lyrics_screensaver_TIME")) {
            if (screensaverDialog != null && screensaverDialog.isShowing()) {
                return;
            }
            screensaverDialog = ScreensaverDialog.create(getContext(), new Consumer<Integer>() {
                @Override
                public void call(Integer integer) {
                    // The picked value is sent to the presenter first, then the same value is
                    // formatted into the row subtitle.
                    viewModel.getPresenter().selectPlayOption(integer);
                    updateLyricsScreensaverTime(integer);
                }
            });
            screensaverDialog.show();
        } else if (TextUtils.equals(userOptionVm.getType(), "lyrics_screensaver_type")) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            AppConfigManager
                    .getInstance()
                    .getSearchService()
                    .showScreensaverDialog(
                            getContext(),
                            new Consumer<Integer>() {
                                @Override
                                public void call(Integer screenSaverType) {
                                    // The chosen screensaver type goes to the presenter as the
                                    // selected index before the subtitle text is updated.
                                    viewModel.getPresenter().setSelectedIndex(screenSaverType);
                                    updateLyricsScreensaverType(screenSaverType);
                                }
                            });
        }
    }

    public final void updateLyricsScreensaverType(int screenSaverType) {
        // Finds the group typed "lyrics_screensaver" and sets the subtitle of its type row.
        // Because the group is one adapter item, notifyItemChanged(pos) redraws the whole group.
        // The method returns after the first such group with non-null data.
        List<?> arrayList = adapter.getItems();
        for (int pos = 0, size = arrayList.size(); pos < size; pos++) {
            SetPlayOptionBaseVm baseVm = (SetPlayOptionBaseVm) arrayList.get(pos);
            if (baseVm instanceof SetPlayOptionOneVm) {
                if (TextUtils.equals(baseVm.getType(), "lyrics_screensaver")) {
                    SetPlayOptionOneVm setPlayOptionOneVm = (SetPlayOptionOneVm) baseVm;
                    List<SetPlayOptionVm> setPlayOptionVms = setPlayOptionOneVm.getData();
                    if (setPlayOptionVms != null) {
                        for (int i = 0, size2 = setPlayOptionVms.size(); i < size2; i++) {
                            SetPlayOptionVm setPlayOptionVm = setPlayOptionVms.get(i);
                            if (TextUtils.equals(setPlayOptionVm.getType(), "lyrics_screensaver_type")) {
                                String rightSubTitle = "";
                                // Types 2, 1 and 3 map to three labels and 9 shares the label of
                                // 3; for example type 9 shows the same text as 3. Any other value
                                // leaves the subtitle empty.
                                if (screenSaverType == 2) {
                                    rightSubTitle = "动态秀";
                                } else if (screenSaverType == 1) {
                                    rightSubTitle = "歌手秀";
                                } else if (screenSaverType == 3 || screenSaverType == 9) {
                                    rightSubTitle = "磁带秀";
                                }
                                setPlayOptionVm.setRightSubTitle(rightSubTitle);
                                adapter.notifyItemChanged(pos);
                            }
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * 屏保时间显示
     */
    public final void updateLyricsScreensaverTime(int time) {
        // Same scan as updateLyricsScreensaverType, but it sets the time row's subtitle to the
        // dialog value formatted by TimeUtils.formatMinutesSeconds, passed through unchanged.
        List<?> arrayList = adapter.getItems();
        for (int pos = 0, size = arrayList.size(); pos < size; pos++) {
            SetPlayOptionBaseVm baseVm = (SetPlayOptionBaseVm) arrayList.get(pos);
            if (baseVm instanceof SetPlayOptionOneVm) {
                if (TextUtils.equals(baseVm.getType(), "lyrics_screensaver")) {
                    SetPlayOptionOneVm setPlayOptionOneVm = (SetPlayOptionOneVm) baseVm;
                    List<SetPlayOptionVm> setPlayOptionVms = setPlayOptionOneVm.getData();
                    if (setPlayOptionVms != null) {
                        for (int i = 0, size2 = setPlayOptionVms.size(); i < size2; i++) {
                            SetPlayOptionVm setPlayOptionVm = setPlayOptionVms.get(i);
                            if (TextUtils.equals(setPlayOptionVm.getType(), "lyrics_screensaver_TIME")) {
                                setPlayOptionVm.setRightSubTitle(TimeUtils.formatMinutesSeconds(time));
                                adapter.notifyItemChanged(pos);
                            }
                        }
                        return;
                    }
                }
            }
        }

    }

    /**
     * 歌词字号
     */
    public final void selectLyricTextSize(int optionIndex, int itemIndex, SetPlayOptionOneVm optionOneVm) {
        // The chosen row's type string itself is stored as the setting value and also becomes the
        // group's current type, which marks that row as selected.
        List<SetPlayOptionVm> userOptionVms = optionOneVm.getData();
        SetPlayOptionVm userOptionVm = userOptionVms.get(itemIndex);
        String defaultName = userOptionVm.getType();
        AppCore.getInstance().getSettings().setSongLyricsTextSize(defaultName);
        optionOneVm.setCurrentPositionType(defaultName);
        adapter.notifyItemChanged(optionIndex);
    }

    /**
     * 歌词翻译
     */
    public final void selectLyricTranslationType(int optionIndex, int itemIndex, SetPlayOptionOneVm optionOneVm) {
        // Same pattern as the text size handler: the row type string is saved as the translation
        // setting and marks the selected row.
        List<SetPlayOptionVm> userOptionVms = optionOneVm.getData();
        SetPlayOptionVm userOptionVm = userOptionVms.get(itemIndex);
        String defaultName = userOptionVm.getType();
        AppCore.getInstance().getSettings().setSongLyricsTranslation(defaultName);
        optionOneVm.setCurrentPositionType(defaultName);
        adapter.notifyItemChanged(optionIndex);
    }

    /**
     * K歌是否播放MV
     */
    public final void selectKTVPlayType(int optionIndex, int itemIndex, SetPlayOptionOneVm optionOneVm) {
        List<SetPlayOptionVm> userOptionVms = optionOneVm.getData();
        SetPlayOptionVm userOptionVm = userOptionVms.get(itemIndex);
        String defaultName = userOptionVm.getType();
        // Stores a boolean that is true only for the "ktv_play_mv" row; any other row type stores
        // false.
        AppCore.getInstance().getSettings().setKtvPlayMode(TextUtils.equals(defaultName, "ktv_play_mv"));
        optionOneVm.setCurrentPositionType(defaultName);
        adapter.notifyItemChanged(optionIndex);
    }

    /**
     * 播放带MV
     */
    public final void selectMVType(int i, int optionIndex, SetPlayOptionOneVm optionOneVm) {
        // Here the first parameter i is the adapter position and optionIndex indexes the group's
        // rows.
        List<SetPlayOptionVm> userOptionVms = optionOneVm.getData();
        SetPlayOptionVm userOptionVm = userOptionVms.get(optionIndex);
        String defaultName = userOptionVm.getType();
        // Only the "mv_play_mv" row turns MV mode on; every other row selects song mode.
        // setEditPriority is then called in both cases, and the queue is told the same flag.
        boolean enableMvPlay = TextUtils.equals(userOptionVm.getType(), "mv_play_mv");
        if (enableMvPlay) {
            AppCore.getInstance().getSettings().setPlayModeMv();
        } else {
            AppCore.getInstance().getSettings().setPlayModeSong();
        }
        AppCore.getInstance().getSettings().setEditPriority();
        optionOneVm.setCurrentPositionType(defaultName);
        MusicManager.getInstance().setQueueInfo(enableMvPlay);
        adapter.notifyItemChanged(i);
    }

    public final void videoPlayerSet() {
        // A rapid second tap is dropped so two dialogs cannot open.
        if (ClickUtils.isFastClick()) {
            return;
        }
        VideoPlayerSetDialog.newInstance(getContext(), new Consumer<Integer>() {
            @Override
            public void call(Integer integer) {
                // On a choice the subtitle is updated first, then the decoder is saved, the forced
                // media-player flag is cleared, and last the play-mode listeners are notified so
                // they read the new decoder.
                updateVideoPlayerDes(integer);
                AppCore.getInstance().getSettings().setVideoDecoder(integer);
                AppCore.getInstance().getSettings().clearForceMediaPlayer();
                AppConfigManager.notifyPlayMode();
            }
        }).show();

    }

    public final void updateVideoPlayerDes(int state) {
        List<?> arrayList = adapter.getItems();
        for (int i = 0, size = arrayList.size(); i < size; i++) {
            SetPlayOptionBaseVm userOptionBaseVm = (SetPlayOptionBaseVm) arrayList.get(i);
            if (userOptionBaseVm instanceof SetPlayOptionOneVm) {
                if (TextUtils.equals(userOptionBaseVm.getType(), "video_player_set")) {
                    SetPlayOptionOneVm setPlayOptionOneVm = (SetPlayOptionOneVm) userOptionBaseVm;
                    List<SetPlayOptionVm> setPlayOptionVms = setPlayOptionOneVm.getData();
                    if (setPlayOptionVms != null) {
                        for (int j = 0, size2 = setPlayOptionVms.size(); j < size2; j++) {
                            SetPlayOptionVm videoPlayerSetVm = setPlayOptionVms.get(j);
                            if (TextUtils.equals(videoPlayerSetVm.getType(), "video_player_set")) {
                                // States 0, 1 and 2 pick three string resources; any other state
                                // keeps the default label assigned here, the same one as state 0.
                                String title = ResourceUtils2.getStringSafe(R.string.video_player_auto);
                                switch (state) {
                                    case 0:
                                        title = ResourceUtils2.getStringSafe(R.string.video_player_auto);
                                        break;
                                    case 1:
                                        title = ResourceUtils2.getStringSafe(R.string.video_player_system);
                                        break;
                                    case 2:
                                        title = ResourceUtils2.getStringSafe(R.string.video_player_kugo);
                                        break;

                                    default:
                                }
                                videoPlayerSetVm.setRightSubTitle(title);
                                adapter.notifyItemChanged(i);
                            }
                        }
                        // Returns after the first "video_player_set" group with non-null data, so
                        // any later group of the same type is not touched.
                        return;
                    }
                }
            }
        }
    }

    /**
     * 是否允许后台播放
     */
    public final void backgroundPlay(int itemIndex, int optionIndex, SetPlayOptionOneVm optionOneVm) {
        List<SetPlayOptionVm> setPlayOptionVms = optionOneVm.getData();
        SetPlayOptionVm setPlayOptionVm = setPlayOptionVms.get(optionIndex);
        String defaultName = setPlayOptionVm.getType();
        // Only the "_OPEN" row enables background play. The saved value is 1 for on and 2 for off,
        // so a stored 0 is neither choice.
        boolean enableBackgroundPlay = TextUtils.equals(setPlayOptionVm.getType(), "play_in_the_background_OPEN");
        /**
         * 保存设置 start
         */
        AppCore.getInstance().getUserDataStore().setBackgroundPlay(enableBackgroundPlay ? 1 : 2);
        /**
         * 保存设置 end
         */
        optionOneVm.setCurrentPositionType(defaultName);
        // The presenter receives the new flag after the row is marked, and the group is redrawn
        // afterwards.
        viewModel.getPresenter().setOptionEnabled(enableBackgroundPlay);
        adapter.notifyItemChanged(itemIndex);
        if (enableBackgroundPlay) {
            ToastHelper.showToastOnMainThread("部分设备可能不支持播放");
        } else {
            // Turning it off shows a configured tip only when the config returns a non-empty
            // string; turning it on always shows a fixed toast.
            String tips = ConfigManager.getInstance().closeBackgroundPlayTips();
            if (!TextUtils.isEmpty(tips)) {
                ToastHelper.showToastOnMainThread(tips);
            }
        }
    }

    @Deprecated
    public final void showConfirmDialog(VoidAction action) {
        // Does nothing while a confirm dialog is already showing; the action runs only if the
        // dialog reports true.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            return;
        }
        confirmDialog = AppConfigManager.getInstance().getSearchService().createConfirmDialog(getContext(), aBoolean -> {
            if (aBoolean) {
                action.call();
            }
        });
        confirmDialog.show();
    }

    public final void showMemberDialog(VoidAction action) {
        if (memberDialog != null && memberDialog.isShowing()) {
            return;
        }
        // The dialog's boolean is ignored here; the action runs only if the current user is VIP at
        // the moment the callback fires.
        memberDialog = AppConfigManager.getInstance().getMainInterface().showViperAdDialog(getContext(), aBoolean -> {
            // 关闭后仅在已开通会员时继续
            if (UserHelper.isCurrentUserVip()) {
                action.call();
            }
        });
        memberDialog.show();
    }

    /**
     * 选择音质
     */
    public final void selectQuality(int itemIndex, int optionIndex, SetPlayOptionOneVm optionOneVm) {
        List<SetPlayOptionVm> setPlayOptionVms = optionOneVm.getData();
        SetPlayOptionVm setPlayOptionVm = setPlayOptionVms.get(optionIndex);

        // The normal row applies state 1 directly, high and super go through the permission check
        // with states 2 and 3, and any unknown row type also falls back to state 1 while still
        // marking that row as selected.
        if (TextUtils.equals(setPlayOptionVm.getType(), "play_quality_normal")) {
            applyPlaySettingChange(optionOneVm, setPlayOptionVm, 1, itemIndex);
        } else if (TextUtils.equals(setPlayOptionVm.getType(), "play_quality_high")) {
            checkQualityPermission(itemIndex, optionOneVm, setPlayOptionVm, 2);
        } else if (TextUtils.equals(setPlayOptionVm.getType(), "play_quality_super")) {
            checkQualityPermission(itemIndex, optionOneVm, setPlayOptionVm, 3);
        } else {
            applyPlaySettingChange(optionOneVm, setPlayOptionVm, 1, itemIndex);
        }
    }


    /**
     * A logged-in VIP applies at once. A user who is not logged in is sent to login, and on
     * success this method calls itself, so a logged-in non-VIP then reaches the payment branch. A
     * logged-in non-VIP goes to payment and the change applies only if the payment flow reports
     * VIP.
     */
    public final void checkQualityPermission(int itemIndex, SetPlayOptionOneVm optionOneVm, SetPlayOptionVm chooseQualityVm, int state) {
        boolean login = UserHelper.isUserLoggedIn();
        boolean vip = UserHelper.isCurrentUserVip();
        if (login && vip) {
            applyPlaySettingChange(optionOneVm, chooseQualityVm, state, itemIndex);
        } else if (!login) {
            //需要登录
            AppConfigManager
                    .getInstance()
                    .getEqualizerService()
                    .login(getContext(), new Consumer<Boolean>() {
                        @Override
                        public void call(Boolean success) {
                            if (success) {
                                checkQualityPermission(itemIndex, optionOneVm, chooseQualityVm, state);
                            }
                        }
                    });
        } else {
            // The current song, when there is one, is attached to the payment request as its
            // content name and id; with no current song the request carries neither.
            SongBean songBean = PlayerManager.getInstance().getCurrentSong();
            //不是vip
            PayInfoBuild payInfoBuild = PayInfoBuild
                    .create();
            if (songBean != null) {
                payInfoBuild
                        .setContentName(songBean.getContentName())
                        .setContentId(songBean.getContentId());
            }
            payInfoBuild
                    .setVipReturnListener(new VipReturnListener() {
                        @Override
                        public void onVipReturn(boolean hasVip) {
                            if (hasVip) {
                                applyPlaySettingChange(optionOneVm, chooseQualityVm, state, itemIndex);
                            }
                        }
                    });
            AppConfigManager
                    .getInstance()
                    .getDjService()
                    .startPay(getContext(),
                            payInfoBuild.setFrom(SongPlayerHelper.getToneChangePageKey(state)));
        }
    }

    /**
     * optionIndex here is the quality state (1, 2 or 3) passed to setPlayMode, and itemIndex is
     * the adapter position to redraw.
     */
    public final void applyPlaySettingChange(SetPlayOptionOneVm optionOneVm, SetPlayOptionVm SetPlayOptionVm, int optionIndex, int itemIndex) {
        optionOneVm.setCurrentPositionType(SetPlayOptionVm.getType());
        viewModel.getPresenter().setPlayMode(optionIndex);
        adapter.notifyItemChanged(itemIndex);
    }

    /**
     * 选择音效
     */
    public final void selectViperType(int optionIndex, int itemIndex, SetPlayOptionOneVm optionOneVm) {
        List<SetPlayOptionVm> userOptionVms = optionOneVm.getData();
        SetPlayOptionVm userOptionVm = userOptionVms.get(itemIndex);
        String type = userOptionVm.getType();
        // Tapping the effect that is already current does nothing; of the other effects only
        // "viper_HiFi_scene" is gated behind login and VIP.
        if (TextUtils.equals(optionOneVm.getCurrentPositionType(), type)) {
            return;
        }
        if (TextUtils.equals(type, "viper_HiFi_scene")) {
            checkViperAndApply(optionOneVm, itemIndex, optionIndex);
        } else {
            applyViperPreset(optionOneVm, itemIndex, optionIndex);
        }
    }

    /**
     * Maps effect row types to stored indices, for example "viper_pure_vocals" gives 3 and
     * "viper_HiFi_scene" gives 4. The closed row and any unknown type give 0.
     */
    public final int viperTypeToIndex(String type) {
        switch (type) {
            case "viper_3d_beauty":
                return 1;
            case "viper_HiFi_scene":
                return 4;
            case "viper_pure_vocals":
                return 3;
            case "viper_ultra_low_stress":
                return 2;
            case "viper_closed":
            default:
                return 0;
        }
    }

    /**
     * Static so it can be used as a map function on the work scheduler. It saves the index, and
     * when the index is 0 or there is no settings info it takes the default path; otherwise it
     * passes the sound key from the settings info. The input is returned unchanged.
     */
    public static Integer saveSoundEffect(Integer integer) throws Exception {
        XLog.w("setting save effect :" + integer);
        AppCore.getInstance().getSettings().setViperEffect(integer);
        SettingInfoResponse.SettingInfoBean settingInfoBean = AppCore.getInstance().getSettings().getSettingInfo();
        if (settingInfoBean == null || integer == 0) {
            MusicManager
                    .getInstance()
                    .setViperEffectDefault(integer);
        } else {
            String sound_key = settingInfoBean.getViperSoundKey();
            MusicManager
                    .getInstance()
                    .setViperEffect2(integer, sound_key);
        }
        return integer;
    }

    /**
     * 更改是否实时录制人声
     */
    public final void selectKtvRecordType(int itemIndex, int optionIndex, SetPlayOptionOneVm optionOneVm) {
        List<SetPlayOptionVm> setPlayOptionVms = optionOneVm.getData();
        SetPlayOptionVm setPlayOptionVm = setPlayOptionVms.get(optionIndex);
        String ktvRecord = setPlayOptionVm.getType();
        // Re-selecting the current option is a no-op, which also avoids asking for microphone
        // permission again.
        if (TextUtils.equals(optionOneVm.getCurrentPositionType(), ktvRecord)) {
            return;
        }
        // Turning recording on needs microphone permission. The state is saved and the row marked
        // only when permission is granted, and then audio-record support is probed again; a denial
        // leaves the previous selection showing.
        boolean enableKtvRecord = "ktv_record_open".equals(ktvRecord);
        if (enableKtvRecord) {
            ProtocolPermissionHelper.INSTANCE
                    .requestMicrophone(getActivity(), true)
                    .subscribe(new Observer2<Boolean>() {
                        @Override
                        public void onNext(Boolean auth) {
                            if (auth) {
                                AppCore.getInstance().getSettings().setKtvRecordState(true);
                                SetPlayOptionVm optionVm = setPlayOptionVms.get(optionIndex);
                                optionOneVm.setCurrentPositionType(optionVm.getType());
                                adapter.notifyItemChanged(itemIndex);
                                DeviceInfo2.getInstance().setAudioRecordSupport(KtvHelper.checkAudioRecordEnable());
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }
                    });
        } else {
            // Turning recording off applies at once, without a permission request.
            AppCore.getInstance().getSettings().setKtvRecordState(false);
            optionOneVm.setCurrentPositionType(setPlayOptionVm.getType());
            adapter.notifyItemChanged(itemIndex);
        }
    }

    /**
     * 设置是否显示波形
     */
    public final void selectWaveType(int itemIndex, int optionIndex, SetPlayOptionOneVm optionOneVm) {
        List<SetPlayOptionVm> userOptionVms = optionOneVm.getData();
        SetPlayOptionVm userOptionVm = userOptionVms.get(optionIndex);
        String type = userOptionVm.getType();
        if (TextUtils.equals(optionOneVm.getCurrentPositionType(), type)) {
            return;
        }

        // Re-selecting the current option returned above; only the "wave_close" row counts as
        // closed, every other row shows the waveform.
        boolean closed = "wave_close".equals(type);
        // 0 显示波形，1 关闭波形
        int waveType = closed ? 1 : 0;

        // Showing the waveform needs microphone permission. On grant the setting is saved as 0 and
        // the visualizer is started; its error callback only resets the stored setting to 1 and
        // does not change the row selection made below.
        if (waveType == 0) {
            ProtocolPermissionHelper.INSTANCE
                    .requestMicrophone(getActivity(), true)
                    .subscribe(new Observer2<Boolean>() {
                        @Override
                        public void onNext(Boolean auth) {
                            if (auth) {
                                AppCore.getInstance().getSettings().setWaveSet(waveType);
                                VisualizerHolder.getInstance(AppContext.getContext()).init(new VisualizerHolder.ErrorCallback() {
                                    @Override
                                    public void onError() {
                                        AppCore.getInstance().getSettings().setWaveSet(1);
                                    }
                                });
                                SetPlayOptionVm optionVm = userOptionVms.get(optionIndex);
                                optionOneVm.setCurrentPositionType(optionVm.getType());
                                adapter.notifyItemChanged(itemIndex);
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }
                    });
        } else {
            // Closing saves 1 and releases the visualizer before the row is marked, with no
            // permission request.
            AppCore.getInstance().getSettings().setWaveSet(waveType);
            VisualizerHolder.getInstance(getContext()).release();
            userOptionVm = userOptionVms.get(optionIndex);
            optionOneVm.setCurrentPositionType(userOptionVm.getType());
            adapter.notifyItemChanged(itemIndex);
        }
    }

    /**
     * Without login, login runs and its callback ignores its boolean, rechecks login and then VIP:
     * a VIP applies, a non-VIP sees the member dialog. A logged-in non-VIP goes straight to the
     * member dialog, and a VIP applies at once.
     */
    public final void checkViperAndApply(SetPlayOptionOneVm optionOneVm, int itemIndex, int optionIndex) {
        boolean login = UserHelper.isUserLoggedIn();
        boolean vip = UserHelper.isCurrentUserVip();
        if (!login) {
            Consumer<Boolean> onActivityResult = new Consumer<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if (UserHelper.isUserLoggedIn()) {
                        if (UserHelper.isCurrentUserVip()) {
                            applyViperPreset(optionOneVm, itemIndex, optionIndex);
                        } else {
                            showMemberDialog(new VoidAction() {
                                @Override
                                public void call() {
                                    applyViperPreset(optionOneVm, itemIndex, optionIndex);
                                }
                            });
                        }
                    }
                }
            };
            AppConfigManager.getInstance().getEqualizerService().login(getContext(), onActivityResult);
        } else if (!vip) {
            showMemberDialog(new VoidAction() {
                @Override
                public void call() {
                    applyViperPreset(optionOneVm, itemIndex, optionIndex);
                }
            });
        } else {
            applyViperPreset(optionOneVm, itemIndex, optionIndex);
        }
    }

    /**
     * Here itemIndex indexes the group's rows and optionIndex is the adapter position. The row is
     * marked and redrawn before the effect is saved, and saving runs on the work scheduler with
     * its result ignored.
     */
    public final void applyViperPreset(SetPlayOptionOneVm optionOneVm, int itemIndex, int optionIndex) {
        SetPlayOptionVm userOptionVm = optionOneVm.getData().get(itemIndex);
        String type = userOptionVm.getType();
        optionOneVm.setCurrentPositionType(userOptionVm.getType());
        adapter.notifyItemChanged(optionIndex);
        Observable
                .just(viperTypeToIndex(type))
                .map(PlayOptionFragment::saveSoundEffect)
                .subscribeOn(Schedulers.work())
                .subscribe(new Observer2<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {

                    }
                });
    }

    /**
     * 设置值更改
     *
     * @param state 播放器类型
     */
    public final void updateMusicPlayerDes(int state) {
        List<?> arrayList = adapter.getItems();
        for (int i = 0, size = arrayList.size(); i < size; i++) {
            SetPlayOptionBaseVm userOptionBaseVm = (SetPlayOptionBaseVm) arrayList.get(i);
            if (userOptionBaseVm instanceof SetPlayOptionOneVm) {
                if (TextUtils.equals(userOptionBaseVm.getType(), "music_player_set")) {
                    SetPlayOptionOneVm setPlayOptionOneVm = (SetPlayOptionOneVm) userOptionBaseVm;
                    List<SetPlayOptionVm> setPlayOptionVms = setPlayOptionOneVm.getData();
                    if (setPlayOptionVms != null) {
                        for (int j = 0, size2 = setPlayOptionVms.size(); j < size2; j++) {
                            SetPlayOptionVm musicPlayerSetVm = setPlayOptionVms.get(j);
                            if (TextUtils.equals(musicPlayerSetVm.getType(), "music_player_set")) {
                                String title = ResourceUtils2.getStringSafe(R.string.audio_player_kougou);
                                switch (state) {
                                    case 2:
                                        title = ResourceUtils2.getStringSafe(R.string.audio_player_system);
                                        break;
                                    case 5:
                                        title = ResourceUtils2.getStringSafe(R.string.audio_player_kougou);
                                        break;
                                    default:
                                }
                                musicPlayerSetVm.setRightSubTitle(title);
                                adapter.notifyItemChanged(i);
                            }
                        }
                        break;
                    }
                }
            }
        }
        int SoundEffectMode = AppCore.getInstance().getSettings().getViperEffect();
        // Warns when switching to any player other than state 5 while a stored effect is non-zero;
        // for example state 2 with effect 4 shows the warning.
        if (state != 5 && SoundEffectMode != 0) {
            ToastHelper.showToastOnMainThread("切换后，蝰蛇音效将失效");
        }
    }

    /**
     * A fast second tap is dropped. The dialog callback updates the subtitle before notifying the
     * config manager of the new play mode.
     */
    public final void musicPlayerSet() {
        if (ClickUtils.isFastClick()) {
            return;
        }
        PlayerSetDialog.newInstance(getContext(), new Consumer<Integer>() {
            @Override
            public void call(Integer integer) {
                updateMusicPlayerDes(integer);
                AppConfigManager.getInstance().onPlayModeChanged(integer);
            }
        }).show();
    }
}
