package skinapi;

import android.view.View;

import app.skin.SkinAttr;

/**
 * Sets one skinnable attribute on a view, taking the value from the provider.
 */
public interface AttrApplier {

    void apply(View view, SkinAttr attr, ResourceProvider provider);
}
