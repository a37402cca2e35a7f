/*
 * Shows one full-screen image page. setData fetches the URL and picks one of two views for the
 * result. An animated drawable goes into the ImageLoadView. Any other result goes, as a bitmap,
 * into the SubsamplingScaleImageView, which sets its own zoom limits once it is ready. A progress
 * ring animates until the image is ready or fails, and the loaded flag records which happened.
 * Tapping either image calls the ExitListener. A long press on a loaded static image runs a chain:
 * a confirm dialog, then a storage permission request, then a second fetch of the URL, then a JPEG
 * write on a background task.
 */
package cn.brivovia.gamemanager.business.common.media.image.hugepic;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.sns.user.homepage.widget.RoundProgressBar;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.imageload.ImageLoader.LoadCallback;
import cn.brivovia.library.permission.PermissionCallback;
import cn.brivovia.library.permission.PermissionHelper;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.util.FileUtils2;
import cn.brivovia.library.util.StorageUtils;
import cn.brivovia.library.util.ToastUtil;

import com.aliyun.vod.common.utils.i;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class HugeImageItemView extends FrameLayout {
    /**
     * Only one of imageView and bigImageView is made visible after a load: imageView for animated
     * drawables, bigImageView for static bitmaps.
     */
    private ImageLoadView imageView;
    private SubsamplingScaleImageView bigImageView;
    private RoundProgressBar progressBar;

    private ObjectAnimator progressAnimator;

    private ExitListener exitListener;

    private int index;
    private String url;
    /**
     * True once bigImageView is ready or an animated drawable is shown. Failures set it back to
     * false, and it gates the long-press save.
     */
    private boolean loaded;

    /**
     * Limits the tile-error toast to one per view instance, because setData never resets it.
     */
    private boolean errorToastShown;

    public HugeImageItemView(Context context) {
        super(context);
        initView(context);
    }

    public HugeImageItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HugeImageItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = android.os.Build.VERSION_CODES.LOLLIPOP)
    public HugeImageItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the layout becomes this view's child before findViewById runs.
        // Every constructor calls this method.
        LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes.layout_hupe_pic_normal_item, this, true);
        progressBar = (RoundProgressBar) findViewById(AppResources.IdRes.progress_bar);
        imageView = (ImageLoadView) findViewById(AppResources.IdRes.image);
        bigImageView = (SubsamplingScaleImageView) findViewById(AppResources.IdRes.big_image);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exitListener != null) {
                    exitListener.onExit();
                }
            }
        });

        bigImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exitListener != null) {
                    exitListener.onExit();
                }
            }
        });

        // 长按保存大图
        bigImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (loaded) {
                    // 只有图片加载完成才弹窗
                    showSaveDialog();
                    return true;
                }
                // Returning false leaves the long press unconsumed when the image is not loaded
                // yet.
                return false;
            }
        });
        bigImageView.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
            @Override
            public void onReady() {

                // Sizes come in two units here: dw and dh are view pixels, and sw and sh are
                // source image pixels.
                float dw = bigImageView.getWidth();
                float dh = bigImageView.getHeight();

                float sw = bigImageView.getSWidth();
                float sh = bigImageView.getSHeight();

                // When any size is still zero, the scales cannot be computed, so the view falls
                // back to the library's default scale.
                if (dw <= 0f || dh <= 0f || sw <= 0f || sh <= 0f) {
                    bigImageView.resetScaleAndCenter();
                } else {

                    // A source wider than it is tall counts as wide, and wide sources get
                    // different zoom rules from tall ones. Example: a 1080x1920 view with a
                    // 1000x4000 source gives widthScale 1.08 and heightScale 0.48.
                    boolean trueWideSource = sw > sh;

                    final float widthScale = dw / sw;
                    final float heightScale = dh / sh;

                    // The smaller scale fits the whole image on screen, so it becomes the minimum
                    // zoom. In the 1080x1920 / 1000x4000 example that is 0.48.
                    float centerScale = Math.min(widthScale, heightScale);
                    bigImageView.setMinScale(centerScale);

                    // A wide image double-taps to fill the view height. A tall image double-taps
                    // to twice the fill-width scale, which is 2.16 in the example.
                    float doubleTapZoomScale = trueWideSource ? heightScale : widthScale * 2;
                    bigImageView.setDoubleTapZoomScale(doubleTapZoomScale);

                    // The maximum zoom is three times the double-tap scale, or the larger fill
                    // scale if that is bigger. In the example that is max(6.48, 1.08) = 6.48.
                    float maxScale = Math.max(doubleTapZoomScale * 3, Math.max(widthScale, heightScale));
                    bigImageView.setMaxScale(maxScale);

                    // A tall image starts at fill-width scale, centered on source point (0,0). A
                    // wide image uses the library's default fit.
                    if (trueWideSource) {
                        bigImageView.resetScaleAndCenter();
                    } else {
                        bigImageView.setScaleAndCenter(widthScale, new PointF(0, 0));
                    }
                }
                // Runs only after the scale limits are set, so a long press cannot start before
                // the image is laid out.
                loaded = true;
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPreviewLoadError(Exception e) {
            }

            @Override
            public void onImageLoadError(Exception e) {
                NgLog.debug("HugePic###  onImageLoadError index %d url %s exception %s", index, url, e.toString());
                // A failed full-image load hides the ring and clears loaded, but shows no toast.
                loaded = false;
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onTileLoadError(Exception e) {
                NgLog.debug("HugePic###  onTileLoadError index %d url %s exception %s", index, url, e.toString());
                loaded = false;
                progressBar.setVisibility(View.GONE);
                // Tile errors can fire many times for one image, so the toast shows only once.
                if (!errorToastShown) {
                    errorToastShown = true;
                    ToastUtil.showToast(getContext(), "图片加载失败了");
                }
            }

            @Override
            public void onPreviewReleased() {
            }

            @Override
            public void onImageLoaded() {
            }
        });
    }

    public void setExitListener(ExitListener listener) {
        exitListener = listener;
    }

    public void setData(String url, int index) {
        // An empty URL or a negative index is ignored, and the previous URL, index and views stay
        // as they were.
        if (TextUtils.isEmpty(url) || index < 0) {
            return;
        }

        this.url = url;
        this.index = index;

        // Every call resets the ring animation and hides both image views until the new result
        // arrives.
        startProgressAnimation();
        loaded = false;
        progressBar.setVisibility(View.VISIBLE);

        imageView.setVisibility(View.GONE);
        bigImageView.setVisibility(View.GONE);

        // This callback-only form loads without the fade-in or placeholder defaults.
        ImageLoader.loadImage(this.url, new LoadCallback() {
            @Override
            public void onFailure(String imageUri, Exception ex) {
                NgLog.debug("HugePic### GIF onImageLoadError index %d url %s", HugeImageItemView.this.index, imageUri);
                loaded = false;
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String imageUri, Drawable loadedBitmap) {
                NgLog.debug("HugePic### GIF loadingComplete index %d url %s", HugeImageItemView.this.index, HugeImageItemView.this.url);

                // Animated results are complete once shown, so loaded is set here.
                if (cn.brivovia.library.imageload.ImageLoader.isAnimated(loadedBitmap)) {
                    imageView.setVisibility(View.VISIBLE);
                    bigImageView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    imageView.setImageDrawable(loadedBitmap);
                    loaded = true;
                } else {
                    imageView.setVisibility(View.GONE);
                    bigImageView.setVisibility(View.VISIBLE);
                    showBitmap(imageUri, (BitmapDrawable) loadedBitmap);
                }
            }
        });
    }

    private void showBitmap(String imageUri, BitmapDrawable loadedBitmap) {
        if (loadedBitmap == null) {
            return;
        }

        // bigImageView receives the already decoded Bitmap through ImageSource.bitmap rather than
        // loading the URL a second time.
        bigImageView.setImage(ImageSource.bitmap(loadedBitmap.getBitmap()));
    }

    private void startProgressAnimation() {
        // The ring runs from 0 to 98 over 1500 ms, slowing as it goes. It never reaches 100 by
        // itself and is simply hidden when loading ends.
        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 0, 98);
        progressAnimator
                .setDuration(1500)
                .setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
    }

    private void showSaveDialog() {
        // The dialog is shown only when a top activity exists and is not finishing.
        Activity topActivity = Framework.getInstance().getActivityStack().getTopActivity();
        if (topActivity == null || topActivity.isFinishing()) {
            return;
        }

        // Only the positive button moves on to the permission check. The negative button does
        // nothing.
        new ConfirmDialog.Builder().setMessage("保存图片").showWithListener(new ConfirmDialog.ActionListener() {
            @Override
            public void onNegative() {
            }

            @Override
            public void onPositive() {
                checkStoragePermission();
            }
        });
    }

    private void checkStoragePermission() {
        Activity topActivity = Framework.getInstance().getActivityStack().getTopActivity();
        if (topActivity == null || topActivity.isFinishing()) {
            return;
        }

        // Granted permission leads to a second fetch and the save. Denial shows a toast and stops.
        PermissionHelper.requestPermission(topActivity, new PermissionCallback() {
            @Override
            public void onGranted() {
                HugeImageItemView.this.loadAndSaveImage();
            }

            @Override
            public void onDenied() {
                ToastUtil.showToast("没有访问存储权限");
            }
        });
    }

    private void loadAndSaveImage() {
        // Fetches the URL again with the default options to get a drawable to write. A result that
        // is not a BitmapDrawable, or a failure, ends the save with no message.
        ImageLoader.loadImage(url, ImageLoader.getDefaultOptions().setCallback(new LoadCallback() {
            @Override
            public void onSuccess(String imageUri, Drawable loadedBitmap) {
                if (loadedBitmap instanceof BitmapDrawable) {
                    BitmapDrawable bitmap = (BitmapDrawable) loadedBitmap;
                    saveBitmap(bitmap, imageUri);
                }
            }

            @Override
            public void onFailure(String imageUri, Exception ex) {

            }


        }));
    }

    private boolean isGif(String url) {
        // Compares the text after the last dot, ignoring case. "A.GIF" gives "gif", so true. With
        // no dot, lastIndexOf returns -1 and the whole string is compared. A null url throws
        // NullPointerException.
        String gifUrl = url.toLowerCase();
        String endUrlStr = gifUrl.substring(gifUrl.lastIndexOf(".") + 1, gifUrl.length());
        return "gif".equals(endUrlStr);
    }

    public void saveBitmap(final BitmapDrawable bitmap, final String url) {
        final Application context = GlobalContext.getInstance().getApplication();
        // The file work runs as a task passed to TaskRunner.execute.
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {

            FileOutputStream fos = null;
            File image = null;
            try {
                String fileName = i.n(url);
                File saveDirectory = getSaveDirectory(context);
                // The name is cut at its first dot and ".jpeg" is added, so "photo.v2.png" becomes
                // "photo.jpeg". An existing file of that name is overwritten.
                int dot = fileName.indexOf('.');
                image = new File(saveDirectory, (dot >= 0 ? fileName.substring(0, dot) : fileName) + ".jpeg");
                if (!image.exists()) {
                    image.createNewFile();
                }
                fos = new FileOutputStream(image);
                // Quality 100 is the highest JPEG setting. The format is JPEG whatever the source
                // image was.
                bitmap.getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, fos);
                // Flushing comes before the success toast and the media-scanner broadcast.
                fos.flush();
                ToastUtil.showToast("已保存到" + image.getAbsolutePath());
                // 保存后更改相册数据库
                getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + image.getAbsolutePath())));
            } catch (Exception e) {
                // Any exception is logged with its message and reported with a failure toast.
                NgLog.error("save file error: %s", e.getMessage());
                ToastUtil.showToast("保存图片失败");
            } finally {
                // The stream is closed whether the write succeeded or not, and close errors are
                // ignored.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        // ignore
                    }
                }
            }
            }
        });
    }

    /**
     * Chooses the folder in order: the public Pictures folder on mounted external storage, then
     * Pictures under the first fixed storage path (for example "<first fixed path>/Pictures"),
     * otherwise null. Both non-null branches call mkdirs first.
     */
    public static File getSaveDirectory(Context context) {
        final File saveDir;
        StorageUtils.StorageInfo storage = StorageUtils.getStorageInfo(context);
        if (FileUtils2.isExternalStorageMounted()) {
            // 存储默认图片
            saveDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            saveDir.mkdirs();
        } else if (storage.fixedPaths.size() > 0) {
            saveDir = new File(storage.fixedPaths.get(0) + "/" + Environment.DIRECTORY_PICTURES);
            saveDir.mkdirs();
        } else {
            saveDir = null;
        }
        return saveDir;
    }


    /**
     * Called when either image is tapped. The gallery fragment uses it to go back.
     */
    public interface ExitListener {
        void onExit();
    }
}
