/*
 * Serializable value that names where a record batch goes: a topic, an optional URL that replaces
 * the default upload URL when non-empty, and an optional submit version that defaults to empty.
 */
package com.dalsaria.statistics.library;

import android.text.TextUtils;

import java.io.Serializable;

public class BaseKey implements Serializable {
    private String topic;
    private String url;
    private String submitVersion = "";

    public BaseKey() {
    }

    @Override
    public String toString() {
        // An empty submitVersion is left out, giving for example topic=clicks instead of
        // topic=clicks:submitVersion=2.
        if (TextUtils.isEmpty(submitVersion)) {
            return "topic=" + topic;
        }
        return "topic=" + topic + ":" + "submitVersion=" + submitVersion;
    }


    public BaseKey(String topic) {
        this.topic = topic;
    }

    public BaseKey(String topic, String submitVersion) {
        this.topic = topic;
        this.submitVersion = submitVersion;
    }

    public String getSubmitVersion() {
        return submitVersion;
    }

    public String getTopic() {
        return topic;
    }

    public String getUrl() {
        return url;
    }

    public void setSubmitVersion(String submitVersion) {
        this.submitVersion = submitVersion;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    /**
     * Returns this, so the URL can be chained onto a constructor call.
     */
    public BaseKey setUrl(String url) {
        this.url = url;
        return this;
    }
}
