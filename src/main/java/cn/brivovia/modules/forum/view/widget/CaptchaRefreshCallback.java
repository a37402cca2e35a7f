/*
 * Writes a loaded captcha key and bitmap into the given dialog, so the key later passed to
 * onConfirm matches the picture on screen; load errors change nothing.
 */
package cn.brivovia.modules.forum.view.widget;

import android.graphics.Bitmap;

public final class CaptchaRefreshCallback implements CaptchaManager.CaptchaCallback {
   final VerifyCodeDialog dialog;

    public CaptchaRefreshCallback(VerifyCodeDialog verifyCodeDialog) {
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
