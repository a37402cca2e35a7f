/*
 * Plain holder of a province or city's code and name.
 */
package cn.brivovia.sns.user.homepage.widget;

/**
 * 省或市：编码与名称
 */
public class AreaItem {

    public String id;

    public String name;
}
