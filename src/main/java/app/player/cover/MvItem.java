/*
 * Adapts a MvBean plus a few local fields to the PlayInfo interface used by the player. When no
 * bean is set, bean-backed getters return an empty string, or 0 for the definition. The other
 * getters return local fields as they are: getMvUrl reads subtitle, getSourceTag reads mvPath, and
 * getExtra and getSongId both read sourceTag.
 */
package app.player.cover;

import com.dalsaria.dbmusic.model.db.pojo.MvBean;

public class MvItem implements PlayInfo {
    public MvBean mv;
    public String subtitle;
    public String mvPath;
    public String sourceTag;
    /**
     * Also the result of isMvReady.
     */
    public boolean selected;

    public MvItem(MvBean mvBean) {
        mv = mvBean;
    }

    @Override
    public String getMvUrl() {
        return subtitle;
    }

    @Override
    public boolean hasMv() {
        return false;
    }

    @Override
    public String getExtra() {
        return sourceTag;
    }

    @Override
    public String getSongId() {
        return sourceTag;
    }

    @Override
    public boolean isMvReady() {
        return selected;
    }

    @Override
    public String getSourceTag() {
        return mvPath;
    }

    @Override
    public String getArtistName() {
        return mv == null ? "" : mv.getSinger_name();
    }

    @Override
    public String getArtistNameAlt() {
        return mv == null ? "" : mv.getSinger_name();
    }

    @Override
    public boolean isMvSupported() {
        return false;
    }

    public String getSubtitleRaw() {
        return subtitle;
    }

    public MvBean getMv() {
        return mv;
    }

    public String getSourceTagRaw() {
        return sourceTag;
    }

    @Override
    public String getCoverUrl() {
        return mv == null ? "" : mv.getMv_img();
    }

    public String getPathValue() {
        return mvPath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String getContentId() {
        // Content id and name go through getMvId and getSongName, so they share the empty-string
        // fallback.
        return getMvId();
    }

    @Override
    public String getContentName() {
        return getSongName();
    }

    @Override
    public int getDefinition() {
        return mv == null ? 0 : mv.getDefinition();
    }

    @Override
    public String getFormSource() {
        return mv == null ? "" : mv.getFormSource();
    }

    @Override
    public String getMvId() {
        return mv == null ? "" : mv.getMv_id();
    }

    public void setMv(MvBean mvBean) {
        mv = mvBean;
    }

    /**
     * Returns this so the tag can be set in a chain right after construction.
     */
    public MvItem setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
        return this;
    }

    @Override
    public String getSongName() {
        return mv == null ? "" : mv.getMv_name();
    }

    public void setMvPath(String mvPath) {
        this.mvPath = mvPath;
    }

    @Override
    public String title() {
        return mv == null ? "" : mv.getMv_name();
    }

    @Override
    public String getSingerId() {
        return mv == null ? "" : mv.getSinger_id();
    }
}
