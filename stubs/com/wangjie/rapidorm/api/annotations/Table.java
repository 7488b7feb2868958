// Replacement for RapidORM's @Table (com.wangjie.rapidorm.api.annotations.Table), which isn't
// served on Maven Central: it marks a class whose fields are stored as a table.
package com.wangjie.rapidorm.api.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
}
