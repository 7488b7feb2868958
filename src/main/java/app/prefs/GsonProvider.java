/*
 * Supplies two shared Gson instances: a default one, and one whose builder adds custom
 * deserializers for HomeBaseItem and AdExitProxyHttpResponse plus separate exclusion strategies
 * for serializing and for deserializing.
 */
package app.prefs;

import com.dalsaria.dbmusic.model.cache.deserializer.AdItemJsonDeserializer;
import com.dalsaria.dbmusic.model.cache.deserializer.ChoiceItemJsonDeserializer;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.response.common.AdExitProxyHttpResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import exclusion.DeserializeExclusionStrategy;
import exclusion.SerializeExclusionStrategy;

public class GsonProvider {

    public final static Gson plainGson = new GsonBuilder().create();

    /**
     * Built once when the class loads. The field is not final, so assigning it changes what
     * getGson returns from then on.
     */
    public static Gson gson = createGsonBuilder().create();

    /**
     * Returns a fresh builder on each call, so callers can add settings without changing the
     * shared gson. registerTypeAdapter matches only the exact declared type, so a field typed as a
     * subclass does not go through these deserializers.
     */
    public static GsonBuilder createGsonBuilder() {
        return new GsonBuilder()
                .registerTypeAdapter(HomeBaseItem.class, new ChoiceItemJsonDeserializer())
                .registerTypeAdapter(AdExitProxyHttpResponse.class, new AdItemJsonDeserializer())
                .addSerializationExclusionStrategy(new SerializeExclusionStrategy())
                .addDeserializationExclusionStrategy(new DeserializeExclusionStrategy());
    }


    public static Gson getGson() {
        return gson;
    }

    public static Gson getPlainGson() {
        return plainGson;
    }
}
