/*
 * Lays out an exit dialog over the screen, dimmed to 80% black: a rounded ad image at the top
 * center, an exit icon, and two buttons labelled exit (退出) and keep browsing (再逛逛). Each
 * constructor chains into the three-argument one, which calls initScreenSize. That method adds
 * children in drawing order and runs the base class setup between the icon and the buttons. Focus
 * on the ad image adds a stroked frame on top and removes it when focus leaves. onDrawComplete
 * restyles the ad tag from the base class and re-adds it as the last child.
 */
package app.ad.recommend;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import ad.splash.SplashAdView;
import ad.splash.controls.widget.AdTagView;
import ad.util.DrawableUtils;
import ad.util.ScreenAdapter;

public class ExitAdView extends SplashAdView implements View.OnFocusChangeListener {


    public TextView cancelButton;
    public TextView exitButton;
    public int backgroundColor = 0xffffffff;

    public ImageView exitIconView;
    public View focusFrame;
    public ImageView adImageView;

    public ExitAdView(Context context) {
        this(context, null);
    }

    public ExitAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExitAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScreenSize(context);
    }

    /**
     * Returns black text when the button is selected or focused, and 60% white (alpha 0x99)
     * otherwise.
     */
    private ColorStateList createTextColor() {
        int[][] states = new int[3][];
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{android.R.attr.state_focused};
        // A ColorStateList uses the first state set a view matches, so the empty set must stay
        // last as the fallback. Placed first, it would match every state and the black colors
        // would never show.
        states[2] = new int[]{};

        int[] colors = new int[]{
                0xff000000,
                0xff000000,
                0x99ffffff
        };

        return new ColorStateList(states, colors);
    }


    private TextView createButton(RelativeLayout.LayoutParams layoutParams, String text) {
        TextView textView = new TextView(getContext());
        textView.setTextColor(createTextColor());
        textView.setLayoutParams(layoutParams);
        textView.setText(text);
        textView.setTextSize(ScreenAdapter.getInstance().scaleSp(32));
        textView.setGravity(Gravity.CENTER);
        Drawable selectedDrawable = DrawableUtils.strokeLayerDrawable(getContext(), 0xFF000000, 8, 0xffffffff, 4, Color.WHITE, ScreenAdapter.getInstance().scaleWidth(40));
        Drawable unSelectedDrawable = DrawableUtils.solidDrawable(0xff3c4046, ScreenAdapter.getInstance().scaleWidth(40));
        textView.setBackgroundDrawable(DrawableUtils.selectorDrawable(selectedDrawable, unSelectedDrawable));
        return textView;
    }

    public ImageView getAdImageView() {
        return adImageView;
    }

    @Override
    public void onDrawComplete() {
        AdTagView adTagView = getAdFontWidget();
        // Removing the tag and adding it again makes it the last child, so it draws above the
        // image and buttons added before it.
        removeView(adTagView);
        adTagView.setTextSize(ScreenAdapter.getInstance().scaleSp(20));
        adTagView.setWidgetLayoutParams(ScreenAdapter.getInstance().createLayoutParams(1380, 712, 60, 29));
        adTagView.getAdTextTv().setTextColor(0xff4d4d4d);
        adTagView.getAdTextTv().setBackgroundDrawable(DrawableUtils
                .roundedDrawable(backgroundColor, 0, 0, ScreenAdapter.getInstance().scaleWidth(6), 0f));
        addView(adTagView);
    }

    public void setAdImageBitmap(Bitmap bitmap) {
        if (adImageView != null) {
            RoundedBitmapDrawable roundedBitmap = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
            roundedBitmap.setCornerRadius(ScreenAdapter.getInstance().scaleWidth(6));
            roundedBitmap.setAntiAlias(true);
            adImageView.setImageDrawable(roundedBitmap);
        }
    }

    public void setOkTipVisible(Integer okVisible) {
        if (exitIconView != null) {
            // Zero hides the icon with INVISIBLE, which keeps its space in the layout; any other
            // value shows it.
            exitIconView.setVisibility(okVisible == 0 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public void initScreenSize(Context context) {
        adImageView = new ImageView(context);
        this.setBackgroundColor(0xcc000000);
        adImageView.setTag("ad_image");
        RelativeLayout.LayoutParams imageParams
                = ScreenAdapter.getInstance().createLayoutParams(480, 200, 960, 540);
        imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adImageView.setLayoutParams(imageParams);
        adImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.addView(adImageView);
        exitIconView = new ImageView(context);
        ViewGroup.LayoutParams lp1 = ScreenAdapter.getInstance().createLayoutParams(510, 660, 250, 50);
        exitIconView.setLayoutParams(lp1);
        // try-with-resources closes the asset stream. If the asset is missing or unreadable, the
        // exception is dropped and the icon stays empty.
        try (InputStream iconStream = context.getAssets().open("db_icon_exit.png")) {
            exitIconView.setImageDrawable(Drawable.createFromStream(iconStream, "db_icon_exit.png"));
        } catch (Exception ignored) {
        }
        this.addView(exitIconView);
        // Base setup runs after the image and icon and before the buttons, so the buttons are
        // added later and draw above anything it adds.
        super.initScreenSize(context);
        exitButton = createButton(ScreenAdapter.getInstance().createLayoutParams(580, 790, 280, 80), "退出");
        this.addView(exitButton);
        cancelButton = createButton(ScreenAdapter.getInstance().createLayoutParams(1060, 790, 280, 80), "再逛逛");
        this.addView(cancelButton);
        ViewGroup.LayoutParams lp = ScreenAdapter.getInstance().createLayoutParams(510, 660, 250, 50);
        this.setLayoutParams(lp);
        // The frame is built here but not added; onFocusChange adds it only while the image has
        // focus.
        focusFrame = new View(getContext());
        focusFrame.setLayoutParams(ScreenAdapter.getInstance().createLayoutParams(475, 192, 976, 556));
        focusFrame.setBackgroundDrawable(DrawableUtils.strokeLayerDrawable(getContext(), Color.BLACK, 8, Color.WHITE, 4, Color.TRANSPARENT, ScreenAdapter.getInstance().scaleWidth(6)));
        adImageView.setOnFocusChangeListener(this);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    public TextView getBtCancel() {
        return cancelButton;
    }

    public TextView getBtExit() {
        return exitButton;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The parent checks keep a second focus gain from adding the frame twice, which would
            // throw IllegalStateException for a view that already has a parent. Because it is
            // added last, the frame draws over the image.
            if (focusFrame.getParent() == null) {
                addView(focusFrame);
            }
        } else {
            if (focusFrame.getParent() != null) {
                removeView(focusFrame);
            }
        }
    }


}
