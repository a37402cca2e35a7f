package cn.brivovia.maso.b;

import cn.brivovia.maso.base.model.page.PageTypeEnum;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * How a MASO list method pages: by page index or by server cursor.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MasoPageType {
    PageTypeEnum value();
}
