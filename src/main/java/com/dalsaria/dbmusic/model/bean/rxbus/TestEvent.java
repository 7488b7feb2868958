/*
 * Builds string-typed events through static factory methods. Each factory sets type to one of the
 * KEY_ constants and fills the field that goes with it: uri for images and voice-search queries,
 * deviceid for device ids, and webUrl for both web pages and router paths. Voice-search and router
 * events also carry the parameter map passed in. Receivers tell the events apart with getType and
 * then read that field.
 */
package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;
import java.util.HashMap;

public class TestEvent implements Serializable {

    public static final String KEY_IMAGE = "image";

    public static final String KEY_DEVICE_ID = "deviceid";

    public static final String KEY_WEB = "WEB";

    //语音搜索
    public static final String KEY_VOICE_SEARCH = "voice_search";

    //页面跳转
    public static final String KEY_ROUTER = "ROUTER";


    /**
     * Compared as a string, so it must equal one of the KEY_ constants exactly, including case,
     * for example "WEB" and "ROUTER" but "image".
     */
    private String type;

    private String uri;

    private String webUrl;

    //页面跳转的参数
    private HashMap<String, String> mParameter = new HashMap<>();

    //页面跳转路径
    private String path;


    private String deviceid;

    /**
     * Sets only type. Every other field stays null except the parameter map, which starts as an
     * empty HashMap.
     */
    public TestEvent(String type) {
        this.type = type;
    }

    public static TestEvent createImage(String uri) {
        TestEvent testEvent = new TestEvent(KEY_IMAGE);
        testEvent.setUri(uri);
        return testEvent;
    }

    public static TestEvent createKeyDeviceId(String deviceid) {
        TestEvent testEvent = new TestEvent(KEY_DEVICE_ID);
        testEvent.setDeviceid(deviceid);
        return testEvent;
    }

    /**
     * The query text is stored in uri, not in webUrl. The given map replaces the default empty
     * one, so passing null leaves getmParameter returning null.
     */
    public static TestEvent createKeyVoiceSearch(String query, HashMap<String, String> parameter) {
        TestEvent testEvent = new TestEvent(KEY_VOICE_SEARCH);
        testEvent.setmParameter(parameter);
        testEvent.setUri(query);
        return testEvent;
    }

    public static TestEvent createKeyWebView(String url) {
        TestEvent testEvent = new TestEvent(KEY_WEB);
        testEvent.setWebUrl(url);
        return testEvent;
    }

    /**
     * The path argument is stored in webUrl, so a receiver of a KEY_ROUTER event reads the route
     * from getWebUrl. The parameter map replaces the default in the same way as in
     * createKeyVoiceSearch.
     */
    public static TestEvent createRouter(String path, HashMap<String, String> parameter) {
        TestEvent testEvent = new TestEvent(KEY_ROUTER);
        testEvent.setmParameter(parameter);
        testEvent.setWebUrl(path);
        return testEvent;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }

    public String getUri() {
        return uri;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public HashMap<String, String> getmParameter() {
        return mParameter;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    /**
     * Keeps the caller's map itself, not a copy, so later changes to that map show up in the
     * event.
     */
    public void setmParameter(HashMap<String, String> Parameter) {
        this.mParameter = Parameter;
    }
}
