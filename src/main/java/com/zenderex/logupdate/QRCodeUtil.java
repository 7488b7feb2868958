/*
 * Renders a string as a QR code bitmap with ZXing. It encodes the content into a BitMatrix at the
 * requested size, copies each cell into an ARGB pixel array, and wraps that array in a Bitmap. It
 * returns null for empty content, a negative size, or a WriterException.
 */
package com.zenderex.logupdate;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

class QRCodeUtil {

    public QRCodeUtil() {
    }

    /**
     * Shortcut with defaults: UTF-8 text, error-correction level L, margin "0" so there is no
     * blank border, and black on white; LogView calls it with a square size.
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(String content, int QR_WIDTH, int QR_HEIGHT) {
        return createQRCodeBitmap(content, QR_WIDTH, QR_HEIGHT, "UTF-8", "L", "0", Color.BLACK, Color.WHITE);
    }

    @Nullable
    public static Bitmap createQRCodeBitmap(String content, int width, int height, @Nullable String character_set, @Nullable String error_correction,
                                            @Nullable String margin, @ColorInt int color_black, @ColorInt int color_white) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        if (width < 0 || height < 0) {
            return null;
        }
        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable();
            // Each hint is added only when non-empty; an omitted hint leaves ZXing's own default.
            if (!TextUtils.isEmpty(character_set)) {
                hints.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            if (!TextUtils.isEmpty(error_correction)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }

            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);/* 默认是4 */
            }

            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Row-major layout: pixel (x, y) lands at y*width+x; for example, with width 100, (3,
            // 2) goes to index 203.
            int[] pixels = new int[width * height];/* 下面这里按照二维码的算法，逐个生成二维码的图片， * 两个for循环是图片横列扫描的结果 */
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = color_black;
                    } else {
                        pixels[y * width + x] = color_white;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);/* 生成二维码图片的格式，使用ARGB_8888 */
            // The stride equals width, matching the row-major layout of the pixel array.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
