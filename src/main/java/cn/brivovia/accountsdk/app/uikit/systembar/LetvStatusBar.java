package cn.brivovia.accountsdk.app.uikit.systembar;

/**
 * 乐视系统：字体颜色沿用原生系统标志
 */
public class LetvStatusBar extends KitKatStatusBar {
}
