/*
 * Validator base whose isSame is plain equals. Subclasses still have to supply isExpired.
 */
package cn.brivovia.im.base.model;

/**
 * 使用 {@link Object#equals(Object)} 判断
 *
 */
public abstract class EqualsComparator<T> implements CacheValidator<T> {

    @Override
    public boolean isSame(T originalData, T newData) {
        // Two nulls count as different, and so does a null paired with anything, so a null on
        // either side makes the caller treat the data as changed.
        return originalData != null && newData != null && originalData.equals(newData);
    }
}
