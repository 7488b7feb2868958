/*
 * Builds the overlay drawn over a splash ad: a countdown, an ad tag, an app icon, a tip, a skip
 * button and a skip countdown, all placed by coordinates given for a 1920x1080 reference and
 * scaled to the view's current size. initScreenSize must run first, because it records the display
 * size and creates every widget through the factory. After that, each onDraw lays the widgets out
 * again. The setters store flags that the layout and updateViews read, and setTime drives the
 * countdown progress. releaseWidgets frees the widgets and nulls them, which makes layout and most
 * setters do nothing.
 */
package ad.splash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import layout.LayoutScaler;

import factory.WidgetFactory;

import ad.splash.base.BaseSplashView;
import ad.splash.base.WidgetIds;
import ad.splash.controls.widget.AdTagView;
import ad.splash.controls.widget.AdTimerLayout;
import ad.splash.controls.widget.ImageAdView;
import ad.splash.controls.widget.SkipButtonView;
import ad.splash.controls.widget.SkipCountdownView;
import ad.util.ScreenAdapter;

@SuppressLint("NewApi")
public class SplashAdView extends RelativeLayout implements LayoutScaler {

	public final static String TAG = SplashAdView.class.getSimpleName();
	/**
	 * skipAdVisible picks the wide (457) or narrow (206) skip container, and both skip setters
	 * overwrite it with their widget's return value. adTagEnabled keeps the result of
	 * setTagHidden, which updateViews applies.
	 */
	public boolean splashAdTipVisible, adTagEnabled, skipAdVisible;

	public Bitmap appIconBitmap;
	public ImageAdView appIconWidget;
	public AdTagView adTagWidget;
	public SkipButtonView skipWidget;
	public BaseSplashView splashTipWidget;

	public SkipCountdownView adSkipWidget;
	/**
	 * Static, so one value is shared by every instance; each instance sets it only on its own
	 * first setTime call.
	 */
	public static float progressStep;
	public AdTimerLayout countdownWidget;
	
	/**
	 * Copied in onSizeChanged, and every scale method multiplies by these, so before the first
	 * size change each scaled value is 0.
	 */
	public int viewWidth;
	public int viewHeight;
	
	public int screenWidth;
	public int screenHeight;
	
	public static float getIndex() {
		return progressStep;
	}

	public boolean firstTime = true;

	public SplashAdView(Context context) {
		super(context);
		// ViewGroups skip onDraw by default; clearing this flag lets onDraw run, and onDraw is
		// where all widget layout happens.
		setWillNotDraw(false);
	}

	public SplashAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public SplashAdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
	}

	public SplashAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		setWillNotDraw(false);
	}

	private boolean isSizeUnchanged() {
		return getWidth() == viewWidth && getHeight() == viewHeight;
	}

	/**
	 * Only called from initScreenSize; each widget is cast to its concrete type, so the factory
	 * must return matching classes for these ids.
	 */
	private void initWidgets() {
		WidgetFactory widgetProvider = new WidgetFactory(this);
		splashTipWidget = widgetProvider.createWidget(WidgetIds.SPLASH_TIP);
		countdownWidget = (AdTimerLayout) widgetProvider.createWidget(WidgetIds.COUNTDOWN);
		appIconWidget = (ImageAdView) widgetProvider.createWidget(WidgetIds.APP_ICON);
		adTagWidget = (AdTagView) widgetProvider.createWidget(WidgetIds.AD_FONT);
		skipWidget = (SkipButtonView) widgetProvider.createWidget(WidgetIds.SKIP);
		adSkipWidget = (SkipCountdownView) widgetProvider.createWidget(WidgetIds.AD_SKIP);
	}

	/**
	 * Runs on every draw. It stops early when the countdown or ad tag widget is null, as before
	 * initScreenSize or after releaseWidgets, and it uses the tip, icon, skip and skip countdown
	 * widgets without null checks.
	 */
	private void layoutWidgets() {
		if (countdownWidget == null) {
			return;
		}
		// On a 1280x720 view this gives left margin 1780*1280/1920 = 1186, top 40*720/1080 = 26,
		// and an 80x80 size.
		countdownWidget.updateLayout(isScreenSizeMatched(), computeLayoutParams(1780, 40, 120, 120));

		if (adTagWidget == null) {
			return;
		}
		adTagWidget.setTextSize(scaleSp(16));
		adTagWidget.setWidgetLayoutParams(computeLayoutParams(1866, 1058, 54, 22));

		if (splashAdTipVisible) {
			splashTipWidget.setWidgetLayoutParams(computeLayoutParams(1600, 810, 300, 200));
		}

		if (appIconBitmap != null) {
			appIconWidget.setWidgetLayoutParams(computeLayoutParams(50, 50,
					appIconBitmap.getWidth(), appIconBitmap.getHeight()));
		}

		LayoutParams adTextLp = computeLayoutParams(50, 1010, 299, 50);
		LayoutParams adImageLp = computeLayoutParams(67, 1022, 26, 26);
		LayoutParams adSkipLp = computeLayoutParams(94, 1016, 240, 30);
		skipWidget.setTextSize(scaleSp(26));
		skipWidget.layoutViews(this, adTextLp, adImageLp, adSkipLp);

        // Passing -2 keeps WRAP_CONTENT, so these children size to their content and only their
        // margins are scaled.
        LayoutParams insL = computeLayoutParams(30, 12, -2, -2);
        insL.addRule(ALIGN_PARENT_LEFT);
        LayoutParams titleL = computeLayoutParams(124, 12, -2, -2);
        LayoutParams skipL = computeLayoutParams(203, 12, 2, 50);
        LayoutParams skipProcessL = computeLayoutParams(232, 12, -2, -2);
        LayoutParams mainL = null;
        // Both branches pin the container right with scaled 30-unit top and right margins; only
        // the reference width differs.
        if (skipAdVisible) {
            mainL = computeLayoutParams(0, 0, 457, 70);
            mainL.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mainL.setMargins(0,scaleHeight(30),scaleWidth(30),0);
        } else {
            mainL = computeLayoutParams(0, 0, 206, 70);
            mainL.addRule(ALIGN_PARENT_RIGHT);
            mainL.setMargins(0,scaleHeight(30),scaleWidth(30),0);
        }

        adSkipWidget.setLayoutPatams(insL, skipL, titleL, skipProcessL, mainL);
        adSkipWidget.setSizes(ScreenAdapter.getInstance().scaleSp(32),ScreenAdapter.getInstance().scaleWidth(4));
	}

    public void onDrawComplete() {

	}

	@Override
	public void onDraw(Canvas canvas) {
		layoutWidgets();
		onDrawComplete();
		super.onDraw(canvas);
	}

	@Override
	public void onSizeChanged(int width, int height, int oldw, int oldh) {
		viewWidth = width;
		viewHeight = height;
		// VISIBLE only if skipAdVisible was already true and the stored size equals the current
		// size; otherwise the skip text is hidden.
		int viewVisibility = isSizeUnchanged() && skipAdVisible ? View.VISIBLE : View.INVISIBLE;
		setSkipAdVisible(viewVisibility);
		super.onSizeChanged(width, height, oldw, oldh);
	}

	public void setSplashAdTipVisible(boolean splashAdTipVisible) {
		this.splashAdTipVisible = splashAdTipVisible;
	}

	/**
	 * The bitmap is kept so that layoutWidgets sizes the icon from its pixel width and height,
	 * scaled like any other reference size.
	 */
	public void setAppIconBitmap(Bitmap bmp, boolean scaleBmp) {
		appIconBitmap = bmp;
		if (appIconWidget != null) {
			appIconWidget.showBitmap(bmp, scaleBmp);
		}
	}

	public void setAdTagHideEnable(boolean adTagHideEnable) {
		if (adTagWidget != null) {
			adTagEnabled = adTagWidget.setTagHidden(adTagHideEnable);
		}
	}

	/**
	 * 设置跳过文字的可见性
	 */
	public void setSkipAdVisible(int setVisible) {
		if (skipWidget != null) {
			skipAdVisible = skipWidget.setSkipVisible(setVisible);
		}
	}

	/**
	 * 设置跳过闭屏广告的文字可见性
	 */
	public void setSplashSkipAdVisible(int setVisible) {
		if (adSkipWidget != null) {
			skipAdVisible = adSkipWidget.setVisibilityAnimated(setVisible);
		}
	}

	/**
	 * No null checks: valid only between initScreenSize and releaseWidgets. The countdown and skip
	 * countdown are always shown opposite to each other.
	 */
	public void setisSplashAdVisible(boolean isVisible) {
		countdownWidget.setVisibility(isVisible ? View.INVISIBLE : View.VISIBLE);
		adSkipWidget.setAdSkipVisibity(isVisible ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * 当前页面总时间
	 * 
	 * @param time
	 */
	public void setTime(int time) {
		if (adSkipWidget == null) {
			return;
		}
		adSkipWidget.setTime(time);

		if (countdownWidget == null) {
			return;
		}
		// Example: a first call with 5 sets a step of 20 and progress 20*(5-1) = 80; later calls
		// with 4, 3, 2, 1 give 60, 40, 20, 0.
		if (firstTime) {
			firstTime = false;
			progressStep = 100.0f / time;
		}
		countdownWidget.setProgress((int) (progressStep * (time - 1)));

		// Reached only when both the skip countdown and countdown widgets exist.
		updateViews();
	}

	private void updateViews() {
		appIconWidget.showImage();
		adTagWidget.setAdTagVisibility(adTagEnabled);
	}

	public void initScreenSize(Context context) {
		DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		// Snap slightly reduced screen sizes to 720 height / 1080 width
		if (screenHeight == 672) {
			screenHeight = 720;
		} else if (screenWidth == 1008) {
			screenWidth = 1080;
		}

		// Widgets exist only after this call, so it must precede layout and the setters.
		initWidgets();
	}

	public AdTagView getAdFontWidget() {
		return adTagWidget;
	}

	public TextView getAdTextTv() {
		if (adTagWidget != null) {
			return adTagWidget.getAdTextTv();
		}

		return null;
	}

	public ImageView getAppIconView() {
		if (appIconWidget != null) {
			return appIconWidget.getAppIcon();
		}

		return null;
	}

	public boolean isScreenSizeMatched() {
		return (screenWidth == getWidth() && screenHeight == getHeight());
	}

	// Sizes below are given for a 1920x1080 reference layout
	@Override
	public int scaleHeight(int originHeight) {
		return originHeight * viewHeight / 1080;
	}

	@Override
	public int scaleSp(int spSize) {
		// Scales by the shorter side against 1080, truncating: 16 on a 1280x720 view gives
		// 16*720/1080 = 10.
		return spSize * Math.min(viewWidth, viewHeight) / Math.min(1920, 1080);
	}

	@Override
	public int scaleWidth(int originWidth) {
		return originWidth * viewWidth / 1920;
	}

	@Override
	public LayoutParams computeLayoutParams(int x, int y, int w, int h) {
		int skx = scaleWidth(x);
		int sky = scaleHeight(y);
		int width;
		int height;
		if (w == LayoutParams.FILL_PARENT) {
			width = LayoutParams.FILL_PARENT;
		} else if (w == LayoutParams.WRAP_CONTENT) {
			width = LayoutParams.WRAP_CONTENT;
		} else {
			width = scaleWidth(w);
		}

		if (h == LayoutParams.FILL_PARENT) {
			height = LayoutParams.FILL_PARENT;
		} else if (h == LayoutParams.WRAP_CONTENT) {
			height = LayoutParams.WRAP_CONTENT;
		} else {
			height = scaleHeight(h);
		}
		LayoutParams lp = new LayoutParams(width, height);
		lp.setMargins(skx, sky, 0, 0);
		return lp;
	}

	/**
	 * Each widget is released once and nulled, so a repeated call does nothing.
	 */
	public void releaseWidgets() {
		if (appIconWidget != null) {
			appIconWidget.release();
			appIconWidget = null;
		}

		if (splashTipWidget != null) {
			splashTipWidget.release();
			splashTipWidget = null;
		}

		if (skipWidget != null) {
			skipWidget.release();
			skipWidget = null;
		}

		if (adTagWidget != null) {
			adTagWidget.release();
			adTagWidget = null;
		}

		if (countdownWidget != null) {
			countdownWidget.release();
			countdownWidget = null;
		}

		if (adSkipWidget != null) {
			adSkipWidget.release();
			adSkipWidget = null;
		}
	}

}
