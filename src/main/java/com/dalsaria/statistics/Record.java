/*
 * An analytics event made of topic, function, action, count and extra content pairs, built by
 * chained setters and passed to StatisticsManager. submit reports it as a single record and
 * submitLists as part of a batch, both under a BaseKey built from the topic and submit version
 * with the record's url. log writes every field to the debug log when Logger is enabled.
 */
package com.dalsaria.statistics;

import android.text.TextUtils;

import app.core.BaseRecord;
import app.core.Logger;
import app.core.Submittable;

import com.dalsaria.statistics.library.BaseKey;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class Record extends BaseRecord<Record> implements Serializable, Submittable {
    private static final String TAG = "Record";
    private String topic;
    private String function;
    private String action;
    private int num;
    /**
     * A TreeMap, so content keys are logged in sorted order, and a null key throws
     * NullPointerException. setContentMap can replace it with an unsorted HashMap.
     */
    private Map<String, String> mExtraContentParameter = new TreeMap<>();

    public Record() {
        super();
        // The default endpoint; BaseRecord's setUrl can replace it per record.
        this.setUrl("http://statistics.example/util-servlet/clientservice");
    }


    private void checking() {
        // TextUtils.isEmpty treats "" like null, so an empty topic or function is rejected. The
        // check throws NullPointerException with a message.
        if (TextUtils.isEmpty(topic)) {
            throw new NullPointerException("topic 不能为null");
        }
        if (TextUtils.isEmpty(getFunction())) {
            throw new NullPointerException("function 不能为null");
        }
    }

    public void log(String prefix) {
        if (!Logger.isEnabled()) {
            return;
        }
        Logger.debugTagged(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>提交统计<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
        StringBuilder builder = new StringBuilder("    ").append("\n");
        builder.append("topic:").append(getTopic()).append("\n");
        builder.append("function:").append(getFunction()).append("\n");

        builder.append("num:").append(getNum()).append("\n");
        builder.append("action:").append(getAction()).append("\n");
        builder.append("isSelect:").append(isSelect()).append("\n");
        // An empty submit version is shown as V1 in the log only; the report key receives the raw
        // value.
        builder.append("submitVersion:").append(TextUtils.isEmpty(getSubmitVersion()) ? StatisticsBuilder.VERSION_V1 :
                getSubmitVersion()).append("\n");
        if (!TextUtils.isEmpty(getUrl())) {
            builder.append("url:").append(getUrl()).append("\n");
        }
        if (getTargetView() != null) {
            builder.append("view:").append(getTargetView().toString()).append("\n");
        }
        builder.append("delayTime:").append(getDelayTime()).append("\n");
        Map<String, String> contentMap = getContentMap();
        if (contentMap != null) {
            for (Map.Entry<String, String> stringStringEntry : contentMap.entrySet()) {
                builder.append(stringStringEntry.getKey()).append(":").append(stringStringEntry.getValue()).append("\n");
            }
        }
        builder.append("新增加的公共参数").append("\n");
        Map<String, String> extraCommonParameter = getExtraCommonParameter();
        if (extraCommonParameter != null) {
            for (Map.Entry<String, String> mapEntry : extraCommonParameter.entrySet()) {
                builder.append(mapEntry.getKey()).append(":").append(mapEntry.getValue()).append("\n");
            }
        }
        Logger.debugTagged(TAG, builder.toString());
    }

    public Record setAction(String action) {
        // The action string is also passed to BaseRecord as the view tag.
        setViewTag(action);
        this.action = action;
        return this;
    }

    @Deprecated
    public Record setActionSelect(boolean isSelect) {
        // Writes the same literal as StatisticsKeys.ActionType.SELECT but, unlike setAction,
        // leaves the view tag unchanged.
        this.action = "select";
        setSelect(isSelect);
        return this;
    }

    @Override
    public void submit() {
        if (StatisticsManager.getInstance().isEnabled()) {
            return;
        }
        // Validation runs before reporting, so a missing topic or function throws to the caller
        // and nothing is queued.
        checking();
        StatisticsManager
                .getInstance()
                .reportSingle(new BaseKey(topic, getSubmitVersion()).setUrl(getUrl()), this);
    }

    @Override
    public void submitLists() {
        if (StatisticsManager.getInstance().isEnabled()) {
            return;
        }
        checking();
        StatisticsManager
                .getInstance()
                .reportBatch(new BaseKey(topic, getSubmitVersion()).setUrl(getUrl()), this);

    }

    @Override
    public String toString() {
        return "Record{" +
                "topic='" + topic + '\'' +
                ", function='" + function + '\'' +
                ", action='" + action + '\'' +
                ", mExtraContentParameter=" + mExtraContentParameter +
                "}" + super.toString();
    }

    @Override
    public Record setExtraCommonParameter(Map<String, String> extraCommonParameter) {
        super.setExtraCommonParameter(extraCommonParameter);
        return this;
    }

    @Override
    public Record setSubmitVersion(String submitVersion) {
        super.setSubmitVersion(submitVersion);
        return this;
    }

    public static Record RecordBuilder() {
        // A static factory whose name reads like a type; it just returns a fresh Record.
        return new Record();
    }

    public Record addParams(String key, String value) {
        // Same-key calls overwrite, and the last value wins.
        mExtraContentParameter.put(key, value);
        return this;
    }

    public String getAction() {
        return action;
    }


    public Map<String, String> getContentMap() {
        return mExtraContentParameter;
    }

    public String getFunction() {
        return function;
    }

    @Deprecated
    public Map<String, String> getMap() {
        return getContentMap();
    }

    public int getNum() {
        return num;
    }

    public String getTopic() {
        return topic;
    }


    public Record setContentMap(HashMap<String, String> map) {
        // Keeps the caller's map itself, so later addParams calls write into that map and change
        // the caller's copy.
        this.mExtraContentParameter = map;
        return this;
    }

    public Record setFunction(String function) {
        this.function = function;
        return this;
    }

    @Deprecated
    public Record setMap(HashMap<String, String> map) {
        return setContentMap(map);
    }

    public Record setNum(int num) {
        this.num = num;
        return this;
    }

    public Record setTopic(String topic) {
        this.topic = topic;
        return this;
    }
}
