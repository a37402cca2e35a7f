/*
 * Validator for list-valued caches that compares contents while ignoring order.
 */
package cn.brivovia.im.base.model;

import java.util.List;

/**
 * 集合比较
 *
 */
public abstract class ListComparator<T extends List> extends EqualsComparator<T> {

    @Override
    public boolean isSame(T originalData, T newData) {
        // Each list must contain every element of the other. Order and repeat counts are ignored,
        // so [a, a, b] and [b, a] count as the same.
        return originalData != null && newData != null && originalData.containsAll(newData) && newData.containsAll(originalData);
    }

}
