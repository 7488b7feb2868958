package scale;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes a video render view inside its parent for the scale types of ScalingPlayer: 0 original
 * size, 1 fit inside keeping the ratio, 2 fill (cover) keeping the ratio, 3 stretch to the parent.
 * A requested aspect (both values above 0) replaces the video's own ratio.
 */
public final class ScaleUtil {

    public static final int SCALE_ORIGINAL = 0;
    public static final int SCALE_FIT = 1;
    public static final int SCALE_FILL = 2;
    public static final int SCALE_STRETCH = 3;

    private ScaleUtil() {
    }

    public static class ScaleSize {
        public final int width;
        public final int height;

        public ScaleSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * The size the child should take; 0 x 0 when the parent or the video size is not known yet.
     */
    public static ScaleSize computeSize(int scaleType, View parent, View child, int videoWidth,
                                        int videoHeight, int requestWidth, int requestHeight) {
        int parentWidth = parent.getMeasuredWidth();
        int parentHeight = parent.getMeasuredHeight();
        if (parentWidth <= 0 || parentHeight <= 0) {
            return new ScaleSize(0, 0);
        }
        if (scaleType == SCALE_STRETCH) {
            return new ScaleSize(parentWidth, parentHeight);
        }
        float ratio;
        if (requestWidth > 0 && requestHeight > 0) {
            ratio = (float) requestWidth / requestHeight;
        } else if (videoWidth > 0 && videoHeight > 0) {
            ratio = (float) videoWidth / videoHeight;
        } else {
            return new ScaleSize(0, 0);
        }
        float parentRatio = (float) parentWidth / parentHeight;
        switch (scaleType) {
            case SCALE_ORIGINAL:
                if (videoWidth > 0 && videoHeight > 0 && videoWidth <= parentWidth
                        && videoHeight <= parentHeight) {
                    return new ScaleSize(videoWidth, Math.round(videoWidth / ratio));
                }
                // A video larger than the parent is fitted inside it.
                return fit(parentWidth, parentHeight, parentRatio, ratio);
            case SCALE_FILL:
                if (parentRatio > ratio) {
                    return new ScaleSize(parentWidth, Math.round(parentWidth / ratio));
                }
                return new ScaleSize(Math.round(parentHeight * ratio), parentHeight);
            case SCALE_FIT:
            default:
                return fit(parentWidth, parentHeight, parentRatio, ratio);
        }
    }

    private static ScaleSize fit(int parentWidth, int parentHeight, float parentRatio, float ratio) {
        if (parentRatio > ratio) {
            return new ScaleSize(Math.round(parentHeight * ratio), parentHeight);
        }
        return new ScaleSize(parentWidth, Math.round(parentWidth / ratio));
    }

    /**
     * Gives the child the computed size through its layout params and asks for a new layout; the
     * child is left as it is while no size can be computed.
     */
    public static void applyScale(int scaleType, View parent, View child, int videoWidth,
                                  int videoHeight, int requestWidth, int requestHeight) {
        if (child == null) {
            return;
        }
        ScaleSize size = computeSize(scaleType, parent, child, videoWidth, videoHeight,
                requestWidth, requestHeight);
        if (size.width <= 0 || size.height <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            return;
        }
        params.width = size.width;
        params.height = size.height;
        child.setLayoutParams(params);
    }
}
