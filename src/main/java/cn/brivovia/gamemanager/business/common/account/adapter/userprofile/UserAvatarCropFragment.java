/*
 * Hosts an image-crop step for a picture passed as the "imageUrl" parcelable and returns the
 * cropped file Uri under the same key. onCreate keeps the context, and onCreateView supplies a
 * transparent full-size container. onActivityCreated launches a square crop request that writes to
 * the provider's crop Uri. onActivityResult returns that Uri as the result bundle and leaves the
 * page.
 */
package cn.brivovia.gamemanager.business.common.account.adapter.userprofile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.accountsdk.base.util.BundleBuilder;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.library.crop.CropRequestBuilder;
import cn.brivovia.library.crop.CropUriProvider;

/**
 * 对传入的图片进行裁剪，并通过 imageUrl 返回裁剪结果
 */
public class UserAvatarCropFragment extends BaseFragment {

    private FrameLayout cropContainer;
    private Context hostContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is kept for building the container and for asking the provider for the crop
        // Uri in both phases.
        hostContext = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is created once and reused if the view is requested again.
        if (cropContainer == null) {
            cropContainer = new FrameLayout(hostContext);
            cropContainer.setBackgroundColor(Color.TRANSPARENT);
            cropContainer.setId(android.R.id.content);
        }
        return cropContainer;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundleArguments = getBundleArguments();
        // Without arguments there is nothing to crop, so the page closes immediately.
        if (bundleArguments == null) {
            onBackPressed();
            return;
        }

        // 待裁剪的图片
        Uri orginImageUrl = (Uri) bundleArguments.getParcelable("imageUrl");
        // 裁剪结果保存到这个Uri
        Uri saveCropFileUri = CropUriProvider.getCropFileUri(hostContext);

        // 跳转到图片裁剪页面
        CropRequestBuilder cropRequestBuilder = new CropRequestBuilder(orginImageUrl)
                .output(saveCropFileUri)
                .asSquare();

        cropRequestBuilder.start(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only an OK result for request code 6709 produces a result; anything else leaves the page
        // open with no result set.
        if (requestCode == 6709 && resultCode == Activity.RESULT_OK) {
            // 裁剪之后，裁剪的结果图片Url
            Uri saveCropFileUri = CropUriProvider.getCropFileUri(hostContext);

            // The result is set before going back so the caller receives it as the page closes.
            setResultBundle(new BundleBuilder().putParcelable("imageUrl", saveCropFileUri).getBundle());
            onBackPressed();
        }
    }

    @Override
    public Class getHostActivity() {
        return null;
    }
}
