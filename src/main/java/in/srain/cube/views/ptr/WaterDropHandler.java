/*
 * Animates a spinner for DropsWaterHeader. Each message turns drawMatrix 20 degrees about the
 * centre of loadingBitmap and redraws. While the state is loading, the same message is sent again
 * 20 ms later, so the loop stops at the first message handled after the state changes.
 */
package in.srain.cube.views.ptr;

import android.os.Handler;
import android.os.Message;

final class WaterDropHandler extends Handler {

    final DropsWaterHeader owner;

    WaterDropHandler(DropsWaterHeader waterDropHeader) {
        owner = waterDropHeader;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Without a bitmap the view is still redrawn but not rotated. At 20 degrees per message a
        // full turn takes 18 messages, at least 360 ms.
        if (owner.loadingBitmap != null) {
            owner.drawMatrix.postRotate(20F, (float) owner.loadingBitmap.getWidth() / 2.0F, (float) owner.loadingBitmap.getHeight() / 2.0F);
        }
        owner.invalidate();
        if (owner.state == DropsWaterHeader.RefreshState.loading) {
            int what = msg.what;
            owner.handler.sendEmptyMessageDelayed(what, 20L);
        }
    }
}
