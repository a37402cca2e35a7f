package cn.brivovia.genericframework.basic;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 消息名称（该类在handleCall/queryValue中处理的消息）, read at registration by {@link ControllerAnnotations}.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface HandledEvents {

    String[] names() default {};
}
