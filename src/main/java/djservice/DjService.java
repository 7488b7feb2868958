package djservice;

import android.content.Context;

import com.dalsaria.dbmusic.model.bean.PayInfoBuild;

/**
 * VIP purchase entry points.
 */
public interface DjService {

    /**
     * Opens the VIP page for the given purchase. When the page returns, the pay info's listener
     * receives whether the current user is VIP now.
     */
    void startPay(Context context, PayInfoBuild payInfo);

    /**
     * Opens the VIP page with no purchase context and no result.
     */
    void open(Context context);
}
