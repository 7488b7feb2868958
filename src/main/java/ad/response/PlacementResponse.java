/*
 * Turns the "result" array of a reply into AdPlacement objects that carry only an ad id and an
 * expiry, with every other placement field left unset.
 */
package ad.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ad.util.JsonUtils2;
import app.ad.model.AdPlacement;

public class PlacementResponse extends BaseResponse {

    public List<AdPlacement> placements;

    public void setPlacements(List<AdPlacement> placements) {
        this.placements = placements;
    }

    @Override
    public String toString() {
        return "TimeStampCheckResponse{" +
                super.toString() +
                "placements=" + placements +
                "}";
    }

    @Override
    public void parseJson(JSONObject rootJsonObject) throws Throwable {
        JSONArray jsonArray = JsonUtils2.getJSONArray(rootJsonObject, "result");
        // placements is assigned only when "result" is an array, so on a fresh object a reply
        // without it leaves getPlacements returning null.
        if(jsonArray != null){
            placements = new ArrayList<>();
            int size = jsonArray.length();
            for (int i = 0; i < size; i++) {
                // getJSONObject throws JSONException for a non-object element, and parseJson does
                // not catch it.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject != null) {
                    AdPlacement adPlacement = new AdPlacement();
                    Long adId = JsonUtils2.getLong(jsonObject, "adid");
                    Long expiry = JsonUtils2.getLong(jsonObject, "expiry");

                    adPlacement.setAdId(adId);
                    adPlacement.setExpiry(expiry);

                    placements.add(adPlacement);
                }
            }
        }
    }

    public List<AdPlacement> getPlacements() {
        return placements;
    }
}
