/*
 * Image view that rotates itself without end, one full turn every 1200 ms at constant speed, until
 * stopSpinning cancels the animator.
 */
package ads.sdk.core.view.widget.loading;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class SpinningImageView extends ImageView {
    public ObjectAnimator animator;

    public void startSpinning() {
        // Any running animator is cancelled first, so repeated starts never leave two animations
        // driving the rotation.
        stopSpinning();
        animator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
        animator.setDuration(1200)
            .setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    public void stopSpinning() {
        if (animator != null) {
            animator.cancel();

        }
    }

    public SpinningImageView(Context context) {
        super(context);
    }
}
