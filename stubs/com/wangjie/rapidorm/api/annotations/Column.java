// Replacement for RapidORM's @Column (com.wangjie.rapidorm.api.annotations.Column), which isn't
// served on Maven Central: it marks a field stored as a column, and says whether it is the primary
// key and whether that key counts up by itself.
package com.wangjie.rapidorm.api.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    boolean primaryKey() default false;

    boolean autoincrement() default false;
}
