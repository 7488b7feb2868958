/*
 * A serializable description of one route, which RouterHelper reads to build and dispatch an
 * Intent. The start constants choose how the intent is dispatched, and the intent constants choose
 * how the target is named. ActionObjectBean carries the action, component class and data URI.
 * PactData carries one typed extra, with a nested list used for bundle values.
 */
package app.router;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class RouterInfo  implements Serializable{
    /**
     * An unset startType is 0, which equals START_AUTO, so routes resolve before starting by
     * default.
     */
    public static final int START_AUTO = 0x0;
    public static final int START_BROADCAST = 0x1;
    public static final int START_ACTIVITY = 0x2;
    public static final int START_SERVICE = 0x3;

    /**
     * An unset intentType is 0, which matches none of these, so RouterHelper then sets no package,
     * data or component.
     */
    public static final int INTENT_PACKAGE = 0x1;
    public static final int INTENT_DATA = 0x2;
    public static final int INTENT_COMPONENT = 0x3;
    /**
     * intent 定义方式如当前包名或者组件名，数据的方式启动一个app
     */
    public int intentType;
	public int startType ;

    public void setStartType(int startType) {
        this.startType = startType;
    }

    public void setIntentType(int intentType) {
        this.intentType = intentType;
    }

    /**
     * actionString is applied for every intent type and, when blank on a package route, makes
     * RouterHelper use the launch intent; componentString serves component routes and actionUri
     * serves data routes.
     */
    public static class ActionObjectBean implements Serializable{
		public String actionString;
		public String componentString;
		public String actionUri;

        public String getComponentString() {
            return componentString;
        }

        public void setComponentString(String componentString) {
            this.componentString = componentString;
        }

        public String getActionUri() {
            return actionUri;
        }

        public void setActionUri(String actionUri) {
            this.actionUri = actionUri;
        }

		public String getActionString() {
			return actionString;
		}

		public void setActionString(String actionString) {
			this.actionString = actionString;
		}


        @Override
        public String toString() {
            return "ActionObjectBean{" +
                    "actionString='" + actionString + '\'' +
                    ", componentString='" + componentString + '\'' +
                    ", actionUri='" + actionUri + '\'' +
                    '}';
        }
    }

    public ActionObjectBean actionObject;
	public String packageName;
	/**
	 * Each entry is added to the intent as a category.
	 */
	public String [] categories;
    /**
     * Boxed so that null means unset; RouterHelper applies only values above zero.
     */
    public Integer flags;
    /**
     * Each entry becomes one intent extra; a null or empty list adds none.
     */
    public List<PactData> args;

    @Override
    public String toString() {
        return "RouterInfo{" +
                "intentType=" + intentType +
                ", startType=" + startType +
                ", actionObject=" + actionObject +
                ", packageName='" + packageName + '\'' +
                ", category=" + Arrays.toString(categories) +
                ", flags=" + flags +
                ", args=" + args +
                '}';
    }

    public List<PactData> getArgs() {
        return args;
    }

    /**
     * valueType picks the conversion of the text value: "string", "int", "boolean", "long" or
     * "bundle" at the top level, but only the first three inside a bundle. bundleArgs is read only
     * for "bundle".
     */
    public static class PactData  implements Serializable{
        public String key;
        public String value;
        public String valueType;
        public List<PactData> bundleArgs;

        public String getValue() {
            return value;
        }

        public String getKey() {
            return key;
        }

        public List<PactData> getBundleArgs() {
            return bundleArgs;
        }

        public void setValueType(String valueType) {
            this.valueType = valueType;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setBundleArgs(List<PactData> bundleArgs) {
            this.bundleArgs = bundleArgs;
        }

        public void setKey(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return "PactData{" +
                    "key='" + key + '\'' +
                    ", value='" + value + '\'' +
                    ", vtype='" + valueType + '\'' +
                    ", bundleValue=" + bundleArgs +
                    '}';
        }

        public String getValueType() {
            return valueType;
        }
    }

	public ActionObjectBean getActionObject() {
		return actionObject;
	}

	public void setActionObject(ActionObjectBean actionObject) {
		this.actionObject = actionObject;
	}

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }


    public void setFlags(Integer flags) {
        this.flags = flags;
    }

    public void setArgs(List<PactData> args) {
        this.args = args;
    }

    public void setCategories(String[] categories) {
        this.categories = categories;
    }

	public String[] getCategories() {
		return categories;
	}

	public String getPackageName() {
		return packageName;
	}

    public int getIntentType() {
        return intentType;
    }

    public Integer getFlags() {
        return flags;
    }

	public int getStartType() {
		return startType;
	}
}
