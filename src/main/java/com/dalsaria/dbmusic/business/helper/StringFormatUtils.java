/*
 * Small text helpers: collect regex matches, frame an album title in 《》 with truncation, and pad a
 * number to two digits.
 */
package com.dalsaria.dbmusic.business.helper;

import android.text.TextUtils;

import com.dalsaria.dbmusic.business.ui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringFormatUtils {

    public static List<String> findAllMatches(String text, String regex) {
        // Null or empty text gives null, not an empty list. A missing regex returns a one-item
        // list holding the whole text. An invalid regex throws PatternSyntaxException from
        // compile.
        if (text == null || text.isEmpty()) {
            return null;
        }
        List<String> matches = new ArrayList<>();
        if (regex != null && !regex.isEmpty()) {
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(text);
            while (matcher.find()) {
                matches.add(matcher.group()); // 将找到的每个匹配项添加到列表中
            }
        } else {
            matches.add(text);
        }
        return matches;
    }

    public static String formatAlbumTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            // Titles over 7 characters keep the first 6, with ... placed before the closing mark:
            // "ABCDEFGH" becomes 《ABCDEF...》. A 7-character title is kept whole.
            if (title.length() > 7) {
                StringBuilder albumNameSb = new StringBuilder(title.substring(0, 6));
                albumNameSb.insert(0, "《");
                albumNameSb.insert(albumNameSb.length(), "》");
                albumNameSb.insert(albumNameSb.length() - 1, "...");
                return albumNameSb.toString();
            }
            StringBuilder albumNameSb = new StringBuilder(title);
            albumNameSb.insert(0, "《");
            albumNameSb.insert(albumNameSb.length(), "》");
            return albumNameSb.toString();
        }
        return ResourceUtils2.getStringSafe(R.string.unknown_album);
    }

    public static String padTwoDigits(int value) {
        if (value < 10) {
            // '0' + String concatenates, so 7 gives "07"; values of 10 and up are returned as they
            // are.
            return '0' + String.valueOf(value);
        }
        return String.valueOf(value);

    }

}
