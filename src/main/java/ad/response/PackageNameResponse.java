/*
 * Stores the reply's "packagename" value for getPackageName, after BaseResponse has read code and
 * msg.
 */
package ad.response;

import org.json.JSONObject;

import ad.util.JsonUtils2;

public class PackageNameResponse extends BaseResponse {

    public String packageName;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public void parseJson(JSONObject jsonObject) throws Throwable {

        setPackageName(JsonUtils2.getString(jsonObject, "packagename"));
    }

    public String getPackageName() {
        return packageName;
    }
}
