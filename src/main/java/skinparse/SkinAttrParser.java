package skinparse;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import app.skin.SkinAttr;
import skin.view.SkinConfig;

/**
 * Builds SkinAttrs: from the attributes of an inflated view, or for one attribute set in code.
 */
public final class SkinAttrParser {

    private SkinAttrParser() {
    }

    /**
     * The view's attributes that refer to a resource (e.g. background="@color/x") and that
     * SkinConfig can set, keyed by name. skinAttrs, when given, limits them to those names.
     */
    public static LinkedHashMap<String, SkinAttr> parseSkinAttrs(AttributeSet attrs, View view, String[] skinAttrs) {
        LinkedHashMap<String, SkinAttr> result = new LinkedHashMap<>();
        if (attrs == null || view == null) {
            return result;
        }
        SkinConfig.prepare();
        List<String> wanted = skinAttrs == null ? null : Arrays.asList(skinAttrs);
        for (int i = 0, count = attrs.getAttributeCount(); i < count; i++) {
            String name = attrs.getAttributeName(i);
            if (wanted != null && !wanted.contains(name)) {
                continue;
            }
            String value = attrs.getAttributeValue(i);
            if (value == null || !value.startsWith("@")) {
                continue;
            }
            int resId = attrs.getAttributeResourceValue(i, 0);
            if (resId == 0) {
                continue;
            }
            SkinAttr attr = createSkinAttr(view.getContext(), name, resId, null);
            if (attr != null && SkinConfig.getApplier(attr) != null) {
                result.put(name, attr);
            }
        }
        return result;
    }

    /**
     * An attribute set in code; null when the name is empty or attrValueRefId (other than -1,
     * no resource) is not a resource of the app.
     */
    public static <T> SkinAttr createSkinAttr(Context context, String attrName, int attrValueRefId, T attrValueRefName) {
        if (TextUtils.isEmpty(attrName)) {
            return null;
        }
        if (attrValueRefId != -1) {
            try {
                context.getResources().getResourceEntryName(attrValueRefId);
            } catch (Resources.NotFoundException e) {
                return null;
            }
        }
        return new SkinAttr(attrName, attrValueRefId, attrValueRefName);
    }
}
