package app.ui2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.InputStream;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.ui.style.h5.H5Activity;

import ad.util.ScreenAdapter;
import ads.sdk.core.view.widget.loading.SpinningImageView;

public class LoadingOverlay {

    public static final String TAG = "synchronized";
    public RelativeLayout container;
    public SpinningImageView loadingView;
    public Context context;

    public static class OverlayHolder {
        @SuppressLint("StaticFieldLeak")
        public static LoadingOverlay instance = new LoadingOverlay();

        public static LoadingOverlay getInstance() {
            return instance;
        }
    }

    public static LoadingOverlay getInstance() {
        return OverlayHolder.getInstance();
    }

    public LoadingOverlay init() {
        this.context = DalsariaAdManager.getInstance().getApplicationContext();
        this.loadingView = new SpinningImageView(this.context);
        return this;
    }

    public void show(ViewGroup viewGroup, boolean fullScreen) {
        this.container = new RelativeLayout(this.context);
        RelativeLayout.LayoutParams layoutParams = null;
        if (fullScreen) {
            layoutParams = new RelativeLayout.LayoutParams(ScreenAdapter.getInstance().scaleWidth(1920), ScreenAdapter.getInstance().scaleHeight(1080));
        } else {
            layoutParams = new RelativeLayout.LayoutParams(ScreenAdapter.getInstance().scaleWidth(1280), ScreenAdapter.getInstance().scaleHeight(720));
        }
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.container.setLayoutParams(layoutParams);
        viewGroup.addView(this.container);

        RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(ScreenAdapter.getInstance().scaleWidth(200), ScreenAdapter.getInstance().scaleHeight(200));
        loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        try (InputStream in = this.context.getAssets().open("db_loading.png")) {
            this.loadingView.setBackgroundDrawable(Drawable.createFromStream(in, "db_loading.png"));
        } catch (Throwable ignored) {
        }

        this.loadingView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.loadingView.setLayoutParams(loadingParams);
        if (this.loadingView.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.loadingView.getParent()).removeView(this.loadingView);
        }
        this.container.addView(this.loadingView);
        this.loadingView.startSpinning();
    }

    public void dismiss() {
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.GONE);
            this.container.setVisibility(View.GONE);
            this.loadingView.stopSpinning();
            this.container.removeView(this.loadingView);
            if (this.container.getParent() instanceof ViewGroup) {
                ((ViewGroup) this.container.getParent()).removeView(this.container);
            }
            this.loadingView = null;
        }
    }

    public void openPage(String event, boolean fullScreen) {
        if (!TextUtils.isEmpty(event)) {
            if (fullScreen) {
                H5Activity.startFullScreen(event);
            } else {
                H5Activity.startWindowed(event);
            }
        }
    }

}
