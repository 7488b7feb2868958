package skin.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import java.util.HashMap;
import java.util.Map;

import app.skin.SkinAttr;
import skinapi.AttrApplier;
import skinapi.ResourceProvider;

/**
 * The skinnable attributes SkinManager knows and how each is set on a view: background,
 * textColor, textColorHint, src, divider, listSelector, indeterminateDrawable, statusBarColor
 * (on a window's decor view), image_svg and image_svg_bg (a drawable tinted with a color).
 */
public final class SkinConfig {

    private static final Map<String, AttrApplier> APPLIERS = new HashMap<>();

    private SkinConfig() {
    }

    /**
     * Registers the appliers once; later calls do nothing.
     */
    public static synchronized void prepare() {
        if (!APPLIERS.isEmpty()) {
            return;
        }
        APPLIERS.put("background", (view, attr, provider) -> {
            if (isColor(view.getContext(), attr.attrValueRefId)) {
                view.setBackgroundColor(provider.getColor(attr.attrValueRefId));
            } else {
                view.setBackground(provider.getDrawable(attr.attrValueRefId));
            }
        });
        APPLIERS.put("textColor", (view, attr, provider) -> {
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(provider.getColorStateList(attr.attrValueRefId));
            }
        });
        APPLIERS.put("textColorHint", (view, attr, provider) -> {
            if (view instanceof TextView) {
                ((TextView) view).setHintTextColor(provider.getColorStateList(attr.attrValueRefId));
            }
        });
        APPLIERS.put("src", (view, attr, provider) -> {
            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(provider.getDrawable(attr.attrValueRefId));
            }
        });
        APPLIERS.put("divider", (view, attr, provider) -> {
            if (view instanceof ListView) {
                ((ListView) view).setDivider(provider.getDrawable(attr.attrValueRefId));
            }
        });
        APPLIERS.put("listSelector", (view, attr, provider) -> {
            if (view instanceof AbsListView) {
                ((AbsListView) view).setSelector(provider.getDrawable(attr.attrValueRefId));
            }
        });
        APPLIERS.put("indeterminateDrawable", (view, attr, provider) -> {
            if (view instanceof ProgressBar) {
                ((ProgressBar) view).setIndeterminateDrawable(provider.getDrawable(attr.attrValueRefId));
            }
        });
        APPLIERS.put("statusBarColor", (view, attr, provider) -> {
            Context context = view.getContext();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && context instanceof android.app.Activity) {
                Window window = ((android.app.Activity) context).getWindow();
                window.setStatusBarColor(provider.getColor(attr.attrValueRefId));
            }
        });
        APPLIERS.put("image_svg", (view, attr, provider) -> {
            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(tinted(attr, provider));
            }
        });
        APPLIERS.put("image_svg_bg", (view, attr, provider) -> view.setBackground(tinted(attr, provider)));
    }

    /**
     * The applier for the attribute's name; null for a null attribute or an unknown name.
     */
    public static AttrApplier getApplier(SkinAttr attr) {
        if (attr == null || attr.attrName == null) {
            return null;
        }
        synchronized (SkinConfig.class) {
            return APPLIERS.get(attr.attrName);
        }
    }

    private static boolean isColor(Context context, int resId) {
        try {
            return "color".equals(context.getResources().getResourceTypeName(resId));
        } catch (android.content.res.Resources.NotFoundException e) {
            return false;
        }
    }

    /**
     * The drawable whose id is the attribute's default object, tinted with the attribute's color.
     */
    private static Drawable tinted(SkinAttr attr, ResourceProvider provider) {
        if (!(attr.attrDefaultObject instanceof Integer)) {
            return null;
        }
        Drawable drawable = provider.getDrawable((Integer) attr.attrDefaultObject);
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        ColorStateList tint = provider.getColorStateList(attr.attrValueRefId);
        DrawableCompat.setTintList(wrapped, tint);
        return wrapped;
    }
}
