/*
 * Image request hook that returns every URL unchanged, ignoring both integer arguments and the
 * stored grid view.
 */
package cn.brivovia.library.uilib.adapter;

import com.alralix.export.NGImageRequestOpt;

final class ImageGridUrlOpt implements NGImageRequestOpt {

    final ImageGridView view;

    ImageGridUrlOpt(ImageGridView imageGridView) {
        view = imageGridView;
    }

    @Override
    public final String optHttpRequestUrl(String str, int i, int i2) {
        return str;
    }
}
