/*
 * String keys for the three mine tab kinds: section, my, hot.
 */
package cn.brivovia.gamemanager.modules.main.home.mine;

public class MineTabType {
    public static final String sectionTab = "section";
    public static final String myTab = "my";
    public static final String hotTab = "hot";
}
