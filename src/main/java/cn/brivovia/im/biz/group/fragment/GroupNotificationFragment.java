/*
 * Shows the group notification list and lets the user approve pending entries from the list
 * itself. The list comes from GroupNotificationManager and is bound to a NotificationAdapter in
 * onFirstTimeInitialize. The adapter's onCountChanged switches the header menu and the empty or
 * content state whenever the row count crosses zero. The notification bypass flag is set to true
 * in onResume and back to false in onPause. The unread count is reset when the list loads, on
 * resume and on pause. Tapping a row opens the detail fragment, and the approve button sends
 * im_group_approve, then reports the result with a toast or the member-full dialog.
 */
package cn.brivovia.im.biz.group.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.group.model.GroupNotificationManager;
import cn.brivovia.im.biz.IMSubFragmentWrapper;
import cn.brivovia.im.biz.group.guide.GroupMemberFullDialog;
import cn.brivovia.im.core.callback.ObservableList;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.NGScheme;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.generic.LegacyDialog;
import cn.brivovia.library.uilib.generic.MessageBox;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.im.biz.pojo.GroupNotification;

/**
 * 群通知页面
 */
public class GroupNotificationFragment extends IMSubFragmentWrapper implements
        AdapterView.OnItemClickListener {

    private ListView listView;
    private NotificationAdapter adapter;

    /**
     * Uid read once in onCreate; getView compares it with each notification's handlerId to decide
     * whether the handler line is shown.
     */
    private int currentUserId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The uid is taken here, before any row is bound, so every getView call compares against
        // the same value.
        this.currentUserId = AccountFacade.getService().getUid();

        // Runs on every creation, including re-creation from saved state, and uses the hosting
        // activity to send the broadcast.
        cancelAllNotifications();
    }

    @Override
    protected void onInterceptedExit() {
        // listView is only assigned in onFirstTimeInitialize, so the null check covers an exit
        // before the layout exists.
        if (null != listView) {
            listView.setSelection(0);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.setHeaderTitle(getString(ImResourceIds.string.group_notification));
        this.setHeaderTitleRes(ImResourceIds.icon.ng_toolbar_del_icon);
        // adapter is null until onFirstTimeInitialize has run; when present, the delete menu is
        // shown only if the list has at least one row.
        if (null != adapter) {
            setHeaderMenuVisible(adapter.getCount() > 0);
        }
    }

    @Override
    protected void onHeaderAction() {
        super.onHeaderAction();
        // The header action button, set to the delete icon above, only opens a confirmation here
        // and does not act directly.
        showClearDialog();
    }

    /**
     * 显示清空数据弹提示窗
     */
    private void showClearDialog() {
        Context context = getContext();

        // getContext() returns null once the fragment is detached, so no dialog is built in that
        // case.
        if (null == context) {
            return;
        }

        MessageBox messageBox = new MessageBox(context, true);
        messageBox.setTitle(getString(ImResourceIds.string.clear_group_notification_title));
        messageBox.setMessageHtml(getEnvironment().getApplicationContext().getString(
                ImResourceIds.string.delete_group_notification_tip_content));
        messageBox.setButton2Text(getEnvironment().getApplicationContext().getString(
                ImResourceIds.string.clear_group_notification));
        // Only the confirm branch does anything: it posts im_group_notif_clear. Cancel just closes
        // the box.
        messageBox.setCallback(new MessageBox.Callback2() {
            @Override
            public void onConfirm(boolean isConfirmCanceled) {
                sendMessage("im_group_notif_clear");
            }

            @Override
            public void onCancel(boolean isCancelCanceled) {
            }
        });
        messageBox.showWithButton2(true, false);
    }

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container,
                                         Bundle savedInstanceState) {
        setContentView(ImResourceIds.layout.im_group_notification);

        // The fragment itself handles row taps through onItemClick; the approve buttons inside
        // rows are handled by the adapter instead.
        listView = (ListView) findViewById(ImResourceIds.ResourceIds.lv_group_notification);
        listView.setOnItemClickListener(this);
        adapter = new NotificationAdapter(getContext());
        listView.setAdapter(adapter);

        // Must run after the adapter is created, because loadNotifications hands the list to it.
        loadNotifications();
    }

    /**
     * 加载群通知列表
     */
    private void loadNotifications() {
        // The menu starts hidden here. onViewCreated shows it again when the adapter holds rows,
        // and onCountChanged shows it when the count rises from zero.
        setHeaderMenuVisible(false);

        // Sent synchronously, so the unread count is reset before the list is read and shown.
        sendMessageSync("reset_unread_group_notification_count", Bundle.EMPTY);

        ObservableList<GroupNotification> list = GroupNotificationManager.getInstance()
                .getNotificationList();
        // The manager's observable list is passed straight to the adapter even when it is null;
        // the adapter reports count changes through onCountChanged.
        adapter.setDataList(list);

        // Both null and empty count as empty. For example, a list of size 0 shows the empty text,
        // and a list of size 3 shows the content view.
        if (null == list || list.size() == 0) {
            getStateSwitcher().showEmpty(
                    getContext().getString(ImResourceIds.string.group_group_notification_list_empty));
        } else {
            getStateSwitcher().showContent();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Bypass stays true only between onResume and onPause, so the flag tracks whether this
        // page is in front.
        sendMessageSync("im_group_set_notification_bypass",
                new BundleBuilder().put("bypass", true).create());
        // The reset is repeated on resume and again on pause, so unread counts raised while the
        // page was visible are cleared when it is left.
        sendMessageSync("reset_unread_group_notification_count", Bundle.EMPTY);
    }

    @Override
    public void onPause() {
        // Bypass is turned off before super.onPause() so the flag is already false when the
        // fragment finishes pausing.
        sendMessageSync("im_group_set_notification_bypass",
                new BundleBuilder().put("bypass", false).create());
        sendMessageSync("reset_unread_group_notification_count", Bundle.EMPTY);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the adapter and scroll listener so the ListView holds no reference to them
        // after the fragment is destroyed.
        if (listView != null) {
            listView.setAdapter(null);
            listView.setOnScrollListener(null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition can return null, for example for a header or footer row, so nothing is
        // tracked or opened in that case.
        GroupNotification noti = (GroupNotification) parent.getItemAtPosition(position);
        if (noti == null) {
            return;
        }
        // 统计
        if (noti.type == 1) {
            // 入群申请
            StatManager.getInstance().track("detail_grpreq`qtz_all`y`");
        } else {
            StatManager.getInstance().track("detail_grpreq`qtz_all`n`");
        }

        // The detail fragment is started by class name, and the tapped notification is passed
        // under the key "notification".
        getEnvironment().startFragment("cn.brivovia.im.biz.group.fragment.GroupNotificationDetailFragment",
                new BundleBuilder().put("notification", noti).create());
    }

    /**
     * 调用接口，取消所有通知栏的通知
     */
    private void cancelAllNotifications() {
        // Sends an implicit broadcast with only an action set, asking notification-bar entries to
        // be cancelled when this page opens.
        Intent it = new Intent();
        it.setAction("cn.brivovia.gamemanager.im.biz.notification.receiver.IMNotificationBroadcastReceiver.CANCEL_ALL_NOTIFICATION");
        getActivity().sendBroadcast(it);
    }

    /**
     * A non-static inner class, so it can use the fragment's resources, messaging, currentUserId
     * and state switcher. It also listens to every row's approve button, and the notification to
     * approve travels in that button's tag.
     */
    class NotificationAdapter extends cn.brivovia.im.biz.common.adapter.DataListAdapter<GroupNotification>
            implements View.OnClickListener {

        final LayoutInflater inflater;

        public NotificationAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public long getStableId(GroupNotification notification) {
            // Stable ids come from notification.id, and a null item maps to -1.
            return (null != notification) ? notification.id : -1;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // A new row is inflated and its views looked up only once. The approve listener is
            // attached at that point, and recycled rows reuse the holder stored in the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(ImResourceIds.layout.im_group_listview_notification_item, parent, false);

                holder.avatarView = (NGImageView) convertView
                        .findViewById(ImResourceIds.ResourceIds.iv_notification_logo);
                holder.titleView = (TextView) convertView
                        .findViewById(ImResourceIds.ResourceIds.tv_title);
                holder.textView = (TextView) convertView.findViewById(ImResourceIds.ResourceIds.tv_text);
                holder.extraTextView = (TextView) convertView
                        .findViewById(ImResourceIds.ResourceIds.tv_extra_text);
                holder.managerView = (TextView) convertView
                        .findViewById(ImResourceIds.ResourceIds.tv_manager);
                holder.approveButton = (NGBorderButton) convertView
                        .findViewById(ImResourceIds.ResourceIds.btn_approve);
                holder.approveButton.setOnClickListener(this);
                holder.stateView = (TextView) convertView
                        .findViewById(ImResourceIds.ResourceIds.tv_state);
                holder.tipsView = (TextView) convertView.findViewById(ImResourceIds.ResourceIds.tv_tips);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Every branch below sets visibility explicitly, because a recycled row keeps the
            // visibility left by the previous item bound to it.
            final GroupNotification noti = (GroupNotification) getItem(position);
            if (noti != null) {
                bindAvatar(holder, noti);
                bindTitle(holder, noti);
                bindText(holder, noti);

                // A non-empty extraText is formatted into the group_extra_text string; an empty
                // one hides the line.
                if (TextUtils.isEmpty(noti.extraText)) {
                    holder.extraTextView.setVisibility(View.GONE);
                } else {
                    holder.extraTextView.setVisibility(View.VISIBLE);
                    holder.extraTextView.setText(getResources().getString(
                            ImResourceIds.string.group_extra_text, noti.extraText));
                }

                // 处理人不是当前用户时才显示处理人
                if (!TextUtils.isEmpty(noti.handlerName) && noti.handlerId != currentUserId) {
                    holder.managerView.setVisibility(View.VISIBLE);
                    holder.managerView.setText(getResources().getString(
                            ImResourceIds.string.group_handler)
                            + noti.handlerName);
                } else {
                    holder.managerView.setVisibility(View.GONE);
                }

                // 入群相关说明
                if (TextUtils.isEmpty(noti.tips)) {
                    holder.tipsView.setVisibility(View.GONE);
                } else {
                    holder.tipsView.setVisibility(View.VISIBLE);
                    holder.tipsView.setText(noti.tips);
                }

                // For join requests, state 1 (pending) shows the approve button and tags it with
                // the notification. State 2 shows the handled text, and any other state shows the
                // invalidated text.
                if (noti.type == 1
                ) {
                    // 1、入群申请
                    if (noti.state == 1) {
                        holder.approveButton.setTag(noti);
                        holder.approveButton.setVisibility(View.VISIBLE);
                        holder.stateView.setVisibility(View.GONE);
                    } else {
                        holder.approveButton.setVisibility(View.GONE);
                        holder.stateView.setVisibility(View.VISIBLE);
                        if (noti.state == 2) {
                            // 同意
                            holder.stateView.setText(getResources().getString(ImResourceIds.string.group_handled));
                        } else {
                            // 已失效
                            holder.stateView.setText(getResources().getString(ImResourceIds.string.group_invalidated));
                        }
                    }
                } else {
                    // Non-request types hide both controls here. bindInviter runs afterwards and
                    // may show them again for type 3, so it must stay after this block.
                    holder.approveButton.setVisibility(View.GONE);
                    holder.stateView.setVisibility(View.GONE);
                }

                // 邀请人
                bindInviter(holder, noti);
            }

            return convertView;
        }

        private void bindTitle(ViewHolder holder, GroupNotification noti) {
            holder.titleView.setText(noti.title);
        }

        private void bindAvatar(ViewHolder holder, GroupNotification noti) {
            if (TextUtils.isEmpty(noti.avatar)) {
                // With no avatar URL, subType 1 gets the default user picture and every other
                // subType gets the default group logo. In both cases the drawable resource id is
                // wrapped in the drawable scheme so the same URL setter can load it.
                if (noti.subType == 1) {
                    holder.avatarView.setImageURL(NGScheme.DRAWABLE.wrap(String.valueOf(ImResourceIds.drawable.user_default_avatar)));
                } else {
                    holder.avatarView.setImageURL(NGScheme.DRAWABLE.wrap(String.valueOf(ImResourceIds.drawable.logo_default_group)));
                }
            } else {
                holder.avatarView.setImageURL(noti.avatar);
            }
        }

        private void bindText(ViewHolder holder, GroupNotification noti) {
            final String text;

            // Type 4 text is built by GroupNotificationManager.buildJoinContent, and every other
            // type uses the stored text. An empty result hides the text line.
            if (noti.type == 4) {
                text = GroupNotificationManager.buildJoinContent(getContext(), noti, false);
            } else {
                text = noti.text;
            }

            if (TextUtils.isEmpty(text)) {
                holder.textView.setVisibility(View.GONE);
            } else {
                holder.textView.setVisibility(View.VISIBLE);
                holder.textView.setText(text);
            }
        }

        private void bindInviter(ViewHolder holder, GroupNotification noti) {
            // Invitations (type 3) use the same state mapping as join requests: 1 shows the
            // approve button, 2 shows handled, and anything else shows invalidated. The manager
            // line is then always made visible and relabelled with the inviter's userName.
            if (noti.type == 3) {
                // 部分状态的邀请，下面标识邀请人
                if (noti.state == 1) {
                    holder.approveButton.setTag(noti);
                    holder.approveButton.setVisibility(View.VISIBLE);
                    holder.stateView.setVisibility(View.GONE);
                } else {
                    holder.approveButton.setVisibility(View.GONE);
                    holder.stateView.setVisibility(View.VISIBLE);

                    if (noti.state == 2) {
                        // 同意
                        holder.stateView.setText(getResources().getString(
                                ImResourceIds.string.group_handled));
                    } else {
                        // 已失效
                        holder.stateView.setText(getResources().getString(
                                ImResourceIds.string.group_invalidated));
                    }
                }

                holder.managerView.setVisibility(View.VISIBLE);
                holder.managerView.setText(getString(ImResourceIds.string.group_inviter)
                        + noti.userName);
            }
        }

        @Override
        public void onClick(View v) {
            // 同意申请
            if (!NetworkStateManager.isNetworkAvailable()) {
                ToastUtil.showToast(ImResourceIds.string.network_unavailable);
                return;
            }

            // Only rows in state 1 set this tag, so a null tag means there is nothing to approve.
            final GroupNotification noti = (GroupNotification) v.getTag();
            if (noti == null) {
                return;
            }

            // A non-cancelable wait dialog stays up until the result callback dismisses it.
            final LegacyDialog dialog = new LegacyDialog(getContext(), getString(
                    ImResourceIds.string.please_wait), true);
            dialog.setCancelable(false);
            dialog.showDialog();

            sendMessageForResult("im_group_approve",
                    new BundleBuilder().put("groupNotification", noti).create(), new IResultListener() {
                        @Override
                        public void onResult(Bundle bundle) {
                            // If the fragment is no longer added when the result arrives, the
                            // callback returns before touching the dialog, the environment or the
                            // toast.
                            if (!isAdded()) {
                                return;
                            }
                            dialog.dismissDialog();
                            final long resultCode = bundle.getLong("resultCode");
                            final boolean result = bundle.getBoolean("result");
                            final String resultData = bundle.getString("resultData");

                            // Success needs both result true and code 2000000, and a non-empty
                            // resultData is shown as a toast. Code 5004211 (group full) opens the
                            // member-full dialog instead. Any other outcome only toasts resultData
                            // when it is present.
                            if (result == true && resultCode == 2000000) {
                                // 操作成功
                                if (!TextUtils.isEmpty(resultData)) {
                                    ToastUtil.showToast(resultData);
                                }
                            } else if (resultCode == 5004211L) {
                                // 群人数已满
                                GroupMemberFullDialog.showMemberFullDialog(getEnvironment(), noti);
                            } else {
                                // 操作失败
                                if (!TextUtils.isEmpty(resultData)) {
                                    ToastUtil.showToast(resultData);
                                }
                            }
                        }
                    });
        }

        @Override
        protected void onCountChanged(int oldCount, int newCount) {
            // Reacts only when the count crosses zero. For example, 1→0 hides the menu and shows
            // the empty text, 0→5 shows the menu and the content, and 3→2 changes nothing.
            if (oldCount > 0 && newCount == 0) {
                setHeaderMenuVisible(false);
                getStateSwitcher().showEmpty(getContext().getString(ImResourceIds.string.group_group_notification_list_empty));
            } else if (oldCount == 0 && newCount > 0) {
                setHeaderMenuVisible(true);
                getStateSwitcher().showContent();
            }
        }

        /**
         * Caches one row's child views; it is stored in the row's tag so getView can skip
         * findViewById on reuse.
         */
        class ViewHolder {
            NGImageView avatarView;
            TextView titleView;
            TextView textView;
            TextView extraTextView;
            TextView managerView;
            NGBorderButton approveButton;
            TextView stateView;
            TextView tipsView;
        }
    }
}
