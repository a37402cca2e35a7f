package cn.brivovia.library.crop;

import android.content.Context;
import android.net.Uri;

/**
 * The uri the cropper writes the cropped picture to (see {@link CropUtils#getCroppedUri}), under
 * the names the pages that crop avatars and group icons use.
 */
public final class CropUriProvider {

    private CropUriProvider() {
    }

    public static Uri getCroppedUri(Context context) {
        return CropUtils.getCroppedUri(context);
    }

    public static Uri getCropOutputUri(Context context) {
        return getCroppedUri(context);
    }

    public static Uri getCropUri(Context context) {
        return getCroppedUri(context);
    }

    public static Uri getCropFileUri(Context context) {
        return getCroppedUri(context);
    }
}
