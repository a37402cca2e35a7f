/*
 * Opens a gallery fragment for the single image url captured at construction, then logs three
 * tracking events for the tap.
 */
package cn.brivovia.modules.forum.viewholder;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.hugepic.SimpleGalleryFragment;

import java.util.ArrayList;

final class ImageGalleryClickListener implements View.OnClickListener {
    final ThemeFlowItemVH holder;
    final String url;

    ImageGalleryClickListener(ThemeFlowItemVH holder, String url) {
        this.holder = holder;
        this.url = url;
    }


    @Override
    public void onClick(View v) {
        // The gallery reads a list of urls under args_url_list, so the one url is wrapped in a
        // one-element list.
        ArrayList<String> urlList = new ArrayList<String>();
        urlList.add(url);
        Bundle bundle = new BundleBuilder().putStringArrayList("args_url_list", urlList).bundle;
        GenericFramework.getInstance().getEnvironment().startFragment(SimpleGalleryFragment.class.getName(), bundle);

        // Tracking runs after the fragment start call, so each tap is logged once per listener
        // call.
        holder.trackEvent("btn_comimage", null, null, "sp");
        holder.trackAction("btn_read");
        holder.trackRecsys("recsys_btn_read");
    }
}
