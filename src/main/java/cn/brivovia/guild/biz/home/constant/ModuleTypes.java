/*
 * Holds ten guild home module type codes as numeric strings, TYPE_1 through TYPE_10 set to "100"
 * through "109" in order.
 */
package cn.brivovia.guild.biz.home.constant;

/**
 * 公会首页模块类型定义
 */
public class ModuleTypes {
    public final static String TYPE_1 = "100";
    public final static String TYPE_2 = "101";
    public final static String TYPE_3 = "102";
    public final static String TYPE_4 = "103";
    public final static String TYPE_5 = "104";
    public final static String TYPE_6 = "105";
    public final static String TYPE_7 = "106";
    public final static String TYPE_8 = "107";
    public final static String TYPE_9 = "108";
    public final static String TYPE_10 = "109";
}
