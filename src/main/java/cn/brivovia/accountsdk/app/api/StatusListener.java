package cn.brivovia.accountsdk.app.api;

/**
 * 执行状态的监听器
 * 
 */
public interface StatusListener {

    /**
     * 表示进度，单位为百分比
     * 
     * @param progress 进度
     */
    void onProgress(int progress);

}
