package com.dalsaria.dbmusic.business.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR code bitmaps: black modules on white, UTF-8 text, error correction level H.
 */
public final class QrCodeUtils {

    private QrCodeUtils() {
    }

    /**
     * A width x height bitmap of the QR code of content, with the standard white border; null when
     * content is empty or can not be encoded.
     */
    public static Bitmap createQrCode(String content, int width, int height) {
        return createQrCode(content, width, height, false);
    }

    /**
     * deleteWhite: the white border around the code is cut off and the code scaled up to fill the
     * whole bitmap.
     */
    public static Bitmap createQrCode(String content, int width, int height, boolean deleteWhite) {
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, deleteWhite ? 0 : 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        if (deleteWhite) {
            matrix = cropWhite(matrix);
        }
        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int my = (int) ((long) y * matrixHeight / height);
            for (int x = 0; x < width; x++) {
                int mx = (int) ((long) x * matrixWidth / width);
                pixels[y * width + x] = matrix.get(mx, my) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    public static Bitmap createQrBitmap(String content, int width, int height) {
        return createQrCode(content, width, height);
    }

    public static Bitmap createQrCodeBitmap(String content, int width, int height) {
        return createQrCode(content, width, height);
    }

    public static Bitmap encode(String content, int width, int height) {
        return createQrCode(content, width, height);
    }

    /**
     * The part of matrix between its first and last dark modules.
     */
    private static BitMatrix cropWhite(BitMatrix matrix) {
        int[] rect = matrix.getEnclosingRectangle();
        if (rect == null) {
            return matrix;
        }
        BitMatrix cropped = new BitMatrix(rect[2], rect[3]);
        for (int y = 0; y < rect[3]; y++) {
            for (int x = 0; x < rect[2]; x++) {
                if (matrix.get(x + rect[0], y + rect[1])) {
                    cropped.set(x, y);
                }
            }
        }
        return cropped;
    }
}
