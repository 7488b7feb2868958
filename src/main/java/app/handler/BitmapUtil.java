/*
 * Downloads an image over HTTP and decodes it at reduced size. loadBitmap buffers the connection
 * stream and decodes only the image bounds to choose an integer subsampling factor. It then
 * rewinds the buffer and decodes the pixels with that factor, so the network stream is read only
 * once. scaleBitmap separately resizes an already decoded bitmap to fit inside a target box while
 * keeping its aspect ratio.
 */
package app.handler;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtil {
    public static final String logTag = "BitmapUtil";
    /**
     * Read limit for the mark in loadBitmap: if the bounds-only decode consumes more than 1 MiB
     * after the mark, reset() throws IOException.
     */
    public static final int limit = 1024 * 1024;

    public static Bitmap loadBitmap(String imageUrl, int dstWidth, int dstHeight) throws IOException {
        final URL url = new URL(imageUrl);
        BufferedInputStream reader = null;
        try {
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            reader = new BufferedInputStream(con.getInputStream());
            // The mark lets the bytes consumed by the bounds pass be replayed for the full decode,
            // because the HTTP stream itself cannot be rewound or reopened.
            reader.mark(limit);
            final int size = calculateInSampleSize(dstWidth, dstHeight, reader);
            // Rewinds to the start of the image so decodeSampled sees the same bytes that
            // calculateInSampleSize just read.
            reader.reset();
            return decodeSampled(size, reader);
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    /**
     * Decodes only the header, so no pixel memory is allocated, and returns the smaller of the two
     * truncated source/target ratios. Example: a 4000x3000 source with an 800x800 target gives
     * 4000/800=5 and 3000/800=3, so it returns 3. A source smaller than the target gives 0, and a
     * zero target size throws ArithmeticException.
     */
    public static int calculateInSampleSize(int dstWidth, int dstHeight, InputStream in) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        final int srcWidth = options.outWidth;
        final int srcHeight = options.outHeight;
        final int widthRatio = srcWidth / dstWidth;
        final int heightRatio = srcHeight / dstHeight;
        return Math.min(widthRatio, heightRatio);
    }

    /**
     * BitmapFactory treats inSampleSize values of 1 or less as 1, so a 0 from
     * calculateInSampleSize decodes at full size.
     */
    public static Bitmap decodeSampled(int inSampleSize, InputStream in) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeStream(in, null, options);
    }

    /**
     * Takes the smaller scale factor so that both sides fit inside the box. Example: 1000x500 into
     * 400x400 gives min(0.4, 0.8)=0.4, so the result is 400x200. The casts truncate, and
     * filter=false makes the scaling unfiltered.
     */
    public static Bitmap scaleBitmap(Bitmap srcBitmap, int dstWidth, int dstHeight) {
        final double scaleFactor = Math.min(
                dstWidth / (double) srcBitmap.getWidth(),
                dstHeight / (double) srcBitmap.getHeight());
        return Bitmap.createScaledBitmap(srcBitmap,
                (int) (srcBitmap.getWidth() * scaleFactor),
                (int) (srcBitmap.getHeight() * scaleFactor), false);
    }
}
