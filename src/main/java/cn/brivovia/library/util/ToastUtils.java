/*
 * Each method forwards its arguments unchanged to the ToastUtil.showToast overload matching their
 * types, and no state is kept here.
 */
package cn.brivovia.library.util;

import android.content.Context;

/**
 * Short toasts; see {@link ToastUtil}.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    public static void showToastResource(int resId) {
        ToastUtil.showToast(resId);
    }

    public static void show(Context context, String msg) {
        ToastUtil.showToast(context, msg);
    }

    /**
     * Identical to show: the context and message reach the same overload.
     */
    public static void showContextToast(Context context, String msg) {
        ToastUtil.showToast(context, msg);
    }
}
