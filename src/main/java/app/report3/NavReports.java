/*
 * Builds and submits secondary navigation records under topic dbyy_sec_nav with function sec_nav,
 * one-based row and column, the content id and name, and the jump target's page fields. Clicks go
 * out with submit and exposures with submitLists. Unlike the list reporters, the public signatures
 * take the row index before the column, and page ids are passed through unchanged.
 */
package app.report3;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper;

public final class NavReports {
    /**
     * Example: rowPosition 1 and position 0 give row 2 and column 1.
     */
    public static MusicRecordWrapper buildNavRecord(final ContentInfo data,
            final int rowPosition, final int position) {
        return MusicRecordWrapper.RecordBuilder()
                .setTopic("dbyy_sec_nav")
                .setFunction("sec_nav")
                .addRowPosition(rowPosition + 1 + "")
                .addColumnPosition(position + 1 + "")
                .addContentId(data == null ? "" : data.getContentId())
                .addContentName(data == null ? "" : data.getContentName());
    }

    public static void reportNavClick(String keyWords, JumpConfig2 data, ContentInfo contentInfo,
            int rowPosition, int position) {
        MusicRecordWrapper musicRecordWrapper = buildNavRecord(contentInfo, rowPosition, position);
        // Keywords are added only when non-empty, so null or "" leaves the field unset.
        if (!TextUtils.isEmpty(keyWords)) {
            musicRecordWrapper.addKeyWords(keyWords);
        }
        musicRecordWrapper
                .addPageId(data.jumpConfigId())
                .addPageName(data.jumConfigIdName())
                .addPageType(data.jumpConfigType())
                .addPageTypeName(data.jumpConfigTypeName())
                .setActionClick().submit();
    }

    public static void reportNavShow(String keyWords, JumpConfig2 data, ContentInfo contentInfo,
            int rowPosition, int position) {
        MusicRecordWrapper musicRecordWrapper = buildNavRecord(contentInfo, rowPosition, position);
        if (!TextUtils.isEmpty(keyWords)) {
            musicRecordWrapper.addKeyWords(keyWords);
        }
        musicRecordWrapper.addPageId(data.jumpConfigId())
                .addPageName(data.jumConfigIdName())
                .addPageType(data.jumpConfigType())
                .addPageTypeName(data.jumpConfigTypeName())
                .setActionShow().submitLists();
    }

}
