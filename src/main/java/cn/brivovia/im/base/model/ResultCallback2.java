package cn.brivovia.im.base.model;

/**
 * Single-shot result callback used by the model's one-off queries.
 */
public interface ResultCallback2<T> {

    /**
     * 查询结果的回调
     *
     * @param result 查询结果
     */
    void onUpdate(T result);
}
