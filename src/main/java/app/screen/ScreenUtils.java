/*
 * Reads the display size in pixels and converts density-independent units to pixels.
 */
package app.screen;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils
{
	public static int getScreenHeight(Context paramContext) {
		WindowManager wm = (WindowManager)paramContext.getSystemService("window");
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	public static int getScreenWidth(Context paramContext) {
		WindowManager wm = (WindowManager)paramContext.getSystemService("window");
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	public static int dipToPx(Context paramContext, float paramFloat) {
		float scale = paramContext.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.75 gives
		// 27.5 + 0.5 = 28 px.
		return (int)(paramFloat * scale + 0.5F);
	}
}
