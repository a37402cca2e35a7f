package cn.brivovia.gamemanager.business.common.ui.list.loadmore;

/**
 * 重试监听器
 */
public interface OnRetryListener {

    /**
     * 请求重新加载或加载下一页时触发
     */
    void onRetry();

}
