package skinapi;

import android.content.res.Resources;

/**
 * A SkinProvider whose skin package can be switched; null resources mean the default skin.
 */
public interface ResourceProvider extends SkinProvider {

    void setSkinResources(Resources resources, String packageName);
}
