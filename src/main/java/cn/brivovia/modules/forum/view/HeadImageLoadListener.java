/*
 * Reacts to the outcome of the forum header's avatar load. On failure, completion or cancellation
 * alike, it takes the bitmap from the avatar view's current drawable rather than the one passed to
 * the callback. It then queues a RoundCornerLoadTask with that bitmap on the shared task executor,
 * using ThreadType.OTHER. If the drawable is not a ShapedBitmapDrawable, or any step throws, the
 * exception is caught and no task is queued. Loading start is ignored.
 */
package cn.brivovia.modules.forum.view;

import android.graphics.Bitmap;
import android.view.View;

import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.uilib.generic.ShapedBitmapDrawable;

final class HeadImageLoadListener implements ImageLoaderBase.ImageLoadingListener {
    final ForumHomeHeadView headView;

    HeadImageLoadListener(ForumHomeHeadView view) {
        headView = view;
    }

    @Override
    public final void onLoadingStarted(String str, View view) {
    }

    @Override
    public final void onLoadingFailed(String str, View view) {
        try {
            // On failure the view's drawable is the configured failure placeholder, so the cast
            // may not succeed and the catch below then skips the task.
            Bitmap bitmap = ((ShapedBitmapDrawable) headView.avatarImage.getDrawable()).getBitmap();
            TaskExecutor.execute(new RoundCornerLoadTask(headView, "className:PlayListCelebrityItemViewHolder,MethodName:updateBlurBg", ThreadType.OTHER, bitmap));
        } catch (Exception e) {
        }
    }

    @Override
    public final void onLoadingComplete(String str, View view, Bitmap bitmap) {
        try {
            // The bitmap argument of this callback is not used; the drawable already shown in the
            // avatar view supplies the bitmap instead.
            Bitmap bitmap2 = ((ShapedBitmapDrawable) headView.avatarImage.getDrawable()).getBitmap();
            TaskExecutor.execute(new RoundCornerLoadTask(headView, "className:PlayListCelebrityItemViewHolder,MethodName:updateBlurBg", ThreadType.OTHER, bitmap2));
        } catch (Exception e) {
        }
    }

    @Override
    public final void onLoadingCancelled(String str, View view) {
        try {
            Bitmap bitmap = ((ShapedBitmapDrawable) headView.avatarImage.getDrawable()).getBitmap();
            TaskExecutor.execute(new RoundCornerLoadTask(headView, "className:PlayListCelebrityItemViewHolder,MethodName:updateBlurBg", ThreadType.OTHER, bitmap));
        } catch (Exception e) {
        }
    }
}
