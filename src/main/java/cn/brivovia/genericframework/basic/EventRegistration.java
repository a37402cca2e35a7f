package cn.brivovia.genericframework.basic;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 消息名称（该类处理的消息，经sendEvent发送）, read at registration by {@link ControllerAnnotations}.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface EventRegistration {

    String[] subscribe() default {};
}
