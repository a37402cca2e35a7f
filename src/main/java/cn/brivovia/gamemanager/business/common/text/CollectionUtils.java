/*
 * Emptiness checks for collections that accept null: a null collection counts as empty, so
 * isNotEmpty(null) returns false.
 */
package cn.brivovia.gamemanager.business.common.text;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isEmpty(Collection collection) {
        if (collection == null || collection.isEmpty()) {
            return true;
        }

        return false;
    }

    public static boolean isNotEmpty(Collection collection) {
        return !isEmpty(collection);
    }
}
