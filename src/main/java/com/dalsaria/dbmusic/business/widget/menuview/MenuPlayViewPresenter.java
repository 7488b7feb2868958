/*
 * Builds the view models for a playback screen's menu bars: which entries each bar holds, in what
 * order, and which entry is marked selected. Callers pass playback state in, such as play status,
 * repeat mode, quality list or VIP flag. Other state is read on each call from AppCore settings:
 * viper effect, lyric switch, scoring, lyric colour and play style. Each bar method makes a fresh
 * MenBarVm, fills a new list of BaseContentVm entries, then sets a TitleVm and an int type. The
 * getExtraVm, getLeadingExtraVm and getTrailingExtraVm hooks return null here, so their slots stay
 * empty unless a subclass overrides them.
 */
package com.dalsaria.dbmusic.business.widget.menuview;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.core2.AppCore;
import app.core2.UserHelper;

import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.SongDisplayUtils;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.business.widget.menuview.vm.BaseContentVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ColorVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.LoveVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.MenBarVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.RelatedVideoVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.TitleVm;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 构建菜单的presenter
 */
public class MenuPlayViewPresenter<V extends MenuPlayViewContract.IView>
    extends BasePresenter<V>
    implements MenuPlayViewContract.Presenter {
    public MenuPlayViewPresenter(V iView) {
        super(iView);
    }

    /**
     * Hook whose result goes between "previous" and "next" in both song control menus, and after
     * the scoring entries in the KTV menu; a null result adds nothing.
     */
    @Override
    public ContentVm getExtraVm() {
        return null;
    }

    /**
     * Hook whose result goes after "next" in the song control menus and last in the KTV menu; a
     * null result adds nothing.
     */
    public ContentVm getTrailingExtraVm() {
        return null;
    }

    /**
     * Hook used only by getKtvControlMenu, where a non-null result goes right after the scoring
     * entry.
     */
    public ContentVm getLeadingExtraVm() {
        return null;
    }

    /**
     * Both states share code 36 and differ only in title and icons; while playing, the entry
     * offers "pause", otherwise "play".
     */
    @Override
    public ContentVm getPlayPauseVm(boolean isPlaying) {
        return isPlaying
            ? new ContentVm(36).setTitle("暂停").setFocusImage(R.drawable.icon_playing_suspend_foc).setUnFocusImage(R.drawable.icon_playing_suspend_nor)
            : new ContentVm(36).setTitle("播放").setFocusImage(R.drawable.icon_playing_play_foc).setUnFocusImage(R.drawable.icon_playing_play_nor);
    }

    /**
     * Only 1 and 3 get their own entry; any other value, such as 0, 2 or a negative number, falls
     * through to the all-repeat entry with the order icons. All three results share code 37.
     */
    @Override
    public ContentVm getRepeatModeVm(int repeatMode) {
        if (repeatMode == 1) {
            return new ContentVm(37).setTitle("单曲循环").setFocusImage(R.drawable.icon_playing_repeatonce_foc).setUnFocusImage(R.drawable.icon_playing_repeatonce_nor);
        }
        if (repeatMode == 3) {
            return new ContentVm(37).setTitle("随机循环").setFocusImage(R.drawable.icon_playing_allrepeat_foc).setUnFocusImage(R.drawable.icon_playing_allrepeat_nor);
        }
        return new ContentVm(37).setTitle("全部循环").setFocusImage(R.drawable.icon_playing_order_foc).setUnFocusImage(R.drawable.icon_playing_order_nor);
    }

    /**
     * Builds the title by appending "on" or "off" to "scoring", and picks the open or closed icon
     * pair from the same flag.
     */
    @Override
    public ContentVm getScoringVm(boolean isOpen) {
        return new ContentVm(133)
            .setTitle("打分" + (isOpen ? "开" : "关"))
            .setFocusImage(isOpen ? R.drawable.icon_karaoke_scoring_open_foc : R.drawable.icon_karaoke_scoring_close_foc)
            .setUnFocusImage(isOpen ? R.drawable.icon_karaoke_scoring_open_nor : R.drawable.icon_karaoke_scoring_close_nor);
    }

    /**
     * Codes 1 to 4 take a localized effect name through ResourceUtils2, and 0 takes the plain
     * viper label. A value outside 0 to 4 matches no branch and keeps the initial title. The icons
     * and code 13 are the same for every value.
     */
    @Override
    public ContentVm getViperEffectVm(int viperEffect) {
        String title = "";
        if (viperEffect == 1) {
            title = ResourceUtils2.getStringSafe(R.string.viper_3d_beauty);
        } else if (viperEffect == 2) {
            title = ResourceUtils2.getStringSafe(R.string.viper_ultra_low_stress);
        } else if (viperEffect == 3) {
            title = ResourceUtils2.getStringSafe(R.string.viper_pure_vocals);
        } else if (viperEffect == 4) {
            title = ResourceUtils2.getStringSafe(R.string.viper_hifi_scene);
        } else if (viperEffect == 0) {
            title = "蝰蛇音效";
        }

        return new ContentVm(13)
            .setTitle(title)
            .setFocusImage(R.drawable.icon_playing_kuishe_foc)
            .setUnFocusImage(R.drawable.icon_playing_kuishe_nor);
    }

    /**
     * Reads the saved viper effect from settings on each call, so the entry follows the current
     * setting rather than a cached one.
     */
    @Override
    public ContentVm getCurrentViperVm() {
        return getViperEffectVm(AppCore.getInstance().getSettings().getViperEffect());
    }

    /**
     * Reads the KTV lyric switch from settings on each call and builds the "lyrics on/off" title
     * and icons from it, the same way as getScoringVm.
     */
    @Override
    public ContentVm getLyricToggleVm() {
        boolean isLyricOpen = AppCore.getInstance().getSettings().isKtvLyricSwitchOn();
        return new ContentVm(132)
            .setTitle("歌词" + (isLyricOpen ? "开" : "关"))
            .setFocusImage(isLyricOpen ? R.drawable.icon_playing_lyric_open_foc : R.drawable.icon_playing_lyric_close_foc)
            .setUnFocusImage(isLyricOpen ? R.drawable.icon_playing_lyric_open_nor : R.drawable.icon_playing_lyric_close_nor);
    }

    public ContentVm getFeedbackVm() {
        return new ContentVm(14)
            .setTitle("问题反馈")
            .setFocusImage(R.drawable.icon_playing_feedback_foc)
            .setUnFocusImage(R.drawable.icon_playing_feedback_nor);
    }

    /**
     * Returns a LoveVm typed as ContentVm. The heart icons and love flag come from isCollect,
     * while the plain collect icons stay the same in both states.
     */
    @Override
    public ContentVm getCollectVm(boolean isCollect) {
        return new LoveVm(33)
                .setFocusLoveImage(R.drawable.icon_playing_collected_foc)
                .setLove(isCollect)
                .setUnFocusLoveImage(R.drawable.icon_playing_collected_nor)
                .setTitle(isCollect ? "已收藏" : "未收藏")
                .setFocusImage(R.drawable.icon_playing_collect_foc)
                .setUnFocusImage(R.drawable.icon_playing_collect_nor);

    }


    /**
     * When the song or its song-info bean is null, the collected state comes from
     * UserHelper.isCollected with the song itself, which may be null. Otherwise it comes from the
     * song info, through UserHelper.isSongInfoCollected.
     */
    public ContentVm getCollectVmForSong(SongBean songBean) {
        return getCollectVm(
                songBean == null || songBean.getSongInfoBean() == null
                        ? UserHelper.isCollected(songBean)
                        : UserHelper.isSongInfoCollected(songBean.getSongInfoBean())
        );
    }

    /**
     * Entry order is MV (only when SongDisplayUtils yields a non-empty MV id for the song),
     * collect, previous, extra hook, next, trailing hook, "add to". With no MV id and both hooks
     * null, that is four entries.
     */
    public MenBarVm getControlMenu(@Nullable SongBean songBean) {
        MenBarVm menBarVm = new MenBarVm();
        List<BaseContentVm> contentVms = new ArrayList<>();
        // TextUtils.isEmpty treats a null id the same as an empty one, so a null song or a song
        // without MV data just drops the MV entry.
        if (!TextUtils.isEmpty(SongDisplayUtils.getMvId(songBean))) {
            contentVms.add(new ContentVm(31)
                    .setTitle("MV")
                    .setFocusImage(R.drawable.icon_playing_mv_foc)
                    .setUnFocusImage(R.drawable.icon_playing_mv_nor));
        }
        contentVms.add(getCollectVmForSong(songBean));
        contentVms.add(new ContentVm(34)
                .setTitle("上一曲")
                .setFocusImage(R.drawable.icon_playing_last_foc)
                .setUnFocusImage(R.drawable.icon_playing_last_nor));
        ContentVm extraVm = getExtraVm();
        if (extraVm != null) {
            contentVms.add(extraVm);
        }
        contentVms.add(new ContentVm(35)
                .setTitle("下一曲")
                .setFocusImage(R.drawable.icon_playing_next_foc)
                .setUnFocusImage(R.drawable.icon_playing_next_nor)
        );
        ContentVm trailingExtraVm = getTrailingExtraVm();
        if (trailingExtraVm != null) {
            contentVms.add(trailingExtraVm);
        }
        contentVms.add(new ContentVm(38)
                .setTitle("添加到")
                .setFocusImage(R.drawable.icon_playing_add_foc)
                .setUnFocusImage(R.drawable.icon_playing_add_nor)
        );
        menBarVm.setContentVm(contentVms);
        TitleVm titleVm = new TitleVm();
        titleVm.setTitle("控制台");
        menBarVm.setTitleVm(titleVm);
        // Type 3 is shared by getSongControlMenu and getKtvControlMenu, which build the same "控制台"
        // title.
        menBarVm.setType(3);
        return menBarVm;
    }

    /**
     * Same layout as getControlMenu, but the first slot is a "song" entry when isAudio is true
     * instead of an MV entry. The collected flag comes from the caller rather than being looked
     * up, and there is no "add to" entry at the end.
     */
    public MenBarVm getSongControlMenu(boolean isAudio, boolean isCollected) {
        MenBarVm menBarVm = new MenBarVm();
        List<BaseContentVm> contentVms = new ArrayList<>();

        if (isAudio) {
            contentVms.add(new ContentVm(32)
                    .setTitle("歌曲")
                    .setFocusImage(R.drawable.icon_playing_cd_foc)
                    .setUnFocusImage(R.drawable.icon_playing_cd_nor));
        }
        contentVms.add(getCollectVm(isCollected));
        contentVms.add(new ContentVm(34)
                .setTitle("上一曲")
                .setFocusImage(R.drawable.icon_playing_last_foc)
                .setUnFocusImage(R.drawable.icon_playing_last_nor));
        ContentVm extraVm = getExtraVm();
        if (extraVm != null) {
            contentVms.add(extraVm);
        }
        contentVms.add(new ContentVm(35)
                .setTitle("下一曲")
                .setFocusImage(R.drawable.icon_playing_next_foc)
                .setUnFocusImage(R.drawable.icon_playing_next_nor));
        ContentVm trailingExtraVm = getTrailingExtraVm();
        if (trailingExtraVm != null) {
            contentVms.add(trailingExtraVm);
        }
        menBarVm.setContentVm(contentVms);
        TitleVm titleVm = new TitleVm();
        titleVm.setTitle("控制台");
        menBarVm.setTitleVm(titleVm);
        menBarVm.setType(3);
        return menBarVm;
    }

    /**
     * Order is scoring, leading hook, extra hook, skip song, tuning, sing again, lyric toggle,
     * trailing hook. The scoring flag is read from the saved score-record setting on each call.
     */
    @Override
    public MenBarVm getKtvControlMenu() {
        MenBarVm menBarVm = new MenBarVm();
        List<BaseContentVm> contentVms = new ArrayList<>();
        ContentVm scoringVm = getScoringVm(AppCore.getInstance().getSettings().isScoreRecordOn());
        // getScoringVm never returns null here, so this check only matters if an override returns
        // null.
        if (scoringVm != null) {
            contentVms.add(scoringVm);
        }
        ContentVm leadingExtraVm = getLeadingExtraVm();
        if (leadingExtraVm != null) {
            contentVms.add(leadingExtraVm);
        }
        ContentVm extraVm = getExtraVm();
        if (extraVm != null) {
            contentVms.add(extraVm);
        }
        contentVms.add(new ContentVm(130)
                .setTitle("切歌")
                .setFocusImage(R.drawable.icon_playing_next_foc)
                .setUnFocusImage(R.drawable.icon_playing_next_nor));
        contentVms.add(new ContentVm(135)
                .setTitle("调音")
                .setFocusImage(R.drawable.icon_playing_mixer_foc)
                .setUnFocusImage(R.drawable.icon_playing_mixer_nor));
        contentVms.add(new ContentVm(131)
                .setTitle("重唱")
                .setFocusImage(R.drawable.icon_karaoke_again_foc)
                .setUnFocusImage(R.drawable.icon_karaoke_again_nor));
        // getLyricToggleVm reads the lyric switch itself, so this entry reflects settings at build
        // time.
        contentVms.add(getLyricToggleVm());
        ContentVm trailingExtraVm = getTrailingExtraVm();
        if (trailingExtraVm != null) {
            contentVms.add(trailingExtraVm);
        }
        menBarVm.setContentVm(contentVms);
        TitleVm titleVm = new TitleVm();
        titleVm.setTitle("控制台");
        menBarVm.setTitleVm(titleVm);
        menBarVm.setType(3);
        return menBarVm;
    }

    /**
     * 播放面板的菜单
     */
    public MenBarVm getPlayPanelMenu(boolean isVip) {
        // Holds two entries for non-VIP callers and three for VIP: play list, an optional "sing
        // this song" entry, then the current viper effect entry read from settings.
        MenBarVm menBarVm = new MenBarVm();
        List<BaseContentVm> contentVms = new ArrayList<>();
        contentVms.add(new ContentVm(11)
                .setTitle("播放列表")
                .setFocusImage(R.drawable.icon_karaoke_contain_foc)
                .setUnFocusImage(R.drawable.icon_karaoke_contain_nor));
        if (isVip) {
            contentVms.add(new ContentVm(12)
                    .setTitle("唱这首歌")
                    .setFocusImage(R.drawable.icon_playing_singing_foc)
                    .setUnFocusImage(R.drawable.icon_playing_singing_nor));
        }
        contentVms.add(getCurrentViperVm());
        menBarVm.setContentVm(contentVms);
        TitleVm titleVm = new TitleVm();
        titleVm.setTitle("播放台");
        menBarVm.setTitleVm(titleVm);
        // Type 1 is also used by getSingPanelMenu and getKtvMenu.
        menBarVm.setType(1);
        return menBarVm;
    }

    /**
     * 演唱面板的菜单
     */
    public MenBarVm getSingPanelMenu(boolean isVip, String reserveChorusId) {
        // Same as getPlayPanelMenu without the viper effect entry, so the list has one or two
        // entries.
        MenBarVm menBarVm = new MenBarVm();
        List<BaseContentVm> contentVms = new ArrayList<>();
        contentVms.add(new ContentVm(11)
                .setTitle("播放列表")
                .setFocusImage(R.drawable.icon_karaoke_contain_foc)
                .setUnFocusImage(R.drawable.icon_karaoke_contain_nor));
        if (isVip) {
            contentVms.add(new ContentVm(12)
                    .setTitle("唱这首歌")
                    .setFocusImage(R.drawable.icon_playing_singing_foc)
                    .setUnFocusImage(R.drawable.icon_playing_singing_nor));
        }
        menBarVm.setContentVm(contentVms);
        TitleVm titleVm = new TitleVm();
        titleVm.setTitle("播放台");
        menBarVm.setTitleVm(titleVm);
        menBarVm.setType(1);
        return menBarVm;
    }

    /**
     * Picks the "connected" or "not connected" title and icon pair from the flag, all under code
     * 140.
     */
    public ContentVm getConnectVm(boolean isVirtual) {
        return new ContentVm(140)
                .setTitle(isVirtual ? "已连接" : "未连接")
                .setFocusImage(isVirtual ? R.drawable.icon_karaoke_connect_open_foc : R.drawable.icon_karaoke_connect_close_foc)
                .setUnFocusImage(isVirtual ? R.drawable.icon_karaoke_connect_open_nor : R.drawable.icon_karaoke_connect_close_nor);
    }

    /**
     * Always holds exactly three fixed entries: ordered songs, choose songs, scan a code to
     * choose, under the "点歌台" title with type 1.
     */
    public MenBarVm getKtvMenu(String micId) {
        MenBarVm menBarVm = new MenBarVm();
        List<BaseContentVm> contentVms = new ArrayList<>();
        contentVms.add(new ContentVm(120)
                .setTitle("已点")
                .setFocusImage(R.drawable.icon_karaoke_contain_foc)
                .setUnFocusImage(R.drawable.icon_karaoke_contain_nor));
        contentVms.add(new ContentVm(121)
                .setTitle("点歌")
                .setFocusImage(R.drawable.icon_karaoke_choose_foc)
                .setUnFocusImage(R.drawable.icon_karaoke_choose_nor));
        contentVms.add(new ContentVm(122)
                .setTitle("扫码点歌")
                .setFocusImage(R.drawable.icon_playing_qrcode_foc)
                .setUnFocusImage(R.drawable.icon_playing_qrcode_nor));
        menBarVm.setContentVm(contentVms);
        TitleVm titleVm = new TitleVm();
        titleVm.setTitle("点歌台");
        menBarVm.setTitleVm(titleVm);
        menBarVm.setType(1);
        return menBarVm;
    }

    /**
     * Maps 0 to accompaniment, 2 to smart, and 1 or any other value to original vocals. In each
     * branch, rid holds the unfocused icon and focus holds the focused one, so they are passed to
     * setUnFocusImage and setFocusImage respectively.
     */
    public ContentVm getOriginalVocalVm(int type) {
        String title = "";
        int rid = 0;
        int focus = 0;
        if (type == 0) {
            title = "伴奏";
            rid = R.drawable.icon_karaoke_original_close_nor;
            focus = R.drawable.icon_karaoke_original_close_foc;
        } else if (type == 2) {
            title = "智能";
            rid = R.drawable.icon_karaoke_original_smart_nor;
            focus = R.drawable.icon_karaoke_original_smart_foc;
        } else if (type == 1) {
            title = "原唱";
            rid = R.drawable.icon_karaoke_original_open_nor;
            focus = R.drawable.icon_karaoke_original_open_foc;
        } else {
            title = "原唱";
            rid = R.drawable.icon_karaoke_original_open_nor;
            focus = R.drawable.icon_karaoke_original_open_foc;
        }
        return new ContentVm(134)
                .setTitle(title)
                .setFocusImage(focus)
                .setUnFocusImage(rid);
    }

    /**
     * The bar holds a single RelatedVideoVm with no settings of its own, and its title carries a
     * down-arrow drawable on the right.
     */
    public MenBarVm getRelatedVideoMenu() {
        MenBarVm menBarVm = new MenBarVm();
        List<BaseContentVm> contentVms = new ArrayList<>();
        RelatedVideoVm relatedVideoVm = new RelatedVideoVm();
        contentVms.add(relatedVideoVm);
        menBarVm.setContentVm(contentVms);
        TitleVm titleVm = new TitleVm();
        titleVm.setTitle("相关视频");
        titleVm.setRightDrawable(R.drawable.icon_playing_arrow_down);
        menBarVm.setTitleVm(titleVm);
        menBarVm.setType(7);
        return menBarVm;
    }

    /**
     * Entries are codes 111 to 118, one per colour. Each is marked selected only when its code
     * equals the saved KTV text colour. A saved value outside 111 to 118 leaves every entry
     * unselected. The focus and unfocus centre colours match, and only the stroke hex changes with
     * focus.
     */
    public MenBarVm getLyricColorMenu() {
        MenBarVm menBarVm = new MenBarVm();
        int checkColor = AppCore.getInstance().getSettings().getKtvTextColor();
        List<BaseContentVm> contentVms = new ArrayList<>();
        contentVms.add(new ColorVm(111)
                .setTitle("黄色")
                .setSelect(checkColor == 111)
                .setCenterFocusColor(R.color.ktv_lyric_yellow)
                .setCenterUnFocusColor(R.color.ktv_lyric_yellow)
                .setStrokeUnFocusColor("#FFFFFF")
                .setStrokeFocusColor("#333333")
                .setUnSelectImage(R.drawable.tag_playing_hover_nor)
                .setSelectImage(R.drawable.tag_playing_hover_foc));

        contentVms.add(new ColorVm(112)
                .setTitle("蓝色")
                .setSelect(checkColor == 112)
                .setCenterFocusColor(R.color.ktv_lyric_blue)
                .setCenterUnFocusColor(R.color.ktv_lyric_blue)
                .setStrokeUnFocusColor("#FFFFFF")
                .setStrokeFocusColor("#333333")
                .setUnSelectImage(R.drawable.tag_playing_hover_nor)
                .setSelectImage(R.drawable.tag_playing_hover_foc));

        contentVms.add(new ColorVm(113)
                .setTitle("紫色")
                .setSelect(checkColor == 113)
                .setCenterFocusColor(R.color.ktv_lyric_purple)
                .setCenterUnFocusColor(R.color.ktv_lyric_purple)
                .setStrokeUnFocusColor("#FFFFFF")
                .setStrokeFocusColor("#333333")
                .setUnSelectImage(R.drawable.tag_playing_hover_nor)
                .setSelectImage(R.drawable.tag_playing_hover_foc));
        contentVms.add(new ColorVm(114)
                .setTitle("粉色")
                .setSelect(checkColor == 114)
                .setCenterFocusColor(R.color.ktv_lyric_pink)
                .setCenterUnFocusColor(R.color.ktv_lyric_pink)
                .setStrokeUnFocusColor("#FFFFFF")
                .setStrokeFocusColor("#333333")
                .setUnSelectImage(R.drawable.tag_playing_hover_nor)
                .setSelectImage(R.drawable.tag_playing_hover_foc));
        contentVms.add(new ColorVm(115)
                .setTitle("红色")
                .setSelect(checkColor == 115)
                .setCenterFocusColor(R.color.ktv_lyric_red)
                .setCenterUnFocusColor(R.color.ktv_lyric_red)
                .setStrokeUnFocusColor("#FFFFFF")
                .setStrokeFocusColor("#333333")
                .setUnSelectImage(R.drawable.tag_playing_hover_nor)
                .setSelectImage(R.drawable.tag_playing_hover_foc));
        contentVms.add(new ColorVm(116)
                .setTitle("橘色")
                .setSelect(checkColor == 116)
                .setCenterFocusColor(R.color.ktv_lyric_orange)
                .setCenterUnFocusColor(R.color.ktv_lyric_orange)
                .setStrokeUnFocusColor("#FFFFFF")
                .setStrokeFocusColor("#333333")
                .setUnSelectImage(R.drawable.tag_playing_hover_nor)
                .setSelectImage(R.drawable.tag_playing_hover_foc));
        contentVms.add(new ColorVm(117)
                .setTitle("绿色")
                .setSelect(checkColor == 117)
                .setCenterFocusColor(R.color.ktv_lyric_green)
                .setCenterUnFocusColor(R.color.ktv_lyric_green)
                .setStrokeUnFocusColor("#FFFFFF")
                .setStrokeFocusColor("#333333")
                .setUnSelectImage(R.drawable.tag_playing_hover_nor)
                .setSelectImage(R.drawable.tag_playing_hover_foc));
        contentVms.add(new ColorVm(118)
                .setTitle("石墨色")
                .setSelect(checkColor == 118)
                .setCenterFocusColor(R.color.ktv_lyric_graphite)
                .setCenterUnFocusColor(R.color.ktv_lyric_graphite)
                .setStrokeUnFocusColor("#FFFFFF")
                .setStrokeFocusColor("#333333")
                .setUnSelectImage(R.drawable.tag_playing_hover_nor)
                .setSelectImage(R.drawable.tag_playing_hover_foc));
        menBarVm.setContentVm(contentVms);
        TitleVm titleVm = new TitleVm();
        titleVm.setTitle("歌词颜色");
        menBarVm.setTitleVm(titleVm);
        // Type 11 is used only by this bar.
        menBarVm.setType(11);
        return menBarVm;
    }

    /**
     * The saved play style id is the show mode (0 vinyl, 1 singer photo, 2 dynamic lyrics, 3 tape,
     * 4 photo album, 5 album); an empty or non-numeric id counts as 0.
     */
    private static int toShowMode(String stylePlayerId) {
        // Checking for digits first skips parsing for most bad input. An all-digit string too
        // large for an int still throws, and the catch then maps it to 0 as well.
        if (TextUtils.isEmpty(stylePlayerId) || !TextUtils.isDigitsOnly(stylePlayerId)) {
            return 0;
        }
        try {
            return Integer.parseInt(stylePlayerId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * List order is vinyl (mode 0), singer photo (1), dynamic lyrics (2), album (5), tape (3),
     * photo album (4), so positions do not follow mode numbers. hasSelect starts as the mode-0
     * match and becomes true on any later match except photo, which the fallback check tests on
     * its own.
     */
    public MenBarVm getElsaRexMenu() {
        MenBarVm menBarVm = new MenBarVm();
        List<BaseContentVm> contentVms = new ArrayList<>();
        // Because toShowMode already maps bad ids to 0, the fallback below only runs for a digit
        // string outside 0 to 5. For example, a saved "7" gives showMode 7, nothing matches, and
        // vinyl at index 0 ends up selected.
        int showMode = toShowMode(AppCore.getInstance().getSettings().getStylePlayerId());
        boolean hasSelect = showMode == 0;
        contentVms.add(new ContentVm(51)
                .setTitle("黑胶唱片")
                .setSelectImage(R.drawable.tag_playing_hover_foc)
                .setUnSelectImage(R.drawable.tag_playing_hover_nor)
                .setSelect(hasSelect)
                .setFocusImage(R.drawable.icon_playing_cd_foc)
                .setUnFocusImage(R.drawable.icon_playing_cd_nor));
        boolean isSingerSelect = showMode == 1;
        contentVms.add(new ContentVm(52)
                .setTitle("歌手写真")
                .setSelectImage(R.drawable.tag_playing_hover_foc)
                .setUnSelectImage(R.drawable.tag_playing_hover_nor)
                .setSelect(isSingerSelect)
                .setFocusImage(R.drawable.icon_playing_singer_foc)
                .setUnFocusImage(R.drawable.icon_playing_singer_nor));
        if (isSingerSelect) {
            hasSelect = true;
        }
        boolean isDynamicSelect = showMode == 2;
        contentVms.add(new ContentVm(53)
                .setTitle("动感歌词")
                .setSelectImage(R.drawable.tag_playing_hover_foc)
                .setUnSelectImage(R.drawable.tag_playing_hover_nor)
                .setSelect(isDynamicSelect)
                .setFocusImage(R.drawable.icon_playing_dynamic_foc)
                .setUnFocusImage(R.drawable.icon_playing_dynamic_nor));
        if (isDynamicSelect) {
            hasSelect = true;
        }
        boolean isAlbumSelect = showMode == 5;
        contentVms.add(new ContentVm(56)
                .setTitle("专辑图")
                .setSelectImage(R.drawable.tag_playing_hover_foc)
                .setUnSelectImage(R.drawable.tag_playing_hover_nor)
                .setSelect(isAlbumSelect)
                .setFocusImage(R.drawable.icon_play_show_album_foc)
                .setUnFocusImage(R.drawable.icon_play_show_album_nor));
        if (isAlbumSelect) {
            hasSelect = true;
        }
        boolean isTapeSelect = showMode == 3;
        contentVms.add(new ContentVm(54)
                .setTitle("复古磁带")
                .setSelectImage(R.drawable.tag_playing_hover_foc)
                .setUnSelectImage(R.drawable.tag_playing_hover_nor)
                .setSelect(isTapeSelect)
                .setFocusImage(R.drawable.icon_playing_tape_foc)
                .setUnFocusImage(R.drawable.icon_playing_tape_nor));
        if (isTapeSelect) {
            hasSelect = true;
        }
        boolean isPhotoSelect = showMode == 4;
        contentVms.add(new ContentVm(55)
                .setTitle("电子相册")
                .setSelectImage(R.drawable.tag_playing_hover_foc)
                .setUnSelectImage(R.drawable.tag_playing_hover_nor)
                .setSelect(isPhotoSelect)
                .setFocusImage(R.drawable.icon_playing_photo_foc)
                .setUnFocusImage(R.drawable.icon_playing_photo_nor));
        // 没有匹配的样式时默认选中第一项
        if (!isPhotoSelect && !hasSelect) {
            // Index 0 is always the vinyl ContentVm added above, so the cast holds.
            ContentVm firstVm = (ContentVm) contentVms.get(0);
            firstVm.setSelect(true);
            contentVms.set(0, firstVm);
        }
        menBarVm.setContentVm(contentVms);
        TitleVm titleVm = new TitleVm();
        titleVm.setTitle("歌词秀");
        menBarVm.setTitleVm(titleVm);
        // Type 5 is used only by this bar.
        menBarVm.setType(5);
        return menBarVm;
    }

    /**
     * Uses the same code-to-colour pairs as getLyricColorMenu. Any code outside 111 to 118 falls
     * back to yellow, so a caller always gets a valid colour resource.
     */
    public static int getLyricColorRes(int code) {
        int lyricColorRes;
        switch (code) {
            case 111:
                lyricColorRes = R.color.ktv_lyric_yellow;
                break;
            case 112:
                lyricColorRes = R.color.ktv_lyric_blue;
                break;
            case 113:
                lyricColorRes = R.color.ktv_lyric_purple;
                break;
            case 114:
                lyricColorRes = R.color.ktv_lyric_pink;
                break;
            case 115:
                lyricColorRes = R.color.ktv_lyric_red;
                break;
            case 116:
                lyricColorRes = R.color.ktv_lyric_orange;
                break;
            case 117:
                lyricColorRes = R.color.ktv_lyric_green;
                break;
            case 118:
                lyricColorRes = R.color.ktv_lyric_graphite;
                break;
            default:
                lyricColorRes = R.color.ktv_lyric_yellow;
                break;
        }
        return lyricColorRes;
    }

    /**
     * In audition mode the bar holds only the trial entry from getTrialQualityVm. Otherwise it
     * holds a standard-definition entry at index 0, plus one entry for each 3 or 4 in qualityList.
     */
    @Override
    public MenBarVm getDefinitionMenu(boolean isAudition, int definitionCode, List<Integer> qualityList) {
        MenBarVm menBarVm = new MenBarVm();
        List<BaseContentVm> contentVms = new ArrayList<>();
        if (!isAudition) {
            // A null list becomes a new empty list, which yields a bar with only the standard
            // entry, and that entry is selected.
            if (qualityList == null) {
                qualityList = new ArrayList<>();
            }
            // Sorts the caller's list in place, so 3 is always added before 4. A null element
            // makes the sort throw.
            Collections.sort(qualityList);

            boolean isSelect = false;
            // Only codes 4 and 3 add entries; any other code is skipped here and only affects the
            // standard entry's code below. Duplicate 3s or 4s add duplicate entries.
            for (Integer otherCode : qualityList) {
                // Unboxes otherCode for the comparison, so this compares values, not Integer
                // identity.
                boolean checkqualityCode = definitionCode == otherCode;
                if (otherCode == 4) {
                    // Once one entry matches, isSelect stays true, so later non-matching codes
                    // cannot reset it.
                    if (!isSelect) {
                        isSelect = checkqualityCode;
                    }
                    // UserHelper.isRateRestricted decides whether the VIP tags show. A 0 image
                    // means no tag, and the hover tags are also 0 unless this entry is the current
                    // definition.
                    boolean isShowVip = UserHelper.isRateRestricted(otherCode);
                    contentVms.add(new ContentVm(94)
                            .setTitle("超清")
                            .setSelect(checkqualityCode)
                            .setSelectImage(checkqualityCode ? R.drawable.tag_playing_hover_foc : 0)
                            .setVipSelectImage(isShowVip ? R.drawable.tag_playing_vip_foc : 0)
                            .setUnVipSelectImage(isShowVip ? R.drawable.tag_playing_vip_nor : 0)
                            .setUnSelectImage(checkqualityCode ? R.drawable.tag_playing_hover_nor : 0)
                            .setFocusImage(R.drawable.icon_playing_1080_foc)
                            .setUnFocusImage(R.drawable.icon_playing_1080_nor));
                } else if (otherCode == 3) {
                    if (!isSelect) {
                        isSelect = checkqualityCode;
                    }
                    boolean isShowVip = UserHelper.isRateRestricted(otherCode);
                    contentVms.add(new ContentVm(93)
                            .setTitle("高清")
                            .setSelect(checkqualityCode)
                            .setVipSelectImage(isShowVip ? R.drawable.tag_playing_vip_foc : 0)
                            .setUnVipSelectImage(isShowVip ? R.drawable.tag_playing_vip_nor : 0)
                            .setSelectImage(checkqualityCode ? R.drawable.tag_playing_hover_foc : 0)
                            .setUnSelectImage(checkqualityCode ? R.drawable.tag_playing_hover_nor : 0)
                            .setFocusImage(R.drawable.icon_playing_720_foc)
                            .setUnFocusImage(R.drawable.icon_playing_720_nor));

                }
            }
            // The standard entry's code is 92 if the list holds 2, else 91 if it holds 1, else 90;
            // the title and icons are the same in all three cases.
            int menuCode = -1;
            if (qualityList.contains(2)) {
                menuCode = 92;
            }
            if (menuCode == -1) {
                if (qualityList.contains(1)) {
                    menuCode = 91;
                }
            }
            if (menuCode == -1) {
                menuCode = 90;
            }
            // Inserted at index 0 after the loop so it comes first, and selected only when neither
            // 3 nor 4 matched. For example, list [4, 2, 3] with definitionCode 3 sorts to [2, 3,
            // 4] and gives entries 92 (unselected), 93 (selected), 94.
            contentVms.add(0, new ContentVm(menuCode).setTitle("标清")
                    .setSelect(!isSelect)
                    .setSelectImage(R.drawable.tag_playing_hover_foc)
                    .setUnSelectImage(R.drawable.tag_playing_hover_nor)
                    .setFocusImage(R.drawable.icon_playing_480_foc)
                    .setUnFocusImage(R.drawable.icon_playing_480_nor));

        } else {
            contentVms.add(getTrialQualityVm(definitionCode));
        }
        menBarVm.setContentVm(contentVms);
        TitleVm titleVm = new TitleVm();
        titleVm.setTitle("清晰度");
        menBarVm.setTitleVm(titleVm);
        menBarVm.setType(9);
        return menBarVm;
    }

    /**
     * Always holds just the trial entry, with the same title and type 9 as getDefinitionMenu in
     * audition mode.
     */
    public MenBarVm getQualityMenu(int definitionCode) {
        MenBarVm menBarVm = new MenBarVm();
        List<BaseContentVm> contentVms = new ArrayList<>();
        contentVms.add(getTrialQualityVm(definitionCode));
        menBarVm.setContentVm(contentVms);
        TitleVm titleVm = new TitleVm();
        titleVm.setTitle("清晰度");
        menBarVm.setTitleVm(titleVm);
        menBarVm.setType(9);
        return menBarVm;
    }

    /**
     * Code 4 takes the 1080 icons, code 3 the 720 icons, and any other code the 480 icons. The
     * entry is always code 95, titled as a trial, and marked selected.
     */
    public ContentVm getTrialQualityVm(int qualityCode) {
        int foc;
        int nor;
        if (qualityCode == 4) {
            foc = R.drawable.icon_playing_1080_foc;
            nor = R.drawable.icon_playing_1080_nor;
        } else if (qualityCode == 3) {
            foc = R.drawable.icon_playing_720_foc;
            nor = R.drawable.icon_playing_720_nor;
        } else {
            foc = R.drawable.icon_playing_480_foc;
            nor = R.drawable.icon_playing_480_nor;
        }
        return new ContentVm(95)
                .setTitle("试看").setSelect(true)
                .setSelectImage(R.drawable.tag_playing_hover_foc)
                .setUnSelectImage(R.drawable.tag_playing_hover_nor)
                .setFocusImage(foc)
                .setUnFocusImage(nor);
    }

}
