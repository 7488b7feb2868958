/*
 * Turns a JSON response object into an AdExitProxyHttpResponse whose data field holds a concrete
 * HomeBaseItem subclass. The whole object is first read with the plain Gson instance. The type
 * number of the parsed data then goes to getItemClass, and the raw data element is read again as
 * that class with the other Gson instance. A syntax error in the second read yields a fresh
 * response carrying a HomeErrorStringItem.
 */
package com.dalsaria.dbmusic.model.cache.deserializer;

import com.dalsaria.dbmusic.model.http.entity.choice.ChoiceFiveRectangleRecommend;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeErrorStringItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeOneRectangleBean;
import com.dalsaria.dbmusic.model.http.response.common.AdExitProxyHttpResponse;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

import app.prefs.GsonProvider;


public class AdItemJsonDeserializer implements JsonDeserializer<AdExitProxyHttpResponse> {


    @Override
    public AdExitProxyHttpResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // This first read sits outside the try, so a syntax error here reaches the caller instead
        // of becoming an error item.
        AdExitProxyHttpResponse adExitProxyHttpResponse = GsonProvider.getPlainGson().fromJson(json, typeOfT);
        try {

            if (json.getAsJsonObject().has("data") && !json.getAsJsonObject().get("data").isJsonNull()) {
                JsonElement dataJson = json.getAsJsonObject().get("data");
                // getData() still holds the generically parsed data here and only its type is
                // used; for example, type 101 re-reads the data element as
                // ChoiceFiveRectangleRecommend.
                adExitProxyHttpResponse.setData(GsonProvider.getGson().fromJson(dataJson, getItemClass(adExitProxyHttpResponse.getData().getType())));
            }

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            HomeErrorStringItem homeBaseItem = new HomeErrorStringItem();
            homeBaseItem.setMsg(e.getMessage() + "\n" + json);
            AdExitProxyHttpResponse errBaseItem = new AdExitProxyHttpResponse();
            errBaseItem.setData(homeBaseItem);
            return errBaseItem;
        }

        return adExitProxyHttpResponse;
    }


    public final Class<? extends HomeBaseItem> getItemClass(int type) {
        switch (type) {
            case 100:
                return HomeOneRectangleBean.class;
            case 101:
                return ChoiceFiveRectangleRecommend.class;
            default:
                // Unknown types still parse, but as an error item.
                return HomeErrorStringItem.class;

        }
    }
}
