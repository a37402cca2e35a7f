/*
 * Picks which image URI to load for chat images and sets placeholders for a save-flow mode.
 * loadImage calls chooseImageUrl, which weighs the local file URL, the remote URL, the results of
 * the image loader's removeCache and the network state. loadImage then applies save-flow and
 * placeholder rules and loads with a listener that makes the view unclickable during the load. The
 * save-flow flag is a static field filled by initSaveFlow from global preferences; isSaveFlow only
 * reads it, and loadImage takes its own saveFlow argument.
 */
package cn.brivovia.modules.im.biz.helper;

import android.content.Context;
import android.text.TextUtils;

import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageLoaderManager;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.util.ImageUrlUtil;
import cn.brivovia.library.util.NetworkUtil;

import elritia.wk.R;

public final class ImageLoadHelper {
    
    /**
     * Stays false until initSaveFlow runs, and is shared by all callers as static state.
     */
    private static boolean saveFlowEnabled = false;
    
    public static void loadGroupImage(NGImageView remoteImageView, String url, int width, int height) {
        // Loads url with avatar image options carrying the group logo and default picture
        // drawables.
        remoteImageView.setImageURL(url, ImageOptions.getAvatarImageOptions(0, R.drawable.logo_default_group, R.drawable.default_pic));
        
    }
    
    public static void loadImage(NGImageView imageView, String srcUrl,
            String fileUrl, boolean saveFlow, boolean imForImageMsg) {
        ImageLoaderBase.DisplayOptions displayOption = null;
        Context context = imageView.getContext();
        boolean isWifiNetwork = NetworkUtil.getApnType(context).equals("wifi");
        // Passes true for isComposedUrl, so when chooseImageUrl falls back from the local file URL
        // it may use the composed form.
        String imageUri = chooseImageUrl(context, srcUrl, fileUrl, true);
        // In save-flow mode on a mobile network, only images already cached are shown
        if (saveFlow && !isWifiNetwork) {
            boolean isCached = ImageLoaderManager.getInstance().removeCache(imageUri);
            // When removeCache returns false the URI is blanked, so nothing is fetched, and the
            // save-flow drawable fills every placeholder slot.
            if(!isCached) {
                imageUri = "";
                displayOption = ImageOptions.createExactOptions(R.drawable.bg_save_flow_default, R.drawable.bg_save_flow_default, R.drawable.bg_save_flow_default);
            } else {
                // imForImageMsg true puts 0 in the first slot and keeps the message default in the
                // other two; false uses the message default in all three.
                displayOption = !imForImageMsg ? ImageOptions.createExactOptions(R.drawable.icon_im_image_msg_default, R.drawable.icon_im_image_msg_default, R.drawable.icon_im_image_msg_default) : 
                    ImageOptions.createExactOptions(0, R.drawable.icon_im_image_msg_default, R.drawable.icon_im_image_msg_default);
            }
        } else {
            displayOption = !imForImageMsg ? ImageOptions.createExactOptions(R.drawable.icon_im_image_msg_default, R.drawable.icon_im_image_msg_default, R.drawable.icon_im_image_msg_default) : 
                ImageOptions.createExactOptions(0, R.drawable.icon_im_image_msg_default, R.drawable.icon_im_image_msg_default);
        }
        // A fresh ClickableImageListener is created on each call, so each load disables and later
        // re-enables its own view.
        imageView.forceLoadImage(imageUri, displayOption, new ClickableImageListener(), null);
    }
    
    public static boolean isSaveFlow() {
        return saveFlowEnabled;
    }
    
    public static void initSaveFlow(Context context) {
        saveFlowEnabled = ImPreferences.getGlobalPreferences(context).getBoolean("pref_receive_im_save_flow", false);
    }
    
    public static String chooseImageUrl(Context context, String remoteImageUrl,
            String localFileUrl, boolean isComposedUrl) {
        // uri starts as the local file URL and keeps that value whenever removeCache(localFileUrl)
        // returns true.
        boolean isCached = ImageLoaderManager.getInstance().removeCache(localFileUrl);
        String uri = localFileUrl;
        // Choose between the local file and the remote image depending on cache and network state
        if (!isCached) {
            boolean connected = NetworkUtil.isNetworkConnected(context);
            if (connected) {
                boolean isWifiNetwork = NetworkUtil.getApnType(context).equals("wifi");
                // Connected but not on wifi: the remote URL wins; with no remote URL, the composed
                // local URL is used when isComposedUrl is true, otherwise the local URL stays.
                if (!isWifiNetwork) {
                    if (!TextUtils.isEmpty(remoteImageUrl)) {
                        uri = remoteImageUrl;
                    } else if (!TextUtils.isEmpty(localFileUrl) && isComposedUrl) {
                        uri = ImageUrlUtil.composeUrl(localFileUrl);
                    }
                } else {
                    // On wifi the remote URL is used only when removeCache(remoteImageUrl) returns
                    // true; an empty remote URL counts as false and the local URL stays.
                    boolean isCachedLocal = !TextUtils.isEmpty(remoteImageUrl) ? ImageLoaderManager.getInstance().removeCache(remoteImageUrl) : false;
                    if (isCachedLocal) {
                        uri = remoteImageUrl;
                    }
                }
            } else {
                // Offline: try the composed local URL and fall back to the remote URL when
                // removeCache on it returns false, or when the local URL is empty or composing is
                // not requested.
                if (!TextUtils.isEmpty(localFileUrl) && isComposedUrl) {
                    uri = ImageUrlUtil.composeUrl(localFileUrl);
                    boolean isCachedLocal = ImageLoaderManager.getInstance().removeCache(uri);
                    if (!isCachedLocal) {
                        uri = remoteImageUrl;
                    }
                } else {
                    uri = remoteImageUrl;
                }
            }
        }
        // Whichever URI was chosen is passed through toFileUri before it is returned.
        return ImageLoaderManager.toFileUri(uri);
    }
}
