/*
 * Builds a round promo badge from three stacked children: a white oval, a centered two-line
 * caption, and a progress mask flipped upside down so its fill rises from the bottom. Each
 * instance registers itself as an install listener when it is built, so install status text and
 * progress arrive in onStatusChanged. setMessage sets the same two things directly. release
 * unregisters the instance and drops its child references, after which setMessage must not be
 * called.
 */
package app.core.sdk.ui.view.recommend.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.installer.InstallListener;
import app.installer.InstallListenerRegistry;

import ad.util.ScreenAdapter;

public class PromoView extends FrameLayout implements InstallListener {

    /**
     * Each PromoView holds its own children. setMessage and onStatusChanged
     * update the children of this instance.
     */
    public TextView clickTextView;
    /**
     * The white circle behind the caption, the base of the badge.
     */
    public View coverView;
    public ProgressMaskView progressBar;

    public PromoView(@NonNull Context context) {
        super(context);
        initViews();

    }

    public PromoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PromoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // All three children share this one params object, so they occupy the same 156 square
        // offset by 12.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenAdapter.getInstance().scaleWidth(156), ScreenAdapter.getInstance().scaleHeight(156));
        params.setMargins(ScreenAdapter.getInstance().scaleWidth(12), ScreenAdapter.getInstance().scaleHeight(12), 0, 0);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(Color.WHITE);

        coverView = new View(getContext());
        coverView.setLayoutParams(params);
        coverView.setBackgroundDrawable(drawable);
        addView(coverView);

        clickTextView = new TextView(getContext());
        clickTextView.setText("立即观看\n高清影视");
        clickTextView.setLayoutParams(params);
        clickTextView.setGravity(Gravity.CENTER);
        clickTextView.setTextSize(ScreenAdapter.getInstance().scaleSp(28));
        addView(clickTextView);


        // Flipped so that the mask fills from the bottom up
        progressBar = new ProgressMaskView(getContext());
        // Rotating about the X axis mirrors top and bottom, so the mask's clip, which grows from
        // its own top, appears to grow from the bottom.
        progressBar.setRotationX(180);
        progressBar.setLayoutParams(params);
        // Max 100 makes progress a percent: 30 fills the lowest 30 percent of the circle, and
        // values above 100 are held at 100.
        progressBar.setMax(100);
        progressBar.setCurrent(0);
        addView(progressBar);

        // Every constructor runs this, so each instance is registered once until release.
        InstallListenerRegistry.getInstance().addListener(this);
    }

    public void setMessage(String msg, int progress){
        Log.d("downloadmsg","setMsg: "+msg+"---"+progress);
        clickTextView.setText(msg);
        progressBar.setCurrent(progress);
    }

    public TextView getClickTv() {
        return clickTextView;
    }


    /**
     * Called by the install listener registry with the status text and percent progress.
     */
    @Override
    public void onStatusChanged(String status, int progress) {
        Log.d("downloadmsg","notifyTextView: "+status);
        clickTextView.setText(status);
        progressBar.setCurrent(progress);
        invalidate();
    }


    /**
     * Clearing these fields affects only this instance.
     */
    public void release(){
        if (clickTextView != null) {
            clickTextView = null;
        }

        if (coverView != null) {
            coverView = null;
        }

        if (progressBar != null ){
            progressBar = null;
        }
        // Removing the listener ends install callbacks, which would otherwise reach the cleared
        // fields.
        InstallListenerRegistry.getInstance().removeListener(this);
    }


}
