/*
 * Shared row view for a guild member list: after inflation it looks up its child views once, and
 * callers then fill it from a GuildMemberInfo through setUpCommonView, plus setChecked,
 * setViewDivider and the listener setters where a screen needs them. Each setter writes one child
 * view, and the title and designation setters hide their view when there is nothing to show, so a
 * reused row does not keep an old title or designation. The child fields are only bound in
 * onFinishInflate, so every setter must be called after the view is inflated from a layout holding
 * these ids.
 */
package cn.brivovia.guild.biz.management.member.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.management.member.MemberLevelIcons;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.modules.guild.GuildManageMenuBuilder;
import cn.brivovia.modules.guild.model.pojo.GuildMemberInfo;

/**
 * 组团管理成员展示基类View
 */
public class GuildMemberBaseItemView extends LinearLayout {

    protected NGImageView avatar;
    protected ImageView levelImage;
    protected LinearLayout infoLayout;
    protected TextView nameText;
    protected TextView contributionText;
    protected TextView titleText;
    protected TextView activationText;
    protected TextView spokesmanText;
    protected TextView designationText;
    protected View divider;

    /**
     * Shown only for activated members; see setChecked.
     */
    protected CheckBox checkBox;

    public GuildMemberBaseItemView(Context context) {
        super(context);
    }

    public GuildMemberBaseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuildMemberBaseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Each id must exist in the inflated layout, because findViewById returns null for a
        // missing id and the matching setter would then throw a NullPointerException.
        avatar = (NGImageView) findViewById(GuildResources.id.member_common_iv_avatar);
        levelImage = (ImageView) findViewById(GuildResources.id.member_common_iv_level);
        infoLayout = (LinearLayout) findViewById(GuildResources.id.memebr_common_info_ll);
        nameText = (TextView) findViewById(GuildResources.id.member_common_tv_user_name);
        activationText = (TextView) findViewById(GuildResources.id.member_common_tv_is_not_activated);
        contributionText = (TextView) findViewById(GuildResources.id.member_common_tv_contribution);
        titleText = (TextView) findViewById(GuildResources.id.member_common_tv_title);
        spokesmanText = (TextView) findViewById(GuildResources.id.member_common_tv_is_spokesman);
        designationText = (TextView) findViewById(GuildResources.id.member_common_tv_designation);
        divider = findViewById(GuildResources.id.view_divider);

        checkBox = (CheckBox) findViewById(GuildResources.id.member_common_member_pick_item_cb);
    }

    public void setAvatarUrl(String avatarUrl) {
        avatar.setImageURL(avatarUrl);
    }

    public void setMemberLevel(int level) {
        MemberLevelIcons.applyLevelIcon(levelImage, level);
    }

    public void setUserInfoClickListener(View.OnClickListener  clickListener) {
        //设置用户详细信息区域点击事件
        infoLayout.setClickable(true);
        infoLayout.setOnClickListener(clickListener);
    }

    public void setUserName(String userName) {
        nameText.setText(userName);
    }

    /**
     * Overrides View.setActivated without calling super, so it only toggles the "not activated"
     * label and leaves the view's own activated state unchanged.
     */
    @Override
    public void setActivated(boolean isActivated) {
        activationText.setVisibility(isActivated ? View.GONE : View.VISIBLE);
    }

    /**
     * Builds the text from the total label and the contribution format filled with score; with a
     * non-empty name such as a level title, that name and a " | " separator come first, while a
     * null or empty name drops both.
     */
    public void setContribution(String name, int score) {
        if (TextUtils.isEmpty(name)) {
            contributionText.setText(getContext().getString(GuildResources.string.guild_total)
                    + String.format(getContext().getString(GuildResources.string.guild_contribution), score));
        } else {
            contributionText.setText(name + " | "
                    + getContext().getString(GuildResources.string.guild_total)
                    + String.format(getContext().getString(GuildResources.string.guild_contribution), score));
        }
    }

    /**
     * Only the first title is shown, and a null or empty array hides the label. It is also hidden
     * whenever GuildManageMenuBuilder.containsAny reports a match between roleType and an empty
     * array.
     */
    public void setTitle(String[] titles, int[] roleType) {
        if (titles == null || titles.length <= 0 || GuildManageMenuBuilder.containsAny(roleType, new int[]{})) {
            titleText.setVisibility(View.GONE);
        } else {
            //显示头衔
            titleText.setText(titles[0]);
            titleText.setVisibility(View.VISIBLE);
        }
    }

    public void setDesignation(String designation) {
        if (TextUtils.isEmpty(designation)) {
            designationText.setVisibility(View.GONE);
        } else {
            designationText.setVisibility(View.VISIBLE);
            // The designation is placed into the designation_with_colon format string; an empty or
            // null value hides the label instead.
            designationText.setText(String.format(getContext().getString(GuildResources.string.designation_with_colon), designation));
        }
    }

    public void setViewDivider(boolean isVisible) {
        divider.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * levelTitle is passed as the contribution prefix name. The check box and divider are not
     * touched here and need setChecked and setViewDivider.
     */
    public void setUpCommonView(GuildMemberInfo guildMemberInfo) {
        setAvatarUrl(guildMemberInfo.logoUrl);
        setMemberLevel(guildMemberInfo.level);
        setUserName(guildMemberInfo.userName);
        setActivated(guildMemberInfo.isActivated);
        setContribution(guildMemberInfo.levelTitle, guildMemberInfo.contribution);
        setTitle(guildMemberInfo.titles, guildMemberInfo.roleTypes);
        setDesignation(guildMemberInfo.designation);
    }

    /**
     * Members who are not activated get no check box, so they cannot be picked; the stored
     * isChecked is applied only when the box is shown.
     */
    public void setChecked(GuildMemberInfo guildMemberInfo) {
        if (guildMemberInfo.isActivated) {
            checkBox.setVisibility(VISIBLE);
            checkBox.setChecked(guildMemberInfo.isChecked);
        } else {
            checkBox.setVisibility(GONE);
        }
    }

    public void setCheckBoxClickListener(View.OnClickListener clickListener){
        checkBox.setOnClickListener(clickListener);
    }

}
