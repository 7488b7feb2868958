/*
 * Builds the option lists for each panel of a music settings dialog (quality, effect, playback
 * settings, AI DJ and magic sound) and passes each list to the attached viewer. The lists come
 * from fixed resources, app settings, the current song in PlayerManager and the song player SDK.
 * Every load method builds a fresh list on each call and holds no state besides the inherited
 * viewer, so the methods can be called in any order and repeated. A list is delivered only when
 * the viewer implements the matching MusicSetContract sub-interface. The playback setting groups
 * are assembled through createOption, which delegates to createOptionWithRightSubTitle.
 */
package com.dalsaria.dbmusic.model.play.ui.music_set.presenter

import android.text.TextUtils
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter
import com.dalsaria.dbmusic.model.db.pojo.SongBean
import com.dalsaria.dbmusic.model.home.dialog.data.QualityRightDataItem
import com.dalsaria.dbmusic.model.home.dialog.data.ViperRightDataItem
import com.dalsaria.dbmusic.model.play.ui.music_set.data.MagicSoundBean
import com.dalsaria.dbmusic.model.play.ui.music_set.data.MusicAiDjBean
import com.dalsaria.dbmusic.model.set.vm.SetPlayOptionBaseVm
import com.dalsaria.dbmusic.model.set.vm.SetPlayOptionOneVm
import com.dalsaria.dbmusic.model.set.vm.SetPlayOptionVm
import com.zaltatro.ultimatetv.UltimateSongPlayer
import com.zaltatro.ultimatetv.framework.entity.SongAIDJStarData
import app.player3.SongPlayerHelper
import app.core2.AppCore
import config.ConfigManager
import player.PlayerManager

/**
 * @des  音乐设置弹窗，含音质、音效、AI DJ、魔音及播放设置等
 */
class MusicSetPresenter(viewer: MusicSetContract.IView?) : BasePresenter<MusicSetContract.IView>(viewer),
    MusicSetContract.Presenter {

    /**
     * Builds a fixed list of nine effect entries with ids 0 to 8. The list is the same on every
     * call and does not depend on the song or on any settings.
     */
    override fun loadEffectOptions() {
        val options = mutableListOf<ViperRightDataItem>().apply {
            add(
                ViperRightDataItem(
                    0,
                    ResourceUtils2.getStringSafe(R.string.viper_close),
                    -1,
                    ResourceUtils2.getStringSafe(R.string.viper_close_subscribe),
                    R.drawable.icon_music_set_effect_close_unfoc,
                    R.drawable.icon_music_set_effect_close_foc
                )
            )
            add(
                ViperRightDataItem(
                    1,
                    ResourceUtils2.getStringSafe(R.string.viper_3d_beauty),
                    -1,
                    ResourceUtils2.getStringSafe(R.string.viper_3d_beauty_subscribe),
                    R.drawable.icon_music_set_effect_3d_beauty_unfoc,
                    R.drawable.icon_music_set_effect_3d_beauty_foc
                )
            )
            add(
                ViperRightDataItem(
                    2,
                    ResourceUtils2.getStringSafe(R.string.viper_ultra_low_stress),
                    -1,
                    ResourceUtils2.getStringSafe(R.string.viper_ultra_low_stress_subcribe),
                    R.drawable.icon_music_set_effect_ultra_low_stress_unfoc,
                    R.drawable.icon_music_set_effect_ultra_low_stress_foc
                )
            )

            add(
                ViperRightDataItem(
                    3,
                    ResourceUtils2.getStringSafe(R.string.viper_pure_vocals),
                    -1,
                    ResourceUtils2.getStringSafe(R.string.viper_pure_vocals_subscribe),
                    R.drawable.icon_music_set_effect_pure_vocals_unfoc,
                    R.drawable.icon_music_set_effect_pure_vocals_foc
                )
            )

            // From this entry through id 8, the third argument is the icon_tag_music_vip_nor
            // drawable, where ids 0 to 3 pass -1.
            add(
                ViperRightDataItem(
                    4,
                    ResourceUtils2.getStringSafe(R.string.viper_hifi_scene),
                    R.drawable.icon_tag_music_vip_nor,
                    ResourceUtils2.getStringSafe(R.string.viper_hifi_scene_subscribe),
                    R.drawable.icon_music_set_effect_hifi_scene_unfoc,
                    R.drawable.icon_music_set_effect_hifi_scene_foc
                )
            )
            add(
                ViperRightDataItem(
                    5,
                    ResourceUtils2.getStringSafe(R.string.viper_surround_3d),
                    R.drawable.icon_tag_music_vip_nor,
                    ResourceUtils2.getStringSafe(R.string.viper_surround_3d_subscribe),
                    R.drawable.icon_music_set_effect_surround_3d_unfoc,
                    R.drawable.icon_music_set_effect_surround_3d_foc
                )
            )

            add(
                ViperRightDataItem(
                    6,
                    ResourceUtils2.getStringSafe(R.string.viper_lp),
                    R.drawable.icon_tag_music_vip_nor,
                    ResourceUtils2.getStringSafe(R.string.viper_lp_subscribe),
                    R.drawable.icon_music_set_effect_lp_unfoc,
                    R.drawable.icon_music_set_effect_lp_foc
                )
            )
            add(
                ViperRightDataItem(
                    7,
                    ResourceUtils2.getStringSafe(R.string.viper_ancientry),
                    R.drawable.icon_tag_music_vip_nor,
                    ResourceUtils2.getStringSafe(R.string.viper_ancientry_subscribe),
                    R.drawable.icon_music_set_effect_ancientry_unfoc,
                    R.drawable.icon_music_set_effect_ancientry_foc
                )
            )

            add(
                ViperRightDataItem(
                    8,
                    ResourceUtils2.getStringSafe(R.string.viper_arroom),
                    R.drawable.icon_tag_music_vip_nor,
                    ResourceUtils2.getStringSafe(R.string.viper_arroom_subscribe),
                    R.drawable.icon_music_set_effect_arroom_unfoc,
                    R.drawable.icon_music_set_effect_arroom_foc
                )
            )

        }
        // Only a viewer that implements MusicSetEffectViewer receives the list. Any other viewer
        // type, or a null viewer, fails the is check, and the built list is dropped.
        if (viewer is MusicSetContract.MusicSetEffectViewer) {
            (viewer as MusicSetContract.MusicSetEffectViewer).showEffectOptions(options)
        }
    }

    /**
     * Turns the SDK's star list into MusicAiDjBean rows with a fixed "无" row in front. For
     * example, two stars give three rows: the "无" row, then the two stars in their input order.
     */
    override fun loadAiDjOptions(aiDjList: List<SongAIDJStarData>?) {
        val options = ArrayList<MusicAiDjBean>()
        val aiDjBeanNone = MusicAiDjBean()
        aiDjBeanNone.starId = "0"
        aiDjBeanNone.starName = "无"
        aiDjBeanNone.starLogo = ""
        options.add(aiDjBeanNone)
        // No list (the SDK has loaded no stars, or dropped them on logout) or an empty one yields
        // only the "无" entry, and that entry is always first with starId "0".
        for (songAidjStarData in aiDjList.orEmpty()) {
            // Logs each star as it is converted; this has no effect on the result.
            XLog.d("requestMusicAiDjData: $songAidjStarData")
            val aiDjBean = MusicAiDjBean()
            aiDjBean.starId = songAidjStarData.starId
            aiDjBean.starName = songAidjStarData.starName
            aiDjBean.starLogo = songAidjStarData.starLogo
            // The VIP flag comes from the aiDjPaywall setting and not from the star itself. The
            // setting is read again on every iteration, so all stars get the same value unless the
            // setting changes during the loop.
            aiDjBean.isVip =
                AppCore.getInstance().settings.getSettingInfo().aiDjPaywall == 1
            options.add(aiDjBean)
        }
        // The list always holds at least the "无" row. It is delivered only to a viewer that
        // implements MusicSetAiDjViewer.
        if (viewer is MusicSetContract.MusicSetAiDjViewer) {
            (viewer as MusicSetContract.MusicSetAiDjViewer).onRequestMusicAiDjData(options)
        }
    }

    /**
     * Collects up to three setting groups, in a fixed order: lyrics text size, lyrics translation,
     * then background play. When neither condition below holds, the viewer receives an empty list.
     */
    override fun loadSettingOptions() {
        val optionDatas = mutableListOf<SetPlayOptionBaseVm>()
        val m_set_general_track = AppCore.getInstance().settings.getSideModeType()

        val system_status = AppCore.getInstance().settings.getStylePlayerId()

        // The two lyrics groups are added only when the side mode type is 3 and the style player
        // id is one of "8", "5", "10" or "0". TextUtils.equals returns false when only one side is
        // null, so a null id matches none of them.
        if (m_set_general_track == 3 && (TextUtils.equals(
                system_status,
                "8"
            ) || TextUtils.equals(
                system_status,
                "5"
            ) || TextUtils.equals(
                system_status,
                "10"
            ) || TextUtils.equals(system_status, "0"))
        ) {
            optionDatas.add(createLyricsTextSizeOption())
            optionDatas.add(createLyricsTranslationOption())

        }

        // The background play group is left out whenever the config flag
        // isSettingNoBackgroundPlayUI is set.
        if(!ConfigManager.getInstance().isSettingNoBackgroundPlayUI){
            optionDatas.add(createBackgroundPlayOption())
        }

        // The list is delivered only to a viewer that implements MusicSettingViewer.
        if (viewer is MusicSetContract.MusicSettingViewer) {
            (viewer as MusicSetContract.MusicSettingViewer).showSettingOptions(optionDatas)
        }
    }

    /**
     * Builds the two-row background play group, with an open row and a close row that share the
     * same unfocused and focused icons.
     */
    fun createBackgroundPlayOption(): SetPlayOptionOneVm {
        val pvmOneVmVector = ArrayList<SetPlayOptionVm>()
        val setPlayOptionOneVm = SetPlayOptionOneVm()
        setPlayOptionOneVm.type = "play_in_the_background"
        setPlayOptionOneVm.title = "后台播放"
        pvmOneVmVector.add(
            createOption(
                "play_in_the_background_OPEN", "开启",
                "回到桌面后可继续播放音乐", R.drawable.icon_set_play_unfocus,
                R.drawable.icon_set_play_focus
            )
        )
        pvmOneVmVector.add(
            createOption(
                "play_in_the_background_CLOSE", "关闭",
                "回到桌面后可停止播放音乐", R.drawable.icon_set_play_unfocus,
                R.drawable.icon_set_play_focus
            )
        )
        setPlayOptionOneVm.data = pvmOneVmVector

        // The selected type is always one of the two row type strings above, picked from the
        // isBackgroundPlay flag in userDataStore.
        setPlayOptionOneVm.currentPositionType =
            if (AppCore.getInstance().userDataStore.isBackgroundPlay) {
                "play_in_the_background_OPEN"
            } else {
                "play_in_the_background_CLOSE"
            }

        return setPlayOptionOneVm
    }

    /**
     * Builds the two-row lyrics text size group. The big row has no subtitle, and the small row
     * carries the supported-mode note.
     */
    fun createLyricsTextSizeOption(): SetPlayOptionOneVm {
        val pvmOneVmVector = ArrayList<SetPlayOptionVm>()
        val setPlayOptionOneVm = SetPlayOptionOneVm()
        setPlayOptionOneVm.type = "song_lyrics_text_size"
        setPlayOptionOneVm.title = "歌词字体大小"
        setPlayOptionOneVm.subTitle = ""
        pvmOneVmVector.add(
            createOption(
                "song_lyrics_text_size_big", "大号", "",
                R.drawable.icon_set_play_unfocus,
                R.drawable.icon_set_play_focus
            )
        )
        pvmOneVmVector.add(
            createOption(
                "song_lyrics_text_size_small", "小号",
                "黑胶唱片、精美专辑、乐海浮光模式支持此功能", R.drawable.icon_set_play_unfocus,
                R.drawable.icon_set_play_focus
            )
        )
        setPlayOptionOneVm.data = pvmOneVmVector
        // The selected type is taken unchanged from settings. It is not checked against the two
        // type strings above.
        setPlayOptionOneVm.currentPositionType = AppCore.getInstance().settings.getSongLyricsTextSize()

        return setPlayOptionOneVm
    }

    /**
     * Builds the two-row lyrics translation group. Unlike the text size group, this one has a
     * group subtitle, and the open row carries the supported-mode note.
     */
    fun createLyricsTranslationOption(): SetPlayOptionOneVm {
        val pvmOneVmVector = ArrayList<SetPlayOptionVm>()
        val setPlayOptionOneVm = SetPlayOptionOneVm()
        setPlayOptionOneVm.type = "song_lyrics_translation"
        setPlayOptionOneVm.title = "歌词翻译"
        setPlayOptionOneVm.subTitle = "播放外语歌词时显示翻译"
        pvmOneVmVector.add(
            createOption(
                "song_lyrics_translation_open", "打开",
                "黑胶唱片、精美专辑、乐海浮光模式支持此功能",
                R.drawable.icon_set_play_unfocus,
                R.drawable.icon_set_play_focus
            )
        )
        pvmOneVmVector.add(
            createOption(
                "song_lyrics_translation_close", "关闭", "",
                R.drawable.icon_set_play_unfocus,
                R.drawable.icon_set_play_focus
            )
        )
        setPlayOptionOneVm.data = pvmOneVmVector
        // As with text size, the selected type is copied straight from the stored translation
        // setting.
        setPlayOptionOneVm.currentPositionType = AppCore.getInstance().settings.getSongLyricsTranslation()

        return setPlayOptionOneVm
    }


    /**
     * Convenience form for rows that have no right subtitle. It passes an empty string for that
     * field.
     */
    fun createOption(
        type: String,
        title: String,
        subTitle: String,
        rightId: Int,
        rightFocusId: Int
    ): SetPlayOptionVm {
        return createOptionWithRightSubTitle(
            type, title, subTitle, "",
            rightId, rightFocusId
        )
    }

    /**
     * Creates a new SetPlayOptionVm on every call and copies each argument into the field of the
     * same role. No argument is validated.
     */
    fun createOptionWithRightSubTitle(
        type: String,
        title: String,
        subTitle: String,
        rightSubTitle: String,
        rightId: Int,
        rightFocusId: Int
    ): SetPlayOptionVm {
        val vm = SetPlayOptionVm()
        vm.type = type
        vm.title = title
        vm.rightSubTitle = rightSubTitle
        vm.subTitle = subTitle
        vm.rightIconId = rightId
        vm.rightFocusIconId = rightFocusId
        return vm
    }

    /**
     * Lists the qualities that the current song supports. When nothing is known about the song, it
     * falls back to a single normal entry.
     */
    override fun loadQualityOptions() {
        val qualityRightDataList = mutableListOf<QualityRightDataItem>()
        // The session's current song (the play list's currentSong is only set when a queue arrives
        // naming its song, and is cleared when a play is recorded).
        val currentSongInfoBean: SongBean? = PlayerManager.getInstance().currentSong
        // The fallback applies when there is no current song, when the song has no songInfoBean,
        // or when supportQuality is null or empty (TextUtils.isEmpty covers both cases).
        if (currentSongInfoBean == null || currentSongInfoBean.songInfoBean == null || TextUtils.isEmpty(
                currentSongInfoBean.songInfoBean.supportQuality
            )
        ) {
            qualityRightDataList.add(
                QualityRightDataItem(
                    1,
                    ResourceUtils2.getStringSafe(R.string.vibrate_normal),
                    -1,
                    ""
                )
            )
        } else {
            // parseQualityList turns the supportQuality string into integer codes. The entries
            // keep the order of the parsed codes, and if parsing yields no codes, the viewer
            // receives an empty list.
            val streamQualityList = SongPlayerHelper.parseQualityList(currentSongInfoBean.songInfoBean.supportQuality)
            streamQualityList.forEach {
                // Codes 1, 2, 3 and 5 each map to their own entry. Codes 2, 3 and 5 pass 1 as the
                // third argument and a description string, while code 1 passes -1 and an empty
                // description.
                when (it) {
                    1 -> {
                        QualityRightDataItem(
                            1,
                            ResourceUtils2.getStringSafe(R.string.vibrate_normal),
                            -1,
                            ""
                        ).let {
                            // Before adding, contains checks whether an item that
                            // QualityRightDataItem's equals considers the same is already in the
                            // list. Whether a repeated code is skipped therefore depends on that
                            // equals.
                            if (!qualityRightDataList.contains(it)) {
                                qualityRightDataList.add(it)
                            }
                        }
                    }

                    2 -> {
                        QualityRightDataItem(
                            2,
                            ResourceUtils2.getStringSafe(R.string.vibrate_high_quality),
                            1,
                            ResourceUtils2.getStringSafe(R.string.vibrate_high_quality_desc)
                        ).let {
                            if (!qualityRightDataList.contains(it)) {
                                qualityRightDataList.add(it)
                            }
                        }
                    }

                    3 -> {
                        QualityRightDataItem(
                            3,
                            ResourceUtils2.getStringSafe(R.string.vibrate_super_quality),
                            1,
                            ResourceUtils2.getStringSafe(R.string.vibrate_super_quality_desc)
                        ).let {
                            if (!qualityRightDataList.contains(it)) {
                                qualityRightDataList.add(it)
                            }
                        }
                    }

                    5 -> {
                        QualityRightDataItem(
                            5,
                            ResourceUtils2.getStringSafe(R.string.vibrate_hires),
                            1,
                            ResourceUtils2.getStringSafe(R.string.vibrate_hires_desc)
                        ).let {
                            if (!qualityRightDataList.contains(it)) {
                                qualityRightDataList.add(it)
                            }
                        }
                    }

                    // 未知音质按标准音质展示
                    else -> {
                        QualityRightDataItem(
                            1,
                            ResourceUtils2.getStringSafe(R.string.vibrate_normal),
                            -1,
                            ""
                        ).let {
                            if (!qualityRightDataList.contains(it)) {
                                qualityRightDataList.add(it)
                            }
                        }
                    }
                }
            }
        }
        // The list is delivered only to a viewer that implements MusicSetQualityViewer.
        if (viewer is MusicSetContract.MusicSetQualityViewer) {
            (viewer as MusicSetContract.MusicSetQualityViewer).showQualityOptions(qualityRightDataList)
        }

    }

    /**
     * Starts from seven local magic sound entries and overlays the player's data on them. It then
     * drops those that require "suvip" and passes the rest to the view.
     */
    override fun loadMagicOptions() {
        val magicSoundList = mutableListOf<MagicSoundBean>()
        // The viewer is read once into a local, so the type check at the end and the call that
        // follows use the same reference.
        val view = viewer
        // This is the magic sound list that the player SDK reports for its current song. Entries
        // are matched against it by soundQuality.
        val magicSounds = UltimateSongPlayer.getInstance().songInfo.magicSoundInfoList
        magicSoundList.add(
            MagicSoundBean(
                ResourceUtils2.getStringSafe(R.string.music_set_magic_origin),
                R.drawable.icon_music_set_magic_origin,
                -1,
                "magic_origin"
            )
        )
        magicSoundList.add(
            MagicSoundBean(
                ResourceUtils2.getStringSafe(R.string.music_set_magic_piano),
                R.drawable.icon_music_set_magic_piano,
                -1,
                "magic_piano"
            )
        )
        magicSoundList.add(
            MagicSoundBean(
                ResourceUtils2.getStringSafe(R.string.music_set_magic_acappella),
                R.drawable.icon_music_set_magic_acappella,
                R.drawable.icon_tag_music_vip_nor,
                "magic_acappella"
            )
        )
        magicSoundList.add(
            MagicSoundBean(
                ResourceUtils2.getStringSafe(R.string.music_set_magic_surnay),
                R.drawable.icon_music_set_magic_surnay,
                -1,
                "magic_surnay"
            )
        )
        magicSoundList.add(
            MagicSoundBean(
                ResourceUtils2.getStringSafe(R.string.music_set_magic_subwoofer),
                R.drawable.icon_music_set_magic_subwoofer,
                -1,
                "magic_subwoofer"
            )
        )
        magicSoundList.add(
            MagicSoundBean(
                ResourceUtils2.getStringSafe(R.string.music_set_magic_ancient),
                R.drawable.icon_music_set_magic_ancient,
                -1,
                "magic_ancient"
            )
        )
        magicSoundList.add(
            MagicSoundBean(
                ResourceUtils2.getStringSafe(R.string.music_set_magic_dj),
                R.drawable.icon_music_set_magic_dj,
                -1,
                "magic_dj"
            )
        )

        // Each local entry is compared with every reported entry. On a match, playable, name and
        // vipTypeList are overwritten, so the player's name replaces the resource string. If
        // several reported entries match, the last one wins, and an entry with no match keeps its
        // constructor values.
        magicSoundList.forEach { sound ->
            XLog.d("musicSetMagic", "------------")
            magicSounds.forEach { magicSoundInfo ->
                XLog.d("musicSetMagic", "magicSoundInfo $magicSoundInfo")
                if (sound.soundQuality == magicSoundInfo.soundQuality) {
                    sound.playable = magicSoundInfo.playable
                    sound.name = magicSoundInfo.name
                    sound.vipTypeList = magicSoundInfo.vipTypeList
                    // The VIP tag is only ever set here, never cleared. So acappella keeps its
                    // preset VIP tag even when the matched charge is not 1, and other entries gain
                    // the tag when charge is 1.
                    if (magicSoundInfo.charge == 1) {
                        sound.tag = R.drawable.icon_tag_music_vip_nor
                    }
                }
            }
        }
        // 去掉需要 suvip 的魔音
        magicSoundList.removeAll {
            // An entry is removed only when its vipTypeList contains "suvip". A null list counts
            // as not containing it, so the entry stays. For example, if piano were marked "suvip",
            // six entries would remain in their original order.
            it.vipTypeList?.contains("suvip") ?: false
        }

        // The filtered list is delivered only when that captured view implements
        // MusicSetMagicViewer.
        if (view is MusicSetContract.MusicSetMagicViewer) {
            (view as MusicSetContract.MusicSetMagicViewer).showMagicOptions(magicSoundList)
        }
    }
}
