package cn.brivovia.im.push.listener;

import cn.brivovia.im.push.model.message.CommonDataInfo;

/**
 * 通用数据（CommonData）监听器，按数据类型注册。
 */
public interface CommonDataListener {

    /**
     * @return true 时停止向其余监听器分发
     */
    boolean onCommonData(CommonDataInfo data);
}
