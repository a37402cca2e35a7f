/*
 * Handles button clicks in the try-play feedback dialog. Cancel closes the dialog and hides the
 * keyboard, copy puts copyText on the clipboard, and close only closes the dialog. Send checks the
 * typed text, then posts a FeedbackReport. The reply goes to FeedbackRequestListener, which reads
 * this object's fields and sets submittedFlag after a successful send.
 */
package cn.brivovia.gamemanager.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.brivovia.gamemanager.game.tryplay.request.FeedbackReport;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;
import cn.brivovia.library.uilib.adapter.dialog.custom.OnDialogClickListener;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.KeyboardUtils;

import elritia.wk.R;

final class FeedbackDialogClickListener implements OnDialogClickListener {
    final String copyText;
    /**
     * A one-element array, so the request listener can set the flag through it and any holder of
     * the same array sees the change.
     */
    final boolean[] submittedFlag;
    final EditText inputText;
    final TryPlayActivity activity;

    FeedbackDialogClickListener(TryPlayActivity activity, String copy, EditText text, boolean[] submitted) {
        this.activity = activity;
        copyText = copy;
        inputText = text;
        submittedFlag = submitted;
    }

    @Override
    public final void onClick(CustomDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                // 取消
                dialog.close();
                KeyboardUtils.hideKeyboard((View) inputText);
                break;

            case R.id.tv_copy:
                // 复制
                AppUtil.copyToClipboard(copyText);
                break;

            case R.id.btn_close:
                // 关闭
                dialog.close();
                break;

            case R.id.btn_right:
                // 发送
                String feedback = inputText.getText().toString();
                // Whitespace-only input is rejected here, but the length check below uses the
                // untrimmed text, so " ab" (3 chars) passes while "ab" (2 chars) is refused.
                if (TextUtils.isEmpty(feedback.trim())) {
                    Toast.makeText(activity, "请不要输入空内容", Toast.LENGTH_SHORT).show();
                } else if (feedback.length() <= 2) {
                    Toast.makeText(activity, "请至少输入3个字", Toast.LENGTH_SHORT).show();
                } else {
                    // 发送请求
                    NetworkRequestManager.getInstance().send(new FeedbackReport(feedback), new FeedbackRequestListener(this, dialog));
                }
                break;
            default:
                break;
        }
    }
}
