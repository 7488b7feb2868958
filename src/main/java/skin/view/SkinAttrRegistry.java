/*
 * Keeps a static, ordered list of attribute handlers, seeded with two handlers when the class
 * loads. It runs every registered handler in registration order over one view's attribute set, its
 * collected skin attributes and the requested skin attribute names.
 */
package skin.view;

import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import skinapi.AttrHandler;
import app.skin.SkinAttr;
import skinparse.CommonAttrHandler;
import skinparse.ExtraAttrHandler;

public class SkinAttrRegistry {

    public static List<AttrHandler> handlers = new ArrayList<>();

    static {
        registerHandler(new CommonAttrHandler());
        registerHandler(new ExtraAttrHandler());
    }

    public static void registerHandler(AttrHandler handler) {
        // Duplicates are judged by the handler's equals method, so registering an equal instance a
        // second time does nothing.
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public static void applyHandlers(View view, AttributeSet attrs, Map<String, SkinAttr> viewAttrs, String[] skinAttrs) {
        for (AttrHandler handler : handlers) {
            handler.handle(view, attrs, viewAttrs, skinAttrs);
        }
    }
}
