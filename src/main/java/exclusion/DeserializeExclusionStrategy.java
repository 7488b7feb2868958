package exclusion;

import com.allalor.dal.request.gson.configuration.GsonExclude;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * Skips, when reading JSON, the fields marked @GsonExclude with deserialize true.
 */
public class DeserializeExclusionStrategy implements ExclusionStrategy {
    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        GsonExclude exclude = f.getAnnotation(GsonExclude.class);
        return exclude != null && exclude.deserialize();
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
