/*
 * Builds an Android Intent from a RouterInfo and starts it as an activity, broadcast or service.
 * parseRouterInfo requires a package name, sets the target according to intentType, then applies
 * categories, flags and typed extras. routerToApp takes that intent and dispatches it according to
 * startType, dropping ActivityNotFoundException and SecurityException. getBundle converts the
 * nested PactData list of a bundle-typed extra. The launcher lookup goes through
 * DalsariaAdManager.getInstance().getApplicationContext().
 */
package com.dalsaria.euthenia.util.Route;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import ad.util.CollectionUtils;
import ad.util.UrlParamUtils;

import java.util.List;

/**
 *
 * 应用跳转.
 */
public class RouterUtils {
    /**
     * 通过application对象启动apk.
     *
     * @param context      可为Activity，Context的实现类（Application实现类等）
     * @param mPackageName 包名
     */
    public static void routerToApp(final Context context, String mPackageName) {
        // startType stays 0, which is START_TYPE_ACTIVITY, and there is no action object, so
        // parseRouterInfo sees an empty action and uses the package's launch intent.
        RouterInfo info = new RouterInfo();
        info.setPackageName(mPackageName);
        info.setIntentType(RouterInfo.ROUTER_TYPE_ACTION);
        routerToApp(context, info);
    }

    /**
     * 通过application对象启动apk.
     *
     * @param context      可为Activity，Context的实现类（Application实现类等）
     * @param info RouterInfo
     */
    public static void routerToApp(final Context context, RouterInfo info) {

        // A null intent means info was null or its package name was blank, so nothing is started.
        Intent intent = parseRouterInfo(info);
        if (intent == null) {
            return;
        }
        // Only the two exceptions caught below are swallowed; any other runtime exception from
        // these context calls propagates to the caller.
        try {
            int startType = info.getStartType();
            switch (startType) {
                case RouterInfo.START_TYPE_BROADCAST:
                    context.sendBroadcast(intent);
                    return;
                case RouterInfo.START_TYPE_ACTIVITY:
                    // Resolving first skips a target that has no matching activity. NEW_TASK is
                    // needed because the context may be an Application rather than an Activity.
                    final ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    if (resolveInfo != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                    return;
                case RouterInfo.START_TYPE_ACTIVITY_INTERNAL:
                    context.startActivity(intent);
                    return;
                case RouterInfo.START_TYPE_SERVICE:
                    context.startService(intent);
                    return;
                // An unknown startType is ignored, even though the intent was already built.
                default:
                    return;
            }
        } catch (ActivityNotFoundException e) {
            // ignored
        } catch (SecurityException exception) {
            // ignored
        }
    }


    /**
     * Only the "string", "int" and "boolean" types are copied, and other vtypes are skipped. A
     * non-numeric int value throws NumberFormatException.
     */
    public static Bundle getBundle(List<RouterInfo.PactData> args) {
        Bundle bundle = new Bundle();
        for (RouterInfo.PactData pact : args) {
            final String vtype = pact.getVtype();
            if (UrlParamUtils.equalsSafe(vtype, "string")) {
                bundle.putString(pact.getKey(), pact.getValue());
            } else if (UrlParamUtils.equalsSafe(vtype, "int")) {
                bundle.putInt(pact.getKey(), Integer.parseInt(pact.getValue()));
            } else if (UrlParamUtils.equalsSafe(vtype, "boolean")) {
                bundle.putBoolean(pact.getKey(), Boolean.parseBoolean(pact.getValue()));
            }
        }
        return bundle;
    }

    /**
     * Returns null for a null info or a blank package name; otherwise it always returns a non-null
     * intent.
     */
    public static Intent parseRouterInfo(RouterInfo info) {
        if (info == null) {
            return null;
        }
        final String packageName = info.getPackageName();
        final String[] category = info.getCategory();
        final Integer flags = info.getFlags();
        if (UrlParamUtils.isBlank(packageName)) {
            return null;
        }
        final RouterInfo.ActionInfo actionObject = info.getActionObject();
        // A missing action object counts as a blank action, so no action is set.
        final String actionString = actionObject == null ? "" : actionObject.getActionString();
        Intent intent = new Intent();
        if (!UrlParamUtils.isBlank(actionString)) {
            intent.setAction(actionString);
        }
        final int intentType = info.getIntentType();
        switch (intentType) {
            case RouterInfo.ROUTER_TYPE_ACTION:
                // With no action, the built intent is replaced by the package's launch intent,
                // falling back to an empty intent when there is none. setPackage then limits the
                // result to packageName.
                if (UrlParamUtils.isBlank(actionString)) {
                    intent = DalsariaAdManager.getInstance().getApplicationContext().getPackageManager().getLaunchIntentForPackage(packageName);
                    if (intent == null) {
                        intent = new Intent();
                    }
                }
                intent.setPackage(packageName);
                break;
            case RouterInfo.ROUTER_TYPE_COMPONENT:
                // The class name is taken as given and paired with packageName.
                final String componentString = actionObject.getComponentString();
                intent.setComponent(new ComponentName(packageName, componentString));
                break;
            case RouterInfo.ROUTER_TYPE_URI:
                // Only the data URI is set here; the package is not applied, but any action set
                // above is kept.
                intent.setData(Uri.parse(actionObject.getActionUri()));
                break;
            // Unknown or zero intentType leaves the intent without a package, so it stays
            // implicit.
            default:
                break;
        }
        if (category != null) {
            for (String ca : category) {
                intent.addCategory(ca);
            }
        }

        // setFlags overwrites the flags of a launch intent too. routerToApp's NEW_TASK survives
        // because it is added after parsing.
        if (flags != null && flags > 0) {
            intent.setFlags(flags);
        }
        final List<RouterInfo.PactData> args = info.getArgs();
        if (!CollectionUtils.isCollectionEmpty(args)) {
            for (RouterInfo.PactData pact : args) {
                final String vtype = pact.getVtype();
                if (UrlParamUtils.equalsSafe(vtype, "string")) {
                    intent.putExtra(pact.getKey(), pact.getValue());
                } else if (UrlParamUtils.equalsSafe(vtype, "int")) {
                    // For example, the value "12" becomes the int extra 12; a non-numeric value
                    // throws NumberFormatException out of this method.
                    intent.putExtra(pact.getKey(), Integer.parseInt(pact.getValue()));
                } else if (UrlParamUtils.equalsSafe(vtype, "boolean")) {
                    intent.putExtra(pact.getKey(), Boolean.parseBoolean(pact.getValue()));
                } else if (UrlParamUtils.equalsSafe(vtype, "long")) {
                    // Long.valueOf throws NumberFormatException for text that is not a valid long.
                    intent.putExtra(pact.getKey(), Long.valueOf(pact.getValue()));
                } else if (UrlParamUtils.equalsSafe(vtype, "bundle")) {
                    // The nested list goes through getBundle, so inside it only string, int and
                    // boolean entries are kept.
                    intent.putExtra(pact.getKey(), getBundle(pact.getBundleValue()));
                }
            }

        }
        return intent;
    }


}
