/*
 * Reads the "isSuspicious" flag of a reply and turns it into a boolean when asked.
 */
package ad.response;

import org.json.JSONObject;

import ad.util.JsonUtils2;

public class SuspiciousResponse extends BaseResponse {

    public Integer suspicious;

    @Override
    public void parseJson(JSONObject jsonObject) throws Throwable {
        setSuspicious(JsonUtils2.getInteger(jsonObject, "isSuspicious"));
    }
    /**
     * A flag of 1 gives true and any other value gives false, while a missing flag returns the
     * fallback; with suspicious null, resolveSuspicious(false) returns false.
     */
    public boolean resolveSuspicious(boolean defaultValue){
        if(suspicious != null){
           defaultValue = suspicious == 1;
        }
        return defaultValue;
    }
    public void setSuspicious(Integer suspicious) {
        this.suspicious = suspicious;
    }
}
