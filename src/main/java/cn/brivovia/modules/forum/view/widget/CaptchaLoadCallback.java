/*
 * Handles the captcha load started when the dialog is shown. A loaded key and bitmap go straight
 * into the dialog's key field and image view, and any failure is passed to the error logger.
 */
package cn.brivovia.modules.forum.view.widget;

import android.graphics.Bitmap;

import cn.brivovia.library.stat.log.StatLogger;

final class CaptchaLoadCallback implements CaptchaManager.CaptchaCallback {
    final VerifyCodeDialog dialog;

    CaptchaLoadCallback(VerifyCodeDialog verifyCodeDialog) {
        dialog = verifyCodeDialog;
    }

    @Override
    public final void onError(Exception e) {
        StatLogger.logError(e);
    }

    @Override
    public final void onImageLoaded(String str, Bitmap bitmap) {
        dialog.captchaKey = str;
        dialog.captchaImage.setImageBitmap(bitmap);
    }
}
