package cn.brivovia.library.network.net.host;

/**
 * 返回接口请求的HOST
 *
 */
public interface ApiHost {

    /**
     * 业务API
     */
    public static final int HOST_TYPE_BIZ = 0;

    /**
     * 系统API
     */
    public static final int HOST_TYPE_SYS = 1;

    /**
     * 日志API
     */
    public static final int HOST_TYPE_LOG = 2;

    /**
     * 消息API
     */
    public static final int HOST_TYPE_NOTIFY = 3;

    /**
     * 统计API
     */
    public static final int HOST_TYPE_STAT = 4;

    /**
     * 数据检查API
     */
    public static final int HOST_TYPE_CHECK = 5;


    /**
     * 获取业务类型接口的HOST
     */
    String getHost();

    /**
     * 获取接口请求的HOST
     */
    String getHost(int type);

    /**
     * 获取H5页面地址
     */
    String getH5Host();

}
