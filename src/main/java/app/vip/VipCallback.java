package app.vip;

import com.dalsaria.dbmusic.model.http.entity.vip.VipGoodBean;

import java.util.List;

/**
 * What the VIP page (VipActivityV2) asks of the purchase fragment it shows for the selected tab:
 * moving focus out of the tab list, opening the left description link, refreshing the user after
 * a payment result and closing the page.
 */
public interface VipCallback {

    /**
     * The fragment's tag, by which the page tells whether the selected tab is already shown.
     */
    String getTag();

    /**
     * Focuses the fragment's top row; false when it took no focus.
     */
    boolean requestTopFocus();

    /**
     * Gives focus to the fragment's list; false when it took no focus.
     */
    boolean requestFocus();

    /**
     * Opens the description link on the fragment's left; false when there is none.
     */
    boolean openLeftDescLink();

    /**
     * Asks for the user again, after a payment result.
     */
    void requestUserInfo();

    void finishPayPage();

    void onShowGoodList(List<VipGoodBean> listData);

    void onRequestVipImage(String url);

    void onRequestText(String text);

    void onRequestComplete();
}
