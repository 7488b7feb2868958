package exclusion;

import com.allalor.dal.request.gson.configuration.GsonExclude;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * Skips, when writing JSON, the fields marked @GsonExclude with serialize true.
 */
public class SerializeExclusionStrategy implements ExclusionStrategy {
    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        GsonExclude exclude = f.getAnnotation(GsonExclude.class);
        return exclude != null && exclude.serialize();
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
