/*
 * Reads the single boolean "status" flag of a generic reply.
 */
package ad.response;

import org.json.JSONObject;

import ad.util.JsonUtils2;

/**
 * 常规返回
 */
public class StatusResponse extends BaseResponse {

    public boolean status;

    @Override
    public void parseJson(JSONObject jsonObject) throws Throwable {
        // Any Throwable while reading the flag sets status to false instead of propagating out of
        // fromJson.
        try {
            status = JsonUtils2.getBoolean(jsonObject, "status");
        } catch (Throwable e) {
            status = false;
        }
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean getStatus() {
        return status;
    }
}
