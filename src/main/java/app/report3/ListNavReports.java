/*
 * Builds MusicRecordWrapper records for topic dbyy_list_nav and submits them: clicks with submit,
 * exposures with submitLists. buildListRecord sets the topic, function list_nav, one-based row and
 * column, and the content id and name. The public methods then add the jump target's page id,
 * name, type and type name, plus an action. Callers pass position before rowPosition, while
 * buildListRecord takes them in the reverse order.
 */
package app.report3;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper;

/**
 * 列表导航点击与曝光上报
 */

public final class ListNavReports {

    /**
     * Zero-based indexes become one-based strings; for example, rowPosition 0 and position 2 give
     * row 1 and column 3. A null content yields an empty id and name, but a null JumpConfig2
     * passed to the callers throws NullPointerException.
     */
    public static MusicRecordWrapper buildListRecord(final ContentInfo data,
            final int rowPosition, final int position) {
        return MusicRecordWrapper.RecordBuilder()
                .setTopic("dbyy_list_nav")
                .setFunction("list_nav")
                .addRowPosition(rowPosition + 1 + "")
                .addColumnPosition(position + 1 + "")
                .addContentId(data == null ? "" : data.getContentId())
                .addContentName(data == null ? "" : data.getContentName());
    }

    /**
     * Starts a fresh record instead of using buildListRecord, so no position or content fields are
     * set and the caller's string becomes the function. A page id equal to the text null is sent
     * as empty.
     */
    public static void reportListNavClick(String functionAction, JumpConfig2 data) {
        MusicRecordWrapper.RecordBuilder()
                .setTopic("dbyy_list_nav")
                .setFunction(functionAction)
                .addPageId(TextUtils.equals(data.jumpConfigId(), "null") ? "" : data.jumpConfigId())
                .addPageName(data.jumConfigIdName())
                .addPageType(data.jumpConfigType())
                .addPageTypeName(data.jumpConfigTypeName())
                .setActionClick().submit();
    }

    public static void reportListAction(String function, JumpConfig2 data,
            ContentInfo contentInfo, int position, int rowPosition) {
        MusicRecordWrapper musicRecordWrapper = buildListRecord(contentInfo, rowPosition, position);
        // The caller's function is sent as the action, while the function field stays list_nav.
        // The page id is passed through without the null-text check.
        musicRecordWrapper.setFunction("list_nav")
                .addPageId(data.jumpConfigId())
                .addPageName(data.jumConfigIdName())
                .addPageType(data.jumpConfigType())
                .addPageTypeName(data.jumpConfigTypeName())
                .setAction(function)
                .submit();
    }

    /**
     * The show variants, this one and reportSingerTabShow, replace a page id of null text with
     * empty. The click variants send it unchanged.
     */
    public static void reportListItemShow(JumpConfig2 data, ContentInfo contentInfo,
            int position, int rowPosition) {
        buildListRecord(contentInfo, rowPosition, position)
                .addPageId(TextUtils.equals(data.jumpConfigId(), "null") ? "" : data.jumpConfigId())
                .addPageName(data.jumConfigIdName())
                .addPageType(data.jumpConfigType())
                .addPageTypeName(data.jumpConfigTypeName())
                .setActionShow().submitLists();
    }

    public static void reportSingerTabClick(JumpConfig2 data, ContentInfo contentInfo,
            int position, int rowPosition,
            String singerContentTypeId) {
        buildListRecord(contentInfo, rowPosition, position).addPageId(data.jumpConfigId())
                .addPageName(data.jumConfigIdName())
                .addPageType(data.jumpConfigType())
                .addPageTypeName(data.jumpConfigTypeName())
                .addSingerContentTab(singerContentTypeId)
                .setActionClick().submit();
    }

    public static void reportSingerTabShow(JumpConfig2 data, ContentInfo contentInfo,
            int position, int rowPosition,
            String singerContentTypeId) {
        buildListRecord(contentInfo, rowPosition, position)
                .addPageId(TextUtils.equals(data.jumpConfigId(), "null") ? "" : data.jumpConfigId())
                .addPageName(data.jumConfigIdName())
                .addPageType(data.jumpConfigType())
                .addPageTypeName(data.jumpConfigTypeName())
                .addSingerContentTab(singerContentTypeId)
                .setActionShow().submitLists();
    }

    public static void reportListItemClick(JumpConfig2 data, ContentInfo contentInfo,
            int position, int rowPosition) {
        buildListRecord(contentInfo, rowPosition, position)
                .addPageId(data.jumpConfigId())
                .addPageName(data.jumConfigIdName())
                .addPageType(data.jumpConfigType())
                .addPageTypeName(data.jumpConfigTypeName())
                .setActionClick().submit();
    }

}
