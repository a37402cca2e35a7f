package cn.uc.paysdk.face.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注用于SDK对外提供调用的资源.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target( { ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD })
public @interface SdkVisibleMarker {

}
