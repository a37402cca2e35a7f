package cn.brivovia.gamemanager.business.common.app;

/**
 * 客户端信息上报（api/client.upload.info）的返回结果
 */
public class UploadInitInfoResult {

    /**
     * 隔多长时间再上报一次，单位：毫秒；0 表示采用默认时间
     */
    public long delayUploadTime;
}
