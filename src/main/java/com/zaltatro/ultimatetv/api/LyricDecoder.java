/*
 * Turns a Base64 lyric payload into text; zipped payloads are first stripped of a 4-byte header,
 * XOR-unmasked with a repeating 16-byte key and inflated.
 */
package com.zaltatro.ultimatetv.api;

import android.text.TextUtils;

import com.jcraft.jzlib.DataZipUtil;
import com.zaltatro.framework.lyric.LyricConstent;
import com.zaltatro.ultimatetv.util.Base64Util;

import java.io.UnsupportedEncodingException;

public class LyricDecoder {

    /**
     * Returns an empty string for null or empty input, or when the decoded payload is 4 bytes or
     * fewer.
     */
    public static String decodeLyric(String content, boolean hasZipped) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        byte[] bs = Base64Util.decode(content);
        // This length check also applies when hasZipped is false.
        if (bs.length <= 4) {
            return "";
        }
        if (hasZipped) {
            // skip the 4-byte header, unmask with the lyric key, then inflate
            byte[] bs2 = new byte[bs.length - 4];
            System.arraycopy(bs, 4, bs2, 0, bs2.length);
            for (int i = 0; i < bs2.length; i++) {
                // i % 16 cycles the key index, so the byte at i = 16 is unmasked with key index 0
                // again.
                bs2[i] = (byte) (bs2[i] ^ LyricConstent.magic[i % 16]);
            }
            bs = DataZipUtil.unZip(bs2);
        }
        String text = null;
        try {
            text = new String(bs, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(text)) {
            text = text.replace("", "" );
            text = text.replace("", "" );
        }
        return text;
    }
}
