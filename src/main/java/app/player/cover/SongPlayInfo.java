/*
 * Play info for a song. Song fields come from the wrapped SongBean, while the MV bean, MV key and
 * MV flag are optional and set afterwards; form source and extra are always empty strings.
 */
package app.player.cover;

import android.text.TextUtils;

import com.dalsaria.dbmusic.business.helper.SongDisplayUtils;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

public class SongPlayInfo implements PlayInfo {

    public MvBean mvBean;
    public SongBean songBean;
    public String sourceTag;
    public boolean mvFlag;
    public String mvKey;

    /**
     * Every song getter dereferences songBean, so it must not be null.
     */
    public SongPlayInfo(SongBean songBean) {
        this.songBean = songBean;
    }

    public String getMvKey() {
        return mvKey;
    }

    public MvBean getMvBean() {
        return mvBean;
    }

    public SongBean getSongBean() {
        return songBean;
    }

    public String getSourceTag2() {
        return sourceTag;
    }

    public boolean isMvFlagged() {
        return mvFlag;
    }

    public void setMvKey(String mvKey) {
        this.mvKey = mvKey;
    }

    public void setMvFlagged(boolean mvFlag) {
        this.mvFlag = mvFlag;
    }

    @Override
    public String getSongName() {
        return songBean.getSongName();
    }

    @Override
    public String getSongId() {
        return songBean.getSongId();
    }

    @Override
    public String getMvId() {
        return songBean.getMvId();
    }

    @Override
    public String getSingerId() {
        return songBean.getSingerId();
    }

    @Override
    public String getContentName() {
        return songBean.getSongName();
    }

    @Override
    public String getContentId() {
        return getSongId();
    }

    @Override
    public String getFormSource() {
        return "";
    }

    @Override
    public int getDefinition() {
        // 0 when no MV bean is set.
        return mvBean == null ? 0 : mvBean.getDefinition();
    }

    @Override
    public String getExtra() {
        return "";
    }

    @Override
    public String getCoverUrl() {
        // Uses the MV image when an MV bean supplies a non-empty one; otherwise falls back to the
        // song image.
        String image = mvBean != null ? mvBean.getMv_img() : "";
        if (TextUtils.isEmpty(image)) {
            image = SongDisplayUtils.getSongImage(songBean);
        }
        return image;
    }

    @Override
    public String getMvUrl() {
        // The MV key doubles as the MV url.
        return mvKey;
    }

    @Override
    public boolean hasMv() {
        // False for a null, empty or "0" key; "123", for example, gives true.
        return !TextUtils.isEmpty(mvKey) && !TextUtils.equals(mvKey, "0");
    }

    @Override
    public boolean isMvReady() {
        return mvFlag;
    }

    @Override
    public String getArtistName() {
        return songBean.getSingerName();
    }

    @Override
    public String getArtistNameAlt() {
        // Both artist getters return the singer name.
        return songBean.getSingerName();
    }

    public void setMvBean(MvBean mvBean) {
        this.mvBean = mvBean;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    @Override
    public String title() {
        return songBean.getSongName();
    }

    @Override
    public boolean isMvSupported() {
        return true;
    }

    @Override
    public String getSourceTag() {
        // Returns the same field as getSourceTag2.
        return sourceTag;
    }
}
