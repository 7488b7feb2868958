/*
 * Serializable holder for three public string fields, each readable and writable directly or
 * through its getter and setter, with toString listing all three in a fixed order.
 */
package com.dalsaria.dbmusic.model.mv.vm;

import java.io.Serializable;

public class PlayDataBean implements Serializable {

    public String formSource;

    public String tag;

    public String mvId;

    public String getFormSource() {
        return formSource;
    }

    public String getMvId() {
        return mvId;
    }

    public String getTag() {
        return tag;
    }

    public void setFormSource(String formSource) {
        this.formSource = formSource;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        // String concatenation prints a null field as the text null inside the quotes, so unset
        // fields still appear.
        return "PlayDataBean{" +
                "tag='" + tag + '\'' +
                ", mvId='" + mvId + '\'' +
                ", formSource='" + formSource + '\'' +
                '}';
    }
}
