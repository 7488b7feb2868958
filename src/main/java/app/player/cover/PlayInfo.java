/*
 * Describes an item being played, for the covers: song and singer identity, display names, cover
 * image, definition, source tag and MV state, in addition to ContentInfo.
 */
package app.player.cover;

import app.report3.ContentInfo;

public interface PlayInfo extends ContentInfo {

    String getSongName();

    String getSongId();

    String getExtra();

    String getMvId();

    String getSingerId();

    String title();

    int getDefinition();

    String getCoverUrl();

    String getMvUrl();

    boolean hasMv();

    boolean isMvReady();

    String getSourceTag();

    String getFormSource();

    String getArtistName();

    String getArtistNameAlt();

    boolean isMvSupported();

}
