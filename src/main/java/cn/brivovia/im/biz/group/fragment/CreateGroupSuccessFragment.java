/*
 * Shows the new group's logo, name, ID and member limit from the arguments, and offers next steps:
 * completing group info, binding a game, inviting friends or finishing. The class is registered
 * for two notifications. A finished game pick stores gameId, gameLogo and gameName and shows the
 * name, while a cancel clears the ID and name. pickGame sends the current game values, so the
 * picker starts from the last choice. is_pull_up decides which buttons show and makes going back
 * also move the app to the background.
 */
package cn.brivovia.im.biz.group.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.biz.IMSubFragmentWrapper;
import cn.brivovia.im.biz.friend.fragment.ChooseFriendFragment;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.modules.guild.model.pojo.GuildGameInfo;
import cn.brivovia.modules.im.biz.pojo.GroupInfo;

@NotifyEvent(events = { "im_group_pick_game_finished", "im_pick_game_canceled" })
public class CreateGroupSuccessFragment extends IMSubFragmentWrapper implements View.OnClickListener {

    private long groupId;
    private String logoUrl;
    private String groupName;
    // Stays 0 until a pick-finished notification arrives, because the arguments supply only a game
    // name.
    private long gameId;
    private String gameLogo;
    private String summary;
    private long subjectId;

    private Button completeButton;
    private String gameName;
    private TextView gameNameView;
    private boolean pullUp = false;

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(ImResourceIds.layout.im_group_create_success);
        setHeaderTitle(getString(ImResourceIds.string.group_created_successfully));
        Bundle bundle = getBundleArguments();
        logoUrl = bundle.getString("logo_url");
        NGImageView logoImage = (NGImageView) findViewById(ImResourceIds.id.iv_group_avatar);
        logoImage.setImageURL(logoUrl, ImResourceIds.drawable.logo_default_group);
        groupId = BundleArgs.getLong(bundle, "group_id");
        groupName = bundle.getString("group_name");
        pullUp = BundleArgs.getBoolean(bundle, "is_pull_up");
        findViewById(ImResourceIds.id.btn_back_game).setOnClickListener(this);
        completeButton = (Button) getViewById(ImResourceIds.id.btn_complete);
        completeButton.setOnClickListener(this);
        gameName = bundle.getString("game_name");
        summary = bundle.getString("summary");
        TextView groupNameView = (TextView) findViewById(ImResourceIds.id.tv_group_name);
        groupNameView.setText(groupName);
        TextView groupIdView = (TextView) findViewById(ImResourceIds.id.tv_group_id);
        // The group ID is passed as the format argument of the group_id string resource.
        groupIdView.setText(getResources().getString(ImResourceIds.string.group_id, groupId));
        TextView memberNumView = (TextView) findViewById(ImResourceIds.id.tv_member_limit);
        memberNumView.setText(String.valueOf(bundle.getInt("limit")));
        findViewById(ImResourceIds.id.btn_complete_group_info).setOnClickListener(this);
        findViewById(ImResourceIds.id.layout_group_game_binding).setOnClickListener(this);
        findViewById(ImResourceIds.id.layout_group_invite_friend).setOnClickListener(this);

        gameNameView = (TextView) getViewById(ImResourceIds.id.tv_group_binding_game_name);
        // When pullUp is true this block is skipped, so both buttons keep their layout visibility
        // and the argument game name is not shown.
        if (!pullUp) {
            findViewById(ImResourceIds.id.btn_back_game).setVisibility(View.GONE);
            completeButton.setVisibility(View.VISIBLE);
            // A null or empty name leaves the label as the layout set it.
            if (gameName != null && !"".equals(gameName)) {
                gameNameView.setText(gameName);
            }
        }
    }

    @Override
    protected void handleBackPressed() {
        super.handleBackPressed();
        // super runs first, then the app moves to the background only for a pulled-up page; goBack
        // applies the same pullUp check.
        if (pullUp) {
            moveToBackground();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ImResourceIds.id.btn_complete_group_info) {
            StatManager.getInstance().track("pg_imgrpmng`imcjqcg_all`ptq`");
            // This page is popped before the manage page starts. The manage page gets a GroupInfo
            // built from these fields plus is_pull_up, and gameId is not included.
            popCurrentFragment();// 完善资料
            GroupInfo info = new GroupInfo();
            info.groupId = groupId;
            info.groupName = groupName;
            info.groupLogoUrl = logoUrl;
            info.gameName = gameName;
            info.summary = summary;
            info.joinPermission = 2;
            getEnvironment().startFragment(
                    "cn.brivovia.im.biz.group.fragment.GroupManageFragment",
                    new BundleBuilder().put("group_info", info).put("is_pull_up", pullUp).create());
        } else if (id == ImResourceIds.id.layout_group_game_binding) {
            pickGame();
        } else if (id == ImResourceIds.id.btn_back_game) {
            // Back-to-game goes back and then moves the app to the background; the complete button
            // below only goes back.
            onBackPressed();
            moveToBackground();
        } else if (id == ImResourceIds.id.btn_complete) {
            onBackPressed();
        } else if (id == ImResourceIds.id.layout_group_invite_friend) {
            inviteFriends();
        }
    }

    /**
     * 选择游戏
     */
    private void pickGame() {
        Bundle args = new Bundle();
        args.putLong("group_id", groupId);
        args.putLong("game_id", gameId);
        args.putString("game_name", gameName);
        args.putString("game_logo", gameLogo);
        sendMessage("guild_pick_game_for_group", args);
    }

    /**
     * 跳转邀请好友.
     */
    private void inviteFriends() {
        Bundle bundle = new Bundle();
        bundle.putLong("group_id", groupId);
        startFragment(ChooseFriendFragment.class, bundle);
    }

    @Override
    public boolean goBack() {
        if (pullUp) {
            moveToBackground();
        }
        return super.goBack();
    }

    @Override
    public void onNotify(Notification2 notice) {
        if ("im_group_pick_game_finished".equals(notice.messageId)) {
            Parcelable parcelable = notice.bundleData.getParcelable("gameInfo");
            // A missing gameInfo parcel leaves the current game values and label unchanged.
            if (parcelable != null) {
                GuildGameInfo gameInfo = (GuildGameInfo) parcelable;
                gameId = gameInfo.gameId;
                gameLogo = gameInfo.logoUrl;
                gameName = gameInfo.name;
                gameNameView.setText(gameName);
            }
        } else if ("im_pick_game_canceled".equals(notice.messageId)) {
            // A cancel clears the ID, the name and the label but keeps gameLogo, which a later
            // pickGame still sends.
            gameId = 0L;
            gameName = null;
            gameNameView.setText("");
        }
    }
}
