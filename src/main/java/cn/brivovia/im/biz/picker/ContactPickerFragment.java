/*
 * The top-level contact picker. Its list starts with a Friends row, a Groups row and a recents
 * label. Below them are recent conversations, with public-account and virtual-item types filtered
 * out. Tapping Friends or Groups opens the matching child picker with the same arguments, and a
 * row flagged 32 opens AssembledContactPickerFragment for that group. Child replies pass through
 * handleFragmentResult to finishWithTarget, while ordinary rows finish or redirect the way the
 * assembled picker does. The list reloads when an "im_state_changed" notification reports state 0.
 * On destroy, a share-cancel message is sent if it was requested and no finish method ran, which
 * selectionPending tracks.
 */
package cn.brivovia.im.biz.picker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.ChatSession;
import cn.brivovia.im.base.conversation.FilteredConversationList;
import cn.brivovia.im.base.conversation.FlaggedConversationList;
import cn.brivovia.im.biz.IMSubFragmentWrapper;
import cn.brivovia.im.biz.conversation.ConversationListAdapter2;
import cn.brivovia.im.core.callback.Filter;
import cn.brivovia.im.core.model.conversation.ConversationInfo;
import cn.brivovia.im.core.model.conversation.ConversationList;
import cn.brivovia.modules.im.MessageBizConst;
import cn.brivovia.modules.im.biz.pojo.GroupInfo;

import java.util.List;

/**
 * 通用的联系人选择界面Fragment
 *
 */
@NotifyEvent(value = "im_state_changed")
public class ContactPickerFragment extends IMSubFragmentWrapper implements AdapterView.OnItemClickListener, ConversationListAdapter2.OnDataChangedListener {

    /**
     * 标题
     */
    public static final String ARG_TITLE = "title";
    /**
     * 点击条目后自动关闭自身并将选择结果返回给调用者
     */
    public static final String ARG_DISMISS_ON_SELECT = "dismiss_on_select";
    /**
     * 点击条目后转到指定Activity
     */
    public static final String ARG_REDIRECT_ACTIVITY = "redirect_activity";
    /**
     * 点击条目后转到指定Fragment
     */
    public static final String ARG_REDIRECT_FRAGMENT = "redirect_fragment";
    /**
     * 点击条目后转到指定Fragment是否在dialog中打开
     */
    public static final String ARG_REDIRECT_IS_DIALOG = "redirect_is_dialog";
    /**
     * 未选择会话就退出时是否需要发送取消分享的指令
     */
    public static final String ARG_NEED_SEND_CANCEL_SHARE = "need_send_cancel_share";
    public static final int REQUEST_CODE_SELECT = 3;
    /**
     * These are the list positions of the two header rows, which addHeaderViews adds in this
     * order. The recents label sits at position 2.
     */
    private static final int TYPE_FRIENDS = 0;
    private static final int TYPE_GROUPS = 1;
    private ListView listView;
    private boolean dismissOnSelect;
    private String redirectActivity;
    private String redirectFragment;
    private Bundle extraData;
    private List<ConversationInfo> conversations;
    private ConversationListAdapter2 adapter;
    private boolean redirectIsDialog;
    private ConversationInfo selectedInfo;
    private boolean needSendCancelShare;
    /**
     * Starts true and is cleared by both finish methods. onDestroy reads it to decide whether to
     * send the cancel message.
     */
    private boolean selectionPending = true;

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(ImResourceIds.layout.im_list_fragment);
        listView = (ListView) findViewById(ImResourceIds.id.list);
        listView.setOnItemClickListener(this);
        listView.setEmptyView(null);
        addHeaderViews();
        // The headers are added before loadConversations sets the adapter, because ListView on
        // older platform versions rejects addHeaderView after setAdapter.
        loadConversations();
    }

    /**
     * Add group and friends entries to list header.
     */
    private void addHeaderViews() {
        View frView = View.inflate(getContext(), ImResourceIds.layout.im_simple_list_item, null);
        ImageView ivLogo = (ImageView) frView.findViewById(ImResourceIds.id.logo);
        ivLogo.setImageResource(ImResourceIds.drawable.ic_friend);
        TextView tvName = (TextView) frView.findViewById(ImResourceIds.id.name);
        tvName.setText(ImResourceIds.string.friends);
        listView.addHeaderView(frView);

        View gpView = View.inflate(getContext(), ImResourceIds.layout.im_simple_list_item, null);
        ImageView ivGpLogo = (ImageView) gpView.findViewById(ImResourceIds.id.logo);
        ivGpLogo.setImageResource(ImResourceIds.drawable.logo_group);
        TextView tvGpName = (TextView) gpView.findViewById(ImResourceIds.id.name);
        tvGpName.setText(ImResourceIds.string.group);
        listView.addHeaderView(gpView);

        // The layout's root view must be a TextView for this cast to succeed.
        TextView tvRecents = (TextView) View.inflate(getContext(), ImResourceIds.layout.list_category_view, null);
        tvRecents.setText(ImResourceIds.string.recents);
        tvRecents.setMinHeight(getResources().getDimensionPixelSize(ImResourceIds.dimen.im_list_item_category_height));
        listView.addHeaderView(tvRecents);
    }

    private void loadConversations() {
        ChatSession chatSession = getIMContext().getChatSession();
        // Unlike the assembled picker, this needs a live connection. When it is not connected, the
        // list is filled later by onNotify.
        if (!chatSession.isConnected()) {
            return;
        }
        getStateSwitcher().showContent();
        FilteredConversationList displayConversationList = FlaggedConversationList.createFiltered(chatSession.getConversationManager().getConversationList(), new Filter<ConversationInfo>() {
                    @Override
                    public boolean accept(ConversationInfo item) {
                        // Keeps every conversation except public accounts and virtual items.
                        return item.getBizType() != MessageBizConst.MessageType.PublicAccount.value
                                && item.getBizType() != MessageBizConst.MessageType.VirtualItem.value;
                    }
                }
        );
        ConversationList conversationList = new ConversationList(displayConversationList.getData(), displayConversationList.getSortMode());
        conversations = conversationList.asList();
        adapter = new ConversationListAdapter2(getIMService(), conversationList);
        // Lets onCountChanged switch the empty view as the adapter's count changes.
        adapter.setOnDataChangedListener(this);
        listView.setAdapter(adapter);
        // The empty label is toggled separately from the state switcher, so the header rows stay
        // visible above it.
        mRootView.findViewById(ImResourceIds.id.tv_empty).setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
        getStateSwitcher().showContent();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle arguments = getBundleArguments();
        if (arguments != null) {
            String title = arguments.getString(ARG_TITLE);
            setHeaderTitle(title == null ? getString(ImResourceIds.string.choose_contact) : title);
            dismissOnSelect = arguments.getBoolean(ARG_DISMISS_ON_SELECT, true);
            redirectActivity = arguments.getString(ARG_REDIRECT_ACTIVITY);
            redirectFragment = arguments.getString(ARG_REDIRECT_FRAGMENT);
            redirectIsDialog = arguments.getBoolean(ARG_REDIRECT_IS_DIALOG, false);
            extraData = arguments.getBundle("extra_data");
            // Defaults to false, so no cancel message is sent unless the caller asks for it.
            needSendCancelShare = arguments.getBoolean(ARG_NEED_SEND_CANCEL_SHARE, false);
        } else {
            setHeaderTitle(getString(ImResourceIds.string.choose_contact));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == TYPE_FRIENDS) {
            // Forwards this picker's own arguments, so the child picker uses the same title and
            // redirect options.
            startFragmentForResult(FriendPickerFragment.class, getBundleArguments(), new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    handleFragmentResult(bundle);
                }
            });
        } else if (position == TYPE_GROUPS) {
            startFragmentForResult(GroupPickerFragment.class, getBundleArguments(), new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    handleFragmentResult(bundle);
                }
            });
        } else if (position >= listView.getHeaderViewsCount()) {
            selectConversation(position - listView.getHeaderViewsCount());
        }
    }

    private void handleFragmentResult(Bundle bundle) {
        // Only a RESULT_OK reply finishes the picker; a cancelled child leaves it open.
        if (bundle != null && bundle.getInt("resultCode") == Activity.RESULT_OK) {
            // Missing keys default to 0, which finishWithTarget turns into RESULT_CANCELED.
            finishWithTarget(bundle.getLong("target_id", 0), bundle.getInt("biz_type", 0));
        }
    }

    private void selectConversation(final int position) {
        // This local shadows the field. The field is only assigned further down, for rows that are
        // not assembled groups.
        ConversationInfo selectedInfo = conversations.get(position);
        if (dismissOnSelect && !selectedInfo.hasFlag(32)) {
            // Finishes before the redirect below, so the redirect opens as this picker closes; an
            // assembled row opens its child picker instead.
            finishWithConversation(selectedInfo);
        }

        if (selectedInfo.hasFlag(32)) {//打开二级群会话列表
            Bundle arguments = new Bundle(getBundleArguments());
            // The target id is cast to int, so values outside int range are truncated.
            arguments.putInt("assembler_id", (int) selectedInfo.getTargetId());
            startFragmentForResult(AssembledContactPickerFragment.class, arguments, new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    handleFragmentResult(bundle);
                }
            });
            return;
        }

        // Saved for onActivityResult and for the fragment result listener below, which both finish
        // with it.
        this.selectedInfo = selectedInfo;
        if (redirectActivity != null) {
            Intent intent = new Intent();
            intent.setClassName(getContext(), redirectActivity);
            intent.putExtra("target_id", selectedInfo.getTargetId());
            intent.putExtra("biz_type", selectedInfo.getBizType());
            intent.putExtra("name", selectedInfo.getMessageTitle());
            intent.putExtra("logo_url", selectedInfo.getIconUrl());
            if (extraData != null) {
                intent.putExtras(extraData);
            }
            // If the picker has already finished, the Activity is started without waiting for a
            // result. Otherwise its RESULT_OK arrives in onActivityResult under
            // REQUEST_CODE_SELECT.
            if (dismissOnSelect) {
                startActivity(intent);
            } else {
                startActivityForResult(intent, REQUEST_CODE_SELECT);
            }
        } else if (redirectFragment != null) {
            Bundle args = new Bundle();
            args.putLong("target_id", selectedInfo.getTargetId());
            args.putInt("biz_type", selectedInfo.getBizType());
            args.putString("name", selectedInfo.getMessageTitle());
            args.putString("logo_url", selectedInfo.getIconUrl());
            if (extraData != null) {
                args.putAll(extraData);
            }

            if (redirectIsDialog) {
                DialogFragment dialogFragment = showDialogFragment(redirectFragment, args);
                // The target fragment is set only when waiting for a result, so the dialog can
                // report back to this picker under REQUEST_CODE_SELECT.
                if (dialogFragment != null && !dismissOnSelect) {
                    dialogFragment.setTargetFragment(this, REQUEST_CODE_SELECT);
                }
            } else {
                if (dismissOnSelect) {
                    getEnvironment().startFragment(redirectFragment, args);
                } else {
                    getEnvironment().startFragmentForResult(redirectFragment, args, new IResultListener() {
                        @Override
                        public void onResult(Bundle bundle) {
                            // The saved conversation is reported as chosen only when the redirected
                            // fragment returns RESULT_OK.
                            if (bundle != null && bundle.getInt("resultCode") == Activity.RESULT_OK) {
                                finishWithConversation(ContactPickerFragment.this.selectedInfo);
                            }
                        }
                    }, false, false);
                }
            }
        }
    }

    /**
     * selectionPending is cleared even when selectedInfo is null. In that case the host Activity's
     * result is set to RESULT_CANCELED instead of a result bundle, and the fragment is still
     * popped.
     */
    private void finishWithConversation(ConversationInfo selectedInfo) {
        selectionPending = false;
        if (selectedInfo != null) {
            Bundle resultBundle = new Bundle();
            resultBundle.setClassLoader(GroupInfo.class.getClassLoader());
            resultBundle.putLong("target_id", selectedInfo.getTargetId());
            resultBundle.putInt("biz_type", selectedInfo.getBizType());
            resultBundle.putString("name", selectedInfo.getMessageTitle());
            resultBundle.putString("logo_url", selectedInfo.getIconUrl());
            resultBundle.putInt("resultCode", Activity.RESULT_OK);
            setResultBundle(resultBundle);
        } else {
            getActivity().setResult(Activity.RESULT_CANCELED);
        }
        popCurrentFragment();
    }

    /**
     * Both values must be positive to count as a choice; for example, targetId 0 with bizType 1
     * gives a RESULT_CANCELED bundle. Unlike finishWithConversation, no name or logo is included.
     */
    private void finishWithTarget(long targetId, int bizType) {
        selectionPending = false;
        Bundle bundle = new Bundle();
        if (targetId > 0 && bizType > 0) {
            bundle.putLong("target_id", targetId);
            bundle.putInt("biz_type", bizType);
            bundle.putInt("resultCode", Activity.RESULT_OK);
        } else {
            bundle.putInt("resultCode", Activity.RESULT_CANCELED);
        }
        setResultBundle(bundle);
        popCurrentFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to REQUEST_CODE_SELECT finishes with the saved conversation;
        // every result still goes to super.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SELECT) {
            finishWithConversation(selectedInfo);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNotify(Notification2 notification) {
        if ("im_state_changed".equals(notification.id)) {
            Bundle bundle = notification.bundleData;
            // The notification must carry bundleData. Only state 0 triggers a reload.
            if (bundle.getInt("state") == 0) {
                loadConversations();
            }
        }
    }

    @Override
    public void onDestroy() {
        // selectionPending is still true only if neither finish method ran before destruction.
        if (needSendCancelShare && selectionPending) {// 如果用户未选择会话, 发送取消分享的指令
            Framework.getInstance().getEnvironment().sendMessage("msg_share_cancel");
        }

        // Detaches the adapter and listener and drops the references so that onCountChanged
        // returns early afterwards.
        if (listView != null) {
            listView.setAdapter(null);
            listView.setOnScrollListener(null);
        }
        conversations = null;
        adapter = null;
        super.onDestroy();
    }

    @Override
    public void onCountChanged() {
        // The empty view is looked up before the adapter null check.
        View empty = mRootView.findViewById(ImResourceIds.id.tv_empty);
        if(adapter==null){
            return;
        }
        // With items, the adapter is set again, the empty label is hidden and the content state is
        // shown. With no items, both the label and the switcher's empty state are shown.
        if (adapter.getCount() > 0) {
            listView.setAdapter(adapter);
            empty.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            getStateSwitcher().showContent();
        } else {
            empty.setVisibility(View.VISIBLE);
            getStateSwitcher().showEmpty(getContext().getString(ImResourceIds.string.conversation_list_empty_tips));
        }
    }
}
