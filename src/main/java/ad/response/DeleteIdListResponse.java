/*
 * Reads the "deleteids" array of a reply into a list of ids as longs.
 */
package ad.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeleteIdListResponse extends BaseResponse {
    public List<Long> deleteIds;

    public void setDeleteIds(List<Long> deleteIds) {
        this.deleteIds = deleteIds;
    }

    @Override
    public void parseJson(JSONObject jsonObject) throws Throwable {
        // The list is always fresh, so a reply without "deleteids", or with a non-array value for
        // which optJSONArray gives null, yields an empty list.
        deleteIds = new ArrayList<>();
        JSONArray jsonArray = jsonObject.optJSONArray("deleteids");
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; jsonArray.length() > i; i++) {
                // getLong throws JSONException for an element that is not numeric, and the
                // exception propagates out of parseJson.
                deleteIds.add(jsonArray.getLong(i));
            }
        }
    }

    public List<Long> getDeleteIds() {
        return deleteIds;
    }
}
