/*
 * Applies a captcha reloaded after a refresh notification. The key passed back replaces the
 * dialog's captchaKey and the bitmap fills its image view, while an error leaves both as they
 * were.
 */
package cn.brivovia.modules.forum.view.widget;

import android.graphics.Bitmap;

final class CaptchaImageCallback implements CaptchaManager.CaptchaCallback {
    final VerifyCodeDialog dialog;

    CaptchaImageCallback(VerifyCodeDialog verifyCodeDialog) {
        dialog = verifyCodeDialog;
    }

    @Override
    public final void onError(Exception e) {
    }

    @Override
    public final void onImageLoaded(String str, Bitmap bitmap) {
        dialog.captchaKey = str;
        dialog.captchaImage.setImageBitmap(bitmap);
    }
}
