package cn.brivovia.accountsdk.app.uikit.systembar;

/**
 * 状态栏模式：值为 1 时状态栏字体用黑色
 */
public @interface SystemBarMode {

}
