/*
 * Builds an exit-ad screen: a full-size image stretched to fill the layout on a black backing,
 * with a round promo widget in front on a half-transparent black oval. Each constructor runs
 * initScreenSize, which adds the image first and the widget second so the widget draws on top,
 * then hands over to the base class. setButtonColor later gives the widget's click label its own
 * colored oval. Focus changes on the widget switch that oval between partly and fully opaque.
 */
package app.ad.recommend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ad.splash.SplashAdView;
import ad.util.ScreenAdapter;

import app.core.sdk.ui.view.recommend.widget.PromoView;

public class ExitAdImageLayout extends SplashAdView implements View.OnFocusChangeListener {

    public ImageView adImageView;
    public PromoView exitDownloadWidget;
    public GradientDrawable focusBackground;
    public TextView clickTv;

    public ExitAdImageLayout(Context context) {
        super(context);
        initScreenSize(context);
    }

    public ExitAdImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScreenSize(context);
    }

    public ExitAdImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScreenSize(context);
    }

    public void setAdImageBitmap(Bitmap bitmap) {
        if (adImageView != null) {
            adImageView.setImageBitmap(bitmap);
        }
    }

    public ImageView getAdImageView() {
        return adImageView;
    }

    public PromoView getExitDownLoadwidget() {
        return exitDownloadWidget;
    }

    /**
     * Alpha 180 of 255 is the resting level that onFocusChange restores when focus leaves. Each
     * call makes a new oval, which replaces the one onFocusChange adjusts.
     */
    public void setButtonColor(int buttonColor) {
        focusBackground = new GradientDrawable();
        focusBackground.setShape(GradientDrawable.OVAL);
        focusBackground.setColor(buttonColor);
        focusBackground.setAlpha(180);
        clickTv.setTextColor(Color.WHITE);
        clickTv.setBackgroundDrawable(focusBackground);
    }


    @Override
    public final void initScreenSize(Context context) {
        adImageView = new ImageView(context);
        adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        adImageView.setBackgroundColor(Color.BLACK);
        adImageView.setTag("ad_image");
        adImageView.setLayoutParams(
                createLayoutParams(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(adImageView);
        // Only the promo widget takes focus, and this view listens for its focus changes.
        adImageView.setFocusable(false);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(Color.parseColor("#80000000"));
        exitDownloadWidget = new PromoView(context);
        ViewGroup.LayoutParams layoutParamsa = ScreenAdapter.getInstance().createLayoutParams(687, 725, 180, 180);
        exitDownloadWidget.setLayoutParams(layoutParamsa);
        exitDownloadWidget.setBackgroundDrawable(gradientDrawable);
        addView(exitDownloadWidget);
        exitDownloadWidget.setFocusable(true);
        exitDownloadWidget.setOnFocusChangeListener(this);
        // clickTv is taken from the widget here, so setButtonColor can style it at any point after
        // construction.
        clickTv = exitDownloadWidget.getClickTv();
        super.initScreenSize(context);
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // A focused label shows the full color at 255, and an unfocused one returns to 180, about
        // 70% opacity.
        focusBackground.setAlpha(b ? 255 : 180);
    }
}
