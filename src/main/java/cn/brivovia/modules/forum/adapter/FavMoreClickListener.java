/*
 * Handles the view-all control of the favourite-boards panel: it records a stat event, then opens
 * FavForumFragment with the holder's panel data.
 */
package cn.brivovia.modules.forum.adapter;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.modules.forum.fragment.FavForumFragment;

/**
 * 查看全部关注事项
 */
final class FavMoreClickListener implements View.OnClickListener {
    final ForumTabChildFavForumViewHolder holder;

    FavMoreClickListener(ForumTabChildFavForumViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        StatManager.getInstance().recordArgs("ltsy_lt", "wgz_ckqb");
        Bundle bundle = new Bundle();
        // The holder's whole panel goes in as a Parcelable under "bundle_data", so the opened page
        // gets the same data this panel shows.
        bundle.putParcelable("bundle_data", holder.mForumChildFavForumPanel);
        GenericFramework.getInstance().getEnvironment().startFragment(FavForumFragment.class.getCanonicalName(), bundle);
    }
}
