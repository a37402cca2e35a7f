/*
 * Handles the loader's result for a still-image page. It resolves a local file, reads the image's
 * pixel size and chooses how SubsamplingScaleImageView should show it. Very tall images are pinned
 * to the screen width and very wide ones to the screen height, at a fixed scale; all others get
 * the view's default scaling. Finally it attaches ImageEventListener, which ends the progress
 * display.
 */
package cn.brivovia.library.hugepic;

import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageLoaderManager;
import cn.brivovia.library.network.NetworkChecker;
import cn.brivovia.library.stat.log.StatLogger;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;

final class ImageLoadCallback implements ImageLoaderBase.LoadListener {
    final HugeImageItemView view;
    final boolean cached;

    ImageLoadCallback(HugeImageItemView view, boolean cached) {
        this.view = view;
        this.cached = cached;
    }

    @Override
    public final void onCompleteWithPath(String url, String path) {
        StatLogger.log("HugePic###  loadingComplete index %d url %s \n localPath %s cached %d", view.index, url, path, cached ? 1 : 0);
        String localPath = path;
        // A path that is still a URL is replaced with the loader's cache path. If there is no
        // cache path, the URL itself goes to the view, and the method returns before
        // ImageEventListener is attached.
        if (localPath.startsWith("http") || localPath.startsWith("HTTP")) {
            StatLogger.log("HugePic###  loadingComplete real localPath %s", ImageLoaderManager.getInstance().getCachePath(view.url));
            String tmpLocalPath = ImageLoaderManager.getInstance().getCachePath(view.url);
            if (TextUtils.isEmpty(tmpLocalPath)) {
                view.imageView.setImage(ImageSource.uri(path));
                return;
            }
            localPath = tmpLocalPath;
        }

        // 解码获取图片原始尺寸
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        String filePath = Uri.parse(localPath).getPath();
        BitmapFactory.decodeFile(filePath, options);

        int srcHeight = options.outHeight;
        int srcWidth = options.outWidth;
        int screenWidth = NetworkChecker.getScreenWidth(view.getContext());
        int screenHeight = NetworkChecker.getScreenHeight(view.getContext());

        // An image is pinned to width when its height is more than 2.5 times its width and its
        // width is at least a third of the screen width. For example, on a 1080x1920 screen a
        // 1000x4000 image gets scale 1080/1000 = 1.08, and setting min and max scale to that value
        // fixes the zoom.
        if (srcHeight <= srcWidth * 2.5 || srcWidth < screenWidth / 3) {
            // An image is pinned to height when its width is more than three times its height and
            // its height is at least a third of the screen height. For example, a 6000x1000 image
            // on a 1080x1920 screen passes 1000 >= 640 and gets scale 1920/1000 = 1.92.
            if (srcWidth <= srcHeight * 3 || srcHeight < screenHeight / 3) {
                view.imageView.setImage(ImageSource.uri(localPath));
            } else {
                float scale = (float) screenHeight / srcHeight;
                view.imageView.setImage(ImageSource.uri(localPath), new ImageViewState(scale, new PointF(0, 0), 0));
                view.imageView.setMaxScale(scale);
                view.imageView.setMinScale(scale);
                view.imageView.setMinimumScaleType(4);
            }
        } else {
            float scale = (float) screenWidth / srcWidth;
            view.imageView.setImage(ImageSource.uri(localPath), new ImageViewState(scale, new PointF(0, 0), 0));
            view.imageView.setMaxScale(scale);
            view.imageView.setMinScale(scale);
            view.imageView.setMinimumScaleType(4);
        }
        view.imageView.setOnImageEventListener(new ImageEventListener(view));
    }

    @Override
    public final void onComplete(String url) {
        // Logged as a load failure, this hides the progress bar and sets no image.
        StatLogger.log("HugePic###  loadingFail index %d url %s", view.index, url);
        view.progressBar.setVisibility(View.GONE);
    }
}
