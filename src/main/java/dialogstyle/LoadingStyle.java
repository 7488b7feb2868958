package dialogstyle;

import android.app.Dialog;
import android.content.Context;

/**
 * How a loading dialog looks: the dialog itself, its window animation style (0 for none) and
 * how a message is shown on it.
 */
public interface LoadingStyle<D extends Dialog> {
    D createDialog(Context context);

    int getWindowAnimation();

    void setMessage(D dialog, CharSequence message);
}
