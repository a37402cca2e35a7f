/*
 * Decides whether an item passes; the nested AcceptAllFilter accepts every item, null included.
 */
package cn.brivovia.im.core.callback;

/**
 * desc: 过滤器
 */
public interface Filter<T> {
    boolean accept(T item);

    public static final class AcceptAllFilter<T> implements Filter<T> {
        public AcceptAllFilter() {
        }

        @Override
        public boolean accept(T object) {
            return true;
        }
    }
}
