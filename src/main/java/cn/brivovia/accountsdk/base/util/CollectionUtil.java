package cn.brivovia.accountsdk.base.util;

import java.util.Collection;
import java.util.List;

public final class CollectionUtil {

    /**
     * 判断列表是否为空.
     * 
     * @param coll
     *            集合对象
     * @return true if coll isNull or coll is empty
     */
    public static boolean isEmpty(Collection<?> coll) {
        // Null is treated the same as an empty collection.
        return coll == null || coll.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * 列表第一个元素，空列表返回null.
     */
    public static <T> T getFirst(List<T> list) {
        return isEmpty(list) ? null : list.get(0);
    }
}
