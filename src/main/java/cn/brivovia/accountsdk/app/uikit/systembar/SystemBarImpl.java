/*
 * Contract for each status bar strategy: translucency, icon mode per activity, and a light-mode
 * switch.
 */
package cn.brivovia.accountsdk.app.uikit.systembar;

import android.app.Activity;

/**
 * 状态栏实现接口：状态栏透明，并支持修改状态栏字体颜色
 */
public interface SystemBarImpl {

    void setTranslucent(Activity activity);

    void applyMode(Activity activity, @SystemBarMode int mode);

    void setLightMode(boolean light);

}
