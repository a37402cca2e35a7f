/*
 * Fetches a captcha image for a key and hands it back as a Bitmap through CaptchaCallback. Both
 * loaders share one flow and differ only in the host and path. On a background thread they build
 * the URL from the key and download it into an in-memory stream with DownloadHelper2, decoding the
 * bytes when the download finishes. A decoded image is posted to the main thread for onLoaded, and
 * a download error is posted there as onError with a null exception. A body under 100 bytes is
 * reported through onError directly on the thread that ran onFinished.
 */
package cn.brivovia.modules.forum.view.captcha;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.brivovia.download.DownloadHelper2;
import cn.brivovia.download.DownloadHelper2.DownloadListener2;
import cn.brivovia.library.network.impl.host.NGHost;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.task.TaskRunner;

import java.io.ByteArrayOutputStream;

public class CaptchaLoader {

    public interface CaptchaCallback {
        /**
         * captchaKey echoes the key the load was started with.
         */
        void onLoaded(String captchaKey, Bitmap bitmap);

        void onError(Exception e);
    }

    /**
     * 加载验证码图片
     */
    public static void loadCaptcha(final String captchaKey, final CaptchaCallback callback) {
        // Returns right after queuing the background task; every result comes only through the
        // callback.
        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                final String
                        imageUrl = NGHost.CLIENT_SERVICE.getHost() + "/client/getCaptchaImage?captchaKey=" + captchaKey;
                // Collects the whole response in memory; onFinished reads it all at once.
                final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DownloadListener2 downloadListener = new DownloadListener2() {
                    @Override
                    public void onProgress(long bytesSoFar, long bytesTotal) {
                    }

                    @Override
                    public void onFinished() {
                        byte[] rawData = baos.toByteArray();
                        // Bodies under 100 bytes are not treated as an image. For example, an
                        // 80-byte reply calls onError with a new Exception here and skips the
                        // main-thread post.
                        if (rawData.length < 100) {
                            if (callback != null) callback.onError(new Exception());
                            return;
                        }
                        // decodeByteArray returns null for data it cannot decode, so onLoaded can
                        // receive a null bitmap.
                        final Bitmap bitmap = BitmapFactory.decodeByteArray(rawData, 0, rawData.length);
                        TaskRunner.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onLoaded(captchaKey, bitmap);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Exception e) {
                        TaskRunner.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // The log text is fixed apart from the key, and the callback gets
                                // null rather than the download's exception.
                                NgLog.e("CouponDownload# download coupon fail! CouponKey = " + captchaKey);
                                if (callback != null) {
                                    callback.onError(null);
                                }
                            }
                        });
                    }
                };
                DownloadHelper2.downloadToStream(imageUrl, baos, 3, downloadListener);
            }
        });


    }


    /**
     * 加载帮会验证码图片
     */
    public static void loadGuildCaptcha(final String captchaKey, final CaptchaCallback callback) {
        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                final String
                        imageUrl = NGHost.GUILD_SERVICE.getHost() + "/guild/getCaptchaImage?captchaKey=" + captchaKey;
                final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DownloadListener2 downloadListener = new DownloadListener2() {
                    @Override
                    public void onProgress(long bytesSoFar, long bytesTotal) {
                    }

                    @Override
                    public void onFinished() {
                        byte[] rawData = baos.toByteArray();
                        // Same 100-byte threshold as loadCaptcha, and this error is also raised
                        // off the main thread.
                        if (rawData.length < 100) {
                            if (callback != null) callback.onError(new Exception());
                            return;
                        }
                        final Bitmap bitmap = BitmapFactory.decodeByteArray(rawData, 0, rawData.length);
                        TaskRunner.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onLoaded(captchaKey, bitmap);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Exception e) {
                        TaskRunner.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // Logs the same message as loadCaptcha, so the log does not show
                                // which loader failed.
                                NgLog.e("CouponDownload# download coupon fail! CouponKey = " + captchaKey);
                                if (callback != null) {
                                    callback.onError(null);
                                }
                            }
                        });
                    }
                };
                DownloadHelper2.downloadToStream(imageUrl, baos, 3, downloadListener);
            }
        });


    }

}
