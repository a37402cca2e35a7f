/*
 * Takes the captcha image requested when the picture is tapped outside refresh mode. It reaches
 * the dialog through the click listener, stores the returned key and shows the bitmap; errors
 * leave the dialog unchanged.
 */
package cn.brivovia.modules.forum.view.widget;

import android.graphics.Bitmap;

final class CaptchaFetchCallback implements CaptchaManager.CaptchaCallback {
    final VerifyCodeDialog.VerifyCodeClickListener clickListener;

    CaptchaFetchCallback(VerifyCodeDialog.VerifyCodeClickListener verifyCodeClickListener) {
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
