package util;

import java.nio.charset.StandardCharsets;

/**
 * Makes a download url safe to open: spaces and characters outside ASCII (for example Chinese file
 * names) are percent-encoded as UTF-8; everything else, including existing %XX escapes, is kept.
 */
public class UrlResolver {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String resolve(String url) {
        if (url == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(url.length());
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c > 0x20 && c < 0x7f) {
                out.append(c);
                continue;
            }
            int end = i + 1;
            if (Character.isHighSurrogate(c) && end < url.length()) {
                end++;
            }
            for (byte b : url.substring(i, end).getBytes(StandardCharsets.UTF_8)) {
                out.append('%').append(HEX[(b >> 4) & 0xf]).append(HEX[b & 0xf]);
            }
            i = end - 1;
        }
        return out.toString();
    }
}
