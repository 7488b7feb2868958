/*
 * Thin wrappers that add or remove a global layout listener on the view's current
 * ViewTreeObserver.
 */
package ad.util;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

public final class ViewUtils {

    public static void removeGlobalLayoutListener(@NonNull View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    public static void addGlobalLayoutListener(@NonNull View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }
}
