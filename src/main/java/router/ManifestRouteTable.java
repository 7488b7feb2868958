package router;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.dalsaria.rapidrouter.api.annotations.RRParam;
import com.dalsaria.rapidrouter.api.annotations.RRUri;

import java.util.HashMap;

import app.cache.MapIndex;
import router2.RouterConstants;
import routeinfo.DataItem;

/**
 * The routes declared with @RRUri on the activities of the app's manifest: the annotation's uri
 * opens the activity, and its @RRParam list gives the type of each query parameter.
 */
public class ManifestRouteTable extends MapIndex {
    private final Context context;

    public ManifestRouteTable(Context context) {
        this.context = context;
    }

    @Override
    public HashMap<String, DataItem> normalize(HashMap<String, DataItem> original) {
        return original;
    }

    @Override
    public HashMap<String, DataItem> denormalize(HashMap<String, DataItem> normalized) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return normalized;
        }
        if (info.activities == null) {
            return normalized;
        }
        for (ActivityInfo activity : info.activities) {
            Class<?> type;
            try {
                type = Class.forName(activity.name, false, context.getClassLoader());
            } catch (ClassNotFoundException | LinkageError e) {
                Log.w(RouterConstants.ROUTER_TAG, "activity not loadable: " + activity.name);
                continue;
            }
            RRUri route = type.getAnnotation(RRUri.class);
            if (route == null) {
                continue;
            }
            HashMap<String, Class> params = new HashMap<>();
            for (RRParam param : route.params()) {
                params.put(param.name(), param.type());
            }
            normalized.put(route.uri(), new DataItem(type, params));
        }
        return normalized;
    }
}
