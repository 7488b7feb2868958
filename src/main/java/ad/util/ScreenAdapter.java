/*
 * Scales layout sizes from a 1920 by 1080 design to the current display. Screen width, height and
 * scaled density live in static fields, and getInstance refreshes them from the manager's
 * application context on every call. The instance methods compute from those fields, so their
 * results reflect the most recent refresh.
 */
package ad.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

/**
 * 屏幕适配
 *
 */
public final class ScreenAdapter {

    public ScreenAdapter() {
    }

    /**
     * Refreshes the static screen metrics before returning the shared instance.
     */
    public static ScreenAdapter getInstance() {
        Context context = DalsariaAdManager.getInstance().getApplicationContext();
        updateScreenSize(context);
        return InstanceHolder.getInstance();
    }


    public static class InstanceHolder {
        public static ScreenAdapter INSTANCE = new ScreenAdapter();

        public static ScreenAdapter getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 屏幕的宽.
     */
    public static int screenWidth;
    /**
     * 屏幕的高.
     */
    public static int screenHeight;
    /**
     * 密度.
     */
    public static float density;
    /**
     * 以1920:1080为基准做的适配.
     */
    public static final int DESIGN_WIDTH = 1920;
    public static final int DESIGN_HEIGHT = 1080;

    /**
     * 检查分辨率.
     */
    public static void updateScreenSize(Context context) {
        // A null context keeps the previous values. Those start at zero, so scaling before any
        // refresh gives 0.
        if (context != null) {
            DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
            ScreenAdapter.screenWidth = dm.widthPixels;
            ScreenAdapter.screenHeight = dm.heightPixels;
            ScreenAdapter.density = dm.scaledDensity;
            // A height of 672 is treated as 720; otherwise a width of 1008 is treated as 1080. At
            // most one of the two adjustments applies per call.
            if (ScreenAdapter.screenHeight == 672) {
                ScreenAdapter.screenHeight = 720;
            } else if (ScreenAdapter.screenWidth == 1008) {
                ScreenAdapter.screenWidth = 1080;
            }
        }
    }

    /**
     * 按1px=1dpi适配.
     *
     * @param baseWidth 输入宽度以1px=1dpi为基准
     * @return 输出宽度为1px的宽度
     */
    public int scaleWidth(int baseWidth) {
        // Multiplies before dividing so small values keep precision, then truncates: 300 on a
        // 1280-wide screen gives 300 * 1280 / 1920 = 200.
        return baseWidth * screenWidth / DESIGN_WIDTH;
    }

    /**
     * 按1px=1dpi适配.
     *
     * @param baseHeight 输入高度以1px=1dpi为基准
     * @return 输出高度为1px的高度
     */
    public int scaleHeight(int baseHeight) {
        return baseHeight * screenHeight / DESIGN_HEIGHT;
    }


    /**
     * 按1sp=1dpi换算
     *
     * @param base 输入以1sp=1dpi为基准的大小
     * @return 输出以1sp=1px为基准的大小
     */
    public int scaleSp(int base) {
        // On a 1280 by 720 screen with scaled density 1.5, scaleMin(30) is 30 * 720 / 1080 = 20,
        // and 20 / 1.5 truncates to 13.
        return (int) ((float) scaleMin(base) / density);
    }


    /**
     * 按照最小缩放
     */
    public final int scaleMin(int base) {
        // Uses the shorter side of both the screen and the design, so the result is the same in
        // either orientation.
        return base * Math.min(screenWidth, screenHeight) / Math.min(DESIGN_WIDTH, DESIGN_HEIGHT);
    }

    /**
     * 创建一个布局参数，宽、高、左边距、上边距皆适配.
     *
     * @param left   左边距
     * @param top    上边距
     * @param width  布局宽
     * @param height 布局高
     * @return 参数
     */
    public RelativeLayout.LayoutParams createLayoutParams(int left, int top, int width, int height) {
        left = scaleWidth(left);
        top = scaleHeight(top);
        // MATCH_PARENT and WRAP_CONTENT are negative markers and pass through unscaled. Only the
        // left and top margins are set; right and bottom stay 0.
        width = (width == ViewGroup.LayoutParams.MATCH_PARENT) ? ViewGroup.LayoutParams.MATCH_PARENT : ((width == ViewGroup.LayoutParams.WRAP_CONTENT) ? ViewGroup.LayoutParams.WRAP_CONTENT : scaleWidth(width));
        height = (height == ViewGroup.LayoutParams.MATCH_PARENT) ? ViewGroup.LayoutParams.MATCH_PARENT : ((height == ViewGroup.LayoutParams.WRAP_CONTENT) ? ViewGroup.LayoutParams.WRAP_CONTENT : scaleHeight(height));

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);

        lp.setMargins(left, top, 0, 0);
        return lp;
    }


}
