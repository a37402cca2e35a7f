/*
 * Runtime-retained annotation for the notification names a class registers; its three String[]
 * members, value, events and names, each default to empty.
 */
package cn.brivovia.genericframework.basic;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 通知名称（该类注册监听的通知）, read at registration by {@link ControllerAnnotations}.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface RegisteredEvents {

    String[] value() default {};

    String[] events() default {};

    String[] names() default {};
}
