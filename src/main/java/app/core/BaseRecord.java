/*
 * Chainable statistics record that holds a target view, a view-tag key and tag, a URL, a selection
 * flag, a submit version, extra parameters and two delay values. The self type T lets most setters
 * return the concrete subclass. The view is held only weakly.
 */
package app.core;

import android.view.View;

import androidx.annotation.IdRes;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * T must be the subclass itself, as in class X extends BaseRecord<X>; otherwise the unchecked (T)
 * this casts in the setters fail where the result is assigned.
 */
public class BaseRecord<T extends BaseRecord<T>> {

    /**
     * Held weakly so that a record does not keep a view alive; see getTargetView.
     */
    private WeakReference<View> targetViewReference;

    @IdRes
    private int viewTagKey;

    private String url;
    private boolean isSelect;
    private int delayTime = 2000;
    private String submitVersion;
    private Map<String, String> mExtraCommonParameter;
    /**
     * 焦点停留指定时间上报
     */
    private int focusDelayTime = 300;


    public T setSelect(boolean select) {
        isSelect = select;
        return (T) this;
    }

    public T setUrl(String url) {
        this.url = url;
        return (T) this;
    }

    /**
     * Returns BaseRecord<T> rather than T, so a chain continued after this call sees only
     * base-class methods; setExtraCommonParameter behaves the same way.
     */
    public BaseRecord<T> setSubmitVersion(String submitVersion) {
        this.submitVersion = submitVersion;
        return this;
    }

    public T setTargetView(View view) {
        targetViewReference = new WeakReference<>(view);
        return (T) this;
    }

    public T setViewTagKey(@IdRes int viewTagKey) {
        this.viewTagKey = viewTagKey;
        return (T) this;
    }


    public T setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return (T) this;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public Map<String, String> getExtraCommonParameter() {
        return mExtraCommonParameter;
    }

    public BaseRecord<T> setExtraCommonParameter(Map<String, String> extraCommonParameter) {
        mExtraCommonParameter = extraCommonParameter;
        return this;
    }

    public String getSubmitVersion() {
        return submitVersion;
    }

    public View getTargetView() {
        // Null when no view was set or the view has been garbage-collected.
        return targetViewReference != null ? targetViewReference.get() : null;
    }

    public int getViewTagKey() {
        return viewTagKey;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSelect() {
        return isSelect;
    }

    private String viewTag;

    public String getViewTag() {
        return viewTag;
    }

    public void setViewTag(String viewTag) {
        this.viewTag = viewTag;
    }

    public int getFocusDelayTime() {
        return focusDelayTime;
    }

    public void setFocusDelayTime(int focusDelayTime) {
        this.focusDelayTime = focusDelayTime;
    }

    @Override
    public String toString() {
        // Prints the reference wrapper rather than the view, and leaves out submitVersion and the
        // extra parameters.
        return "BaseRecord{" +
                "targetViewReference=" + targetViewReference +
                ", viewTagKey=" + viewTagKey +
                ", url='" + url + '\'' +
                ", isSelect=" + isSelect +
                ", delayTime=" + delayTime +
                ", focusDelayTime=" + focusDelayTime +
                ", viewTag='" + viewTag + '\'' +
                '}';
    }
}
