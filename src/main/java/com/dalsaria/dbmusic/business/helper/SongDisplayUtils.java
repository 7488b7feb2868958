/*
 * Picks display values from song, album and playlist beans: image URLs, names, ids, duration,
 * lyric and a quality label. Each method walks a fixed fallback order across the bean's fields and
 * returns an empty string or 0 when the bean is null. Several methods prefer the nested
 * SongInfoBean when it is present and fall back to SongBean's own fields. getSongImage differs: it
 * chooses one of the two beans up front.
 */
package com.dalsaria.dbmusic.business.helper;

import android.text.TextUtils;

import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.model.bean.singer.AlbumBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.db.pojo.SongInfoBean;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;

public class SongDisplayUtils {

    public static String getAlbumImage(AlbumBean albumBean) {
        String img = "";
        if (albumBean == null) {
            return img;
        }
        img = albumBean.getImg();
        // The order is img, then album_img, then album_img_medium. The last value is returned
        // unchecked, even if empty.
        if (TextUtils.isEmpty(img)) {
            img = albumBean.getAlbum_img();
            if (TextUtils.isEmpty(img)) {
                img = albumBean.getAlbum_img_medium();
            }
        }
        return img;
    }

    public static String getPlaylistImage(PlayListHttpResponse.DataBean playList) {
        String img = "";
        if (playList == null) {
            return img;
        }
        img = playList.getImg();
        // With no image of its own, the playlist borrows its first song's image through
        // getSongLargeImage, so the large size is preferred. A null or empty song list leaves img
        // as the playlist returned it.
        if (TextUtils.isEmpty(img) && playList.getData() != null && !playList.getData().isEmpty()) {
            SongBean songBean = playList.getData().get(0);
            img = getSongLargeImage(songBean);
        }
        return img;
    }

    public static String getSongLargeImage(SongBean songBean) {
        if (songBean != null) {
            if (!TextUtils.isEmpty(songBean.getAlbum_img_large())) {
                return songBean.getAlbum_img_large();
            }
            if (!TextUtils.isEmpty(songBean.getAlbum_img_medium())) {
                return songBean.getAlbum_img_medium();
            }
            if (!TextUtils.isEmpty(songBean.getAlbum_img())) {
                return songBean.getAlbum_img();
            }
        }
        return "";
    }

    public static String getSongImage(SongBean songBean) {
        if (songBean != null) {
            String img = "";
            SongInfoBean infoBean = songBean.getSongInfoBean();
            // The bean is chosen once. When a SongInfoBean exists, all three tries read only from
            // it, and SongBean's own images are never consulted, even if the info bean has none.
            if (infoBean != null) {
                img = infoBean.getImg();
            } else {
                img = songBean.getImg();
            }
            // The order here is img, then the medium album image, then the plain one;
            // getSongLargeImage tries the large size first.
            if (TextUtils.isEmpty(img)) {
                if (infoBean != null) {
                    img = infoBean.getAlbum_img_medium();
                } else {
                    img = songBean.getAlbum_img_medium();
                }
            }
            if (TextUtils.isEmpty(img)) {
                if (infoBean != null) {
                    img = infoBean.getAlbum_img();
                } else {
                    img = songBean.getAlbum_img();
                }
            }
            return img;
        }
        return "";
    }

    public static String getQualityLabel(int quality) {
        switch (quality) {
            case 2:
                return ResourceUtils2.getStringSafe(R.string.vibrate_high_quality);
            case 3:
                return ResourceUtils2.getStringSafe(R.string.vibrate_super_quality);
            case 5:
                return ResourceUtils2.getStringSafe(R.string.vibrate_hires);
            // Values 1 and 4, and any other code, fall through to the normal-quality label.
            case 1:
            default:
                return ResourceUtils2.getStringSafe(R.string.vibrate_normal);
        }
    }

    public static String getSingerNames2(SongBean songBean) {
        if (songBean == null) {
            return "";
        }
        String singerNames = songBean.getSongInfoBean() != null ?
                songBean.getSongInfoBean().getSingerNames() : "";
        // The info bean's singer names win only when non-empty; otherwise the song's own singer
        // name is returned unchecked.
        return !TextUtils.isEmpty(singerNames) ? singerNames : songBean.getSingerName();
    }

    public static int getDurationSeconds(SongBean songBean) {
        if (songBean == null) {
            return 0;
        }
        SongInfoBean songInfoBean = songBean.getSongInfoBean();
        // The info duration is rounded to the nearest whole number, so 3.6 becomes 4. The song's
        // own duration is cast to int, which drops any fraction.
        return songInfoBean != null ? Math.round(songInfoBean.getDuration()) : (int) songBean.getDuration();
    }

    public static String getSongId(SongBean songBean) {
        if (songBean == null) {
            return "";
        }
        String songId = songBean.getSongId();
        // Falls back to the info bean's getSongIds only when the song's own id is empty.
        if (TextUtils.isEmpty(songId) && songBean.getSongInfoBean() != null) {
            return songBean.getSongInfoBean().getSongIds();
        }
        return songId;
    }

    public static String getLyric(SongBean songBean) {
        if (songBean == null) {
            return "";
        }
        SongInfoBean songInfoBean = songBean.getSongInfoBean();
        return songInfoBean != null ? songInfoBean.getLyric() : "";
    }

    public static String getSongName(SongBean songBean) {
        if (songBean == null) {
            return "";
        }
        String songName = songBean.getSongName();
        if (TextUtils.isEmpty(songName) && songBean.getSongInfoBean() != null) {
            return songBean.getSongInfoBean().getSongName();
        }
        return songName;
    }

    public static String getMvId(SongBean songBean) {
        return songBean != null ? songBean.getMvId() : "";
    }

    public static boolean hasAccompaniment(SongBean songBean) {
        return songBean != null &&
                songBean.getSongInfoBean() != null &&
                songBean.getSongInfoBean().isHasAccompany() == 1;
    }
}
