package cn.brivovia.u3wrap.api;

/**
 * Void 回调
 */
public interface VoidCallback {

    /**
     * void 执行，无参无返回值
     */
    void execute();

}
