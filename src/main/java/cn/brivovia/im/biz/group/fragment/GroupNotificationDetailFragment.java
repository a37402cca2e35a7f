/*
 * Shows the detail of one group system notification that arrives as a serializable
 * GroupNotification argument, and lets the user act on it. Binding methods fill the logo, title,
 * content, extra text, handler line, tips and approval state; invite notifications also get an
 * inviter line. Names in the text become links through one shared LinkClickHandler that opens a
 * user home page or a group info page. Some notification types also send a broadcast to modify or
 * cancel the matching notification. Pending join requests and invites show an approve button that
 * sends the request through the environment and updates the button and state label from the result
 * code.
 */
package cn.brivovia.im.biz.group.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpan;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.gamemanager.model.user.relationship.FollowUserResult;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.biz.IMSubFragmentWrapper;
import cn.brivovia.im.biz.group.guide.GroupMemberFullDialog;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.NGScheme;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.stat.log.StatLogger.NgLog;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.generic.LegacyDialog;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.im.biz.notification.NotificationCanceller;
import cn.brivovia.modules.im.biz.pojo.GroupNotification;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 显示系统通知详情
 *
 */
public class GroupNotificationDetailFragment extends IMSubFragmentWrapper implements View.OnClickListener {

    /**
     * Type value for an invitation; other type values are compared as literals (1 for join
     * requests, 4 for a grouped join list).
     */
    private static final int TYPE_INVITE = 3;

    private Button approveButton;
    private TextView stateView;
    private TextView textView;

    /**
     * Set once from the arguments. Every binding method and the click handlers read it without a
     * null check, so they run only after the null return in onFirstTimeInitialize.
     */
    private GroupNotification notification;

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        setContentView(ImResourceIds.Layout.im_group_notification_detail);
        setHeaderTitle(getString(ImResourceIds.Strings.group_notification_detail));
        approveButton = (Button) findViewById(ImResourceIds.ResourceIds.btn_approve);
        stateView = (TextView) findViewById(ImResourceIds.ResourceIds.tv_state);
        textView = (TextView) findViewById(ImResourceIds.ResourceIds.tv_text);
        // A missing notification leaves the page with only its title and views found, with no
        // bindings and no click listeners.
        notification = (GroupNotification) getBundleArguments().getSerializable("notification");
        if (notification == null) {
            return;
        }
        findViewById(ImResourceIds.ResourceIds.layout_title_wrapper).setOnClickListener(this);
        bindLogo();
        bindUserName();
        // One handler instance serves the content, handler and inviter links; it tells them apart
        // by the LinkTarget attached to each link.
        LinkClickHandler linkClickHandler = new LinkClickHandler();
        bindContent(linkClickHandler);
        bindExtraText();
        bindHandler(linkClickHandler);
        bindTips();
        bindApproveState();
        // For invites, bindInviter runs last and sets tv_text itself, because bindContent writes
        // nothing to that view for this type.
        if (notification.type == TYPE_INVITE) {
            bindInviter(linkClickHandler);
        }
    }

    /**
     * Type 4 builds a list of user links from JSON, the invite type only sends a cancel broadcast,
     * and every other type links a group or user name inside the plain text.
     */
    private void bindContent(LinkClickHandler clickHandler) {
        TextView tv = textView;
        // 处理文本内容
        if (notification.type == 4) {
            try {
                // Here the text is JSON holding a "users" array of objects with "name" and "ucid",
                // plus a total "count".
                JSONObject obj = new JSONObject(notification.text);
                JSONArray users = obj.optJSONArray("users");
                int userCount = obj.optInt("count");

                TouchSpanBuilder tsb = new TouchSpanBuilder(getContext());
                // At most three names are shown; for example, with 5 users and a count of 7, the
                // first three become links and the suffix uses the "more" pattern with 7.
                int showCount = Math.min(users.length(), 3);
                for (int c = 0; c < showCount; c++) {
                    JSONObject one = users.optJSONObject(c);
                    String userName = one.optString("name");
                    long ucid = one.optLong("ucid");

                    // Entries without a positive ucid or a name are skipped, so fewer than three
                    // links can appear.
                    if (ucid > 0 && !TextUtils.isEmpty(userName)) {
                        tsb.appendLink(userName, clickHandler, new LinkTarget(LinkTarget.TYPE_USER, ucid)).append('，');
                    }
                }
                // Runs only when a link was added, so the last character is the trailing
                // full-width comma after the final name.
                if (tsb.length() > 0) {
                    tsb.subRange(tsb.length() - 1, tsb.length()).append(' ');
                }
                // The user count comes from "count", not from the array length, so it can be
                // larger than the number of names listed.
                if (userCount > 3) {
                    tsb.append(getString(ImResourceIds.Strings.im_notif_group_join_suffix_with_count_more_pattern, userCount));
                } else {
                    tsb.append(getString(ImResourceIds.Strings.im_notif_group_join_suffix_with_count_pattern, userCount));
                }

                tv.setMovementMethod(LinkMovementMethod.getInstance());
                tv.setText(tsb.build());
            } catch (Exception e) {
                NgLog.warn(e);
            }
        } else if (notification.type != TYPE_INVITE) {
            // 加入某个群聊
            // 由于标题是 concat(user,group)，大多数情况下，文本会包含 user 或 group：前者包含，则将文本中含有 group 的部分设置为链接（与标题一致）；否则，将文本中含有 user 的部分设置为链接
            // group 先于 user 出现在文本中是有可能的，此种情况将导致点击文本中含有 group 的部分时，无法跳转到正确位置，这里如不先检测含 group，将有可能引入错误并且难以发现的跳转目标

            if (notification.text.lastIndexOf(notification.groupName) != -1) {
                LinkTarget linkGroup = new LinkTarget(LinkTarget.TYPE_GROUP, notification.groupId);
                TouchSpanBuilder tsb = new TouchSpanBuilder(getContext(), notification.text);
                int endPos = notification.text.length();
                // The link always covers the final characters of the text, as many as the group
                // name has; for example, text of 20 characters and a group name of 5 links
                // characters 15 to 20.
                int startPos = endPos - notification.groupName.length();
                if (startPos >= 0) {
                    tsb.linkRange(startPos, endPos, clickHandler, linkGroup);
                }
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                tv.setText(tsb.build());

                // bizType 2 is sent when the text names the group, and bizType 1 is sent from
                // bindHandler.
                sendModifyBroadcast(notification.handlerId, notification.groupId, 2);

            } else if (notification.text.indexOf(notification.userName) != -1) {
                LinkTarget linkUser = new LinkTarget(LinkTarget.TYPE_USER, notification.userId);
                TouchSpanBuilder tsb = new TouchSpanBuilder(getContext(), notification.text);
                int startPos = 0;
                // The user link covers the start of the text, as many characters as the user name
                // has; for a 4-character name, characters 0 to 4 are linked, but only if the text
                // is at least that long.
                int endPos = notification.userName.length();
                if (endPos <= tsb.length()) {
                    tsb.linkRange(startPos, endPos, clickHandler, linkUser);
                }
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                tv.setText(tsb.build());

            } else {
                tv.setText(notification.text);
            }
        } else {
            // 被邀请
            NotificationCanceller.sendCancelBroadcast(getContext(), null, 6);
        }
    }

    private void bindExtraText() {
        if (!TextUtils.isEmpty(notification.extraText)) {
            TextView tvExtraText = (TextView) findViewById(ImResourceIds.ResourceIds.tv_extra_text);
            tvExtraText.setVisibility(View.VISIBLE);
            // Wraps the extra text in curly quotes; the view stays hidden when there is no extra
            // text.
            tvExtraText.setText("“" + notification.extraText + "”");
        }
    }

    private void bindUserName() {
        TextView title = (TextView) findViewById(ImResourceIds.ResourceIds.tv_user_name_title);
        title.setText(notification.title);
    }

    private void bindHandler(LinkClickHandler clickHandler) {
        // The handler line appears only for non-invite types, only with a handler name, and only
        // when the handler is not the signed-in account, compared through AccountFacade's ucid.
        if (notification.type != TYPE_INVITE && !TextUtils.isEmpty(notification.handlerName)
                && notification.handlerId != AccountFacade.getService().getUcid()) {
            TextView tvHandlerName = (TextView) findViewById(ImResourceIds.ResourceIds.tv_handler_name);

            LinkTarget handler = new LinkTarget(LinkTarget.TYPE_USER, notification.handlerId);
            tvHandlerName.setMovementMethod(LinkMovementMethod.getInstance());
            tvHandlerName.setText(new TouchSpanBuilder(getContext())
                    .append(ImResourceIds.Strings.group_handler)
                    .appendLink(notification.handlerName, clickHandler, handler)
                    .build()
            );
            tvHandlerName.setVisibility(View.VISIBLE);

            if (notification.type != TYPE_INVITE) {
                sendModifyBroadcast(notification.handlerId, notification.groupId, 1);
            }
        }
    }

    private void bindTips() {
        if (!TextUtils.isEmpty(notification.tips)) {
            TextView tipsView = (TextView) findViewById(ImResourceIds.ResourceIds.tv_tips);
            tipsView.setText(notification.tips);
            tipsView.setVisibility(View.VISIBLE);
        }
    }

    private void bindApproveState() {
        // Only join requests (type 1) and invites get an approval state. State 1 shows the approve
        // button, state 2 shows "handled", and any other state shows "invalidated".
        if (notification.type == 1 || notification.type == TYPE_INVITE) {
            if (notification.state == 1) {
                approveButton.setVisibility(View.VISIBLE);
                approveButton.setOnClickListener(this);
            } else {
                stateView.setVisibility(View.VISIBLE);
                if (notification.state == 2) {
                    stateView.setText(getResources().getString(ImResourceIds.Strings.group_handled));
                } else {
                    stateView.setText(getResources().getString(ImResourceIds.Strings.group_invalidated));
                }
            }
        }
    }

    private void bindLogo() {
        NGImageView ivLogo = (NGImageView) findViewById(ImResourceIds.ResourceIds.iv_notification_logo);
        // Without an avatar URL, subType 1 gets the default user avatar and any other subType gets
        // the default group logo, both loaded as wrapped drawable resource ids.
        if (TextUtils.isEmpty(notification.avatar)) {
            // 根据群聊系统通知的 sub type 产生默认头像
            if (notification.subType == 1) {
                ivLogo.setImageURL(NGScheme.DRAWABLE.wrap(String.valueOf(ImResourceIds.Drawable.user_default_avatar)));
            } else {
                ivLogo.setImageURL(NGScheme.DRAWABLE.wrap(String.valueOf(ImResourceIds.Drawable.logo_default_group)));
            }
        } else {
            ivLogo.setImageURL(notification.avatar);
        }
    }

    /**
     * 绑定邀请人信息
     */
    private void bindInviter(LinkClickHandler clickHandler) {
        TextView tvContent = (TextView) findViewById(ImResourceIds.ResourceIds.tv_text);
        tvContent.setVisibility(View.VISIBLE);
        tvContent.setText(notification.text);

        TextView tvHandlerName = (TextView) mRootView.findViewById(ImResourceIds.ResourceIds.tv_handler_name);

        LinkTarget inviter = new LinkTarget(LinkTarget.TYPE_USER, notification.userId);
        tvHandlerName.setMovementMethod(LinkMovementMethod.getInstance());
        tvHandlerName.setText(new TouchSpanBuilder(getContext())
                .append(ImResourceIds.Strings.group_inviter)
                .appendLink(notification.userName, clickHandler, inviter)
                .build()
        );
        tvHandlerName.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ImResourceIds.ResourceIds.layout_title_wrapper) {
            // subType 1 opens the user's home page, and any other subType opens the group info
            // page. The follow-status query only supplies a statistics value; the jump does not
            // wait for it.
            if (notification.subType == 1) {
                // 1. 点击用户的封面/昵称，跳转到个人详情
                StatManager.getInstance().track("detail_homepage`yzqxxxqy_rk``");
                Bundle f = new Bundle();
                f.putLong("targetUcid", notification.userId);
                Framework.getInstance().getEnvironment().sendMessageForResult("sns_relationship_follow_user_status", f, new IResultListener() {
                    @Override
                    public void onResult(Bundle bundle) {
                        FollowUserResult result = (FollowUserResult) bundle.getParcelable("key_bundle_relationship_result");
                        // A missing follow result is tracked as an empty string, and an unmapped
                        // status as null, through followStatusToKey.
                        String fs = result != null ? followStatusToKey(result.getFollowStatus()) : "";
                        StatManager.getInstance().track("detail_homepage","tdzy_all_im_qtzxq"
                                ,notification.userId+"",fs );
                    }
                });
                PageType.USER_HOME.jumpTo(new BundleBuilder().put("ucid", notification.userId).build());
            } else {
                // 2. 点击群聊的封面/昵称，跳转到群聊详情
                StatManager.getInstance().track("pg_imgrpidx`yzqxxxqy_rk``");
                Bundle f = new Bundle();
                f.putLong("group_id", notification.groupId);
                f.putInt("group_type", notification.groupType);
                // The group page always gets guild id 0 and the group type taken from the
                // notification.
                f.putLong("guild_id", 0);
                getEnvironment().startFragment("cn.brivovia.im.biz.group.fragment.GroupInfoSimpleFragment", f);
            }

        } else if (id == ImResourceIds.ResourceIds.btn_approve) {
            // 3. 同意某用户入群
            if (notification == null) {
                return;
            }
            // An offline device gets a toast and sends no request or loading dialog.
            if (showNetworkErrorIfOffline()) {
                return;
            }

            final LegacyDialog loadingDialogPmw = new LegacyDialog(getContext(), getString(ImResourceIds.Strings.please_wait), true);
            loadingDialogPmw.setCancelable(false);
            loadingDialogPmw.showDialog();

            sendMessageForResult("im_group_approve", new BundleBuilder().put("groupNotification", notification).build(), new IResultListener() {
                @Override
                public void onResult(Bundle result) {
                    // The result can arrive after the fragment is detached; the guard then skips
                    // all view updates.
                    if (!isAdded()) {
                        return;
                    }
                    loadingDialogPmw.dismissDialog();

                    // When "result" is false, only the loading dialog is dismissed and the button
                    // stays.
                    boolean success = result.getBoolean("result");
                    if (success) {
                        long resultCode = result.getLong("resultCode");

                        if (resultCode == 2000000L) {
                            approveButton.setVisibility(View.GONE);
                            stateView.setText(getResources().getString(ImResourceIds.Strings.group_handled));
                            stateView.setVisibility(View.VISIBLE);

                        } else {
                            // Rechecks the network so that a failure caused by going offline shows
                            // the network toast without marking the request invalidated.
                            if (showNetworkErrorIfOffline()) {
                                return;
                            }
                            if (resultCode == 5004211L) {
                                // 群成员已满
                                GroupMemberFullDialog.showMemberFullDialog(getEnvironment(), notification);

                            } else if (resultCode == 5000010L
                                    || resultCode == 5000022L) {
                                // 这两种结果不改变状态

                            } else {
                                // Any other failure code hides the approve button and marks the
                                // notification invalidated.
                                approveButton.setVisibility(View.GONE);
                                stateView.setText(getResources().getString(ImResourceIds.Strings.group_invalidated));
                                stateView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends an unscoped app broadcast with the sender, target and biz type, under the action
     * string of the receiver that modifies the stored notification.
     */
    private void sendModifyBroadcast(long senderId, long targetId, int bizType) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putLong("senderId", senderId);
        bundle.putLong("targetId", targetId);
        bundle.putInt("bizType", bizType);
        intent.putExtras(bundle);
        intent.setAction("cn.brivovia.gamemanager.im.biz.notification.receiver.IMNotificationBroadcastReceiver.MODIFY_NOTIFICATION");
        getActivity().sendBroadcast(intent);
    }


    /**
     * Returns true, after showing a toast, when no network is available, so callers can stop
     * early.
     */
    private boolean showNetworkErrorIfOffline() {
        if (!NetworkStateManager.isNetworkAvailable()) {
            ToastUtil.showToast(ImResourceIds.Strings.network_unavailable);
            return true;
        }
        return false;
    }

    /**
     * Payload attached to each link: the action type chooses the destination and targetId holds
     * the user ucid or group id.
     */
    static class LinkTarget {
        public static final int TYPE_USER = 1;
        public static final int TYPE_GROUP = 2;

        public int actionType;
        public long targetId;

        public LinkTarget(int actionType, long targetId) {
            this.actionType = actionType;
            this.targetId = targetId;
        }
    }

    class LinkClickHandler implements TouchSpan.TouchSpanCallback {
        @Override
        public void onSpanClick(Object target) {
            // Every link built on this page carries a LinkTarget, which this cast relies on.
            onLinkAction((LinkTarget) target);
        }

        public void onLinkAction(LinkTarget target) {
            switch (target.actionType) {
                case LinkTarget.TYPE_USER:
                    // 1. 点击用户的昵称，跳转到个人详情
                    StatManager.getInstance().track("detail_homepage`yzqxxxqy_mzlj``");
                    PageType.USER_HOME.jumpTo(new BundleBuilder().put("ucid", target.targetId).build());
                    break;

                // Opens the notification's own group rather than target.targetId; group links here
                // are only created with notification.groupId, so the two match.
                case LinkTarget.TYPE_GROUP:
                    StatManager.getInstance().track("pg_imgrpidx`yzqxxxqy_mzlj``");
                    // 2. 点击群的群名，跳转到群聊详情
                    Bundle f = new Bundle();
                    f.putLong("group_id", notification.groupId);
                    f.putInt("group_type", notification.groupType);
                    f.putLong("guild_id", 0);
                    getEnvironment().startFragment("cn.brivovia.im.biz.group.fragment.GroupInfoSimpleFragment", f);
                    break;
            }
        }
    }

    /**
     * Maps a follow status to a statistics keyword: 0 to "msr", 1 or 2 to "gz", 3 to "hxgz", and
     * any other value to null.
     */
    public String followStatusToKey(int followStatus) {
        String keywords = null;
        switch (followStatus) {
            case 0:
                keywords = "msr";
                break;

            case 1:
            case 2:
                keywords = "gz";
                break;

            case 3:
                keywords = "hxgz";

                break;
            default:
                break;
        }
        return keywords;
    }
}
