/*
 * Opens favorite-related screens through the framework environment. Topic detail is reached with a
 * message, and images with the gallery fragment.
 */
package cn.brivovia.sns.favorite.util;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.uilib.adapter.slidingmenu.GalleryFragment;

import java.util.ArrayList;
import java.util.List;

public final class FavoriteRouter {
    public static void openTopicDetail(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("topicId", str);
        bundle.putInt("from", 5);
        GenericFramework.getInstance().getEnvironment().sendMessage("sns_feed_enter_detail_fragment", bundle);
    }

    public static void openImageGallery(List<String> list, int i, int i2) {
        // A null or empty list, or a negative index, opens nothing.
        if (list != null && list.size() != 0) {
            if (i < 0) {
                return;
            }
            Bundle bundle = new Bundle();
            // The list is copied into an ArrayList because putStringArrayList needs that type.
            bundle.putStringArrayList("args_url_list", new ArrayList<>(list));
            bundle.putInt("args_index", i);
            // Any positive i2 becomes args_from=1. Zero or a negative value leaves the key unset.
            if (i2 > 0) {
                bundle.putInt("args_from", 1);
            }
            GenericFramework.getInstance().getEnvironment().startFragment(GalleryFragment.class.getName(), bundle);
        }
    }
}
