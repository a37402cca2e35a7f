/*
 * Marks a field with the column name to use, readable by reflection at run time; when no name is
 * given it is "id".
 */
package cn.brivovia.library.storage.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注在字段上，指定字段名
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface DbColumn {


    String name() default "id";
}
