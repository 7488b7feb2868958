/*
 * Holds a serializable description of an Android launch target, which RouterUtils.parseRouterInfo
 * turns into an Intent and RouterUtils.routerToApp then starts. startType picks how the intent is
 * started, and intentType picks how its target is set. ActionInfo carries the action, component
 * class name and URI strings. PactData entries list typed extras, and a bundle entry holds its own
 * nested list.
 */
package com.dalsaria.euthenia.util.Route;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class RouterInfo implements Serializable {

    // 启动类型,启动activity或广播
    public static final int START_TYPE_ACTIVITY = 0;
    public static final int START_TYPE_BROADCAST = 1;
    /**
     * Unlike START_TYPE_ACTIVITY, routerToApp starts this without resolving the intent first and
     * without adding FLAG_ACTIVITY_NEW_TASK, so the context passed in must be able to start an
     * activity itself.
     */
    public static final int START_TYPE_ACTIVITY_INTERNAL = 2;
    public static final int START_TYPE_SERVICE = 3;

    // 意图类型 ROUTER_TYPE_ACTION = new Intent(String action) ROUTER_TYPE_URI = new Intent(String action,Uri uri)
    // ROUTER_TYPE_COMPONENT = new Intent(Context packageContext, Class<?> cls)
    public static final int ROUTER_TYPE_ACTION = 1;
    public static final int ROUTER_TYPE_URI = 2;
    /**
     * Needs actionObject with a componentString, which is paired with packageName to build a
     * ComponentName.
     */
    public static final int ROUTER_TYPE_COMPONENT = 3;

    /**
     * Defaults to 0, which is START_TYPE_ACTIVITY; any value other than 0 to 3 makes routerToApp
     * return without starting anything.
     */
    public int startType;
    /**
     * Defaults to 0, which matches no case in parseRouterInfo, so the intent gets only the action,
     * categories, flags and extras, without the package.
     */
    public int intentType;
    public ActionInfo actionObject;
    /**
     * Required: a blank value makes parseRouterInfo return null, so nothing is started.
     */
    public String packageName;
    /**
     * Each entry is added as an intent category; null means none are added.
     */
    public String[] category;
    /**
     * Nullable on purpose: parseRouterInfo applies it only when it is non-null and greater than
     * zero, and it then replaces every flag already on the intent.
     */
    public Integer flags;

    /**
     * Each entry becomes an intent extra typed by its vtype; a null or empty list adds no extras.
     */
    public List<PactData> args;

    public ActionInfo getActionObject() {
        return actionObject;
    }

    public List<PactData> getArgs() {
        return args;
    }

    public String[] getCategory() {
        return category;
    }

    public Integer getFlags() {
        return flags;
    }

    public int getIntentType() {
        return intentType;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getStartType() {
        return startType;
    }

    public void setActionObject(ActionInfo actionObject) {
        this.actionObject = actionObject;
    }

    public void setArgs(List<PactData> args) {
        this.args = args;
    }

    public void setCategory(String[] category) {
        this.category = category;
    }

    public void setFlags(Integer flags) {
        this.flags = flags;
    }

    public void setIntentType(int intentType) {
        this.intentType = intentType;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setStartType(int startType) {
        this.startType = startType;
    }

    /**
     * Arrays.toString is used for category because an array's own toString prints only its
     * identity; nested objects print through their own toString.
     */
    @Override public String toString() {
        return "RouterInfo{" +
                "intentType=" + intentType +
                ", startType=" + startType +
                ", actionObject=" + actionObject +
                ", packageName='" + packageName + '\'' +
                ", category=" + Arrays.toString(category) +
                ", flags=" + flags +
                ", args=" + args +
                '}';
    }

    /**
     * Strings that set the intent target: actionString becomes the intent action when not blank,
     * and actionUri is parsed with Uri.parse for ROUTER_TYPE_URI.
     */
    public static class ActionInfo implements Serializable {
        public String actionString;
        public String componentString; // 组件的类对象
        public String actionUri;

        public String getActionString() {
            return actionString;
        }

        public String getActionUri() {
            return actionUri;
        }

        public String getComponentString() {
            return componentString;
        }

        public void setActionString(String actionString) {
            this.actionString = actionString;
        }

        public void setActionUri(String actionUri) {
            this.actionUri = actionUri;
        }

        public void setComponentString(String componentString) {
            this.componentString = componentString;
        }

        @Override public String toString() {
            return "ActionObjectBean{" +
                    "actionString='" + actionString + '\'' +
                    ", componentString='" + componentString + '\'' +
                    ", actionUri='" + actionUri + '\'' +
                    '}';
        }
    }

    /**
     * One typed key/value extra; value is kept as text and parsed by RouterUtils according to
     * vtype.
     */
    public static class PactData implements Serializable {
        public String key;
        public String value;
        /**
         * Recognised values are "string", "int", "boolean", "long" and "bundle"; any other value
         * is skipped without error.
         */
        public String vtype;

        /**
         * Read only when vtype is "bundle"; its entries go through getBundle, which handles only
         * the "string", "int" and "boolean" types.
         */
        public List<PactData> bundleValue;

        public List<PactData> getBundleValue() {
            return bundleValue;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public String getVtype() {
            return vtype;
        }

        public void setBundleValue(List<PactData> bundleValue) {
            this.bundleValue = bundleValue;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setVtype(String vtype) {
            this.vtype = vtype;
        }

        @Override public String toString() {
            return "PactData{" +
                    "key='" + key + '\'' +
                    ", value='" + value + '\'' +
                    ", vtype='" + vtype + '\'' +
                    ", bundleValue=" + bundleValue +
                    '}';
        }
    }

}
