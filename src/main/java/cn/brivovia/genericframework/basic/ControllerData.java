/*
 * Plain holder handed to ControllerRegistry.registerControllers; a null messages array makes the
 * registry read the names from the class's annotations.
 */
package cn.brivovia.genericframework.basic;

/**
 * 模块中的controller描述：类名以及它处理的消息名称
 */
public class ControllerData {

    /**
     * controller的类全名
     */
    public String id;

    /**
     * 处理的消息；为null时从controller类的注解读取
     */
    public String[] messages;

    public ControllerData() {
    }

    public ControllerData(String id, String[] messages) {
        this.id = id;
        this.messages = messages;
    }
}
