package logo;

import android.view.View;
import android.widget.ImageView;

import com.dalsaria.dbmusic.R;

/**
 * Puts the app's co-brand logo into a page's logo view.
 */
public final class LogoHelper {

    private LogoHelper() {
    }

    /**
     * A null view, or one that is not an ImageView, is left as it is.
     */
    public static void applyLogo(View logoView) {
        if (logoView instanceof ImageView) {
            ((ImageView) logoView).setImageResource(R.drawable.icon_dalsaria_kugou_logo);
        }
    }
}
