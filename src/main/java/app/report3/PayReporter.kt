/*
 * Sends pay-entry reports. reportPage turns an entry-point string into a page name and a member
 * type, fills content fields from JumpConfig3, and hands them to submitPayReport, which builds and
 * submits one record. The two mine entry points go instead through reportOwnMusic or reportOwnKtv,
 * which submit with no content fields and log a navigation event. Every reportPage call ends with
 * a router event for the raw entry point.
 */
package app.report3

import android.text.TextUtils
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper

object PayReporter {
    @JvmStatic
    fun reportPage(from: String) {
        // The mine entry points still reach the router event after the when, so each logs both a
        // navigation event and a router event.
        when (from) {
            "mine_music" -> reportOwnMusic()
            "mine_ktv" -> reportOwnKtv()
            else -> {
                // Map the entry point onto the page name used in the pay report
                val pageName = when (from) {
                    // Known page names pass through as they are; for example "acc" becomes
                    // PAGE_KTV_FREE, and an unknown "foo" becomes PAGE_OTHER.
                    DETAIL_LIVE, PAGE_KTV_LIST_BANNER, PAGE_CHANGE_AUDIO, PAGE_SONG_LIST_BANNER,
                    BANNER, PAGE_END_POP, PAGE_MV_CLARITY_POP, PAGE_SINGER_LIST_BANNER,
                    PAGE_CHANGE_CLARITY, PAGE_LYRIC_SHOW, PAGE_VIP_ADVENT_PAY_GUIDE,
                    PAGE_LIVE_CLARITY_POP, PAGE_START_POP, PAGE_IXDETRO_PAY_GUIDE,
                    PAGE_LOGIN_POP, PAGE_REC_HOME, PAGE_CHANGE_TONE_HQ, PAGE_CHANGE_TONE_PQ,
                    PAGE_CHANGE_TONE_SQ -> from
                    "接口提示需要VIP", "MV VIP的弹窗" -> PAGE_DIALOG_VIP
                    "acc" -> PAGE_KTV_FREE
                    "exit" -> PAGE_END_POP
                    "music" -> PAGE_SONG_LIST
                    "user_info" -> PAGE_USER
                    else -> PAGE_OTHER
                }

                // Only "acc" and PAGE_IXDETRO_PAY_GUIDE give ktv; for example "foo" reports music.
                val memberType = if (from == "acc" ||
                    from == PAGE_IXDETRO_PAY_GUIDE
                ) {
                    "ktv"
                } else {
                    "music"
                }

                // The getters read JumpConfig3 when submitPayReport calls them, so the report
                // carries the values set at that moment, with null turned into an empty string.
                submitPayReport(pageName, memberType, object : ContentItem {
                    override fun jumpConfigType(): String {
                        return JumpConfig3.configType ?: ""
                    }

                    override fun jumpConfigTypeName(): String {
                        return JumpConfig3.configTypeName ?: ""
                    }

                    override fun jumpConfigId(): String {
                        return JumpConfig3.configId ?: ""
                    }

                    override fun jumConfigIdName(): String {
                        return JumpConfig3.configIdName ?: ""
                    }

                    override fun getContentId(): String {
                        return JumpConfig3.contentId ?: ""
                    }

                    override fun getContentName(): String {
                        return JumpConfig3.contentName ?: ""
                    }

                    // submitPayReport never asks for the pit fields, so these empty values do not
                    // reach the record.
                    override fun getPitId(): String {
                        return ""
                    }

                    override fun getPitName(): String {
                        return ""
                    }
                })
            }
        }
        // The router event gets the raw entry point, not the mapped page name.
        UmengEvents.reportVipRouter(from)
    }

    @JvmStatic
    fun submitPayReport(from: String, member_type: String, contentItem: ContentItem?) {
        MusicRecordWrapper.createRecord()
            .also {
                it.setTopic("dbyy_pay_from")
                    .setFunction("enter_pay")
                    .addMemberType(member_type)
                    .addFrom(from)
                // When the item is null, as it is from the mine reports, no from-type or content
                // fields are added.
                contentItem?.let { item ->
                    it.addFromType(item.jumpConfigType())
                        .addFromTypeName(item.jumpConfigTypeName())
                        .also { wra ->
                            if (!TextUtils.isEmpty(item.jumpConfigId())) {
                                // The id and the id name are added only when they are non-empty,
                                // while the type, type name, content id and content name are added
                                // even when they are empty.
                                wra.addFromId(item.jumpConfigId())
                            }
                        }
                        .also { wra ->
                            if (!TextUtils.isEmpty(item.jumConfigIdName())) {
                                wra.addFromIdName(item.jumConfigIdName())
                            }
                        }
                        .addContentId(item.getContentId())
                        .addContentName(item.getContentName())
                }
            }
            .setActionClick()
            .submit()
    }

    @JvmStatic
    fun reportOwnKtv() {
        submitPayReport(PAGE_OWN_INFO_KTV, "ktv", null)
        UmengEvents.reportNavMine("vip_ktv")
    }

    @JvmStatic
    fun reportOwnMusic() {
        submitPayReport(PAGE_OWN_INFO_MUSIC, "music", null)
        UmengEvents.reportNavMine("vip_music")
    }
}
