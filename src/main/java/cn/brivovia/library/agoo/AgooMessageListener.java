/*
 * Callback a module registers to receive the parsed push messages for that module.
 */
package cn.brivovia.library.agoo;

import cn.brivovia.library.agoo.model.AgooMessage;

/**
 * 消息监听器
 */
public interface AgooMessageListener {

    public void onMessage(AgooMessage message);

}
