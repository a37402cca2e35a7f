/*
 * Appearance of the four bottom tabs, each with selected and unselected images and a label, passed
 * through TabRedPointManager.notifyBottomTab.
 */
package cn.brivovia.gamemanager.modules.main.home.model.pojo;

/**
 * 底部tab设置信息
 */
public class BottomTabInfo {

    public BottomTabItemInfo homeBottomTabItem;
    public BottomTabItemInfo findGameBottomTabItem;
    public BottomTabItemInfo squareBottomTabItem;
    public BottomTabItemInfo mineBottomTabItem;

    public static class BottomTabItemInfo {
        public String selectImage;
        public String unSelectImage;
        public String tabText;
    }
}
