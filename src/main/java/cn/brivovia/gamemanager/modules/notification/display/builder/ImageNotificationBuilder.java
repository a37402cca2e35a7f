/*
 * Builds a notification whose content layout shows only an image. build loads item.imageUrl only
 * for notifyType 11 with a non-empty URL. Every path ends in the inherited deliver, whose
 * createBuilder calls the overridden buildContentView with the loaded bitmap or null. Unlike the
 * parent, this content view sets no title, message or colors.
 */
package cn.brivovia.gamemanager.modules.notification.display.builder;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.modules.notification.R;
import cn.brivovia.gamemanager.modules.notification.model.NotificationItem;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.status.GlobalContext;

public class ImageNotificationBuilder extends DefaultNotificationBuilder {

    @Override
    public void build(final NotificationItem item, final DataCallback<Notification> callback) {
        // 类型11为大图通知，有图片地址时先加载图片
        if (item.notifyType == 11 && !TextUtils.isEmpty(item.imageUrl)) {
            ImageLoader.loadImage(item.imageUrl, new cn.brivovia.library.imageload.ImageLoader.LoadCallback() {
                @Override
                public void onSuccess(String url, Drawable drawable) {
                    if (drawable instanceof BitmapDrawable) {
                        // A loaded drawable that is not a bitmap is delivered without an image.
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        deliver(item, bitmap, callback);
                    } else {
                        deliver(item, null, callback);
                    }
                }

                @Override
                public void onFailure(String url, Exception e) {
                    // A failed load still delivers, so the callback is reached on every path.
                    deliver(item, null, callback);
                }
            });
        } else {
            // Other types, or an empty URL, skip loading and deliver straight away without an
            // image.
            deliver(item, null, callback);
        }

    }

    @Override
    public RemoteViews buildContentView(NotificationItem item, Bitmap largeIcon) {
        // create the remote views
        Context context = GlobalContext.getInstance().getApplication();
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.app_image_notification);
        // With a null bitmap, the image view keeps whatever the layout itself defines.
        if (null != largeIcon) {
            contentView.setImageViewBitmap(R.id.notification_image, largeIcon);
        }
        return contentView;
    }
}
