/*
 * Abstract base for the splash-screen widgets: each subclass builds its child views in
 * attachToLayer, sizes them through setWidgetLayoutParams and drops them in release. The base
 * holds the shared application context, a key-to-view map that subclasses may fill for callers,
 * and the layer last attached.
 */
package ad.splash.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import java.util.HashMap;
import java.util.Map;

import ad.splash.SplashAdView;
import ad.splash.controls.widget.SkipButtonView;

public abstract class BaseSplashView extends RelativeLayout {

    public static final String TAG = BaseSplashView.class.getSimpleName();

    /**
     * Taken from the ad manager's application context, not from the constructor argument, and set
     * when the field is initialised.
     */
    public Context context = DalsariaAdManager.getInstance().getApplicationContext();

    public Map<SkipButtonView.SkipViewKey, View> subViews = new HashMap<>();

    public SplashAdView adLayer;

    public BaseSplashView(Context context) {
        super(context);
    }

    public BaseSplashView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseSplashView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setWidgetLayoutParams(LayoutParams layoutParams);

    public Map<SkipButtonView.SkipViewKey, View> getSubElementsFromWidget() {
        return subViews;
    }

    public abstract void release();

    /**
     * The widget overrides in this package don't call super, so adLayer stays null for them.
     */
    public void attachToLayer(SplashAdView adLayer) {
        this.adLayer = adLayer;
    }
}
