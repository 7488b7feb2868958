package skinres;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import skinapi.ResourceProvider;

/**
 * Looks app resources up in the loaded skin package by type and name; a resource the package
 * lacks, or any resource while no package is loaded, comes from the app itself.
 */
public class SkinResources implements ResourceProvider {

    private final Context context;
    private Resources skinResources;
    private String skinPackageName;

    public SkinResources(Context context, Resources skinResources, String skinPackageName) {
        this.context = context;
        this.skinResources = skinResources;
        this.skinPackageName = skinPackageName;
    }

    @Override
    public synchronized void setSkinResources(Resources resources, String packageName) {
        this.skinResources = resources;
        this.skinPackageName = packageName;
    }

    @Override
    public Resources getResources() {
        return skinResources;
    }

    @Override
    public String getPackageName() {
        return skinPackageName;
    }

    @Override
    public int getResourceId(Context context, int originResId) {
        Resources skin = skinResources;
        if (skin == null) {
            return originResId;
        }
        try {
            Resources own = context.getResources();
            String name = own.getResourceEntryName(originResId);
            String type = own.getResourceTypeName(originResId);
            return skin.getIdentifier(name, type, skinPackageName);
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }

    @Override
    public int getColor(int resId) {
        int skinId = getResourceId(context, resId);
        if (skinResources != null && skinId != 0) {
            try {
                return skinResources.getColor(skinId, null);
            } catch (Resources.NotFoundException ignored) {
            }
        }
        return ContextCompat.getColor(context, resId);
    }

    @Override
    public ColorStateList getColorStateList(int resId) {
        int skinId = getResourceId(context, resId);
        if (skinResources != null && skinId != 0) {
            try {
                return skinResources.getColorStateList(skinId, null);
            } catch (Resources.NotFoundException ignored) {
            }
        }
        return ContextCompat.getColorStateList(context, resId);
    }

    @Override
    public Drawable getDrawable(int resId) {
        int skinId = getResourceId(context, resId);
        if (skinResources != null && skinId != 0) {
            try {
                return skinResources.getDrawable(skinId, null);
            } catch (Resources.NotFoundException ignored) {
            }
        }
        return ContextCompat.getDrawable(context, resId);
    }

    @Override
    public String getString(int resId) {
        int skinId = getResourceId(context, resId);
        if (skinResources != null && skinId != 0) {
            try {
                return skinResources.getString(skinId);
            } catch (Resources.NotFoundException ignored) {
            }
        }
        return context.getString(resId);
    }
}
