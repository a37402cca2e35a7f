/*
 * Marks a class for which a table is generated; readable at run time, and the table name has no
 * default, so it must be given.
 */
package cn.brivovia.library.storage.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注在类上，表示该类需要生成表
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})

public @interface DbTable {
	String name();
}
