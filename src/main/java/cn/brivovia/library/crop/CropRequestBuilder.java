package cn.brivovia.library.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Starts the crop screen (CropPhotoActivity) for an image: where to write the result, the aspect
 * ratio and the largest output size. The result comes back to onActivityResult with request code
 * REQUEST_CROP.
 */
public class CropRequestBuilder {
    public static final int REQUEST_CROP = 6709;

    private final Intent intent = new Intent();

    public CropRequestBuilder(Uri source) {
        intent.setData(source);
    }

    public CropRequestBuilder output(Uri output) {
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        return this;
    }

    public CropRequestBuilder withAspect(float x, float y) {
        intent.putExtra("aspect_x", x);
        intent.putExtra("aspect_y", y);
        return this;
    }

    public CropRequestBuilder asSquare() {
        return withAspect(1f, 1f);
    }

    public CropRequestBuilder withMaxSize(int width, int height) {
        intent.putExtra("max_x", width);
        intent.putExtra("max_y", height);
        return this;
    }

    public void start(Activity activity) {
        intent.setClass(activity, CropPhotoActivity.class);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }
}
