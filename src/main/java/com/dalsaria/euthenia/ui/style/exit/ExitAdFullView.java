/*
 * A full-screen view that shows the ad image stretched to fill it, with a round button on top at
 * 687,725 sized 180x180 through ScreenAdapter. Focus on the button switches the alpha of clickBg
 * between 180 and 255. clickBg is created only by setButtonColor, so that call has to come before
 * the button can take focus.
 */
package com.dalsaria.euthenia.ui.style.exit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaria.euthenia.ui.style.exit.view.ExitDownLoadwidget;
import com.dalsaria.euthenia.ui.view.BaseAdView;
import ad.util.ScreenAdapter;

/**
 * @description 退出广告全屏 VIEW
 */
public class ExitAdFullView extends BaseAdView implements View.OnFocusChangeListener{
    /**
     * 广告的图片
     */
    public ImageView adImageView;
    public GradientDrawable clickBg;

    public TextView clickTv;
    public ExitDownLoadwidget exitDownLoadwidget;
    public ExitAdFullView(Context context) {
        super(context);
        init(context);
    }

    public ImageView getAdImageView() {
        return adImageView;
    }

    public ExitDownLoadwidget getExitDownLoadwidget() {
        return exitDownLoadwidget;
    }
    public ExitAdFullView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExitAdFullView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public final void init(Context context) {
        // Every constructor calls this. The image is added first so the button sits above it, and
        // the children exist before super.init runs.
        adImageView = new ImageView(context);
        adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        adImageView.setBackgroundColor(Color.BLACK);
        adImageView.setTag("ad_image");
        adImageView.setLayoutParams(createLayoutParams(0, 0, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.addView(adImageView);
        // The image cannot take focus, so focus goes to the button.
        adImageView.setFocusable(false);

        GradientDrawable clickDrawable = new GradientDrawable();
        clickDrawable.setShape(GradientDrawable.OVAL);
        clickDrawable.setColor(Color.parseColor("#80000000"));

        exitDownLoadwidget = new ExitDownLoadwidget(context);
        exitDownLoadwidget.setLayoutParams(ScreenAdapter.getInstance().createLayoutParams(687, 725, 180, 180));
        // This semi-transparent oval stays as the widget background; setButtonColor places its own
        // oval on clickTv.
        exitDownLoadwidget.setBackgroundDrawable(clickDrawable);

        this.addView(exitDownLoadwidget);

        exitDownLoadwidget.setFocusable(true);
        exitDownLoadwidget.setOnFocusChangeListener(this);
        // clickTv is kept so setButtonColor can restyle it.
        clickTv = exitDownLoadwidget.getClickTv();

        super.init(context);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Full opacity when focused, otherwise 180, which matches the alpha set in setButtonColor.
        clickBg.setAlpha(hasFocus?255:180);
    }

    public void setAdImageBitmap(Bitmap bitmap) {
        if (adImageView != null) adImageView.setImageBitmap(bitmap);
    }

    public void setButtonColor( int buttonColor){
        // Each call builds a new drawable and replaces clickBg, so later focus changes act on the
        // latest colour.
        clickBg = new GradientDrawable();
        clickBg.setShape(GradientDrawable.OVAL);
        clickBg.setColor(buttonColor);
        clickBg.setAlpha(180);
        clickTv.setTextColor(Color.WHITE);
        clickTv.setBackgroundDrawable(clickBg);


    }
}
