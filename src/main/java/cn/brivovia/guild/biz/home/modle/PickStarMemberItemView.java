/*
 * Row view for picking star members. setChecked decides star status from a separately supplied
 * string of uids rather than from the member object. It shows the "already added" label for
 * existing stars, hides both controls for unactivated members, and otherwise shows the checkbox
 * with info.isChecked.
 */
package cn.brivovia.guild.biz.home.modle;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.management.member.model.GuildMemberBaseItemView;
import cn.brivovia.modules.guild.model.pojo.GuildMemberInfo;

public class PickStarMemberItemView extends GuildMemberBaseItemView  {

    private TextView alreadyAddText;

    public PickStarMemberItemView(Context context) {
        super(context);
    }

    public PickStarMemberItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PickStarMemberItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        alreadyAddText = (TextView) findViewById(GuildResources.IdRes.member_common_tv_already_add);
    }



    /**
     * A null or empty uidList skips the star test, so only activation decides between the last two
     * states.
     */
    public void setChecked(GuildMemberInfo info, String uidList) {
        // The uid is matched against each whole uid in uidList, at any position.
        if (!TextUtils.isEmpty(uidList) && containsUid(uidList, info.ucId + "")) { //此人已经是star

            alreadyAddText.setVisibility(VISIBLE);
            checkBox.setVisibility(GONE);

        } else if (!info.isActivated) { //此人未激活

            checkBox.setVisibility(GONE);
            alreadyAddText.setVisibility(GONE);

        } else {

            alreadyAddText.setVisibility(GONE);
            checkBox.setVisibility(VISIBLE);
            checkBox.setChecked(info.isChecked);

        }

    }

    private static boolean containsUid(String uidList, String uid) {
        // Splitting on runs of non-digits gives whole numbers. "12,345;7" yields 12, 345 and 7, so
        // uid 34 does not match 345.
        for (String token : uidList.split("\\D+")) {
            if (token.equals(uid)) {
                return true;
            }
        }
        return false;
    }

}
