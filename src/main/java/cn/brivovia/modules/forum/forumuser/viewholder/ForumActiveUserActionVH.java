/*
 * A clickable row holder: binding installs a click listener on the whole row that calls the
 * listener's expand(), and recycling records the bound item's fid. Both overrides forward to
 * public bind methods that call the base implementations first.
 */
package cn.brivovia.modules.forum.forumuser.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.modules.forum.forumuser.adapter.OnActiveUserActionListener;
import cn.brivovia.modules.forum.forumuser.model.pojo.ForumUserData;

import com.norrirel.adapter.viewholder.BaseViewHolder;

public class ForumActiveUserActionVH extends BaseViewHolder {

    public static final int LAYOUT_RES = AppResources.layout.forum_vh_weekly_active_user_action;
    private int forumId;
    OnActiveUserActionListener listener;

    public ForumActiveUserActionVH(View view) {
        super(view);
    }

    public void setListener(OnActiveUserActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindEntryWithArgs(Object object, Object args) {
        bindDataWithClick((ForumUserData) object, args);
    }

    @Override
    public void onRecycle(Object object) {
        bindData((ForumUserData) object);
    }
    public void bindData(ForumUserData data) {
        super.onRecycle(data);
        if (data != null) {
            forumId = data.fid;
        }
    }

    public void bindDataWithClick(ForumUserData data, Object args) {
        super.onBindEntryWithArgs(data, args);
        // A new click listener is set on every bind; the field is read at click time, so a
        // listener set after binding still applies, and with none set a click does nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.expand();
                }
            }
        });
    }

}
