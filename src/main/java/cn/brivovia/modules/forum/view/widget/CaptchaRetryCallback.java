/*
 * Takes the captcha reloaded when the picture is tapped in refresh mode. It reaches the dialog
 * through the click listener to store the returned key and display the bitmap; errors are not
 * acted on.
 */
package cn.brivovia.modules.forum.view.widget;

import android.graphics.Bitmap;

final class CaptchaRetryCallback implements CaptchaManager.CaptchaCallback {
    final VerifyCodeDialog.VerifyCodeClickListener clickListener;

    CaptchaRetryCallback(VerifyCodeDialog.VerifyCodeClickListener verifyCodeClickListener) {
        clickListener = verifyCodeClickListener;
    }

    @Override
    public final void onError(Exception e) {
    }

    @Override
    public final void onImageLoaded(String str, Bitmap bitmap) {
        clickListener.dialog.captchaKey = str;
        clickListener.dialog.captchaImage.setImageBitmap(bitmap);
    }
}
