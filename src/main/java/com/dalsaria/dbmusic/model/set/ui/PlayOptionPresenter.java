/*
 * Builds the settings-screen view models for play options from stored settings, records what the
 * user changes on that screen, and uploads the changed play settings when the screen is destroyed.
 * loadPlayOptions picks which option groups to build from a page type and hands the list to a
 * callback. Some builders also copy stored values into the saved* snapshot fields and the matching
 * current fields. The setter methods then update the current fields, and most of them also write
 * to the local user data store. release compares current values with their snapshots and submits
 * one combined request when any of them differ. For that comparison to mean anything, a group's
 * builder must run before its setter and before release.
 */
package com.dalsaria.dbmusic.model.set.ui;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.TimeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.set.vm.SetPlayOptionBaseVm;
import com.dalsaria.dbmusic.model.set.vm.SetPlayOptionOneVm;
import com.dalsaria.dbmusic.model.set.vm.SetPlayOptionVm;

import io.reactivex.disposables.Disposable;

import app.music.MusicManager;

import java.util.ArrayList;
import java.util.List;

import callback2.Consumer;

import app.core2.AppCore;
import app.core2.UserHelper;

import config.ConfigManager;

import observer.Observer2;

public class PlayOptionPresenter extends BasePresenter<PlayOptionContract.IView> implements PlayOptionContract.PlayOptionPresenter2 {

    /**
     * Group keys label each SetPlayOptionOneVm, and option keys label each item in it. One option
     * key per group is passed to setCurrentPositionType to mark the item that is currently active.
     */
    public static final String vipers = "vipers";
    //VIPER方案选项
    public static final String viperClosed = "viper_closed";
    public static final String viper3dBeauty = "viper_3d_beauty";
    public static final String viperUltraLowStress = "viper_ultra_low_stress";
    public static final String viperPureVocals = "viper_pure_vocals";
    public static final String viperHiFiScene = "viper_HiFi_scene";

    public static final String wave = "wave";
    public static final String waveClose = "wave_close";
    public static final String waveOpen = "wave_open";

    public static final String ktvRecord = "ktv_record";
    public static final String ktvRecordOpen = "ktv_record_open";
    public static final String ktvRecordClose = "ktv_record_close";

    //后台播放
    public static final String playInTheBackground = "play_in_the_background";
    public static final String playInTheBackgroundOpen = "play_in_the_background_OPEN";
    public static final String playInTheBackgroundClose = "play_in_the_background_CLOSE";

    //歌词翻译
    public static final String songLyricsTranslation = "song_lyrics_translation";
    public static final String songLyricsTranslationOpen = "song_lyrics_translation_open";
    public static final String songLyricsTranslationClose = "song_lyrics_translation_close";

    //歌词字体大小
    public static final String songLyricsTextSize = "song_lyrics_text_size";
    public static final String songLyricsTextSizeBig = "song_lyrics_text_size_big";
    public static final String songLyricsTextSizeSmall = "song_lyrics_text_size_small";

    //歌词屏保
    @Deprecated
    public static final String lyricsScreensaver = "lyrics_screensaver";
    public static final String lyricsScreensaverTime = "lyrics_screensaver_TIME";
    public static final String lyricsScreensaverType = "lyrics_screensaver_type";

    //缓存
    public static final String cache = "cache";

    //播放器设置
    public static final String musicPlayerSet = "music_player_set";
    public static final String videoPlayerSet = "video_player_set";

    //K歌
    public static final String ktvPlay = "ktv_play";
    public static final String ktvPlayMv = "ktv_play_mv";
    public static final String ktvPlayPic = "ktv_play_pic";

    //MV
    public static final String mv = "mv";
    public static final String mvPlayMv = "mv_play_mv";
    public static final String mvPlayMusic = "mv_play_music";

    //音质
    public static final String playQuality = "play_quality";
    public static final String playQualityNormal = "play_quality_normal";
    public static final String playQualityHigh = "play_quality_high";
    public static final String playQualitySuper = "play_quality_super";

    // 原始数据
    public int savedQuality;
    public boolean savedBackgroundPlayOn;
    public int savedScreensaverTime;
    public int savedScreensaverType;

    // 用来保存当前信息
    public boolean backgroundPlayOn;
    public int screensaverTime;
    public int screensaverType;
    public int selectedQuality;

    public PlayOptionPresenter(PlayOptionContract.IView iView) {
        super(iView);
    }

    @Override
    public void loadPlayOptions(int type, Consumer<List<SetPlayOptionBaseVm>> consumer) {
        List<SetPlayOptionBaseVm> list = new ArrayList<>();
        switch (type) {
            case 1:
                // The KTV recording group appears only when the config enables it, and it then
                // comes first in the list.
                if(ConfigManager.isKtvRecordEnabled()){
                    list.add(buildKtvRecordOption());
                }
                list.add(buildWaveOption());//频谱
                list.add(buildViperOption());
                break;

            case 2:
                list.add(buildLyricsTextSizeOption());//歌词字体大小
                list.add(buildLyricsTranslationOption());//歌词翻译
                list.add(buildVideoPlayerOption());
                list.add(buildKtvPlayOption());
                list.add(buildMvOption());
                // Background play is shown unless the config asks to hide it. Without it,
                // backgroundPlayOn and its snapshot stay equal, so release never sees a change
                // there.
                if(!ConfigManager.getConfig().isSettingNoBackgroundPlayUI()){
                    list.add(buildBackgroundPlayOption());//后台播放
                }

                break;

            //歌词屏保
            case 3:
                list.add(buildLyricsScreensaverOption());
                break;

            default:
                break;
        }
        consumer.call(list);
    }

    @Override
    public void setPlayMode(int index) {
        selectedQuality = index;
        AppCore.getInstance().getUserDataStore().setBitRate(index);
        MusicManager.getInstance().setPlayQuality2(selectedQuality);
    }

    @Override
    public void setSelectedIndex(int index) {
        screensaverType = index;
    }

    @Override
    public void selectPlayOption(int time) {
        // The start time is written to the local store immediately and also kept in
        // screensaverTime for the comparison in release.
        screensaverTime = time;
        AppCore.getInstance().getUserDataStore().setScreensaverStartTime(screensaverTime);
    }

    @Override
    public void setOptionEnabled(boolean enabled) {
        backgroundPlayOn = enabled;
        // The store encodes background play as 1 for on and 2 for off, the same encoding release
        // uses when it uploads.
        AppCore.getInstance().getUserDataStore().setBackgroundPlay(enabled ? 1 : 2);
    }

    @Override
    public void onDestroy() {
        // Runs the base teardown first, then release, so pending changes are uploaded whenever the
        // presenter is destroyed.
        super.onDestroy();
        release();
    }

    /**
     * Uploads play settings only for a logged-in user and only when at least one edited value
     * differs from its saved value. Unchanged fields are sent with their stored values, so every
     * upload carries all four settings, including those of groups this screen never built.
     */
    @Override
    public void release() {
        // When no user is logged in, nothing is uploaded. The setters have already written
        // quality, background play and start time to the local store.
        if (!UserHelper.isUserLoggedIn()) return;
        // Start from the stored values. A differing edited value replaces its stored value and sets
        // the change flag.
        int or = AppCore.getInstance().getUserDataStore().getBitRate2();
        boolean oe = AppCore.getInstance().getUserDataStore().isBackgroundPlay();
        int oi = AppCore.getInstance().getUserDataStore().getScreensaverType2();
        int ot = AppCore.getInstance().getUserDataStore().getScreensaverStartTime2();
        // as is a 0/1 change flag. For example, with a saved time of 30 and a current time of 60,
        // ot becomes 60 and as becomes 1, while the other three values are still taken from the
        // store.
        int as = 0;
        if (savedBackgroundPlayOn != backgroundPlayOn) {
            oe = backgroundPlayOn;
            as = 1;
        }
        if (savedScreensaverTime != screensaverTime) {
            ot = screensaverTime;
            as = 1;
        }
        if (savedScreensaverType != screensaverType) {
            oi = screensaverType;
            as = 1;
        }
        if (savedQuality != selectedQuality) {
            or = selectedQuality;
            as = 1;
        }
        // The boolean is converted back to 1 or 2 for the request. The callbacks shown here ignore
        // both the subscription and the response.
        if (as == 1)
            AppCore.getInstance().getMusicService().getSettingApi().submitUserStats(or, (oe ? 1 : 2), ot, oi).subscribe(new Observer2<BaseHttpResponse>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(BaseHttpResponse baseHttpResponse) {
                }
            });
    }

    /**
     * 构建后台播放选项
     */
    public final SetPlayOptionOneVm buildBackgroundPlayOption() {
        List<SetPlayOptionVm> mList = new ArrayList<>();
        SetPlayOptionOneVm backgroundPlay = new SetPlayOptionOneVm();
        backgroundPlay.setType(playInTheBackground);
        backgroundPlay.setTitle("后台播放");
        int rightIconId = R.drawable.icon_set_play_unfocus;
        int rightFocusIconId = R.drawable.icon_set_play_focus;
        mList.add(createOption(playInTheBackgroundOpen, "开启", "回到桌面后可继续播放音乐", rightIconId, rightFocusIconId));
        mList.add(createOption(playInTheBackgroundClose, "关闭", "回到桌面后可停止播放音乐", rightIconId, rightFocusIconId));
        backgroundPlay.setData(mList);
        // The chained assignment sets the snapshot and the current value to the same stored flag,
        // so release sees no change until setOptionEnabled runs.
        backgroundPlayOn = savedBackgroundPlayOn = AppCore.getInstance().getUserDataStore().isBackgroundPlay();
        // The boolean picks which of the two option keys is marked active.
        backgroundPlay.setCurrentPositionType(backgroundPlayOn ? playInTheBackgroundOpen : playInTheBackgroundClose);
        return backgroundPlay;
    }

    /**
     * 构建歌词屏保选项
     */
    public final SetPlayOptionOneVm buildLyricsScreensaverOption() {
        List<SetPlayOptionVm> mList = new ArrayList<>();
        SetPlayOptionOneVm lyricsScreensaver = new SetPlayOptionOneVm();
        lyricsScreensaver.setType(PlayOptionPresenter.lyricsScreensaver);
        lyricsScreensaver.setTitle("歌词秀");
        SetPlayOptionVm startTime = createOption(lyricsScreensaverTime, "启动时间", "", R.drawable.icon_set_about_normal, R.drawable.icon_set_about_focus);
        startTime.setShowRightView(true);
        // The snapshot and the current value both start from the store, so leaving the screen
        // without edits causes no upload.
        savedScreensaverTime = AppCore.getInstance().getUserDataStore().getScreensaverStartTime2();
        screensaverTime = savedScreensaverTime;
        // The start-time row shows the stored value formatted by TimeUtils in its right subtitle.
        startTime.setRightSubTitle(TimeUtils.formatMinutesSeconds(screensaverTime));
        mList.add(startTime);
        SetPlayOptionVm startType = createOption(lyricsScreensaverType, "歌词秀类型", "", R.drawable.icon_set_about_normal, R.drawable.icon_set_about_focus);
        startType.setShowRightView(true);
        savedScreensaverType = AppCore.getInstance().getUserDataStore().getScreensaverType2();
        screensaverType = savedScreensaverType;
        String title = "";
        // Types 3 and 9 share one label. Any type other than 1, 2, 3 or 9 leaves the right
        // subtitle empty.
        if (screensaverType == 1) {
            title = "歌手秀";
        } else if (screensaverType == 3 || screensaverType == 9) {
            title = "磁带秀";
        } else if (screensaverType == 2) {
            title = "动态秀";
        }
        startType.setRightSubTitle(title);
        mList.add(startType);
        lyricsScreensaver.setData(mList);
        return lyricsScreensaver;
    }

    /**
     * 构建歌词字体大小
     */
    public final SetPlayOptionOneVm buildLyricsTextSizeOption() {
        List<SetPlayOptionVm> list = new ArrayList<>();
        SetPlayOptionOneVm vm = new SetPlayOptionOneVm();
        vm.setType(songLyricsTextSize);
        vm.setTitle("歌词字体大小");
        vm.setSubTitle("");
        int rightIconId = R.drawable.icon_set_play_unfocus;
        int rightFocusIconId = R.drawable.icon_set_play_focus;

        list.add(createOption(songLyricsTextSizeBig, "大号",
                "",
                rightIconId, rightFocusIconId));
        list.add(createOption(songLyricsTextSizeSmall, "小号",
                "黑胶唱片、精美专辑、乐海浮光模式支持此功能", rightIconId, rightFocusIconId));
        vm.setData(list);
        // The stored setting string is passed as-is, not mapped from a boolean or index. It marks
        // an item only when it equals one of the two option keys above.
        vm.setCurrentPositionType(AppCore.getInstance().getSettings().getSongLyricsTextSize());
        return vm;
    }


    /**
     * 构建歌词翻译
     */
    public final SetPlayOptionOneVm buildLyricsTranslationOption() {
        List<SetPlayOptionVm> list = new ArrayList<>();
        SetPlayOptionOneVm vm = new SetPlayOptionOneVm();
        vm.setType(songLyricsTranslation);
        vm.setTitle("歌词翻译");
        vm.setSubTitle("播放外语歌词时显示翻译");
        int rightIconId = R.drawable.icon_set_play_unfocus;
        int rightFocusIconId = R.drawable.icon_set_play_focus;

        list.add(createOption(songLyricsTranslationOpen, "打开",
                "黑胶唱片、精美专辑、乐海浮光模式支持此功能",
                rightIconId, rightFocusIconId));
        list.add(createOption(songLyricsTranslationClose, "关闭",
                "", rightIconId, rightFocusIconId));
        vm.setData(list);
        // As with text size, the stored translation string itself is used as the current position
        // type.
        vm.setCurrentPositionType(AppCore.getInstance().getSettings().getSongLyricsTranslation());
        return vm;
    }


    /**
     * Builds a single row that shows the current video decoder by name. Settings 0, 1 and 2 map to
     * the auto, system and built-in labels.
     */
    public final SetPlayOptionOneVm buildVideoPlayerOption() {
        SetPlayOptionOneVm vm = new SetPlayOptionOneVm();
        vm.setTitle("MV播放器设置");
        vm.setType(videoPlayerSet);
        SetPlayOptionVm item = createOption(videoPlayerSet, "视频解码方式", "", R.drawable.icon_set_about_normal, R.drawable.icon_set_about_focus);
        List<SetPlayOptionVm> mList = new ArrayList<>();
        mList.add(item);
        // The list holds a reference to item, so the right-view flag and subtitle set below still
        // appear in the group.
        vm.setData(mList);
        item.setShowRightView(true);
        // Starting with the auto label means any decoder value outside 0–2 also shows as auto.
        String name = ResourceUtils2.getStringSafe(R.string.video_player_auto);
        switch (AppCore.getInstance().getSettings().getVideoDecoder()) {
            case 0:
                name = ResourceUtils2.getStringSafe(R.string.video_player_auto);
                break;
            case 1:
                name = ResourceUtils2.getStringSafe(R.string.video_player_system);
                break;
            case 2:
                name = ResourceUtils2.getStringSafe(R.string.video_player_kugo);
                break;
            default:
                break;
        }
        item.setRightSubTitle(name);
        return vm;
    }

    /**
     * Builds a single row naming the current audio decoder. Setting 2 shows the system label; 5
     * and every other value show the default label, because name starts with it. These are the
     * same 2 and 5 values that PlayerSetDialog offers.
     */
    public final SetPlayOptionOneVm buildMusicPlayerOption() {
        SetPlayOptionOneVm vm = new SetPlayOptionOneVm();
        vm.setTitle("音乐播放器设置");
        vm.setType(musicPlayerSet);
        SetPlayOptionVm item = createOption(musicPlayerSet, "音频解码方式", "", R.drawable.icon_set_about_normal, R.drawable.icon_set_about_focus);
        List<SetPlayOptionVm> mList = new ArrayList<>();
        mList.add(item);
        vm.setData(mList);
        item.setShowRightView(true);
        String name = ResourceUtils2.getStringSafe(R.string.audio_player_kougou);
        switch (AppCore.getInstance().getSettings().getPlayerSet()) {
            case 2:
                name = ResourceUtils2.getStringSafe(R.string.audio_player_system);
                break;
            case 5:
                name = ResourceUtils2.getStringSafe(R.string.audio_player_kougou);
                break;
            default:
                break;
        }
        item.setRightSubTitle(name);
        return vm;
    }

    /**
     * 构建缓存选项
     */
    public final SetPlayOptionOneVm buildCacheOption() {
        // A one-row group with no current position, shown with a right view.
        SetPlayOptionOneVm vm = new SetPlayOptionOneVm();
        vm.setTitle("缓存");
        vm.setType(cache);
        SetPlayOptionVm item = createOption(cache, "清理缓存", "", R.drawable.icon_set_about_normal, R.drawable.icon_set_about_focus);
        List<SetPlayOptionVm> mList = new ArrayList<>();
        mList.add(item);
        vm.setData(mList);
        item.setShowRightView(true);
        return vm;
    }

    /**
     * K歌选项
     */
    public final SetPlayOptionOneVm buildKtvPlayOption() {
        List<SetPlayOptionVm> mList = new ArrayList<>();
        SetPlayOptionOneVm vm = new SetPlayOptionOneVm();
        vm.setType(ktvPlay);
        vm.setTitle("K歌");
        int rightIconId = R.drawable.icon_set_play_unfocus;
        int rightFocusIconId = R.drawable.icon_set_play_focus;
        mList.add(createOption(ktvPlayMv, "优先播放视频", "", rightIconId, rightFocusIconId));
        mList.add(createOption(ktvPlayPic, "优先播放图片", "流畅", rightIconId, rightFocusIconId));
        vm.setData(mList);
        // The K歌 play-mode flag picks the video-first key when true, and the picture-first key
        // otherwise.
        vm.setCurrentPositionType(AppCore.getInstance().getSettings().isKtvPlayMode() ? ktvPlayMv : ktvPlayPic);
        return vm;
    }

    public final SetPlayOptionOneVm buildMvOption() {
        List<SetPlayOptionVm> mList = new ArrayList<>();
        SetPlayOptionOneVm vm = new SetPlayOptionOneVm();
        vm.setType(mv);
        vm.setTitle("歌曲播放偏好");
        int rightIconId = R.drawable.icon_set_play_unfocus;
        int rightFocusIconId = R.drawable.icon_set_play_focus;
        mList.add(createOption(mvPlayMv, "优先播放MV", "仅在音乐有MV资源时生效", rightIconId, rightFocusIconId));
        mList.add(createOption(mvPlayMusic, "优先展示歌词", "", rightIconId, rightFocusIconId));
        vm.setData(mList);
        // The MV priority flag selects between the MV-first and lyrics-first option keys.
        vm.setCurrentPositionType(AppCore.getInstance().getSettings().isMvPriorityPlayMode() ? mvPlayMv : mvPlayMusic);
        return vm;
    }

    /**
     * 构建VIPER选项
     */
    public final SetPlayOptionOneVm buildViperOption() {
        SetPlayOptionOneVm viper = new SetPlayOptionOneVm();
        viper.setType(vipers);
        viper.setTitle("蝰蛇音效");
        viper.setSubTitle("");
        List<SetPlayOptionVm> mList = new ArrayList<>();
        // The stored effect index is mapped to an option key through getViperKey, so an unknown
        // index marks the closed option.
        viper.setCurrentPositionType(getViperKey(AppCore.getInstance().getSettings().getViperEffect()));
        int rightIconId = R.drawable.icon_set_play_unfocus;
        int rightFocusIconId = R.drawable.icon_set_play_focus;
        //关闭
        mList.add(createOption(viperClosed, "关闭", "", rightIconId, rightFocusIconId));
        //3D丽音
        mList.add(createOption(viper3dBeauty, "3D丽音", "环绕立体声，自动适配音乐风格", rightIconId, rightFocusIconId));
        //超重低音
        mList.add(createOption(viperUltraLowStress, "超重低音", "醇正澎湃重低音，智能防破音", rightIconId, rightFocusIconId));
        //纯净人声
        mList.add(createOption(viperPureVocals, "纯净人声", "音色明亮通透，突出更多人声细节", rightIconId, rightFocusIconId));
        //HiFi现场
        SetPlayOptionVm item = createOption(viperHiFiScene, "HiFi现场", "演唱会声场效果，HiFi级音质体验", rightIconId, rightFocusIconId);
        // Of the five effects, only HiFi现场 shows the left icon.
        item.setShowLeftIcon(true);
        mList.add(item);

        viper.setData(mList);
        return viper;
    }

    /**
     * Indexes 0 to 4 map to the effect keys in the same order the items are listed. Any other
     * value falls back to viperClosed; for example, 3 gives viperPureVocals and 7 gives
     * viperClosed.
     */
    public final String getViperKey(int index) {
        String key = viperClosed;
        switch (index) {
            case 0:
                key = viperClosed;
                break;
            case 1:
                key = viper3dBeauty;
                break;
            case 2:
                key = viperUltraLowStress;
                break;
            case 3:
                key = viperPureVocals;
                break;
            case 4:
                key = viperHiFiScene;
                break;
            default:
                break;
        }
        return key;
    }

    /**
     * 构建频谱选项
     */
    public final SetPlayOptionOneVm buildWaveOption() {

        SetPlayOptionOneVm wave = new SetPlayOptionOneVm();
        wave.setType(PlayOptionPresenter.wave);
        wave.setTitle("频谱选项");
        wave.setSubTitle("关闭后，歌词秀页面频谱效果将暂不显示");
        List<SetPlayOptionVm> mList = new ArrayList<>();
        // A stored wave setting of 0 means the spectrum is on. getWaveKey turns every other value
        // into the close key.
        wave.setCurrentPositionType(getWaveKey(AppCore.getInstance().getSettings().getWaveSet()));
        int rightIconId = R.drawable.icon_set_play_unfocus;
        int rightFocusIconId = R.drawable.icon_set_play_focus;
        //关闭
        mList.add(createOption(waveClose, "关闭", "", rightIconId, rightFocusIconId));
        //打开
        mList.add(createOption(waveOpen, "打开", "", rightIconId, rightFocusIconId));

        wave.setData(mList);
        return wave;
    }

    /**
     * 构建K歌录音选项
     */
    public final SetPlayOptionOneVm buildKtvRecordOption() {

        SetPlayOptionOneVm  vm = new SetPlayOptionOneVm();
        vm.setType(ktvRecord);
        vm.setTitle("K歌录音");
        vm.setSubTitle("如果K歌功能无法正常使用，可以尝试关闭录音");

        // The recording flag picks the open or close key. The items below are listed with close
        // first.
        vm.setCurrentPositionType(AppCore.getInstance().getSettings().isKtvRecordState() ?
                ktvRecordOpen : ktvRecordClose);
        List<SetPlayOptionVm> mList = new ArrayList<>();
        int rightIconId = R.drawable.icon_set_play_unfocus;
        int rightFocusIconId = R.drawable.icon_set_play_focus;
        //关闭
        mList.add(createOption(ktvRecordClose, "关闭", "", rightIconId, rightFocusIconId));
        //打开
        mList.add(createOption(ktvRecordOpen, "打开", "", rightIconId, rightFocusIconId));

        vm.setData(mList);
        return vm;
    }


    /**
     * A shortcut for createOptionVm with an empty right subtitle.
     */
    public final SetPlayOptionVm createOption(String wave, String title, String desc, int rightIconId, int rightFocusIconId) {
        return createOptionVm(wave, title, desc, "", rightIconId, rightFocusIconId);
    }

    /**
     * Despite its name, wave is the item's type key, and it can be any option key, not only a
     * spectrum one.
     */
    public final SetPlayOptionVm createOptionVm(String wave, String title, String desc, String rightSubTitle, int rightIconId, int rightFocusIconId) {
        SetPlayOptionVm playOptionVm = new SetPlayOptionVm();
        playOptionVm.setType(wave);
        playOptionVm.setTitle(title);
        playOptionVm.setRightSubTitle(rightSubTitle);
        playOptionVm.setSubTitle(desc);
        playOptionVm.setRightIconId(rightIconId);
        playOptionVm.setRightFocusIconId(rightFocusIconId);
        return playOptionVm;
    }


    public final SetPlayOptionOneVm buildPlayQualityOption() {

        SetPlayOptionOneVm playQuality = new SetPlayOptionOneVm();
        playQuality.setType(PlayOptionPresenter.playQuality);
        String title = "音质选项";
        List<SetPlayOptionVm> mList = new ArrayList<>();
        playQuality.setTitle(title);
        // The quality snapshot and the current selection both start from the stored bit rate, so
        // setPlayMode must run after this for release to detect a change.
        savedQuality = AppCore.getInstance().getUserDataStore().getBitRate2();
        selectedQuality = savedQuality;
        // A bit rate of 2 maps to high and 3 to super; any other value, such as 1 or 0, marks
        // standard quality.
        String current = savedQuality == 2 ? playQualityHigh :
                (savedQuality == 3 ? playQualitySuper : playQualityNormal);
        playQuality.setCurrentPositionType(current);
        //标准品质
        mList.add(createOption(playQualityNormal, "标准品质", "", R.drawable.icon_set_play_unfocus, R.drawable.icon_set_play_focus));
        //高品质
        SetPlayOptionVm item = createOption(playQualityHigh, "高品质", "适合2M带宽以上", R.drawable.icon_set_play_unfocus, R.drawable.icon_set_play_focus);
        // The high and lossless items show the left icon, and the standard item does not.
        item.setShowLeftIcon(true);
        mList.add(item);
        //无损音质
        SetPlayOptionVm item2 = createOption(playQualitySuper, "无损音质", "适合4M带宽以上，开通会员即可畅享极致品质", R.drawable.icon_set_play_unfocus, R.drawable.icon_set_play_focus);
        item2.setShowLeftIcon(true);
        mList.add(item2);
        playQuality.setData(mList);
        return playQuality;
    }


    public final String getWaveKey(int index) {
        // Only 0 means open. For example, 0 gives waveOpen, while 1 or -1 give waveClose.
        return index == 0 ? waveOpen : waveClose;
    }

}
