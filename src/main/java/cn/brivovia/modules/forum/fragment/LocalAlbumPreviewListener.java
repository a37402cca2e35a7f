/*
 * Handles the result bundle from the image preview screen and writes it back into the owning album
 * fragment. A "preview_result" of 1 refills the fragment's preview URI list and schedules an album
 * refresh. A value of 2 clears that list and gives decoded file paths to the image chooser. A null
 * bundle or any other value changes nothing.
 */
package cn.brivovia.modules.forum.fragment;

import android.net.Uri;
import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览图片回调
 */
class LocalAlbumPreviewListener extends IResultListener {
	final LocalAlbumFragment fragment;
	
    LocalAlbumPreviewListener(LocalAlbumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public void onResult(Bundle bundle) {
        if (bundle != null) {
            if (bundle.getInt("preview_result", -1) == 1) {
                List<Uri> insertUris = new ArrayList<Uri>();
                List<String> pathList = bundle.getStringArrayList("preview_pic_urls");
                // previewUris now refers to the list returned by getSelectedUris, which is emptied
                // and then refilled with the returned paths in order.
                fragment.previewUris = fragment.getSelectedUris();
                fragment.previewUris.clear();
                for (int i = 0; i < pathList.size(); i++) {
                    insertUris.add(Uri.parse(pathList.get(i)));
                }
                fragment.previewUris.addAll(insertUris);

                // The refresh runs 100 ms later, posted on the root view.
                fragment.rootView.postDelayed(new AlbumUpdateRunnable(this, insertUris), 100);
            } else if (bundle.getInt("preview_result", -1) == 2) {
                fragment.previewUris = null;
                List<String> urls = bundle.getStringArrayList("preview_pic_urls");
                List<String> decodedPres = new ArrayList<String>();
                for (int i = 0; i < urls.size(); i++) {
                    String decode = Uri.decode(urls.get(i).replace("file://", ""));
                    decodedPres.add(decode);
                }
                fragment.imageChooser.setSelectedList(decodedPres);
                if (fragment.showSequence)
                    fragment.updateSelectionState(decodedPres.size());
            }
        }
    }

}
