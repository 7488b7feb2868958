/*
 * Holds an image load request's context, loading flag and result callback, plus a shared static
 * string.
 */
package app.image3;

import android.content.Context;

public class ImageRequest {
    public Context context;
    public boolean loading;
    public LoadCallback callback;


    public static String value = "Ww6-CHWaNKmf8NRH-yQ-RA==";

}
