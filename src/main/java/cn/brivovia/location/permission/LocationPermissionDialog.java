/*
 * Decides which location prompt, if any, to show. With location services on, it prompts only when
 * the app lacks permission, using the caller's string resource. With services off, it prompts with
 * a fixed system message. Each prompt records its own stat event before the dialog appears, and
 * its bind callback decides what the confirm button opens.
 */
package cn.brivovia.location.permission;

import android.app.Activity;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.dialog.base.NGDialog;
import cn.brivovia.location.support.LocationUtils;
import cn.brivovia.library.uilib.adapter.dialog.base.OnDialogBindListener;
import cn.brivovia.library.uilib.adapter.dialog.base.confirm.ConfirmDialogBuilder;
import cn.brivovia.library.util.roms.RomUtil;

import elritia.wk.R;

/**
 * 申请定位权限弹窗
 * Description:弹窗
 * 1.如果无定位权限，弹窗提示用户去设置页打开定位权限（判断是否有定位权限功能）
 * 2.如果定位服务是关闭状态：提示用户去开启定位服务
 * 3.其他情况：什么都不做（不做二次定位等操作）
 */
public final class LocationPermissionDialog {

    /**
     * resId is used only when services are on and permission is missing. When services are on and
     * permission is held, nothing is shown or recorded.
     */
    public static void showLocationDialog(Activity context, int resId) {
        boolean isLocationOpen = LocationUtils.isLocationEnabled(context);
        if (isLocationOpen) {//手机位置服务已打开
            if (!RomUtil.hasLocationPermission(context)) {//当前APP没有定位权限
                StatManager.getInstance().recordArgs("dlg_lbsright", "all_dt-fj");
                LocationPermissionDialog.showDialog(context, context.getString(resId), new AppPermissionCallback());
            }

        } else {//手机位置服务未打开
            String content = context.getString(R.string.location_dialog_confirm_content_system);
            StatManager.getInstance().recordArgs("dlg_phonelbsright", "all_dt-fj");
            LocationPermissionDialog.showDialog(context, content, new SystemLocationCallback());
        }
    }


    /**
     * Builds a confirm layout with a title, a cancel button and a location-open confirm button,
     * then wraps it in a centered, cancelable NGDialog. The passed bind listener is what attaches
     * the click handling.
     */
    private static void showDialog(Activity activity, String content, OnDialogBindListener listener) {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(activity);
        builder.setTitle(BrivoViaClientApplication.getUpgradedApplication().getResources().getString(R.string.tips_status))
                .setContent(content).setCancelVisible(true)
                .setCancelText(BrivoViaClientApplication.getUpgradedApplication().getResources().getString(R.string.cancel)).setConfirmVisible(true)
                .setConfirmText(BrivoViaClientApplication.getUpgradedApplication().getResources().getString(R.string.location_open));
        NGDialog.DialogBuilder dialogBuilder = new NGDialog.DialogBuilder<>(activity);
        dialogBuilder.contentView = builder.build();
        dialogBuilder.cancelable = true;
        dialogBuilder.bindListener = listener;
        dialogBuilder.gravity = NGDialog.DialogGravity.CENTER;
        dialogBuilder.build().show();
    }

}
