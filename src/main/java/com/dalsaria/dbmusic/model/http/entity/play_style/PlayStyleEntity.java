/*
 * Serializable base entity for a play style, which subclasses extend with their own fields. Gson
 * maps most fields by name, but detailId and detailMd5 come from the JSON keys signId and
 * resourceMd5. The class also holds an int cover resource id, two boolean flags and two template
 * beans, and each keeps whatever its setter last stored. toString prints every field, including
 * both templates.
 */
package com.dalsaria.dbmusic.model.http.entity.play_style;

import com.dalsaria.dbmusic.model.http.response.scene.SceneTemplateBean;
import com.dalsaria.elsarex.business.bean.TemplateBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 播放特效实体（场景、歌词动画）
 */
public class PlayStyleEntity implements Serializable {

    private String id;
    /**
     * The annotation sits between the modifier and the type but still applies to the field, so
     * Gson uses the key signId for detailId.
     */
    private  @SerializedName("signId")
    String detailId;
    /**
     * Gson maps the JSON key resourceMd5 onto detailMd5.
     */
    private @SerializedName("resourceMd5")String detailMd5;
    private String type;
    private String title;
    private String coverImgH;
    private String coverImgHFoc;
    /**
     * isTry, isVip and isDefault are strings, not booleans, and they hold whatever text was parsed
     * or set.
     */
    private String isTry;
    private String isVip;
    private String isDefault;
    private String genre;
    private String bpmType;
    /**
     * As an int this reads 0 until setCoverResId is called or a value is parsed.
     */
    private int coverResId;
    /**
     * Gson uses the key isSelect for this field, while the bean accessors are isSelect() and
     * setSelect().
     */
    private boolean isSelect;
    private boolean needDown;

    /**
     * Both template beans are plain references, which their getters return and their setters
     * replace without copying.
     */
    private TemplateBean lyricTemplateBean;
    private SceneTemplateBean sceneTemplateBean;

    public String getBpmType() {
        return bpmType;
    }

    public String getCoverImgH() {
        return coverImgH;
    }

    public String getCoverImgHFoc() {
        return coverImgHFoc;
    }

    public int getCoverResId() {
        return coverResId;
    }

    public String getDetailId() {
        return detailId;
    }

    public String getDetailMd5() {
        return detailMd5;
    }

    public String getGenre() {
        return genre;
    }

    public String getId() {
        return id;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public String getIsTry() {
        return isTry;
    }

    public String getIsVip() {
        return isVip;
    }

    public TemplateBean getLyricTemplateBean() {
        return lyricTemplateBean;
    }

    public SceneTemplateBean getSceneTemplateBean() {
        return sceneTemplateBean;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isNeedDown() {
        return needDown;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setBpmType(String bpmType) {
        this.bpmType = bpmType;
    }

    public void setCoverImgH(String coverImgH) {
        this.coverImgH = coverImgH;
    }

    public void setCoverImgHFoc(String coverImgHFoc) {
        this.coverImgHFoc = coverImgHFoc;
    }

    public void setCoverResId(int coverResId) {
        this.coverResId = coverResId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public void setDetailMd5(String detailMd5) {
        this.detailMd5 = detailMd5;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public void setIsTry(String isTry) {
        this.isTry = isTry;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public void setLyricTemplateBean(TemplateBean lyricTemplateBean) {
        this.lyricTemplateBean = lyricTemplateBean;
    }

    public void setNeedDown(boolean needDown) {
        this.needDown = needDown;
    }

    public void setSceneTemplateBean(SceneTemplateBean sceneTemplateBean) {
        this.sceneTemplateBean = sceneTemplateBean;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Concatenation calls toString on both template beans, so their text is nested in this output;
     * a null bean prints as null.
     */
    @Override
    public String toString() {
        return "PlayStyleEntity{" +
                "id='" + id + '\'' +
                ", detailId='" + detailId + '\'' +
                ", detailMd5='" + detailMd5 + '\'' +
                ", type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", coverImgH='" + coverImgH + '\'' +
                ", coverImgHFoc='" + coverImgHFoc + '\'' +
                ", isTry='" + isTry + '\'' +
                ", isVip='" + isVip + '\'' +
                ", isDefault='" + isDefault + '\'' +
                ", genre='" + genre + '\'' +
                ", bpmType='" + bpmType + '\'' +
                ", coverResId=" + coverResId +
                ", isSelect=" + isSelect +
                ", needDown=" + needDown +
                ", lyricTemplateBean=" + lyricTemplateBean +
                ", sceneTemplateBean=" + sceneTemplateBean +
                '}';
    }
}
