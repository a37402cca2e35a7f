/*
 * Dialog that asks the window for a translucent status bar on KitKat and newer. The context-only
 * constructor uses the no-title dialog theme. That constructor and the cancelable one add the flag
 * immediately; the constructor that takes a theme id does not.
 */
package cn.brivovia.gamemanager.business.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

import cn.brivovia.gamemanager.business.common.AppResources;

public class TranslucentStatusDialog extends Dialog {

    public TranslucentStatusDialog(Context context) {
        super(context, AppResources.StyleRes.Theme_Dialog_NoTitleBar);
        addTranslucentFlag();
    }

    /**
     * Adds no translucent flag, unlike the other two constructors.
     */
    public TranslucentStatusDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected TranslucentStatusDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        addTranslucentFlag();
    }

    private void addTranslucentFlag() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

}
