/*
 * Reads a switch reply made of a "status" value and a "nexttime" value and keeps both for the
 * getters.
 */
package ad.response;

import org.json.JSONObject;

import ad.util.JsonUtils2;

/**
 * 开关
 */
public class SwitchResponse extends BaseResponse {

    public Long nextTime;

    public Integer status;

    @Override
    public void parseJson(JSONObject rootJsonObject) throws Throwable {
        // Both fields are boxed and stored exactly as JsonUtils2 returns them, with no default
        // applied.
        nextTime = JsonUtils2.getLong(rootJsonObject, "nexttime");
        status = JsonUtils2.getInteger(rootJsonObject, "status");
    }

    public Integer getStatus() {
        return status;
    }

    @Override
    public String toString() {
        // Appends nextTime to the base code and msg text; status is not included.
        return super.toString() + "---SwitchHttpResponse{" +
                "nextTime=" + nextTime +
                '}';
    }

    public Long getNextTime() {
        return nextTime;
    }
}
