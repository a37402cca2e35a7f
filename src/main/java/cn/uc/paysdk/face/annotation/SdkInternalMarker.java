package cn.uc.paysdk.face.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注仅由内部支付模块调用的资源.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target( { ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD })
public @interface SdkInternalMarker {

}
