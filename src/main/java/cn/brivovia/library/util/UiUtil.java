package cn.brivovia.library.util;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import cn.brivovia.library.uilib.generic.LoadingDialog;

import elritia.wk.R;

/**
 * Small view helpers of the edit pages: the loading dialog, the soft keyboard, dividers and the
 * hobby-category icon.
 */
public final class UiUtil {

    private UiUtil() {
    }

    /**
     * A loading dialog with the message; back closes it.
     */
    public static LoadingDialog createLoadingDialog(Context context, String message) {
        return new LoadingDialog(context, message, true);
    }

    public static void showDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void hideSoftInput(View view) {
        if (view != null) {
            KeyboardUtil.hideKeyboard(view);
        }
    }

    public static int getStatusBarHeight(Resources resources) {
        return UiUtils.getStatusBarHeight(resources);
    }

    /**
     * A one-pixel divider between the tag categories.
     */
    public static View createDivider(Context context) {
        return UiUtils.createDivider(context, 0.5f, 0, 0);
    }

    /**
     * The icon shown before a hobby tag category (one icon for every category type).
     */
    public static int getTagCategoryIcon(int type) {
        return R.drawable.category_tag;
    }

    public static int getHobbyCategoryIcon(int type) {
        return getTagCategoryIcon(type);
    }
}
