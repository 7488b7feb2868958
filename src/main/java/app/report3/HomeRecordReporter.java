/*
 * Builds analytics records for home-page navigation items with the MusicRecordWrapper builder and
 * submits them as show or click events. buildRecord is the shared core: it fills nav fields from
 * ReportState, then model fields from a ModeInfo and content fields from a ContentItem when each
 * is non-null, then one-based row and column positions. Show events finish with submitLists and
 * click events with submit; content, tab and sort clicks then call dispatchNavAction, which maps
 * the numeric page source to an UmengEvents call. Fixed account and "mine" entries use
 * NamedContentData at hard-coded positions that reportNavShows repeats for their exposures.
 */
package app.report3;

import android.text.TextUtils;
import android.view.View;

import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper;

import config.ConfigManager;
import app.core2.UserHelper;

/**
 * 首页数据上报
 *
 */
public class HomeRecordReporter {
    /**
     * A ContentItem that carries only a display name; every jump, pit and id getter returns an
     * empty string, so a record built from it has a content name and empty from, pit and content
     * id fields.
     */
    public static class NamedContentData implements ContentItem {
        public String contentName;

        public NamedContentData(String name){
            contentName = name;
        }

        @Override
        public String jumpConfigType(){
            return "";
        }

        @Override
        public String jumpConfigId(){
            return "";
        }

        @Override
        public String jumpConfigTypeName(){
            return "";
        }

        @Override
        public String jumConfigIdName(){
            return "";
        }

        @Override
        public String getPitId(){
            return "";
        }

        @Override
        public String getPitName(){
            return "";
        }

        @Override
        public String getContentId(){
            return "";
        }

        @Override
        public String getContentName() {
            return contentName;
        }
    }

    /**
     * TextUtils.isEmpty treats null as empty, so null, "" and the literal text "null" all become
     * ""; for example "null" gives "" and "123" stays "123".
     */
    public static String emptyIfNull(String value) {
        return (TextUtils.isEmpty(value) || TextUtils.equals(value, "null")) ? "" : value;
    }

    /**
     * Returns the builder without submitting it, so each caller picks the action and the submit
     * call. The nav fields always come from ReportState: page source as nav id, page target as nav
     * name, content kind as nav position. A null modelData or contentData skips its whole block,
     * and those fields are never set.
     */
    public static MusicRecordWrapper buildRecord(ContentItem contentData, ModeInfo modelData, int rowIndex, int colIndex) {
        MusicRecordWrapper rec = MusicRecordWrapper.RecordBuilder()
                .setTopic("dbyy_home_nav")
                .setFunction("nav_content")
                .addNavId(ReportState.getPageSource())
                .addNavName(ReportState.getPageTarget())
                .addNavPosition(ReportState.getContentKind());

        if(null != modelData) {
            rec.addModelId(modelData.getModeId())
                    .addModelName(modelData.getModeName())
                    .addModelPosition(modelData.getModePosition())
                    .addModelType(modelData.getModelType());
        }

        if (null != contentData) {
            // Only the jump config id and the content id go through emptyIfNull; the other strings
            // are recorded exactly as the item returns them.
            rec.addFromType(contentData.jumpConfigType())
                    .addFromId(emptyIfNull(contentData.jumpConfigId()))
                    .addFromTypeName(contentData.jumpConfigTypeName())
                    .addPitId(contentData.getPitId())
                    .addContentId(emptyIfNull(contentData.getContentId()))
                    .addContentName(contentData.getContentName());
        }

        // Positions are stored one-based, so rowIndex 0 and colIndex 2 are recorded as "1" and
        // "3".
        return rec.addRowPosition(String.valueOf(rowIndex +1))
                .addColumnPosition(String.valueOf(colIndex+1));
    }

    /**
     * buildRecord for a list entry that may carry only a content id and name (a ContentInfo such
     * as a singer): the jump and pit fields come along only when the entry is a ContentItem, the
     * model fields only when modelData is a ModeInfo.
     */
    public static MusicRecordWrapper buildNavRecord(ContentInfo contentData, Object modelData, int rowIndex, int colIndex) {
        ContentItem item = contentData instanceof ContentItem ? (ContentItem) contentData : null;
        ModeInfo mode = modelData instanceof ModeInfo ? (ModeInfo) modelData : null;
        MusicRecordWrapper rec = buildRecord(item, mode, rowIndex, colIndex);
        // If contentData is not a ContentItem, buildRecord was given null and added no content
        // fields, so the id and name are added here. A ContentItem already had them added, and a
        // null contentData adds nothing.
        if (item == null && contentData != null) {
            rec.addContentId(emptyIfNull(contentData.getContentId()))
                    .addContentName(contentData.getContentName());
        }
        return rec;
    }

    public static void reportContentShow(View view, ContentItem contentData, ModeInfo modelData, int rowIndex, int colIndex) {
        // Show events end with submitLists, while the click methods end with submit.
        buildRecord(contentData, modelData, rowIndex, colIndex).setActionShow().submitLists();
    }

    public static void reportContentClick(ContentItem contentData, ModeInfo modelData, int rowIndex, int colIndex) {
        // The record is submitted first, and the Umeng event follows from the same arguments.
        buildRecord(contentData, modelData, rowIndex, colIndex).setActionClick().submit();
        dispatchNavAction(contentData, modelData, rowIndex, colIndex, "");
    }

    public static void reportTabShow(View view, ContentItem contentData, ModeInfo modelData, String tabId, String tabName, String tabPosition, int rowIndex, int colIndex) {
        buildRecord(contentData, modelData, rowIndex, colIndex)
                .addTabId(tabId)
                .addTabName(tabName)
                .addTabPosition(tabPosition)
                .setActionShow().submitLists();
    }

    public static void reportTabClick(ContentItem contentData, ModeInfo modelData, String tabId, String tabName, String tabPosition, int rowIndex, int colIndex) {
        // These calls overwrite the model id, name and position that buildRecord set, so a tab
        // click carries tab fields and empty model fields but keeps the model type. reportTabShow
        // leaves the model fields as they were.
        buildRecord(contentData, modelData, rowIndex, colIndex)
                .addTabId(tabId)
                .addTabName(tabName)
                .addTabPosition(tabPosition)
                .addModelId("")
                .addModelName("")
                .addModelPosition("")
                .setActionClick().submit();
        // The tab name is passed because page source 9 reports it instead of a position.
        dispatchNavAction(contentData, modelData, rowIndex, colIndex, tabName);
    }

    public static void reportSortClick(ContentItem contentData, ModeInfo modelData, int rowIndex, int colIndex) {
        buildRecord(contentData, modelData, rowIndex, colIndex).setActionClick().submit();
        dispatchNavAction(contentData, modelData, rowIndex, colIndex, "");
    }

    public static void reportSortShow(View view, ContentItem contentData, ModeInfo modelData, int rowIndex, int colIndex) {
        buildRecord(contentData, modelData, rowIndex, colIndex).setActionShow().submitLists();
    }

    public static void reportLoginClick(boolean isLoggedIn){
        // The account entry is at row 0, column 0, and its name depends on login state.
        // reportNavShows uses the same choice for the matching exposure.
        buildRecord(new NamedContentData(isLoggedIn ? "账号管理" : "登录"), null, 0, 0).setActionClick().submit();
    }

    public static void reportVipRightsClick(){
        buildRecord(new NamedContentData("会员权益"), null, 0, 1).setActionClick().submit();
    }

    public static void reportNamedEntryShow(String contentName){
        // The position is always row 0, column 2, whatever name is passed.
        buildRecord(new NamedContentData(contentName), null, 0, 2).setActionShow().submitLists();
    }

    public static void reportNamedEntryClick(String contentName){
        buildRecord(new NamedContentData(contentName), null, 0, 2).setActionClick().submit();
    }

    public static void reportEntryClick(String contentName, int rowIndex, int colIndex){
        buildRecord(new NamedContentData(contentName), null, rowIndex, colIndex).setActionClick().submit();
    }

    public static void reportFavoritesClick(){
        // Row 1 holds the six fixed "mine" entries in columns 0 to 5. Each click also sends an
        // UmengEvents nav-mine event with its own key.
        buildRecord(new NamedContentData("我的收藏"), null, 1, 0).setActionClick().submit();
        UmengEvents.reportNavMine("db_favorites");
    }

    public static void reportSongListClick(){
        buildRecord(new NamedContentData("我的歌单"), null, 1, 1).setActionClick().submit();
        UmengEvents.reportNavMine("song_list");
    }

    public static void reportHistoryClick(){
        buildRecord(new NamedContentData("最近播放"), null, 1, 2).setActionClick().submit();
        UmengEvents.reportNavMine("history");
    }

    public static void reportPayClick(){
        buildRecord(new NamedContentData("我的购买"), null, 1, 3).setActionClick().submit();
        UmengEvents.reportNavMine("pay");
    }

    public static void reportSettingClick(){
        buildRecord(new NamedContentData("设置"), null, 1, 4).setActionClick().submit();
        UmengEvents.reportNavMine("setting");
    }

    public static void reportFeedbackClick(){
        buildRecord(new NamedContentData("问题反馈"), null, 1, 5).setActionClick().submit();
        UmengEvents.reportNavMine("feedback");
    }

    public static void reportVipClick(){
        // && binds tighter than ||, so the renew label needs a logged-in user who is VIP, or who
        // is SVIP while isOnlyShowKTVVip is false. For example, a logged-in SVIP who is not VIP,
        // with that flag true, gets the purchase label. The entry is recorded at row 0, column 2.
        buildRecord(new NamedContentData(UserHelper.isUserLoggedIn() && (UserHelper.isCurrentUserVip()
                || UserHelper.isCurrentUserSvip() && !ConfigManager.getConfig().isOnlyShowKTVVip() ) ? "音乐立即续费" : "购买音乐会员"), null, 0, 2).setActionClick().submit();
    }

    public static void reportKtvClick(){
        // A logged-in KTV VIP or KTV SVIP gets the renew label and anyone else gets the purchase
        // label, at row 0, column 1.
        buildRecord(new NamedContentData(UserHelper.isUserLoggedIn() && (UserHelper.isCurrentUserKtvVip() || UserHelper.isCurrentUserKtvSvip()) ? "K歌立即续费" : "购买Ktv会员"), null, 0, 1).setActionClick().submit();
    }

    // 上报各入口的曝光
    public static void reportNavShows(){
        // The account or login entry is always exposed and the VIP rights entry only when logged
        // in. The row 1 entries must keep the same names and columns as their click methods.
        buildRecord(new NamedContentData(UserHelper.isUserLoggedIn() ? "账号管理" : "登录"), null, 0, 0).setActionShow().submitLists();
        if(UserHelper.isUserLoggedIn()) {
            buildRecord(new NamedContentData("会员权益"), null, 0, 1).setActionShow().submitLists();
        }
        buildRecord(new NamedContentData("我的收藏"), null, 1, 0).setActionShow().submitLists();
        buildRecord(new NamedContentData("我的歌单"), null, 1, 1).setActionShow().submitLists();
        buildRecord(new NamedContentData("最近播放"), null, 1, 2).setActionShow().submitLists();
        buildRecord(new NamedContentData("我的购买"), null, 1, 3).setActionShow().submitLists();
        buildRecord(new NamedContentData("设置"), null, 1, 4).setActionShow().submitLists();
        buildRecord(new NamedContentData("问题反馈"), null, 1, 5).setActionShow().submitLists();
    }

    /**
     * Returns without an event when the page source is empty, not a number, or literally "-1", and
     * when the number has no case. The row and column values are passed on zero-based, unlike the
     * one-based values in the records.
     */
    public static void dispatchNavAction(ContentItem contentData, ModeInfo modelData, int rowIndex, int colIndex, String tabName){
        String pageSource = ReportState.getPageSource();
        // The page target is used only by the radio and singer cases.
        String pageTarget = ReportState.getPageTarget();
        if(TextUtils.isEmpty(pageSource)) {
            return;
        }
        int source = -1;
        try {
            // Any parse failure, such as "abc", is caught and leaves source at -1, so the method
            // returns before the switch.
            source = Integer.parseInt(pageSource);
        } catch (Exception ignored) {

        }

        if(source == -1) {
            return;
        }

        // 按导航 id 上报对应的统计事件
        switch(source) {
            // Sources 2, 3, 13 and 14 report grid positions, 4 and 5 report the page target, and 9
            // reports the tab name.
            case 2:
                UmengEvents.reportNavFeatured(rowIndex, colIndex);
                break;
            case 3:
                UmengEvents.reportNavCharts(rowIndex, colIndex);
                break;
            case 4:
                UmengEvents.reportNavRadio(pageTarget);
                break;
            case 5:
                UmengEvents.reportNavSinger(pageTarget);
                break;
            case 9:
                UmengEvents.reportNavSonglist(tabName);
                break;
            case 13:
                UmengEvents.reportNavMv(rowIndex, colIndex);
                break;
            case 14:
                UmengEvents.reportNavKtv(rowIndex, colIndex);
                break;
        }
    }
}
