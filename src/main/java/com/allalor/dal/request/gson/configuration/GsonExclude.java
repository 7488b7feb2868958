package com.allalor.dal.request.gson.configuration;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that gson leaves out: when writing JSON if serialize is true, when reading JSON if
 * deserialize is true. Read by exclusion.SerializeExclusionStrategy and
 * exclusion.DeserializeExclusionStrategy.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface GsonExclude {
    boolean serialize() default true;

    boolean deserialize() default true;
}
