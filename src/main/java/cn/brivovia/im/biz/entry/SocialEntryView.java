/*
 * Binds one social entry row, found by id under a root view, to a logo, a name, a badge and a
 * count. The type constant passed to the constructor picks the drawable and string pair. setBadge
 * and setCount then show or hide their text views by value.
 */
package cn.brivovia.im.biz.entry;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.im.ImResourceIds;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.NGScheme;

public class SocialEntryView {

    public static final int TYPE_NEW_FRIEND = 1;
    public static final int TYPE_GROUP = 2;
    public static final int TYPE_FANS = 3;
    public static final int TYPE_FOLLOW = 4;
    public static final int TYPE_PUBLIC_ACCOUNT = 5;
    public static final int TYPE_NONE = -1;

    public NGImageView logoView;
    public TextView nameView;
    public TextView badgeView;
    public TextView countView;
    public View itemView;

    public SocialEntryView(View rootView, int id, int type) {
        // A badge count of -1 hides the badge.
        this(rootView, id, type, -1);
    }

    public SocialEntryView(View rootView, int id, int type, int badgeCount) {
        // Any other type, TYPE_NONE included, binds nothing and leaves every view field null.
        switch (type) {
            case TYPE_NEW_FRIEND:
                bind(rootView, id, ImResourceIds.drawable.new_friend, ImResourceIds.string.friend_new, badgeCount);
                break;
            case TYPE_GROUP:
                bind(rootView, id, ImResourceIds.drawable.logo_group, ImResourceIds.string.group, badgeCount);
                break;
            case TYPE_FANS:
                bind(rootView, id, ImResourceIds.drawable.logo_fans, ImResourceIds.string.fans, badgeCount);
                break;
            case TYPE_FOLLOW:
                bind(rootView, id, ImResourceIds.drawable.logo_follow, ImResourceIds.string.follow, badgeCount);
                break;
            case TYPE_PUBLIC_ACCOUNT:
                bind(rootView, id, ImResourceIds.drawable.public_account, ImResourceIds.string.public_account, badgeCount);
                break;
        }
    }

    private void bind(View rootView, int id, int logoRes, int nameRes, int badgeCount) {
        findViews(rootView, id);
        // The drawable resource id is wrapped as a drawable-scheme URL so the image view can load
        // it.
        logoView.setImageURL(NGScheme.DRAWABLE.wrap(String.valueOf(logoRes)));
        nameView.setText(nameRes);
        setBadge(badgeCount);
    }

    private void findViews(View rootView, int id) {
        itemView = rootView.findViewById(id);
        logoView = (NGImageView) itemView.findViewById(ImResourceIds.id.iv_logo);
        nameView = (TextView) itemView.findViewById(ImResourceIds.id.tv_name);
        badgeView = (TextView) itemView.findViewById(ImResourceIds.id.tv_badge_digital);
        countView = (TextView) itemView.findViewById(ImResourceIds.id.tv_count);
    }

    /**
     * Positive counts are formatted through the fans_or_follow_count string; zero or a negative
     * count hides the view.
     */
    public void setCount(int count) {
        Context ctx = countView.getContext();
        if (count > 0) {
            countView.setVisibility(View.VISIBLE);
            countView.setText(ctx.getString(ImResourceIds.string.fans_or_follow_count, count));
        } else {
            countView.setVisibility(View.GONE);
        }
    }

    /**
     * Counts from 1 to 99 show as digits and anything above shows "99+"; for example, 150 shows
     * "99+". Zero or a negative count hides the badge.
     */
    public void setBadge(int count) {
        if (count > 0) {
            badgeView.setVisibility(View.VISIBLE);
            if (count > 99) {
                badgeView.setText("99+");
            } else {
                badgeView.setText(String.valueOf(count));
            }
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }

}
