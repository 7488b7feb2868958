/*
 * Reads a set of ids to delete and an "isSuspicious" flag; resolveSuspicious turns the flag into a
 * boolean, falling back to a value the caller supplies.
 */
package ad.response;

import org.json.JSONArray;
import org.json.JSONObject;

import ad.util.JsonUtils2;

public class SuspiciousDeleteResponse extends BaseResponse {
    public Long[] deleteIds;

    public Integer suspicious;

    @Override
    public void parseJson(JSONObject jsonObject) throws Throwable {
        JSONArray jsonArray = JsonUtils2.getJSONArray(jsonObject, "deleteids");
        if (jsonArray != null) {
            int length = jsonArray.length();
            // The array is sized exactly to the JSON array; deleteIds stays null when "deleteids"
            // is absent.
            deleteIds = new Long[length];
            for (int i = 0; i < length; i++) {
                // An element that cannot be read as a long becomes -1 instead of failing the
                // parse, so -1 can appear among the ids.
                deleteIds[i] = jsonArray.optLong(i, -1L);
            }
        }
        suspicious = JsonUtils2.getInteger(jsonObject, "isSuspicious");
    }

    /**
     * Only 1 gives true, and values such as 0 or 2 give false; a null flag returns defaultValue,
     * so resolveSuspicious(true) with no flag yields true.
     */
    public boolean resolveSuspicious(boolean defaultValue){
        if(suspicious != null){
           defaultValue = suspicious == 1;
        }
        return defaultValue;
    }
    public void setDeleteIds(Long[] deleteIds) {
        this.deleteIds = deleteIds;
    }

    public void setSuspicious(Integer suspicious) {
        this.suspicious = suspicious;
    }

    public Integer getSuspicious() {
        return suspicious;
    }

    public Long[] getDeleteIds() {
        return deleteIds;
    }
}
