package skinapi;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Resources as the current skin gives them: from the skin package when one is loaded, otherwise
 * the app's own. Ids passed in are the app's ids.
 */
public interface SkinProvider {

    Drawable getDrawable(int resId);

    /**
     * The skin package's resources, or null while the default skin is in use.
     */
    Resources getResources();

    /**
     * The skin package's name, or null while the default skin is in use.
     */
    String getPackageName();

    ColorStateList getColorStateList(int resId);

    String getString(int resId);

    /**
     * The id in the skin package of the app resource originResId (same type and name); the app's
     * own id with the default skin; 0 when the skin package has no such resource.
     */
    int getResourceId(Context context, int originResId);

    int getColor(int resId);
}
