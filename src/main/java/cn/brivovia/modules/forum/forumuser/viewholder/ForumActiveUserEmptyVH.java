/*
 * Adds no behaviour to ObjectItemViewHolder; it only pairs a constructor with the layout resource
 * id exposed as LAYOUT_RES.
 */
package cn.brivovia.modules.forum.forumuser.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.modules.legacy.AppResources;

import com.norrirel.adapter.viewholder.ObjectItemViewHolder;

public class ForumActiveUserEmptyVH extends ObjectItemViewHolder {

    public static final int LAYOUT_RES = AppResources.layout.forum_vh_weekly_active_user_class_divider;

    public ForumActiveUserEmptyVH(View view) {
        super(view);
    }
}
