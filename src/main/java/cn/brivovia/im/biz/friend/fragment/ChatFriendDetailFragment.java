/*
 * Shows the settings page for a one-to-one chat: the other user's avatar, name and VIP badge, a
 * pin-to-top toggle, a do-not-disturb toggle, and clear-history and complain actions.
 * onFirstTimeInitialize reads the target ucid from the arguments, looks up the views, wires the
 * listeners and asks ChatUserObserver for the user. Its onLoaded and onUpdated callbacks both
 * store the user and run bindUserInfo. bindUserInfo fills the header, reads the disturb state
 * synchronously, fetches the conversation to set the pin toggle, and shows the pin and disturb
 * rows only for a followed user. Follow-state notifications re-run that visibility check, and
 * several actions do nothing until userInfo is set.
 */
package cn.brivovia.im.biz.friend.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.model.ChatUserObserver;
import cn.brivovia.im.base.model.LoadCallback;
import cn.brivovia.im.biz.IMSubFragmentWrapper;
import cn.brivovia.im.core.IMManager;
import cn.brivovia.im.core.callback.ConversationFetchListener;
import cn.brivovia.im.core.callback.MessageClearCallback;
import cn.brivovia.im.core.model.conversation.ConversationInfo;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2;
import cn.brivovia.library.uilib.generic.LegacyDialog;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.im.MessageBizConst.MessageType;
import cn.brivovia.modules.im.biz.pojo.BaseUserInfo;
import cn.brivovia.modules.im.biz.prefs.BubbleViewHelper;
import cn.elravo.svg.SvgDrawables;

/**
 * 好友聊天详情
 *
 */
@NotifyEvent("sns_relationship_follow_user_state_change")
public class ChatFriendDetailFragment extends IMSubFragmentWrapper implements LoadCallback {


    private View detailContainer = null;
    private NGImageView logoView = null;

    private NGImageView vipIcon;
    private TextView nicknameView = null;
    private ToggleButton topChatToggle = null;
    private ToggleButton disturbToggle = null;
    /**
     * Set while the code itself changes disturbToggle, so the resulting check change does not send
     * a disturb update; taps on the disturb row are also ignored while it is set.
     */
    private boolean suppressListener = false;
    private View clearHistoryButton = null;
    private View complainButton = null;
    private ChatUserObserver detailModel;
    private BaseUserInfo userInfo = null;
    /**
     * Null until the fetch returns one, or when none exists yet; in that case updateTopChat
     * creates it.
     */
    private ConversationInfo conversation = null;
    /**
     * Stays 0 when the fragment has no arguments.
     */
    private long targetUcid;

    @Override
    public void onLoaded(@Nullable Object object) {
        // Load and update callbacks take the same path: replace userInfo and bind the views again.
        updateUserInfo((BaseUserInfo) object);
    }

    @Override
    public void onUpdated(@Nullable Object object) {
        setUserInfo((BaseUserInfo) object);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Released in onDestroy; it must exist before loadUserInfo runs.
        detailModel = new ChatUserObserver(getIMService());
    }

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        setContentView(ImResourceIds.layout.im_friend_chat_friend_detail);
        setHeaderTitle(getString(ImResourceIds.string.friend_chat_detail_title));

        Bundle args = getBundleArguments();

        if (args != null) {
            this.targetUcid = BundleArgs.getLong(args, "ucid");
        }

        detailContainer = mRootView.findViewById(ImResourceIds.id.friend_detail);
        logoView = (NGImageView) mRootView.findViewById(ImResourceIds.id.friend_detail_logo);
        // This default icon stays until bindUserInfo sets the user's logo URL.
        logoView.setImageDrawable(SvgDrawables.loadVector(ImResourceIds.mipmap.ng_profiles_default_icon));
        nicknameView = (TextView) mRootView.findViewById(ImResourceIds.id.friend_detail_nickname);
        detailContainer.setClickable(true);
        topChatToggle = (ToggleButton) mRootView.findViewById(ImResourceIds.id.friend_chat_detail_toggole_topchat);
        disturbToggle = (ToggleButton) mRootView.findViewById(ImResourceIds.id.friend_chat_detail_toggole_no_disturb);
        clearHistoryButton = mRootView.findViewById(ImResourceIds.id.friend_chat_detail_btn_clear_history);
        complainButton = mRootView.findViewById(ImResourceIds.id.friend_chat_detail_btn_complain);
        vipIcon = (NGImageView) mRootView.findViewById(ImResourceIds.id.iv_vip);


        // The user arrives later through onLoaded or onUpdated, which fill the views wired here.
        setupListeners();
        loadUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        detailModel.release();
    }

    private void setupListeners() {
        detailContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userInfo == null) {
                    return;
                }

                // Opens the user's home page; ignored until the user has loaded.
                PageType.USER_HOME.jumpTo(new BundleBuilder().putLong("ucid", userInfo.getUcid()).create());
            }
        });
        findViewById(ImResourceIds.id.layout_stick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the toggle fires its check-change listener, but bindUserInfo attaches
                // that listener only after the conversation fetch returns; before then the tap
                // only changes the toggle.
                topChatToggle.setChecked(!topChatToggle.isChecked());
            }
        });

        findViewById(ImResourceIds.id.layout_disturb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the row flips the toggle, and the toggle's listener below sends the
                // update.
                if (!suppressListener) {
                    disturbToggle.setChecked(!disturbToggle.isChecked());
                }
            }
        });

        disturbToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Skipped while the code sets the toggle itself, so only user changes reach
                // updateDisturbState.
                if (!suppressListener) {
                    updateDisturbState(b);
                }
            }
        });

        clearHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null) {
                    return;
                }
                // Messages are cleared only after the right button confirms, and only when
                // userInfo is set.
                new NGDialog2.Builder(getActivity())
                        .setTitleVisible(false)
                        .setContent(getString(ImResourceIds.string.friend_chat_detail_clear_history_comfirm))
                        .setRightButtonVisible(true)
                        .hideLeftButton(true)
                        .setLeftButtonText(getString(ImResourceIds.string.cancel))
                        .setRightButtonText(getString(ImResourceIds.string.confirm))
                        .dismissOnLeftClick()
                        .setRightButtonCallback(new NGDialog2.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                if (userInfo != null) {
                                    getIMContext().getIMCore().getIMManager().clearMessages(MessageType.SingleChat.value,
                                            userInfo.getUcid(), new MessageClearCallback() {
                                                @Override
                                                public void onMessageCleared(int bizType, long targetId) {
                                                    // Broadcasts which chat was cleared, with its biz
                                                    // type and target id, then confirms with a toast.
                                                    Bundle bundle = new Bundle();
                                                    bundle.putInt("biz_type", bizType);
                                                    bundle.putLong("target_id", targetId);
                                                    sendNotification("im_message_cleared", bundle);
                                                    ToastUtil.showToast(ImResourceIds.string.friend_chat_detail_clear_history_toast);
                                                }
                                            });
                                }
                            }
                        })
                        .build().show();
            }
        });
        complainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userInfo != null) {
                    // The target ucid is sent as a string under both targetId and target_id,
                    // together with the single-chat biz type.
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    bundle.putInt("report_type", 1);//举报类型
                    bundle.putString("targetId", String.valueOf(userInfo.getUcid()));
                    bundle.putInt("scene_type", 1);
                    bundle.putString("target_id", String.valueOf(userInfo.getUcid()));
                    bundle.putSerializable("biz_type", MessageType.SingleChat);
                    getEnvironment().startFragment("cn.brivovia.im.biz.complain.ComplainFragment", bundle);
                }
            }
        });

    }

    private void updateDisturbState(final boolean disturb) {
        if (getActivity() == null || userInfo == null) {
            return;
        }
        // Toggle on maps to receive_type 2 and off to 1; the failure branch below reverses the
        // same mapping from userInfo.receiveType.
        int state = disturb ? 2 : 1;
        final LegacyDialog dialog = null;
        Bundle bundle = new Bundle();
        bundle.putInt("biz_type", MessageType.SingleChat.value);
        bundle.putLong("target_id", userInfo.getUcid());
        bundle.putInt("receive_type", state);
        final int type = state;
        sendMessageForResult("im_block_disturb_update", bundle, new IResultListener() {

            @Override
            public void onResult(Bundle bundle) {
                if (dialog != null) {
                    dialog.dismissDialog();
                }
                // A missing result counts as failure. On success the new receive type is stored on
                // userInfo and a stat event is tracked; on failure the toggle is reset to the
                // stored type.
                boolean result = bundle.getBoolean("result", false);
                if (result) {
                    if (userInfo != null) {
                        userInfo.receiveType = type;
                        // Two specific ucid values get their own stat suffixes, and every other
                        // user gets the third.
                        if (userInfo.ucid  == 826502706) {
                            StatManager.getInstance().track("btn_turn" + (disturb ? "on" : "off") + "`imltszy_xxmdr`jytd`");
                        } else if (userInfo.ucid == 826469356) {
                            StatManager.getInstance().track("btn_turn" + (disturb ? "on" : "off") + "`imltszy_xxmdr`jygh`");
                        } else {
                            StatManager.getInstance().track("btn_turn" + (disturb ? "on" : "off") + "`imltszy_xxmdr`ptyh`");
                        }

                    }
                } else {
                    if (userInfo != null) {
                        // Suppression stops this reset from calling updateDisturbState again.
                        suppressListener = true;
                        disturbToggle.setChecked(userInfo.receiveType == 2);
                        suppressListener = false;
                    }
                }
            }
        });

    }


    private void loadUserInfo() {
        detailModel.requestUser(targetUcid, false, this);
    }

    private void updateFollowVisibility() {
        // The pin and disturb rows appear only for a followed user. The check is a synchronous
        // message, and userInfo must be non-null when this runs.
        final boolean isFollowing = isFollowing(userInfo.getUcid());
        findViewById(ImResourceIds.id.layout_stick).setVisibility(isFollowing ? View.VISIBLE : View.GONE);
        findViewById(ImResourceIds.id.divider_disturb).setVisibility(isFollowing ? View.VISIBLE : View.GONE);
        findViewById(ImResourceIds.id.layout_disturb).setVisibility(isFollowing ? View.VISIBLE : View.GONE);
    }

    private boolean isFollowing(long ucid) {
        Bundle bundle = new Bundle();
        bundle.putLong("targetUcid", ucid);
        bundle = Framework.getInstance().getEnvironment().sendMessageSync("sns_relationship_check_follow", bundle);
        // A missing result counts as not following.
        return bundle.getBoolean("result", false);
    }

    private void updateTopChat(boolean top) {
        IMManager manager = getIMContext().getIMCore().getIMManager();
        if (conversation == null) {
            if (userInfo == null) {
                return;
            }
            // With no conversation yet, one is created with flags 4 when pinning and 0 otherwise;
            // an existing one has flag 4 added or removed and is then saved.
            conversation = manager.createConversation(MessageType.SingleChat.value,
                    userInfo.getUcid(), top ? 4 : 0);
        } else {
            if (top) {
                conversation.addFlag(4);
            } else {
                conversation.removeFlag(4);
            }
            manager.updateConversation(conversation);
        }
    }

    @Override
    public void onNotify(Notification2 notification) {
        String action = notification.messageId;
        // The null guard matters because updateFollowVisibility reads userInfo's ucid.
        if ("sns_relationship_follow_user_state_change".equals(action) && userInfo != null) {
            updateFollowVisibility();
        }
    }

    public void setUserInfo(@Nullable BaseUserInfo userInfo) {
        this.userInfo = userInfo;
        bindUserInfo();
    }

    public void updateUserInfo(@Nullable BaseUserInfo userInfo) {
        this.userInfo = userInfo;
        bindUserInfo();
    }

    private void bindUserInfo() {
        if (userInfo == null) {
            return;
        }

        logoView.setImageURL(userInfo.logoUrl);
        nicknameView.setText(userInfo.getName());


        // 设置VIP
        BubbleViewHelper.setAvatarImage(vipIcon, userInfo.mbStatus, userInfo.mbGrade);
        // Suppression wraps this setChecked so that showing the stored state does not send an
        // update; a null reply counts as not blocked.
        suppressListener = true;
        Bundle bundle = new Bundle();
        bundle.putInt("biz_type", MessageType.SingleChat.value);
        bundle.putLong("target_id", userInfo.getUcid());
        bundle = sendMessageSync("im_block_disturb_check", bundle);
        boolean block = bundle == null ? false : bundle.getBoolean("result", false);
        disturbToggle.setChecked(block);
        suppressListener = false;
        getIMContext().getIMCore().getIMManager().fetchConversation(MessageType.SingleChat.value,
                userInfo.getUcid(), new ConversationFetchListener() {
            @Override
            public void onConversationLoaded(int bizType, long targetId, @Nullable ConversationInfo ci) {
                // The listener is attached only after the checked state is set from the fetched
                // flag 4, so showing the current state does not call updateTopChat. A null
                // conversation leaves the checked state unchanged but still enables the toggle.
                conversation = ci;
                if (ci != null) {
                    topChatToggle.setChecked(ci.hasFlag(4));
                }
                topChatToggle.setEnabled(true);
                topChatToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        updateTopChat(b);
                    }
                });
            }
        });
        // Runs right after the fetch starts, not inside its callback.
        updateFollowVisibility();
    }
}
