/*
 * Clickable text span, drawn in the given color, that opens a user's home page and records the
 * tap. A click does nothing when the user info is null or its ucid is not positive.
 */
package cn.brivovia.modules.forum.viewholder;

import android.view.View;

import cn.brivovia.modules.comment.view.ColorClickableSpan;

import com.norrirel.cs.spi.dto.user.UserSimpleInfo;

final class UserAvatarClickListener extends ColorClickableSpan {
    final ThemeFlowItemVH holder;
    final UserSimpleInfo userInfo;

    UserAvatarClickListener(ThemeFlowItemVH holder, int color, UserSimpleInfo userInfo) {
        super(color);
        this.holder = holder;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View widget) {
        if (userInfo != null && userInfo.ucid > 0) {
            holder.openUserHome(userInfo.ucid);
            holder.trackEvent("btn_comuserimage", null, null, "sp");
        }
    }
}
