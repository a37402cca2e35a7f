/*
 * Chooses between the inherited KitKatStatusBar behaviour and a reflective setExtraFlags call to
 * set status-bar icon darkness, based on SystemBarSupport and RomUtils checks. setTranslucent
 * likewise uses the parent when supported and otherwise sets FLAG_TRANSLUCENT_STATUS directly.
 */
package cn.brivovia.accountsdk.app.uikit.systembar;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class MiuiStatusBar extends KitKatStatusBar {

    @Override
    public void applyMode(Activity activity, @SystemBarMode int mode) {
        if (SystemBarSupport.isSupported() && RomUtils.isTypeOne()) {
            super.applyMode(activity, mode);
        } else {
            applyMiuiMode(activity, mode);
        }
    }

    @Override
    public void setTranslucent(Activity activity) {
        if (SystemBarSupport.isSupported()) {
            super.setTranslucent(activity);
        } else {
            try {
                activity.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } catch (NoSuchMethodError e) {
                // NoSuchMethodError is an Error, not an Exception, so it needs its own catch; both
                // cases are only printed.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void applyMiuiMode(Activity activity, @SystemBarMode int mode) {
        // When isTypeTwo() is false or the mode is 2, the window is left unchanged.
        if (RomUtils.isTypeTwo() && mode != 2) {
            Window window = activity.getWindow();
            try {
                int DARK_MODE = (int) Reflecter
                        .on("android.view.MiuiWindowManager$LayoutParams")
                        .field("EXTRA_FLAG_STATUS_BAR_DARK_MODE").get();
                int realValue = 0;
                realValue = (mode == 1) ? DARK_MODE : 0;
                // setExtraFlags receives (value, mask): mode 1 passes DARK_MODE as both, which
                // sets the bit, and other modes pass 0 with the same mask, which clears it.
                Reflecter.on(window)
                        .call("setExtraFlags", new Object[]{realValue, DARK_MODE});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
