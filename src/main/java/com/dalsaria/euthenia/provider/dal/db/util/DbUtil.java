/*
 * Turns the row an Android Cursor is currently on into model objects: monitor caches, monitors,
 * transmit requests, advertisements, ad content, frequency control, placements, push apps, app
 * icons and locations. It also closes cursors, makes random UUID strings and deletes the database
 * file. No parser moves the cursor or closes it, so the caller must put the cursor on a row first
 * and later release it, usually with closeCursor. Each column is looked up by name, so a column
 * left out of the query is skipped and its model field keeps its default, while an SQL NULL
 * becomes a Java null. Some parsers return null unless a key column is present and non-null.
 */
package com.dalsaria.euthenia.provider.dal.db.util;

import android.database.Cursor;

import androidx.annotation.Nullable;

import com.dalsaria.euthenia.provider.bll.expection.EutheniaException;
import com.dalsaria.euthenia.provider.dal.db.connection.DbConnection;
import com.dalsaria.euthenia.provider.dal.db.model.AdContent;
import com.dalsaria.euthenia.provider.dal.db.model.AdPlacement;
import com.dalsaria.euthenia.provider.dal.db.model.Advertisement;
import com.dalsaria.euthenia.provider.dal.db.model.AppIcon;
import com.dalsaria.euthenia.provider.dal.db.model.FreqControl;
import com.dalsaria.euthenia.provider.dal.db.model.Location;
import com.dalsaria.euthenia.provider.dal.db.model.Monitor;
import app.ad.model.MonitorCache;
import com.dalsaria.euthenia.provider.dal.db.model.PushApp;
import app.ad.model.TransmitRequest;
import com.dalsaria.euthenia.util.log.ELog;

import java.io.File;
import java.util.UUID;

/**
 * Holds only stateless static helpers, so all methods can be called from any thread without setup;
 * the cursors they receive are the caller's to guard.
 */
public final class DbUtil {
    /**
     * Log tag passed to ELog by closeCursor and selfDestructiveDatabase.
     */
    public static final String TAG = "DbUtil";

    /**
     * A null or already-closed cursor is a no-op, and any Throwable from close is logged, not
     * rethrown. This lets it sit in a finally block without hiding the exception that ended the
     * query.
     */
    public static void closeCursor(Cursor cursor) {
        try {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Throwable e) {
            ELog.e(TAG, e);
        }
    }

    /**
     * Returns a random type-4 UUID in its 36-character hyphenated text form, so a second call
     * never repeats the first in practice.
     */
    public static String generateUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * Returns null for a null cursor, an empty cursor, or a row whose uuid column is missing or
     * NULL. Otherwise it returns a MonitorCache with every other column that is present copied in.
     */
    @Nullable
    public static MonitorCache parseMonitorCache(@Nullable Cursor cursor) {
        // getCount() only proves the result set has rows; reading still needs the cursor on a
        // valid row, which is the caller's job.
        if (null != cursor && cursor.getCount() > 0) {
            MonitorCache monitorCache;

            // uuid acts as the key: the object is created only once uuid is known to exist and be
            // non-null, so a returned MonitorCache always carries a uuid.
            int columnIndexUuid = cursor.getColumnIndex("uuid");
            if (-1 != columnIndexUuid && !cursor.isNull(columnIndexUuid)) {
                monitorCache = new MonitorCache();
                monitorCache.setUuid(cursor.getString(columnIndexUuid));
            } else {
                return null;
            }

            int columnIndexMonitor = cursor.getColumnIndex("monitor");
            if (-1 != columnIndexMonitor) {
                // The isNull check comes first because Cursor leaves getString/getLong/getInt on
                // NULL up to the implementation (SQLite gives 0 for numbers). The ternary keeps a
                // stored NULL apart from a real value.
                monitorCache.setMonitor(cursor.isNull(columnIndexMonitor) ? null : cursor.getString(columnIndexMonitor));
            }

            int columnIndexPlacementId = cursor.getColumnIndex("placement_id");
            if (-1 != columnIndexPlacementId) {
                // Example: a row queried with only uuid and placement_id, where placement_id is
                // NULL, yields a MonitorCache with uuid set and placementId null. monitor,
                // retryCount and packageName are never set because getColumnIndex returns -1 for
                // them.
                monitorCache.setPlacementId(cursor.isNull(columnIndexPlacementId) ? null : cursor.getLong(columnIndexPlacementId));
            }

            int columnIndexRetryCount = cursor.getColumnIndex("retry_count");
            if (-1 != columnIndexRetryCount) {
                // retry_count is read as int and boxed, so a NULL count reaches the model as null
                // rather than 0.
                monitorCache.setRetryCount(cursor.isNull(columnIndexRetryCount) ? null : cursor.getInt(columnIndexRetryCount));
            }

            int columnIndexPackageName = cursor.getColumnIndex("package_name");
            if (-1 != columnIndexPackageName) {
                monitorCache.setPackageName(cursor.isNull(columnIndexPackageName) ? null : cursor.getString(columnIndexPackageName));
            }
            return monitorCache;
        }
        return null;
    }

    /**
     * Same null rules as parseMonitorCache: a missing or NULL uuid makes the whole result null,
     * even if every other column has data.
     */
    @Nullable
    public static Monitor parseMonitor(@Nullable Cursor cursor) {
        if (null != cursor && cursor.getCount() > 0) {
            Monitor monitor;

            int columnIndexUuid = cursor.getColumnIndex("uuid");
            if (-1 != columnIndexUuid && !cursor.isNull(columnIndexUuid)) {
                monitor = new Monitor();
                monitor.setUuid(cursor.getString(columnIndexUuid));
            } else {
                return null;
            }

            int columnIndexClickUrl = cursor.getColumnIndex("click_url");
            if (-1 != columnIndexClickUrl) {
                monitor.setClickUrl(cursor.isNull(columnIndexClickUrl) ? null : cursor.getString(columnIndexClickUrl));
            }

            int columnIndexPlacementId = cursor.getColumnIndex("placement_id");
            if (-1 != columnIndexPlacementId) {
                // placement_id and ad_id are both read as long; a NULL in either stays null
                // instead of turning into 0.
                monitor.setPlacementId(cursor.isNull(columnIndexPlacementId) ? null : cursor.getLong(columnIndexPlacementId));
            }

            int columnIndexAdId = cursor.getColumnIndex("ad_id");
            if (-1 != columnIndexAdId) {
                monitor.setAdId(cursor.isNull(columnIndexAdId) ? null : cursor.getLong(columnIndexAdId));
            }

            int columnIndexViewUrl = cursor.getColumnIndex("view_url");
            if (-1 != columnIndexViewUrl) {
                monitor.setViewUrl(cursor.isNull(columnIndexViewUrl) ? null : cursor.getString(columnIndexViewUrl));
            }
            return monitor;
        }
        return null;
    }

    /**
     * Maps the widest row in this class; uuid is the only required column, and each of the other
     * seventeen columns is optional and nullable.
     */
    @Nullable
    public static TransmitRequest parseTransmitRequest(@Nullable Cursor cursor) {
        if (null != cursor && cursor.getCount() > 0) {
            TransmitRequest transmitRequest;

            // Without a non-null uuid nothing is built, so callers can treat a non-null result as
            // having an identity.
            int columnIndexUuid = cursor.getColumnIndex("uuid");
            if (-1 != columnIndexUuid && !cursor.isNull(columnIndexUuid)) {
                transmitRequest = new TransmitRequest();
                transmitRequest.setUuid(cursor.getString(columnIndexUuid));
            } else {
                return null;
            }

            int columnIndexAdKey = cursor.getColumnIndex("ad_key");
            if (-1 != columnIndexAdKey) {
                transmitRequest.setAdKey(cursor.isNull(columnIndexAdKey) ? null : cursor.getString(columnIndexAdKey));
            }

            int columnIndexIsTriggered = cursor.getColumnIndex("is_triggered");
            if (-1 != columnIndexIsTriggered) {
                // is_triggered is stored as an integer, not a boolean, and is passed on as a boxed
                // Integer; any meaning of its values is left to the model.
                transmitRequest.setIsTriggered(cursor.isNull(columnIndexIsTriggered) ? null : cursor.getInt(columnIndexIsTriggered));
            }

            int columnIndexAppVersion = cursor.getColumnIndex("app_version");
            if (-1 != columnIndexAppVersion) {
                transmitRequest.setAppVersion(cursor.isNull(columnIndexAppVersion) ? null : cursor.getString(columnIndexAppVersion));
            }

            int columnIndexDisplayTime = cursor.getColumnIndex("display_time");
            if (-1 != columnIndexDisplayTime) {
                // display_time and close_date are read with getLong so large numeric values keep
                // their full 64-bit range.
                transmitRequest.setDisplayTime(cursor.isNull(columnIndexDisplayTime) ? null : cursor.getLong(columnIndexDisplayTime));
            }

            int columnIndexDuration = cursor.getColumnIndex("duration");
            if (-1 != columnIndexDuration) {
                transmitRequest.setDuration(cursor.isNull(columnIndexDuration) ? null : cursor.getInt(columnIndexDuration));
            }

            int columnIndexPlacementId = cursor.getColumnIndex("placement_id");
            if (-1 != columnIndexPlacementId) {
                transmitRequest.setPlacementId(cursor.isNull(columnIndexPlacementId) ? null : cursor.getLong(columnIndexPlacementId));
            }

            int columnIndexRetryCount = cursor.getColumnIndex("retry_count");
            if (-1 != columnIndexRetryCount) {
                transmitRequest.setRetryCount(cursor.isNull(columnIndexRetryCount) ? null : cursor.getInt(columnIndexRetryCount));
            }

            int columnIndexPackageName = cursor.getColumnIndex("package_name");
            if (-1 != columnIndexPackageName) {
                transmitRequest.setPackageName(cursor.isNull(columnIndexPackageName) ? null : cursor.getString(columnIndexPackageName));
            }

            // The column is named result_url but fills the model's url field; a rename on either
            // side must keep this pairing.
            int columnIndexUrl = cursor.getColumnIndex("result_url");
            if (-1 != columnIndexUrl) {
                transmitRequest.setUrl(cursor.isNull(columnIndexUrl) ? null : cursor.getString(columnIndexUrl));
            }

            int columnIndexCloseDate = cursor.getColumnIndex("close_date");
            if (-1 != columnIndexCloseDate) {
                transmitRequest.setCloseDate(cursor.isNull(columnIndexCloseDate) ? null : cursor.getLong(columnIndexCloseDate));
            }

            int columnIndexAdFrom = cursor.getColumnIndex("ad_from");
            if (-1 != columnIndexAdFrom) {
                transmitRequest.setAdFrom(cursor.isNull(columnIndexAdFrom) ? null : cursor.getInt(columnIndexAdFrom));
            }

            int columnIndexFreqType = cursor.getColumnIndex("freq_type");
            if (-1 != columnIndexFreqType) {
                // freq_type is read as text here, while daily_freq and total_freq below are
                // integers.
                transmitRequest.setFreqType(cursor.isNull(columnIndexFreqType) ? null : cursor.getString(columnIndexFreqType));
            }

            int columnIndexDailyFreq = cursor.getColumnIndex("daily_freq");
            if (-1 != columnIndexDailyFreq) {
                transmitRequest.setDailyFreq(cursor.isNull(columnIndexDailyFreq) ? null : cursor.getInt(columnIndexDailyFreq));
            }

            int columnIndexTotalFreq = cursor.getColumnIndex("total_freq");
            if (-1 != columnIndexTotalFreq) {
                transmitRequest.setTotalFreq(cursor.isNull(columnIndexTotalFreq) ? null : cursor.getInt(columnIndexTotalFreq));
            }

            int adPositionIndex = cursor.getColumnIndex("ad_position");
            if (-1 != adPositionIndex) {
                transmitRequest.setAdPosition(cursor.isNull(adPositionIndex) ? null : cursor.getInt(adPositionIndex));
            }

            int columnIndexAdId = cursor.getColumnIndex("ad_id");
            if (-1 != columnIndexAdId) {
                transmitRequest.setAdId(cursor.isNull(columnIndexAdId) ? null : cursor.getLong(columnIndexAdId));
            }

            int columnIndexAdSign = cursor.getColumnIndex("ad_sign");
            if (-1 != columnIndexAdSign) {
                // ad_sign is read as an integer for this model; parseAdPlacement reads a column of
                // the same name as a string.
                transmitRequest.setAdSign(cursor.isNull(columnIndexAdSign) ? null : cursor.getInt(columnIndexAdSign));
            }
            return transmitRequest;
        }
        return null;
    }

    /**
     * Unlike the uuid-keyed parsers, this one has no required column: any non-empty cursor yields
     * a non-null Advertisement, even if none of its columns are in the projection.
     */
    @Nullable
    public static Advertisement parseAdvertisement(@Nullable Cursor cursor) {
        if (null != cursor && cursor.getCount() > 0) {
            Advertisement advertisement = new Advertisement();

            // This table names the id column adid, not the ad_id used by parseMonitor and
            // parseTransmitRequest.
            int columnIndexAdId = cursor.getColumnIndex("adid");
            if (-1 != columnIndexAdId) {
                advertisement.setAdId(cursor.isNull(columnIndexAdId) ? null : cursor.getLong(columnIndexAdId));
            }

            int columnIndexAdType = cursor.getColumnIndex("ad_type");
            if (-1 != columnIndexAdType) {
                advertisement.setAdType(cursor.isNull(columnIndexAdType) ? null : cursor.getInt(columnIndexAdType));
            }

            int columnIndexClickParams = cursor.getColumnIndex("click_params");
            if (-1 != columnIndexClickParams) {
                advertisement.setClickParams(cursor.isNull(columnIndexClickParams) ? null : cursor.getString(columnIndexClickParams));
            }

            int columnIndexIsFullscreen = cursor.getColumnIndex("is_fullscreen");
            if (-1 != columnIndexIsFullscreen) {
                // is_fullscreen, clickable and is_show_ad are kept as boxed ints, so a NULL flag
                // stays null instead of reading as 0.
                advertisement.setIsFullscreen(cursor.isNull(columnIndexIsFullscreen) ? null : cursor.getInt(columnIndexIsFullscreen));
            }

            int columnIndexClickable = cursor.getColumnIndex("clickable");
            if (-1 != columnIndexClickable) {
                advertisement.setClickable(cursor.isNull(columnIndexClickable) ? null : cursor.getInt(columnIndexClickable));
            }

            int columnIndexCloseDate = cursor.getColumnIndex("close_date");
            if (-1 != columnIndexCloseDate) {
                advertisement.setCloseDate(cursor.isNull(columnIndexCloseDate) ? null : cursor.getLong(columnIndexCloseDate));
            }

            int columnIndexOpenDate = cursor.getColumnIndex("open_date");
            if (-1 != columnIndexOpenDate) {
                advertisement.setOpenDate(cursor.isNull(columnIndexOpenDate) ? null : cursor.getLong(columnIndexOpenDate));
            }

            int columnIndexSeconds = cursor.getColumnIndex("seconds");
            if (-1 != columnIndexSeconds) {
                // seconds and skip_time are copied as plain integers with no unit conversion.
                advertisement.setSeconds(cursor.isNull(columnIndexSeconds) ? null : cursor.getInt(columnIndexSeconds));
            }

            int columnIndexSettlement = cursor.getColumnIndex("settlement");
            if (-1 != columnIndexSettlement) {
                advertisement.setSettlement(cursor.isNull(columnIndexSettlement) ? null : cursor.getString(columnIndexSettlement));
            }

            int columnIndexShowAd = cursor.getColumnIndex("is_show_ad");
            if (-1 != columnIndexShowAd) {
                advertisement.setShowAd(cursor.isNull(columnIndexShowAd) ? null : cursor.getInt(columnIndexShowAd));
            }

            int columnIndexSkipTime = cursor.getColumnIndex("skip_time");
            if (-1 != columnIndexSkipTime) {
                advertisement.setSkipTime(cursor.isNull(columnIndexSkipTime) ? null : cursor.getInt(columnIndexSkipTime));
            }

            int urlIndex = cursor.getColumnIndex("url");
            if (-1 != urlIndex) {
                advertisement.setUrl(cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex));
            }

            int adPositionIndex = cursor.getColumnIndex("ad_position");
            if (-1 != adPositionIndex) {
                advertisement.setAdPosition(cursor.isNull(adPositionIndex) ? null : cursor.getInt(adPositionIndex));
            }

            int adFromIndex = cursor.getColumnIndex("ad_from");
            if (-1 != adFromIndex) {
                advertisement.setAdFrom(cursor.isNull(adFromIndex) ? null : cursor.getInt(adFromIndex));
            }
            return advertisement;
        }
        return null;
    }

    /**
     * Requires a non-null uuid like parseMonitorCache. The adid, media URL, stream URL, cover URL
     * and checksum columns after it are optional.
     */
    @Nullable
    public static AdContent parseAdContent(@Nullable Cursor cursor) {
        if (null != cursor && cursor.getCount() > 0) {
            AdContent adContent;

            int columnIndexUuid = cursor.getColumnIndex("uuid");
            if (-1 != columnIndexUuid && !cursor.isNull(columnIndexUuid)) {
                adContent = new AdContent();
                adContent.setUuid(cursor.getString(columnIndexUuid));
            } else {
                return null;
            }

            int columnIndexAdId = cursor.getColumnIndex("adid");
            if (-1 != columnIndexAdId) {
                adContent.setAdId(cursor.isNull(columnIndexAdId) ? null : cursor.getLong(columnIndexAdId));
            }

            int columnIndexAdMediaUrl = cursor.getColumnIndex("ad_media_url");
            if (-1 != columnIndexAdMediaUrl) {
                adContent.setAdMediaUrl(cursor.isNull(columnIndexAdMediaUrl) ? null : cursor.getString(columnIndexAdMediaUrl));
            }

            // The column closetime (no underscore) is read as a long into setClosetime.
            int columnIndexCloseTime = cursor.getColumnIndex("closetime");
            if (-1 != columnIndexCloseTime) {
                adContent.setClosetime(cursor.isNull(columnIndexCloseTime) ? null : cursor.getLong(columnIndexCloseTime));
            }

            int columnIndexM3u8Url = cursor.getColumnIndex("m3u8url");
            if (-1 != columnIndexM3u8Url) {
                adContent.setM3u8url(cursor.isNull(columnIndexM3u8Url) ? null : cursor.getString(columnIndexM3u8Url));
            }

            int columnIndexConverurl = cursor.getColumnIndex("converurl");
            if (-1 != columnIndexConverurl) {
                adContent.setConverurl(cursor.isNull(columnIndexConverurl) ? null : cursor.getString(columnIndexConverurl));
            }

            // The column convermd5 fills setConvermd5; it is a separate checksum from md5 and
            // file_md5 below.
            int columnIndexConvermdf = cursor.getColumnIndex("convermd5");
            if (-1 != columnIndexConvermdf) {
                adContent.setConvermd5(cursor.isNull(columnIndexConvermdf) ? null : cursor.getString(columnIndexConvermdf));
            }

            int columnIndexAdType = cursor.getColumnIndex("ad_type");
            if (-1 != columnIndexAdType) {
                adContent.setAdType(cursor.isNull(columnIndexAdType) ? null : cursor.getInt(columnIndexAdType));
            }

            int columnIndexMd5 = cursor.getColumnIndex("md5");
            if (-1 != columnIndexMd5) {
                adContent.setMd5(cursor.isNull(columnIndexMd5) ? null : cursor.getString(columnIndexMd5));
            }

            // file_md5 and md5 are distinct columns copied into separate fields; neither is
            // checked or compared here.
            int fileMd5Index = cursor.getColumnIndex("file_md5");
            if (-1 != fileMd5Index) {
                adContent.setFileMd5(cursor.isNull(fileMd5Index) ? null : cursor.getString(fileMd5Index));
            }

            // The materialbyte column becomes the model's file length and is read with getInt, so
            // the value is held as an int.
            int materialByteIndex = cursor.getColumnIndex("materialbyte");
            if (-1 != materialByteIndex) {
                adContent.setFileLength(cursor.isNull(materialByteIndex) ? null : cursor.getInt(materialByteIndex));
            }

            return adContent;
        }
        return null;
    }

    /**
     * No key column is required, so any non-empty cursor gives a FreqControl; absent columns stay
     * at the model defaults.
     */
    @Nullable
    public static FreqControl parseFreqControl(@Nullable Cursor cursor) {
        if (null != cursor && cursor.getCount() > 0) {
            FreqControl freqControl = new FreqControl();

            int columnIndexScopePackageName = cursor.getColumnIndex("scope_package_name");
            if (-1 != columnIndexScopePackageName) {
                freqControl.setScopePackageName(cursor.isNull(columnIndexScopePackageName) ? null : cursor.getString(columnIndexScopePackageName));
            }

            int columnIndexAdId = cursor.getColumnIndex("adid");
            if (-1 != columnIndexAdId) {
                freqControl.setAdId(cursor.isNull(columnIndexAdId) ? null : cursor.getLong(columnIndexAdId));
            }

            int columnIndexDailyFreq = cursor.getColumnIndex("daily_freq");
            if (-1 != columnIndexDailyFreq) {
                // The freq columns hold limits (daily_freq, total_freq) and the *_count columns
                // hold counts, each read as boxed Integer so NULL stays null.
                freqControl.setDailyFreq(cursor.isNull(columnIndexDailyFreq) ? null : cursor.getInt(columnIndexDailyFreq));
            }

            int columnIndexDailyFreqCount = cursor.getColumnIndex("daily_freq_count");
            if (-1 != columnIndexDailyFreqCount) {
                freqControl.setDailyFreqCount(cursor.isNull(columnIndexDailyFreqCount) ? null : cursor.getInt(columnIndexDailyFreqCount));
            }

            int columnIndexDailyFreqTime = cursor.getColumnIndex("daily_freq_time");
            if (-1 != columnIndexDailyFreqTime) {
                // daily_freq_time is read as a long, unlike the int counters around it.
                freqControl.setDailyFreqTime(cursor.isNull(columnIndexDailyFreqTime) ? null : cursor.getLong(columnIndexDailyFreqTime));
            }

            int columnIndexFreqScope = cursor.getColumnIndex("freq_scope");
            if (-1 != columnIndexFreqScope) {
                freqControl.setFreqScope(cursor.isNull(columnIndexFreqScope) ? null : cursor.getInt(columnIndexFreqScope));
            }

            int columnIndexTotalFreq = cursor.getColumnIndex("total_freq");
            if (-1 != columnIndexTotalFreq) {
                freqControl.setTotalFreq(cursor.isNull(columnIndexTotalFreq) ? null : cursor.getInt(columnIndexTotalFreq));
            }

            int columnIndexTotalFreqCount = cursor.getColumnIndex("total_freq_count");
            if (-1 != columnIndexTotalFreqCount) {
                freqControl.setTotalFreqCount(cursor.isNull(columnIndexTotalFreqCount) ? null : cursor.getInt(columnIndexTotalFreqCount));
            }
            return freqControl;
        }
        return null;
    }

    /**
     * Builds an AdPlacement from any non-empty cursor, with no required key column.
     */
    @Nullable
    public static AdPlacement parseAdPlacement(@Nullable Cursor cursor) {
        if (null != cursor && cursor.getCount() > 0) {
            AdPlacement adPlacement = new AdPlacement();

            int columnIndexFromPackageName = cursor.getColumnIndex("from_package_name");
            if (-1 != columnIndexFromPackageName) {
                adPlacement.setFromPackageName(cursor.isNull(columnIndexFromPackageName) ? null : cursor.getString(columnIndexFromPackageName));
            }

            int columnIndexAdId = cursor.getColumnIndex("adid");
            if (-1 != columnIndexAdId) {
                adPlacement.setAdId(cursor.isNull(columnIndexAdId) ? null : cursor.getLong(columnIndexAdId));
            }

            int columnIndexFreqScope = cursor.getColumnIndex("freq_scope");
            if (-1 != columnIndexFreqScope) {
                adPlacement.setFreqScope(cursor.isNull(columnIndexFreqScope) ? null : cursor.getInt(columnIndexFreqScope));
            }

            int columnIndexPTime = cursor.getColumnIndex("p_time");
            if (-1 != columnIndexPTime) {
                // p_time is copied as a long through setpTime.
                adPlacement.setpTime(cursor.isNull(columnIndexPTime) ? null : cursor.getLong(columnIndexPTime));
            }

            int columnIndexPlacementId = cursor.getColumnIndex("placement_id");
            if (-1 != columnIndexPlacementId) {
                adPlacement.setPlacementId(cursor.isNull(columnIndexPlacementId) ? null : cursor.getLong(columnIndexPlacementId));
            }

            int columnIndexScopePackageName = cursor.getColumnIndex("scope_package_name");
            if (-1 != columnIndexScopePackageName) {
                adPlacement.setScopePackageName(cursor.isNull(columnIndexScopePackageName) ? null : cursor.getString(columnIndexScopePackageName));
            }

            // The last three columns skip the isNull check. For ad_key and ad_sign, SQLite's
            // getString returns null on NULL anyway.
            int adKeyIndex = cursor.getColumnIndex("ad_key");
            if (-1 != adKeyIndex) {
                adPlacement.setAdkey(cursor.getString(adKeyIndex));
            }

            int appIconSwitchIndex = cursor.getColumnIndex("app_icon_switch");
            if (-1 != appIconSwitchIndex) {
                // With no isNull check, a NULL app_icon_switch reaches the model as whatever
                // getInt returns for NULL (0 on SQLite), so NULL and 0 cannot be told apart.
                adPlacement.setAppIconSwitch(cursor.getInt(appIconSwitchIndex));
            }

            int adSignIndex = cursor.getColumnIndex("ad_sign");
            if (-1 != adSignIndex) {
                // ad_sign is read as a string for placements.
                adPlacement.setAdSign(cursor.getString(adSignIndex));
            }

            return adPlacement;
        }
        return null;
    }

    /**
     * Returns null unless the apid column exists and is non-null; apid becomes the PushApp id
     * through getInt.
     */
    @Nullable
    public static PushApp pasePushApp(@Nullable Cursor cursor) {
        if (null != cursor && cursor.getCount() > 0) {
            PushApp pushApp = new PushApp();

            int apidIndex = cursor.getColumnIndex("apid");
            if (-1 != apidIndex && !cursor.isNull(apidIndex)) {
                pushApp.setId(cursor.isNull(apidIndex) ? null : cursor.getInt(apidIndex));
            } else {
                return null;
            }

            int columnIndexFromPackageName = cursor.getColumnIndex("app_package");
            if (-1 != columnIndexFromPackageName) {
                // app_package and app_md5 are copied into the identically named model fields.
                pushApp.setApp_package(cursor.isNull(columnIndexFromPackageName) ? null : cursor.getString(columnIndexFromPackageName));
            }

            int fromPackageMd5Index = cursor.getColumnIndex("app_md5");
            if (-1 != fromPackageMd5Index) {
                pushApp.setApp_md5(cursor.isNull(fromPackageMd5Index) ? null : cursor.getString(fromPackageMd5Index));
            }

            int openDateIndex = cursor.getColumnIndex("opendate");
            if (-1 != openDateIndex) {
                // opendate and closedate are read as longs into setOpendate and setClosedate.
                pushApp.setOpendate(cursor.isNull(openDateIndex) ? null : cursor.getLong(openDateIndex));
            }

            int closeDateIndex = cursor.getColumnIndex("closedate");
            if (-1 != closeDateIndex) {
                pushApp.setClosedate(cursor.isNull(closeDateIndex) ? null : cursor.getLong(closeDateIndex));
            }

            return pushApp;
        }
        return null;
    }

    /**
     * Requires a non-null from_package_name; without it the method falls through to the final
     * return null, even on a non-empty cursor.
     */
    @Nullable
    public static AppIcon paseAppIcon(@Nullable Cursor cursor) {
        if (null != cursor && cursor.getCount() > 0) {

            int columnIndexFromPackageName = cursor.getColumnIndex("from_package_name");
            if (-1 != columnIndexFromPackageName && !cursor.isNull(columnIndexFromPackageName)) {
                AppIcon appIcon = new AppIcon();
                columnIndexFromPackageName = cursor.getColumnIndex("from_package_name");
                if (-1 != columnIndexFromPackageName) {
                    appIcon.setFromPackageName(cursor.isNull(columnIndexFromPackageName) ? null : cursor.getString(columnIndexFromPackageName));
                }

                // app_icon_url and app_icon_md5 are optional and left unset when absent from the
                // projection.
                int columnIndexAppIconUrl = cursor.getColumnIndex("app_icon_url");
                if (-1 != columnIndexAppIconUrl) {
                    appIcon.setAppIconUrl(cursor.isNull(columnIndexAppIconUrl) ? null : cursor.getString(columnIndexAppIconUrl));
                }

                int columnIndexAppIconMd5 = cursor.getColumnIndex("app_icon_md5");
                if (-1 != columnIndexAppIconMd5) {
                    appIcon.setAppIconMd5(cursor.isNull(columnIndexAppIconMd5) ? null : cursor.getString(columnIndexAppIconMd5));
                }

                return appIcon;
            }
        }
        return null;
    }

    /**
     * Returns null unless an id column exists and is non-null. The id value itself is only a gate
     * and is not copied into the Location.
     */
    @Nullable
    public static Location paseLocation(@Nullable Cursor cursor) {
        if (null != cursor && cursor.getCount() > 0) {

            int columnIndexId = cursor.getColumnIndex("id");
            if (-1 != columnIndexId && !cursor.isNull(columnIndexId)) {
                Location location = new Location();
                int columnIndexLat = cursor.getColumnIndex("location_lat");
                if (-1 != columnIndexLat) {
                    // Latitude and longitude are read with getDouble; a NULL coordinate stays null
                    // instead of becoming 0.0.
                    location.setLat(cursor.isNull(columnIndexLat) ? null : cursor.getDouble(columnIndexLat));
                }

                int columnIndexLng = cursor.getColumnIndex("location_lng");
                if (-1 != columnIndexLng) {
                    location.setLng(cursor.isNull(columnIndexLng) ? null : cursor.getDouble(columnIndexLng));
                }

                return location;
            }
        }
        return null;
    }


    /**
     * Logs a warning carrying the caller's message, then deletes the database file whose path the
     * open DbConnection instance reports. It throws EutheniaException when the file exists but
     * cannot be deleted.
     */
    public static void selfDestructiveDatabase(@Nullable String message) throws Throwable {
        ELog.w(TAG, "Self Destructive Database ! message: " + message);
        //删除数据库文件
        File dbFile = new File(DbConnection.getInstance().getDb().getPath());
        // The exists() check runs first, so an already-missing file counts as success. Only a
        // false return from delete() on an existing file leads to the throw.
        if (dbFile.exists() && !dbFile.delete()) {
            throw new EutheniaException("Self Destructive database (file::delete) failed! message: " + message);
        }
    }
}
