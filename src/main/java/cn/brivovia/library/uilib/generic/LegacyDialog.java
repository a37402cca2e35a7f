/*
 * Keeps older call sites working by exposing LoadingDialog under this class name, with showDialog
 * and dismissDialog forwarding to show and dismiss.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;

import cn.brivovia.gamemanager.business.common.dialog.LoadingDialog;

@Deprecated
public class LegacyDialog extends LoadingDialog {

    public LegacyDialog(Context context) {
        super(context);
    }

    @Deprecated
    public LegacyDialog(Context context, String httpFlag, boolean cancelable) {
        super(context);
    }

    @Deprecated
    public LegacyDialog(Context context, String httpFlag) {
        super(context);
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }
}
