/*
 * One user card in the active users list, showing avatar, nickname, honor badge, liked and posted
 * counts, and a follow button. The card's views are filled by bindUser, reached through onRecycle,
 * while onBindEntryWithArgs goes to bindUserAndExtra, which only installs a click that opens the
 * user's home page. Clicks and staying visible log stat events with the column name, the user id
 * and a 1-based list position.
 */
package cn.brivovia.gamemanager.modules.community.home.viewholder;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.text.UserHonorDisplay;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.user.NormalFollowButton;
import cn.brivovia.gamemanager.model.user.ActiveUser;
import cn.brivovia.gamemanager.model.user.User;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.BizLogItemViewHolder;

import java.util.HashMap;

/**
 * 用户item
 */
public class ActiveUsersSubItemViewHolder extends BizLogItemViewHolder<Object> {
    /**
     * Registered by the parent list's adapter; wrapped items must report this type to be shown
     * with this holder.
     */
    public static final int VIEW_TYPE = 0;
    public static final int LAYOUT = CommunityResources.LayoutIds.layout_active_user_sub_item_vh;

    private ImageLoadView avatarView;
    private TextView nameText;
    private TextView honorText;
    private TextView zanCountText;
    private TextView commentCountText;
    private NormalFollowButton followButton;

    public ActiveUsersSubItemViewHolder(View itemView) {
        super(itemView);
        avatarView = findView(CommunityResources.ViewIds.iv_user_icon);
        nameText = findView(CommunityResources.ViewIds.tv_user_name);
        honorText = findView(CommunityResources.ViewIds.tv_author_honor);
        zanCountText = findView(CommunityResources.ViewIds.tv_zan_count);
        commentCountText = findView(CommunityResources.ViewIds.tv_comment_count);
        followButton = findView(CommunityResources.ViewIds.btn_follow);
    }

    @Override
    public void onBindEntryWithArgs(Object data, Object extras) {
        bindUserAndExtra((ActiveUser) data, extras);
    }

    @Override
    public void onRecycle(Object data) {
        bindUser((ActiveUser) data);
    }

    /**
     * Passes the user to the base onRecycle first; a null user returns there and leaves the
     * previous contents in the views.
     */
    public void bindUser(ActiveUser data) {
        super.onRecycle(data);
        if (data == null) {
            return;
        }

        ImageLoader.display(avatarView, data.avatarUrl);
        nameText.setText(data.nickName);

        // The honor badge and follow button take a User, so a temporary one is built carrying only
        // the honor list, ucid and followed flag copied from the active user.
        User userTemp = new User();
        userTemp.honorList = data.honorList;
        UserHonorDisplay.bindHonorBadgeOnLeft(userTemp, honorText, 12);

        // Counts go through formatCount before the suffix is added, so 12345 likes shows as 1.2w
        // followed by the like suffix.
        zanCountText.setText(formatCount(data.likedCount) + "赞");
        commentCountText.setText(formatCount(data.postedCount) + "评论");

        userTemp.ucid = data.ucid;
        userTemp.followed = data.followed;

        // The follow button gets the same tracking map the stat events use, built from this user's
        // ucid.
        followButton.setData(userTemp, buildTrackParams(userTemp.ucid));
    }

    /**
     * 如果超过1万用 1.2w表示
     */
    private String formatCount(int zanCount) {
        // Counts of 10000 or more are divided by 10000 and shown with one decimal, for example
        // 10000 gives 1.0w and 25600 gives 2.6w; 9999 stays 9999.
        if (zanCount >= 10000) {
            return String.format("%.1fw", (float) zanCount / 10000);
        }
        return String.valueOf(zanCount);
    }


    public void bindUserAndExtra(final ActiveUser user, Object extra) {
        super.onBindEntryWithArgs(user, extra);
        // The listener reads getData at click time, so it uses whichever user is bound then, not
        // the one passed in here.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.navigate(PageType.USER_HOME, new BundleBuilder()
                        .putLong("ucid", ((ActiveUser) getData()).ucid)
                        .create());

                trackEvent("btn_user", (ActiveUser) getData());
            }
        });
    }

    /**
     * Logs block_show each time the base class reports the card as staying visible.
     */
    @Override
    protected void onStayVisible() {
        super.onStayVisible();
        trackEvent("block_show", (ActiveUser) getData());
    }

    private void trackEvent(String eventId, ActiveUser data) {
        // With no bound user, no event is sent.
        if (data != null) {
            BizLogBuilder.ofStat(eventId)
                    .putMap(buildTrackParams(data.ucid))
                    .commit();
        }
    }

    private HashMap<String, Object> buildTrackParams(long ucid) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("column_name", "qzhyyh");
        map.put("attention_ucid", ucid);
        // Position is shifted to start at 1, so the first card logs column_position 1.
        map.put("column_position", getPosition() + 1);
        return map;
    }
}
