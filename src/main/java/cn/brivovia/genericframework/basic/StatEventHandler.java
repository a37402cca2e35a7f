/*
 * Callback interface receiving a framework stat event's name and its string parameters.
 */
package cn.brivovia.genericframework.basic;

import java.util.HashMap;

/**
 * 接收框架统计事件
 */
public interface StatEventHandler {

    void onStatEvent(String eventName, HashMap<String, String> params);
}
