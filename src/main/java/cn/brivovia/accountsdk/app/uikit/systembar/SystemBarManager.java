/*
 * A process-wide singleton that picks one SystemBarImpl from ROM checks and applies translucency
 * and icon mode to a stored activity. init must run before any other public method, because impl
 * and activity stay null until it does; calling init again replaces both. setStatusBarMode sets
 * the window translucency flags itself, then delegates mode and translucency to the chosen impl.
 */
package cn.brivovia.accountsdk.app.uikit.systembar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏处理工具：状态栏透明，并支持修改状态栏字体颜色
 */
public class SystemBarManager {

    private SystemBarImpl impl;

    private Activity activity;

    private SystemBarManager() {

    }

    public static SystemBarManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init(Activity act) {
        this.activity = act;
        this.impl = createImpl();
    }

    /**
     * The first matching check wins, so a device where isTypeTwo() is true gets MiuiStatusBar even
     * if a later manufacturer check would also match.
     */
    private SystemBarImpl createImpl() {
        if (!SystemBarSupport.isSupported()) {
            return new NoOpStatusBar();
        }
        if (RomUtils.isTypeTwo()) {
            return new MiuiStatusBar();
        } else if (RomUtils.isEmptyManufacturer()) {
            return new MeizuStatusBar();
        } else if (RomUtils.isSmartisan()) {
            return new BaseStatusBar();
        } else if (RomUtils.isOppo()) {
            return new ColorOsStatusBar();
        } else if (RomUtils.isLetv() || RomUtils.isLeMobile()) {
            return new LetvStatusBar();
        } else if (SystemBarSupport.isSupported() && !RomUtils.isDoov()) {
            return new KitKatStatusBar();
        } else {
            return new NoOpStatusBar();
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentFlag(boolean on) {
        // On API 21 and later the on argument is ignored, and setLollipopFlags always makes the
        // bar transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setLollipopFlags();
        } else {
            Window win = activity.getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if (on) {
                winParams.flags |= bits;
            } else {
                winParams.flags &= ~bits;
            }
            win.setAttributes(winParams);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setLollipopFlags() {
        final Window window = activity.getWindow();

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        // Replaces every existing system UI flag with these two so the layout extends under the
        // status bar; an impl's later applyMode, such as ColorOsStatusBar's, reads and modifies
        // this value.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 设置状态栏透明
     */
    public void setStatusBarMode(@SystemBarMode int mode) {
        setTranslucentFlag(true);
        applyMode(mode);
        this.impl.setTranslucent(this.activity);
    }

    /**
     * 改变状态栏字体颜色
     */
    public void applyMode(@SystemBarMode int mode) {
        this.impl.applyMode(activity, mode);
    }

    /**
     * 改变状态栏字体颜色
     */
    public void setLightMode(boolean lightStatusBar) {
        this.impl.setLightMode(lightStatusBar);
    }

    /**
     * Class initialization creates INSTANCE once, when getInstance first touches this holder.
     */
    static class SingletonHolder {

        private static final SystemBarManager INSTANCE = new SystemBarManager();
    }
}
