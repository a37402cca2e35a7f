/*
 * Creates the holder for horizontal recommendation rows in the download manager list. Each call
 * wraps a new LinearLayout in an RCHorizontalLayoutViewHolder. The layout is built from the
 * fragment's context rather than the parent's, whatever view type is asked for.
 */
package cn.brivovia.gamemanager.download.fragment;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.library.uilib.generic.recommend.adapter.RCHorizontalLayoutViewHolder;

import com.norrirel.adapter.viewholder.ViewHolderFactory;
import com.norrirel.adapter.viewholder.ViewHolderMarker;

final class DownLoadHorizontalHolderFactory implements ViewHolderFactory {
    final DownLoadManagerFragment fragment;

    DownLoadHorizontalHolderFactory(DownLoadManagerFragment downLoadManagerFragment) {
        this.fragment = downLoadManagerFragment;
    }

    @Override
    public final ViewHolderMarker createViewHolder(ViewGroup viewGroup, int i) {
        return new RCHorizontalLayoutViewHolder(new LinearLayout(this.fragment.getContext()));
    }
}
