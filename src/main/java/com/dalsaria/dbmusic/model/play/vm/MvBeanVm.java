/*
 * Wraps an MvBean together with view-side state that is kept outside the bean: the id, a
 * collection flag, a tag, the source API name, a linked song id and a definition level. The
 * constructor sets none of these, so they start as null, false or 0 until their setters are
 * called.
 */
package com.dalsaria.dbmusic.model.play.vm;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.model.bean.vm.VM;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;

import java.io.Serializable;

/**
 * mv
 */
public class MvBeanVm extends VM<MvBean> implements Serializable {
    /**
     * Stored apart from the wrapped bean and filled only through setMvId.
     */
    private String mvId;
    private boolean collectMv;

    private String tag;//标签

    private String sourceApi;//来源api名称

    private String songId;//播放mv关联的歌曲id

    private int definition;//清晰度

    public MvBeanVm(@NonNull MvBean bean) {
        super(bean);
    }

    public int getDefinition() {
        return definition;
    }

    public String getMvId() {
        return mvId;
    }

    public String getSongId() {
        return songId;
    }

    public String getSourceApi() {
        return sourceApi;
    }

    public String getTag() {
        return tag;
    }

    public boolean isCollectMv() {
        return collectMv;
    }

    public void setCollectMv(boolean collectMv) {
        this.collectMv = collectMv;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    /**
     * Unlike the other setters, this one returns this, so it can be chained right after
     * construction.
     */
    public MvBeanVm setSongId(String songId) {
        this.songId = songId;
        return this;
    }

    public void setSourceApi(String sourceApi) {
        this.sourceApi = sourceApi;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        // Prints only the extra view-side fields, not the wrapped MvBean.
        return "MvBeanVm{" +
                "mvId='" + mvId + '\'' +
                ", collectMv=" + collectMv +
                ", tag='" + tag + '\'' +
                ", sourceApi='" + sourceApi + '\'' +
                ", songId='" + songId + '\'' +
                ", definition=" + definition +
                '}';
    }
}
