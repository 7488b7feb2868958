/*
 * Subtitle data that also carries the line's plain text.
 */
package app.player2;

import com.dalsaria.media.player.subtitle.SubtitleData;

public class SubtitleText extends SubtitleData {
    public String text;
}
