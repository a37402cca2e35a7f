/*
 * Lets the user crop an image taken from the intent's data URI and writes the result as a JPEG to
 * the URI given in the EXTRA_OUTPUT extra. onCreate first reads the extras and decodes the image
 * at reduced size, then wires the views, and finishes at once if nothing was decoded. Tapping done
 * gets the clipped bitmap from the image view and runs saveBitmap under a "saving..." progress
 * through CropUtils. saveBitmap writes the file, copies EXIF data, sets the result and finishes.
 * Errors are reported with result code 404 and the throwable in the "error" extra.
 */
package cn.brivovia.library.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.ImageUtils;

public class CropPhotoActivity extends LifecycleActivity implements View.OnClickListener {

    private ClipSquareImageView clipImageView;
    private ClipSquareView clipView;
    private TextView doneButton;
    private TextView cancelButton;

    private final Handler handler = new Handler();

    private Bitmap sourceBitmap;

    /**
     * Gates the EXIF copy in saveBitmap, which is skipped below API level 10.
     */
    private static final boolean IS_LEGACY_SDK = Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1;
    private static final int DEFAULT_MAX_SIZE = 1024;
    private Uri sourceUri;
    private Uri outputUri;
    private int sampleSize;

    /**
     * Both stay 0 when the intent carries no extras; they are passed unchanged to the clip view's
     * setRatio.
     */
    private float aspectX;
    private float aspectY;

    /**
     * Read only when extras exist. outputUri comes from the same extras, so saveBitmap reaches
     * these limits only after they were read, with 1024 as the default.
     */
    private int maxWidth;
    private int maxHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.crop_photo_layout);
        // Must run before initViews, because initViews passes aspectX and aspectY to the clip
        // view.
        loadSourceImage();
        initViews();
        // The bitmap is null when there is no data URI, when decoding returns null, or after an
        // I/O or out-of-memory error. In the error cases returnError has already set the result.
        if (sourceBitmap == null) {
            finish();
            return;
        }
        showImage();
    }

    private void initViews() {
        clipImageView = (ClipSquareImageView) findViewById(R.id.clipSquareIV);
        clipView = (ClipSquareView) findViewById(R.id.clipViewPort);
        clipView.setRatio(aspectX, aspectY);
        clipImageView.setClipView(clipView);
        doneButton = (TextView) findViewById(R.id.btn_done);
        doneButton.setOnClickListener(this);
        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
    }

    private void loadSourceImage() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            outputUri = (Uri) extras.getParcelable(MediaStore.EXTRA_OUTPUT);
            aspectX = extras.getFloat("aspect_x");
            aspectY = extras.getFloat("aspect_y");
            maxWidth = extras.getInt("max_x", DEFAULT_MAX_SIZE);
            maxHeight = extras.getInt("max_y", DEFAULT_MAX_SIZE);
        }
        sourceUri = intent.getData();
        //这里做图片解析，保证无异常退出,
        if (sourceUri != null) {
            InputStream is = null;
            try {
                is = getContentResolver().openInputStream(sourceUri);
                BitmapFactory.Options option = new BitmapFactory.Options();
                // With inJustDecodeBounds set, the first pass fills in only outWidth and outHeight
                // and allocates no pixels.
                option.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(is, null, option);
                // The sample size is computed against the fixed 1024 limit, not against max_x and
                // max_y.
                sampleSize = calculateInSampleSize(option.outWidth, option.outHeight,
                        DEFAULT_MAX_SIZE, DEFAULT_MAX_SIZE);
                option.inSampleSize = sampleSize;
                option.inJustDecodeBounds = false;
                // The first pass has consumed the stream, so it is closed and the URI is opened
                // again for the real decode.
                CropUtils.closeQuietly(is);
                is = getContentResolver().openInputStream(sourceUri);
                sourceBitmap = BitmapFactory.decodeStream(is, null, option);
            } catch (IOException ex) {
                NgLog.error("ImageCrop#Error reading image#" + ex, new Object[0]);
                returnError(ex);
            } catch (OutOfMemoryError ex) {
                NgLog.error("ImageCrop#OOM reading image# exception:" + ex, new Object[0]);
                returnError(ex);
            } finally {
                CropUtils.closeQuietly(is);
            }
        }
    }

    private void showImage() {
        if (isFinishing()) {
            return;
        }
        clipImageView.setImageBitmap(sourceBitmap);
    }

    /**
     * 计算采样尺寸
     */
    public static int calculateInSampleSize(int srcWidth, int srcHeight, int newWidth, int newHeight) {
        // Returns a power of two. For 4000x3000 with a 1024 limit the halves are 2000x1500: at 1,
        // 1500 >= 1024 doubles the size to 2; at 2 the values are 1000 and 750, both below 1024,
        // so the result is 2 and the image decodes at about 2000x1500. Sources already within the
        // limit get 1.
        int inSampleSize = 1;
        if (srcHeight > newHeight || srcWidth > newWidth) {
            int halfHeight = srcHeight / 2;
            int halfWidth = srcWidth / 2;

            // Double the sample size until both halved dimensions fall below the requested size.
            while ((halfHeight / inSampleSize) >= newHeight || (halfWidth / inSampleSize) >= newWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycling frees the decoded pixels; the isRecycled check avoids recycling the bitmap
        // twice.
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
    }

    private void setCropResult(Uri result, int width, int height) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(MediaStore.EXTRA_OUTPUT, result);
        resultIntent.putExtra("width", width);
        resultIntent.putExtra("height", height);
        setResult(RESULT_OK, resultIntent);
    }

    private void returnError(Throwable ex) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("error", ex);
        // 404 is a custom result code. The caller finds the cause in the "error" extra.
        setResult(404, resultIntent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_done) {
            saveCroppedImage();
        } else if (id == R.id.btn_cancel) {
            finish();
        }
    }

    private void saveCroppedImage() {
        final Bitmap clipBitmap = clipImageView.getClipBitmap();
        // With no clipped bitmap the activity finishes without calling setResult, so the caller
        // gets the default cancelled result.
        if (clipBitmap != null) {
            CropUtils.runWithProgress(this, null, "saving...", new Runnable() {
                @Override
                public void run() {
                    saveBitmap(clipBitmap);
                }
            }, handler);
        } else {
            finish();
        }
    }

    private void saveBitmap(Bitmap clipBitmap) {
        if (outputUri != null) {
            int w1 = clipBitmap.getWidth();
            int h1 = clipBitmap.getHeight();

            // Limit the output to the configured maximum size
            if (w1 > maxWidth || h1 > maxHeight) {
                Rect rect = new Rect(0, 0, maxWidth, maxHeight);
                clipBitmap = ImageUtils.cropBitmapToRect(rect, clipBitmap, false, true);
            }
            if (clipBitmap != null) {
                int width = clipBitmap.getWidth();
                int height = clipBitmap.getHeight();
                OutputStream outputStream = null;
                try {
                    outputStream = getContentResolver().openOutputStream(outputUri);
                    // openOutputStream can return null, in which case nothing is written.
                    if (outputStream != null) {
                        // The output is JPEG at quality 90, whatever the source format.
                        clipBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                    }
                } catch (IOException ex) {
                    returnError(ex);
                    NgLog.error("ImageCrop#Cannot open file:" + outputUri + " # " + ex, new Object[0]);
                } catch (OutOfMemoryError ex) {
                    returnError(ex);
                    NgLog.error("ImageCrop#Cannot open file:" + outputUri + " # " + ex, new Object[0]);
                } finally {
                    CropUtils.closeQuietly(outputStream);
                }
                // Runs after the output stream is closed in the finally block. EXIF data is copied
                // from the source file to the output file, both resolved through the content
                // resolver.
                if (!IS_LEGACY_SDK) {
                    CropUtils.copyExifData(CropUtils.getFileFromUri(getContentResolver(), sourceUri), CropUtils.getFileFromUri(getContentResolver(), outputUri));
                }
                // Reports the dimensions of the bitmap that was written, which are after any size
                // limiting.
                setCropResult(outputUri, width, height);
            }
        }
        // The recycle is posted to the handler, so it runs in a later message rather than straight
        // away.
        final Bitmap bitmap = clipBitmap;
        handler.post(new Runnable() {
            @Override
            public void run() {
                bitmap.recycle();
            }
        });
        finish();
    }
}
