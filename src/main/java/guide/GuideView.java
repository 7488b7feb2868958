/*
 * Guide view contract whose default condition and callback forward to its menu actions:
 * isSatisfied returns the result of onDeleteClick, and call runs onCollectClick.
 */
package guide;

import android.view.View;

public interface GuideView extends GuideCondition, GuideCallback {
    boolean isShowing();
    void show();
    void dismiss();
    void showText(String message);
    void onShowGuideView(View guideView);

    /** Delete was clicked; returns whether the menu may close. */
    boolean onDeleteClick();

    void onCollectClick();

    @Override
    default boolean isSatisfied() {
        return onDeleteClick();
    }

    @Override
    default void call() {
        onCollectClick();
    }
}
