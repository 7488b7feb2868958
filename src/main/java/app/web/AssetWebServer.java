/*
 * Serves files packaged in the app's assets over the AndroidAsync HTTP server. serveAsset
 * normalizes the request path and answers 404 for any path with a ".." segment. Otherwise it sets
 * a content type from the file extension and streams the asset, and a missing asset also gets 404.
 * readAsset loads a whole asset into memory as UTF-8 text. Subclasses supply path() and handle()
 * from RequestHandler.
 */
package app.web;

import android.text.TextUtils;

import com.dalsaria.utils.AppContext;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;

public abstract class AssetWebServer implements RequestHandler {
    public final static String indexPage = "index.html";
    public final static String indexAppPage = "index_app.html";
    public final static String requestAppFile = "request_app_file";

    public final static String mimeHtml = "text/html;charset=utf-8";
    public final static String mimeCss = "text/css;charset=utf-8";
    public final static String mimeOctetStream = "application/octet-stream";
    public final static String mimeJavascript = "application/javascript";
    public final static String mimePng = "application/x-png";
    public final static String mimeJpeg = "application/jpeg";
    public final static String mimeFlash = "application/x-shockwave-flash";
    public final static String mimeWoff = "application/x-font-woff";
    public final static String mimeTrueType = "application/x-font-truetype";
    public final static String mimeSvg = "image/svg+xml";
    public final static String mimeEot = "image/vnd.ms-fontobject";
    public final static String mimeMp3 = "audio/mp3";
    public final static String mimeMp4 = "raw/video/mpeg4";

    public final static String screenPrefix = "screen/";

    /**
     * Suffixes are matched case-sensitively, so "PHOTO.PNG" gets "". An empty result means
     * unknown, and serveAsset then leaves the content type unset; .html has no entry here.
     */
    public String mimeTypeFor(String path) {
        if (path.endsWith(".css"))
            return mimeCss;
        if (path.endsWith(".js"))
            return mimeJavascript;
        if (path.endsWith(".swf"))
            return mimeFlash;
        if (path.endsWith(".png"))
            return mimePng;
        if (path.endsWith(".jpg") || path.endsWith(".jpeg"))
            return mimeJpeg;
        if (path.endsWith(".woff"))
            return mimeWoff;
        if (path.endsWith(".ttf"))
            return mimeTrueType;
        if (path.endsWith(".svg"))
            return mimeSvg;
        if (path.endsWith(".eot"))
            return mimeEot;
        if (path.endsWith(".mp3"))
            return mimeMp3;
        if (path.endsWith(".mp4"))
            return mimeMp4;
        return "";
    }

    /**
     * Reads the asset in 10 KiB chunks into memory and decodes the bytes as UTF-8. A read failure
     * is printed and rethrown, while a close failure is printed and swallowed.
     */
    public String readAsset(String name) throws IOException {
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(AppContext.getContext().getAssets().open(name));
            final ByteArrayOutputStream bo = new ByteArrayOutputStream();
            final byte[] buffer = new byte[10 * 1024];
            int read;
            while ((read = in.read(buffer)) > 0)
                bo.write(buffer, 0, read);

            return new String(bo.toByteArray(), "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (in != null)
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    public void serveAsset(AsyncHttpServerRequest r, AsyncHttpServerResponse response, String assetBasePath) {
        try {
            // Only %20 is decoded; any other percent escape stays literal, so the asset name will
            // not match.
            String request = r.getPath().replace("%20", " ");

            // Asset names are relative, so the leading slash must go before the name is joined to
            // assetBasePath.
            if (request.startsWith("/"))
                request = request.substring(1);
            // The query string is cut off; the check is > 0, so a '?' at position 0 is kept.
            if (request.indexOf("?") > 0)
                request = request.substring(0, request.indexOf("?"));

            // Rejects the request before any asset is opened.
            if (!isWithinBase(request)) {
                response.code(404).end();
                return;
            }

            if (!TextUtils.isEmpty(mimeTypeFor(request)))
                response.setContentType(mimeTypeFor(request));

            // assetBasePath is joined by plain concatenation, so it must end in "/" or be empty:
            // "web/" + "css/a.css" opens "web/css/a.css".
            final BufferedInputStream bin = new BufferedInputStream(AppContext.getContext().getAssets().open(assetBasePath + request));

            response.sendStream(bin, bin.available());
        } catch (IOException e) {
            e.printStackTrace();
            // A missing asset, or any other IOException while opening or sending, produces 404.
            response.code(404).end();
        }
    }

    /**
     * Splits on both / and \ and compares whole trimmed segments. "a/../b" yields the segments a,
     * .. and b, so it fails, while "a..b/c" passes because no segment is exactly "..".
     */
    private static boolean isWithinBase(String path) {
        for (String segment : path.split("[/\\\\]")) {
            if ("..".equals(segment.trim()))
                return false;
        }
        return true;
    }
}
