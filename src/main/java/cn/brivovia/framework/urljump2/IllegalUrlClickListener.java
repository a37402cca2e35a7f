/*
 * Click handler for the untrusted-URL dialog built in JumpUtils.showIllegalUrlDialog, keeping the
 * rejected URL and the activity that showed the dialog.
 */
package cn.brivovia.framework.urljump2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.brivovia.library.uilib.adapter.dialog.base.BaseDialog;
import cn.brivovia.library.uilib.adapter.dialog.custom.OnDialogClickListener;

import elritia.wk.R;

final class IllegalUrlClickListener implements OnDialogClickListener {
    final String url;
    final Activity activity;

    IllegalUrlClickListener(String str, Activity activity) {
        this.url = str;
        this.activity = activity;
    }

    @Override
    public final void onClick(BaseDialog dialog, View view) {
        // The dialog is built with autoDismiss off, so this handler closes it itself before acting
        // on the button.
        dialog.dismiss();
        switch (view.getId()) {
            case R.id.btn_left:
                // The left button opens the stored URL with a VIEW intent from the saved activity.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.url));
                this.activity.startActivity(intent);
            case R.id.btn_right:
                dialog.dismiss();
            default:
                return;
        }
    }
}
