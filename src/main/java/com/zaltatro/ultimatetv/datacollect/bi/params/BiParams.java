/*
 * Mutable holder for the parameters of one analytics event: user, page and reference pages, event
 * id and name, tag, extra text, cookie and device id, plus flags for uploading, caching, priority,
 * visibility and reporting. It does no validation, so every String field stays null until its
 * setter is called. The class also carries the shared category labels.
 */
package com.zaltatro.ultimatetv.datacollect.bi.params;

public class BiParams {
    private String userId;
    private String pageName;
    private String pageId;
    private String refPage;
    private String tag;
    private String eventId;
    private String eventName;
    private String extra;
    private String pageTitle;
    /**
     * Defaults to 0 until setPkid is called.
     */
    private int pkid;
    /**
     * The constructor turns this on, so a fresh instance is marked for upload; cached, visible and
     * reportEnabled start false.
     */
    private boolean shouldUpload;
    private boolean cached;
    /**
     * Unlike BiEvent, nothing stamps this field, so it stays 0 unless setTimestamp is called.
     */
    private long timestamp;
    private String cookie;
    private String deviceId;
    private String sourcePage;
    /**
     * Explicitly false, the same as the default, so only setHighPriority(true) marks the event as
     * high priority.
     */
    private boolean highPriority = false;
    private boolean visible;
    private boolean reportEnabled;

    /**
     * The only constructor; it sets shouldUpload and leaves every other field at its Java default.
     */
    public BiParams() {
        shouldUpload = true;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setPkid(int pkid) {
        this.pkid = pkid;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setRefPage(String refPage) {
        this.refPage = refPage;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setHighPriority(boolean highPriority) {
        this.highPriority = highPriority;
    }

    public boolean isHighPriority() {
        return highPriority;
    }

    public boolean isCached() {
        return cached;
    }

    /**
     * Calling setShouldUpload(false) overrides the true set by the constructor; isShouldUpload
     * reports the current value.
     */
    public void setShouldUpload(boolean shouldUpload) {
        this.shouldUpload = shouldUpload;
    }

    public boolean isShouldUpload() {
        return shouldUpload;
    }

    public String getRefPage() {
        return refPage;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public String getEventName() {
        return eventName;
    }

    public int getPkid() {
        return pkid;
    }

    public String getPageName() {
        return pageName;
    }

    public String getSourcePage() {
        return sourcePage;
    }

    /**
     * There is no other code here that sets cached, so isCached returns false until this is called
     * with true.
     */
    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * The value is stored as given, with no check on its range or unit.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getPageId() {
        return pageId;
    }

    public String getCookie() {
        return cookie;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventId() {
        return this.eventId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return this.tag;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }

    public void setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
    }

    /**
     * These category labels are static and not final, so they belong to the class rather than to
     * any instance, and a reassignment anywhere in the program is seen by every reader of the
     * field. None of the instance methods above reads them.
     */
    public static String CATEGORY_KSONG = "K歌";
    public static String CATEGORY_PLAYLIST = "歌单";
    public static String CATEGORY_RADIO = "电台";
    public static String CATEGORY_AUDIO_RADIO = "有声电台";
    public static String CATEGORY_AUDIO_PROGRAM = "音频节目";
    public static String CATEGORY_SINGER = "歌手";
    public static String CATEGORY_NOVEL = "看小说";
    public static String CATEGORY_RINGTONE = "铃声";
    public static String CATEGORY_THEME = "主题";
    public static String CATEGORY_MINI_PROGRAM = "小程序";
    public static String CATEGORY_SONG = "歌曲"; //歌曲
    public static String CATEGORY_MV = "MV"; //MV
    public static String CATEGORY_LYRICS = "歌词"; //歌词
    public static String CATEGORY_AVATAR = "头像"; //头像
    public static String CATEGORY_ALBUM = "专辑"; //专辑
    public static String CATEGORY_ALL = "综合"; //综合
    public static String CATEGORY_EXPERT = "达人"; //达人

}
