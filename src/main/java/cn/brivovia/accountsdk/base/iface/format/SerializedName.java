package cn.brivovia.accountsdk.base.iface.format;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Gives the JSON key to use for a field in place of its Java name.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SerializedName {

    String value() default "";

    /**
     * Other name of value(); JsonMapper reads it when value() is empty.
     */
    String a() default "";

}
