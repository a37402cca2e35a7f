/*
 * Marks a field as the primary key, readable by reflection at run time; when no name is given it
 * is "primary_key".
 */
package cn.brivovia.library.storage.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 是否为主键
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface PrimaryKey {

    String name() default "primary_key";

}
