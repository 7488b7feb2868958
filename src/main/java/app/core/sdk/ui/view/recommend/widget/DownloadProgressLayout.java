/*
 * Stacks an 80-unit circular progress view and a same-sized pause image inside a 120-unit frame
 * whose background comes from an asset image. showCompleteIcon stops the progress view and shows
 * the image. setDownloadProgress switches back and hands the value over 500 ms later. When the
 * progress view reports 100 or more, the layout hides itself through the listener it registered.
 * After showCompleteIcon, resetProgress must be called before new progress can show.
 */
package app.core.sdk.ui.view.recommend.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.InputStream;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.util.ScreenAdapter;

public class DownloadProgressLayout extends FrameLayout implements CircularProgressView.OnDownloadProgressCompleteListener {

    public static final String TAG = DownloadProgressLayout.class.getSimpleName();

    public CircularProgressView progressView;
    public Drawable backgroundDrawable;
    public ImageView completeImage;
    public Drawable pauseDrawable;

    public DownloadProgressLayout(@NonNull Context context) {
        this(context, null);
    }

    public DownloadProgressLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        try {
            // Both streams are closed by try-with-resources. A failure is swallowed and leaves the
            // drawable null, and a failure on the first asset also skips the second.
            try (InputStream bgStream = getContext().getAssets().open("app_download_bg.png")) {
                backgroundDrawable = Drawable.createFromStream(
                        bgStream,
                        "app_download_bg.png"
                );
            }
            try (InputStream pauseStream = getContext().getAssets().open("app_download_pause.png")) {
                pauseDrawable = Drawable.createFromStream(
                        pauseStream,
                        "app_download_pause.png"
                );
            }
        } catch (Exception e) {
        }

        progressView = new CircularProgressView(getContext());
        // A 20 margin plus 80 plus 20 equals the 120 frame, so the ring is centered.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenAdapter.getInstance().scaleWidth(80), ScreenAdapter.getInstance().scaleHeight(80));
        params.setMargins(ScreenAdapter.getInstance().scaleWidth(20), ScreenAdapter.getInstance().scaleHeight(20), ScreenAdapter.getInstance().scaleWidth(20), ScreenAdapter.getInstance().scaleHeight(20));
        progressView.setLayoutParams(params);
        addView(progressView);

        completeImage = new ImageView(getContext());
        FrameLayout.LayoutParams images_params = new FrameLayout.LayoutParams(ScreenAdapter.getInstance().scaleWidth(80), ScreenAdapter.getInstance().scaleHeight(80));
        images_params.setMargins(ScreenAdapter.getInstance().scaleWidth(20), ScreenAdapter.getInstance().scaleHeight(20), ScreenAdapter.getInstance().scaleWidth(20), ScreenAdapter.getInstance().scaleHeight(20));
        // The image shows the pause drawable, so showCompleteIcon displays a pause icon.
        completeImage.setBackgroundDrawable(pauseDrawable);
        completeImage.setLayoutParams(images_params);
        addView(completeImage);
        completeImage.setVisibility(GONE);

        setLayoutParams(new LayoutParams(ScreenAdapter.getInstance().scaleWidth(120), ScreenAdapter.getInstance().scaleHeight(120)));
        setBackgroundDrawable(backgroundDrawable);

        // With this listener, any progress of 100 or more hides this whole layout.
        progressView.setOnDownloadProgressCompleteListener(this);
    }

    public void showCompleteIcon() {
        progressView.stopAnimation();
        progressView.setVisibility(GONE);
        completeImage.setVisibility(View.VISIBLE);
    }

    public void setDownloadProgress(final float progress) {
        if (progressView == null) {
            return;
        }

        // Any new progress hides the pause image and brings the ring back.
        if (completeImage.getVisibility() == View.VISIBLE) {
            completeImage.setVisibility(View.GONE);
        }

        if (progressView.getVisibility() != View.VISIBLE) {
            progressView.setVisibility(View.VISIBLE);
        }
        // Applied 500 ms later; if showCompleteIcon runs in between, the stop flag makes the
        // delayed value be dropped.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                progressView.setProgress(progress);
            }
        }, 500);
    }

    @Override
    public void onDownloadProgressComplete() {
        setVisibility(GONE);
    }

    /**
     * Only re-enables updates; the last progress value stays until the next setDownloadProgress
     * lands.
     */
    public void resetProgress() {
        progressView.resume();

    }
}
