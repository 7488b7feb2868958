package app.vip;

/**
 * The VIP page that hosts the purchase fragments: the fragment reports a completed purchase to
 * it, and it can show the page of its current type again.
 */
public interface VipSuccessCallback {

    /**
     * type is the membership type the purchase changed, or -1 when none was found.
     */
    void showVipSuccessDialog(int type);

    void switchFragment();
}
