package com.dalsaria.dbmusic.model.http.entity.set;

import java.io.Serializable;

/**
 * 常见问题: a question and its answer; desc is HTML.
 */
public class QuestionCommonBean implements Serializable {

    private String title;
    private String desc;

    public String getDesc() {
        return desc;
    }

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
