/*
 * Checks whether the running app is signed with the expected key. It digests the package signature
 * and compares the result with a fixed string. On a mismatch it shows a confirm dialog that either
 * opens the download page, whose URL comes from a string resource, or kills the process. It
 * returns false at once, while the dialog is still open.
 */
package cn.brivovia.gamemanager.business.common.text;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog;
import cn.brivovia.library.security.SecurityUtil;
import cn.brivovia.library.util.PackageUtil;

public class OfficialApkChecker {
    public static boolean checkOfficialApp(final Activity activity) {
        String signStr = PackageUtil.getSignature(activity);
        String md5 = SecurityUtil.digest(signStr);
        // If either the signature or its digest comes back empty, the check passes by returning
        // true, so a failed lookup never blocks the app.
        if (TextUtils.isEmpty(signStr) || TextUtils.isEmpty(md5)) {
            return true;
        }
        //签名验证
        final String officSignStr = "pzlZmMwiJjbi1uuomeHtJ63XbfbQzKMHrzyf9cDDlKBht49yquyLMUdPVQpwaY8i";
        if (!TextUtils.equals(md5, officSignStr)) {

            // The dialog is attached to the passed activity, so that activity must still be alive
            // when this runs.
            ConfirmDialog.Builder.create()
                .setMessage("该应用非官方应用，请重新下载安装官方应用包")
                .setPositiveText("去下载")
                .setNegativeText("退出应用")
                .showWithListener(activity, new ConfirmDialog.ActionListener() {
                    @Override
                    public void onPositive() {
                        openOfficialApkUrl(activity);
                    }

                    @Override
                    public void onNegative() {
                        // Kills the current process outright, with no activity finishing or other
                        // cleanup first.
                        Process.killProcess(Process.myPid());
                    }
                });
            // False is returned before the user makes any choice, so callers learn only that the
            // check failed, not which button was pressed.
            return false;
        }else{
            return true;
        }
    }

    private static void openOfficialApkUrl(Context context) {
        try {
            Uri uri = Uri.parse(context.getString(AppResources.AppStrings.official_apk_url));
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            // NEW_TASK lets startActivity work even when the context is not an activity; a failure
            // such as no app able to view the URL is caught and printed.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
