/*
 * Creates the holder for vertical recommendation rows in the download manager list. Each call
 * wraps a new LinearLayout in an RCVerticalLayoutViewHolder, using the fragment's context rather
 * than the parent's, whatever view type is asked for.
 */
package cn.brivovia.gamemanager.download.fragment;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.library.uilib.generic.recommend.adapter.RCVerticalLayoutViewHolder;

import com.norrirel.adapter.viewholder.ViewHolderFactory;
import com.norrirel.adapter.viewholder.ViewHolderMarker;

final class DownLoadVerticalHolderFactory implements ViewHolderFactory {
    final DownLoadManagerFragment fragment;

    DownLoadVerticalHolderFactory(DownLoadManagerFragment downLoadManagerFragment) {
        this.fragment = downLoadManagerFragment;
    }

    @Override
    public final ViewHolderMarker createViewHolder(ViewGroup viewGroup, int i) {
        return new RCVerticalLayoutViewHolder(new LinearLayout(this.fragment.getContext()));
    }
}
