package cn.brivovia.accountsdk.base.db.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据表字段映射
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {

    /**
     * column name 定义字段名称
     *
     * @return
     */
    String a();

    /**
     * is primary key 是否主键
     *
     * @return
     */
    boolean b() default false;

    /**
     * is auto increment 是否自增长
     *
     * @return
     */
    boolean c() default false;

    /**
     * is not NULL 不为空
     *
     * @return
     */
    boolean d() default false;

    /**
     * 该项标记位标记了该字段默认作为数据表主键字段
     *
     * @return
     */
    boolean e() default false;
}
