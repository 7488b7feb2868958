/*
 * Converts a RouterInfo into an Intent and dispatches it. buildIntent requires a non-blank
 * package, sets any action, then chooses by intentType among a data URI, a package target
 * (possibly the app's launch intent) or an explicit component. After that it adds categories,
 * flags and typed extras. startRoute builds the intent and, depending on startType, starts an
 * activity, sends a broadcast or starts a service, swallowing activity-not-found and security
 * exceptions.
 */
package app.router;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import java.util.List;

import ad.util.CollectionUtils;
import ad.util.UrlParamUtils;

public class RouterHelper {
    /**
     * 把相应的RouterInfo转为 Intent对象
     */
    public static Intent buildIntent(RouterInfo info) {
        if (info == null) {
            return null;
        }
        String destPackage = info.getPackageName();
        String [] categories = info.getCategories();
        Integer flags = info.getFlags();
        // A blank package makes every intent type return null, and startRoute then does nothing.
        if (UrlParamUtils.isBlank(destPackage)) {
            return null;
        }
        RouterInfo.ActionObjectBean actionObject = info.getActionObject();
        String actionStr;
        if (actionObject == null) {
            actionStr = "";
        } else {
            actionStr = actionObject.getActionString();
        }

        Intent intent = new Intent();

        if (!UrlParamUtils.isBlank(actionStr)) {
            intent.setAction(actionStr);
        }

        // An intentType outside the three constants matches no case, so the intent gets no data,
        // package or component.
        switch(info.getIntentType()) {
            case RouterInfo.INTENT_DATA:
                // Data and component routes both need the action object, so a null one aborts the
                // build.
                if (actionObject == null) {
                    return null;
                }
                intent.setData(Uri.parse(actionObject.getActionUri()));
                break;
            case RouterInfo.INTENT_PACKAGE: //启动应用
            {
                // Only when no action is given, the intent is replaced by the package's launch
                // intent from PackageManager, or by an empty Intent if the package has none.
                if(UrlParamUtils.isBlank(actionStr)){
                    Context context = DalsariaAdManager.getInstance().getApplicationContext();
                    PackageManager pm = context.getPackageManager();
                    intent = pm.getLaunchIntentForPackage(destPackage);
                    if(intent==null) {
                        intent = new Intent();
                    }
                }
                intent.setPackage(destPackage);
            }
            break;
            case RouterInfo.INTENT_COMPONENT:
            {
                if (actionObject == null) {
                    return null;
                }
                String comp = actionObject.getComponentString();
                intent.setComponent(new ComponentName(destPackage, comp));
            }
            break;
        }

        if (null != categories) {
            for (String c : categories) {
                intent.addCategory(c);
            }
        }
        // setFlags replaces all existing flags, including any on a launch intent; null or
        // non-positive values leave them unchanged.
        if (null != flags && flags > 0) {
            intent.setFlags(flags);
        }
        List<RouterInfo.PactData> args = info.getArgs();
        // Each arg becomes an extra by its valueType, and unknown types are skipped. Example: key
        // "id", value "42", type "int" gives an int extra 42; a non-numeric value throws
        // NumberFormatException out of buildIntent.
        if (!CollectionUtils.isCollectionEmpty(args)) {
            for(RouterInfo.PactData pd:args) {
                String vtype = pd.getValueType();
                if (UrlParamUtils.equalsSafe(vtype, "string")) {
                    intent.putExtra(pd.getKey(), pd.getValue());
                } else if(UrlParamUtils.equalsSafe(vtype, "int")) {
                    intent.putExtra(pd.getKey(), Integer.parseInt(pd.getValue()));
                } else if(UrlParamUtils.equalsSafe(vtype, "boolean")) {
                    intent.putExtra(pd.getKey(), Boolean.parseBoolean(pd.getValue()));
                } else if(UrlParamUtils.equalsSafe(vtype, "long")) {
                    intent.putExtra(pd.getKey(), Long.valueOf(pd.getValue()));
                } else if (UrlParamUtils.equalsSafe(vtype, "bundle")) {
                    intent.putExtra(pd.getKey(), toBundle(pd.getBundleArgs()));
                }
            }
        }
        return intent;
    }

    //与RouterInfo.PactData对应
    public static Bundle toBundle(List<RouterInfo.PactData> bargs) {
        Bundle bundle = new Bundle();

        for(RouterInfo.PactData pd : bargs) {
            String vtype = pd.getValueType();
            if (UrlParamUtils.equalsSafe(vtype, "string")) {
                bundle.putString(pd.getKey(), pd.getValue());
            } else if(UrlParamUtils.equalsSafe(vtype, "int")) {
                bundle.putInt(pd.getKey(), Integer.parseInt(pd.getValue()));
            } else if(UrlParamUtils.equalsSafe(vtype, "boolean")) {
                bundle.putBoolean(pd.getKey(), Boolean.parseBoolean(pd.getValue()));
            }
        }
        return bundle;
    }

    /**
     * startType is left at its default 0, which is START_AUTO, so the package is launched only if
     * an activity resolves.
     */
    public static void launch(Context context, String packageName){
        RouterInfo routerInfo = new RouterInfo();
        routerInfo.setPackageName(packageName);
        routerInfo.setIntentType(RouterInfo.INTENT_PACKAGE);
        startRoute(context, routerInfo);
    }
    public static void startRoute(Context context, RouterInfo routerInfo) {
        Intent intent = RouterHelper.buildIntent(routerInfo);
        if (intent == null) {
            return;
        }
        try {
            switch (routerInfo.getStartType()) {
                // AUTO starts nothing unless an activity resolves, and it adds NEW_TASK so a
                // non-activity context can start it.
                case RouterInfo.START_AUTO: {
                    PackageManager pm = context.getPackageManager();
                    ResolveInfo info = pm.resolveActivity(intent, 0x10000);// flags == MATCH_DEFAULT_ONLY
                    if (info != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
                break;
                // No resolve check or NEW_TASK flag here; a failure surfaces as the exceptions
                // caught below.
                case RouterInfo.START_ACTIVITY: {
                    context.startActivity(intent);
                }
                break;
                case RouterInfo.START_BROADCAST: {
                    context.sendBroadcast(intent);
                }
                break;
                case RouterInfo.START_SERVICE: {
                    context.startService(intent);
                }
                break;
            }
        } catch (ActivityNotFoundException anf) {

        } catch (SecurityException se) {

        }
    }
}
