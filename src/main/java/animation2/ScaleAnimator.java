/*
 * Scales a view with a ScaleAction transition, by default over 180 ms with both ends at 1.2.
 * Before each start or reverse, onPrepare moves the view's pivot according to pivotMode, reading
 * pivotX and pivotY only in mode 3.
 */
package animation2;

import android.view.View;

import androidx.annotation.NonNull;

import config.AnimationConfig;
import com.zenderex.pandora.impl.action.ScaleAction;

public class ScaleAnimator extends BaseAnimator {

    /**
     * In mode 3, null leaves that axis of the view's pivot unchanged.
     */
    public Integer pivotX, pivotY;
    /**
     * Defaults to 0, the top-left corner.
     */
    public int pivotMode;

    public ScaleAnimator() {
        this.setDuration(180)
                .setScale(1.2f);
    }

    @NonNull
    @Override
    public AnimationConfig createConfig() {
        AnimationConfig config = new AnimationConfig();
        config.tagKey = 33656848;
        config.transition = new ScaleAction();
        return config;
    }

    @Override
    public void onPrepare(View target) {
        // Modes outside 0 to 3 match no case and leave the pivot as it is.
        super.onPrepare(target);
        // 0: 左上角, 1: 中心, 2: 左侧垂直居中, 3: 自定义
        switch (pivotMode) {
            case 1:
                // Integer division: a width of 301 gives pivot 150.
                target.setPivotX(target.getWidth() / 2);
                target.setPivotY(target.getHeight() / 2);
                break;
            case 2:
                target.setPivotX(0);
                target.setPivotY(target.getHeight() / 2);
                break;
            case 3:
                if (pivotX != null) {
                    target.setPivotX(pivotX);
                }
                if (pivotY != null) {
                    target.setPivotY(pivotY);
                }
                break;
            case 0:
                target.setPivotX(0);
                target.setPivotY(0);
                break;
        }
    }

    public ScaleAnimator setPivotMode(int pivotMode) {
        this.pivotMode = pivotMode;
        return this;
    }

    public ScaleAnimator setPivot(Integer pivotX, Integer pivotY) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        return this;
    }

    /**
     * Unlike setScale, this lets the start and end differ.
     */
    public BaseAnimator setScaleRange(float scale1, float scale2) {
        config.transition.startValue = scale1;
        config.transition.endValue = scale2;
        return this;
    }
}
