/*
 * Forwards creating, showing and dismissing loading dialogs to UiUtil without adding any logic, so
 * each method behaves exactly as its UiUtil counterpart does.
 */
package cn.brivovia.library.util;

import android.app.Dialog;
import android.content.Context;

import cn.brivovia.library.uilib.generic.LoadingDialog;

/**
 * The loading dialog of the pages that post (see {@link UiUtil}).
 */
public final class DialogUtil {

    /**
     * Private so the class is used only through its static methods.
     */
    private DialogUtil() {
    }

    public static LoadingDialog createLoadingDialog(Context context, String message) {
        return UiUtil.createLoadingDialog(context, message);
    }

    public static void showDialog(Dialog dialog) {
        UiUtil.showDialog(dialog);
    }

    public static void dismissDialog(Dialog dialog) {
        UiUtil.dismissDialog(dialog);
    }
}
