package cn.brivovia.gamemanager.business.common.anchor;

/**
 * 锚点处理
 */
public interface AnchorCallback {

    /**
     * 消费完了，直接扔掉就行了
     */
    void onArrive();

    /**
     * 拒绝了锚点
     */
    void onCancel();
}
