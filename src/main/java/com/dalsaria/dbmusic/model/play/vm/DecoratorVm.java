/*
 * Adapts a SongBean to the player's IMusicInfo interface. Most values come from the song's
 * SongInfoBean detail when it is present, and fall back to empty strings, zero or the song's own
 * fields when it is null. The UserAndSetMap supplies the bit-rate setting that decides whether the
 * high-quality URL is given. UserHelper's login and VIP checks can raise the playable code that
 * freeType reports, and getTrySource relies on that code in turn.
 */
package com.dalsaria.dbmusic.model.play.vm;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.business.helper.SongDisplayUtils;
import com.dalsaria.dbmusic.model.bean.vm.VM;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.db.pojo.UserAndSetMap;
import com.dalsaria.dbmusic.player.client.model.IMusicInfo;

import app.core2.UserHelper;

public class DecoratorVm extends VM<SongBean> implements IMusicInfo {
    /**
     * User settings, read only by getSqSource for the bit rate. It is not null-checked, so it must
     * be set whenever a song with detail asks for its SQ source.
     */
    private UserAndSetMap userAndSetMap;

    public DecoratorVm(UserAndSetMap userAndSetMap, @NonNull SongBean songBean) {
        super(songBean);
        this.userAndSetMap = userAndSetMap;
    }

    @Override
    public String getMediaId() {
        return getModel().getSongId();
    }

    @Override
    public String getSingerId() {
        return getModel().getSingerId();
    }

    @Override
    public String getAlbum() {
        return getModel().getAlbum_name();
    }

    @Override
    public String getDescription() {
        return getModel().getSongName();
    }

    @Override
    public String getGenre() {
        return "";
    }

    @Override
    public String getTitle() {
        return getModel().getSongName();
    }

    @Override
    public String getAlbumArtUrl() {
        return SongDisplayUtils.getSongImage(getModel());
    }

    @Override
    public String getArtUrl() {
        return SongDisplayUtils.getSongImage(getModel());
    }

    @Override
    public String getArtist() {
        return getModel().getSingerName();
    }

    @Override
    public long getDuration() {
        // The detail's duration is cast to long, and a song without detail reports 0.
        return getModel().getSongInfoBean()!=null?(long) getModel().getSongInfoBean().getDuration():0;
    }

    @Override
    public String getLyrics() {
        return getModel().getSongInfoBean()!=null? getModel().getSongInfoBean().getLyric():"";
    }

    @Override
    public String getSource() {
        if (getModel().getSongInfoBean()==null){
            return "";
        }
        return getModel().getSongInfoBean().getSongUrl();
    }

    @Override
    public String getSqSource() {
        if (getModel().getSongInfoBean()==null){
            return "";
        }

        // Only setting 3 exposes the SQ URL. Any other value gives an empty string.
        int biteRate = userAndSetMap.getBitRate();
        // 3: highest bit rate enabled
        if (biteRate == 3) {
            return getModel().getSongInfoBean().getSongUrlSq();
        }
        return "";
    }


    @Override
    public String getResetSource() {
        if (getModel().getSongInfoBean()==null){
            // Two distinct markers: "ok" when the detail is missing, "on" when it is present.
            return "ok";
        }
        return "on";
    }

    @Override
    public String getTrySource() {
        // The try-playable flag comes from the detail if present, otherwise from the song itself.
        int tryPlay = getModel().getSongInfoBean()!=null? getModel().getSongInfoBean().getTryPlayable():getModel().getTryPlayable();
        // The detail check here also keeps getTryUrl from being called on null. Example: a
        // logged-in VIP on a VIP-only song with code 0 gets freeType "3", so with a flag of 1 the
        // try URL is returned.
        if (TextUtils.equals(freeType(), String.valueOf(3)) && tryPlay == 1 && getModel().getSongInfoBean()!=null){
            return getModel().getSongInfoBean().getTryUrl();
        }
        return "";
    }

    @Override
    public String freeType() {
        // Same detail-or-song fallback as the try flag.
        int playableCode = getModel().getSongInfoBean()!=null? getModel().getSongInfoBean().getPlayableCodes():getModel().getPlayableCode();
        // Code 0 is raised to 3 only when the song is VIP-only and the current user is logged in
        // and VIP. Every other code passes through unchanged.
        if (UserHelper.isVipOnlySong(getModel()) && UserHelper.isUserLoggedIn() && UserHelper.isCurrentUserVip()&& playableCode ==0){
            playableCode = 3;
        }
        return String.valueOf(playableCode);
    }

    @Override
    public String mvId() {
        return getModel().getSongInfoBean()!=null?getModel().getSongInfoBean().getMvId():getModel().getMvId();
    }

    @Override
    public String fromNext() {
        return getModel().getFromNext();
    }


    @Override
    public int playType() {
        // Without detail the play type is 0.
        if (getModel().getSongInfoBean()!=null) {
            return getModel().getSongInfoBean().getSongType();
        }
        return 0;
    }
}
