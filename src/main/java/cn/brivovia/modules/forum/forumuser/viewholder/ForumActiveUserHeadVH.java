/*
 * Binds a header row whose single title text is the item's group name, followed by the group count
 * in parentheses when that count is positive.
 */
package cn.brivovia.modules.forum.forumuser.viewholder;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.modules.forum.forumuser.model.pojo.ForumUserData;

import com.norrirel.adapter.viewholder.BaseViewHolder;

public class ForumActiveUserHeadVH extends BaseViewHolder {

    public static final int LAYOUT_RES = AppResources.layout.forum_community_type;
    TextView titleView;

    public ForumActiveUserHeadVH(View view) {
        super(view);
    }

    @Override
    public void onRecycle(Object object) {
        bindData((ForumUserData) object);
    }


    @Override
    public void bindView(View view) {
        super.bindView(view);
        titleView = (TextView) findView(AppResources.id.tv_title);
    }

    public void bindData(ForumUserData data) {
        super.onRecycle(data);
        titleView.setText(data.nickName);
        // For example groupName "Mods" with groupNum 3 shows "Mods(3)"; with groupNum 0 or less it
        // shows just "Mods".
        String title = data.groupNum > 0 ? (data.groupName + "(" + data.groupNum + ")") : data.groupName;
        titleView.setText(title);
    }


}
