/*
 * Maps the "materials" object of a reply onto one PushAppRecord describing an app to push,
 * including its download URLs, checksum, version, name and display timing.
 */
package ad.response;

import app.ad.model.PushAppRecord;

import org.json.JSONObject;

public class MaterialResponse extends BaseResponse {
    public PushAppRecord material;

    public void setMaterial(PushAppRecord material) {
        this.material = material;
    }

    @Override
    public void parseJson(JSONObject rootJsonObject) throws Throwable {
        // material stays null when the root is null or when "materials" is missing or not an
        // object.
        if (rootJsonObject != null) {
            JSONObject jsonObject = rootJsonObject.optJSONObject("materials");
            if (jsonObject != null) {
                // The opt getters do not throw on a missing key: text fields fall back to an empty
                // string, and integer and long fields fall back to zero.
                material= new PushAppRecord();
                material.setAppIcon(jsonObject.optString("app_icon"));
                material.setAppLength(jsonObject.optInt("app_length"));
                material.setShowTime(jsonObject.optInt("show_time"));
                material.setAppUrl(jsonObject.optString("app_url"));
                material.setAppPackage(jsonObject.optString("app_package"));
                material.setAppUrlSpare(jsonObject.optString("app_url_spare"));
                material.setPushType(jsonObject.optInt("push_type"));
                material.setAppVcode(jsonObject.optString("app_vcode"));
                material.setAppName(jsonObject.optString("app_name"));
                material.setAppMd5(jsonObject.optString("app_md5"));
                material.setShowSeconds(jsonObject.optInt("showseconds"));
                material.setRation(jsonObject.optInt("ration"));
                material.setAppUrlReserve(jsonObject.optString("app_url_reserve"));
                material.setAppVname(jsonObject.optString("app_vname"));
                material.setApid(jsonObject.optInt("apid"));
                material.setPushContent(jsonObject.optString("push_content"));
                material.setCloseDate(jsonObject.optLong("closedate"));
                material.setOpenDate(jsonObject.optLong("opendate"));
            }
        }
    }


    public PushAppRecord getMaterial() {
        return material;
    }
}
