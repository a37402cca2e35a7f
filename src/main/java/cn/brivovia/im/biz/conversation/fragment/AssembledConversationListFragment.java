/*
 * Shows one aggregated group of conversations, chosen by the assembler_id start argument, and
 * turns list taps into chat navigation or a delete dialog. The fragment creates an
 * AssembledConversationListPresenterImpl in onCreate. On first layout it wires the ListView clicks
 * and calls setupConversationList, which hands the presenter a ListCallback and the adapter before
 * asking it to load. The presenter answers through ListCallback: onShow and onHide switch between
 * the empty and content states, onConversationOpened starts ChatFragment, and
 * onConversationRemoved opens a one-item dialog whose choice comes back in onItemClick4. onStart
 * and onStop set the manager flag for assemblerId to true and then false, bracketing the visible
 * period.
 */
package cn.brivovia.im.biz.conversation.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.ChatSession;
import cn.brivovia.im.base.conversation.ConversationManager;
import cn.brivovia.im.biz.IMSubFragmentWrapper;
import cn.brivovia.im.biz.chat.ChatFragment;
import cn.brivovia.im.biz.conversation.ConversationListAdapter;
import cn.brivovia.im.biz.conversation.presenter.AssembledConversationListPresenterImpl;
import cn.brivovia.im.core.IMManager;
import cn.brivovia.im.core.model.conversation.ConversationInfo;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.generic.MessageBox;
import cn.brivovia.modules.im.MessageBizConst;
import cn.brivovia.modules.im.biz.ConversationListPresenter;
import cn.brivovia.modules.im.common.helper.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 包含多个聊天会话的聚合会话列表. 显示内容根据{@link #setupConversationList()}方法运行时参数确定. <br/>
 */
public class AssembledConversationListFragment extends IMSubFragmentWrapper implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, DialogUtils.OnDialogItemClickListener {

    /**
     * Source tag sent with stat events and chat arguments; it falls back to imxx_asbl when the
     * start arguments give none.
     */
    private String refer;

    private ListView listView;
    private ConversationListAdapter conversationAdapter;
    private ConversationListPresenter presenter;

    /**
     * Action id given to the single dialog item in onConversationRemoved and matched in
     * onItemClick4; the two uses must stay equal or the delete branch never runs.
     */
    private static final int deleteAction = 3;
    /**
     * Stays 0 when there are no start arguments or no assembler_id key; it is used both to load
     * the list and as the key for the manager's flag in onStart and onStop.
     */
    private int assemblerId = 0;

    /**
     * Set only after setupConversationList passes the login check; otherwise it stays null.
     */
    private IMManager imCore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here, before onFirstTimeInitialize, because setupConversationList, the lifecycle
        // methods and the click handlers all call it.
        presenter = new AssembledConversationListPresenterImpl(getIMService());
    }

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(ImResourceIds.layout.im_custom_conversation_list_fragment);

        listView = (ListView) findViewById(ImResourceIds.id.list_view);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        setupConversationList();
    }

    /**
     * Load conversation list
     */
    private void setupConversationList() {
        ChatSession chatSession = getIMService().getChatSession();
        // Loading is skipped only when the session is neither logged in nor logging in; in that
        // case the adapter and imCore stay null, and onStart null-checks the adapter for this
        // case.
        if (!chatSession.isLoggedIn() && !chatSession.isLoggingIn()) {
            NgLog.warn("Haven't login IM yet! Abort load conversation list");
            return;
        }

        imCore = chatSession.getImCore();

        final Bundle startParams = getBundleArguments();
        if (null != startParams) {
            assemblerId = startParams.getInt("assembler_id", 0);
            final String titleStr = startParams.getString("title");
            // A missing title uses the default string resource; an empty string is kept as given.
            setHeaderTitle(titleStr == null ? getString(ImResourceIds.string.assembled_conversation_list) : titleStr);
            refer = startParams.getString("refer");
        }

        // Applied whether or not arguments were present; a refer read from them wins over the
        // default.
        this.refer = refer != null ? refer : "imxx_asbl";

        showHeaderTitle("清空");
        // Back stays hidden until ListCallback finds a non-empty list.
        setHeaderBackVisible(false);

        conversationAdapter = new ConversationListAdapter(getContext(), presenter);
        // loadConversationList builds nothing unless the presenter already holds a views callback
        // and an adapter wrapper, so setup is called first.
        presenter.setup(new ListCallback(), conversationAdapter);
        presenter.loadConversationList(assemblerId);

    }

    @Override
    protected void onHeaderAction() {
        // A confirmation box guards the clear; cancelling removes nothing.
        final MessageBox mb = new MessageBox(getEnvironment().getCurrentActivity(), true);
        mb.setTitle(getString(ImResourceIds.string.friendly_tips));
        mb.setMessageHtml(getString(ImResourceIds.string.warning_clear_conversations));
        mb.setButton2Text("清空");
        mb.setCallback(new MessageBox.Callback2() {
            @Override
            public void onConfirm(boolean checked) {
                StatManager.getInstance().track("btn_empty", refer);
                // clearConversationList returns false only when the presenter has no binder yet;
                // on true the back button is hidden again.
                if (presenter.clearConversationList()) {
                    setHeaderBackVisible(false);
                }
            }

            @Override
            public void onCancel(boolean checked) {

            }
        });
        mb.showWithButton2(true, false);
    }

    @Override
    protected void onInterceptedExit() {
        // Scrolls back to the first item; listView is null if the layout was never initialized.
        if (null != listView) {
            listView.setSelection(0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (null != presenter) {
            // Re-registers the binder's observer that onStop removed and refreshes the adapter so
            // that changes made while stopped appear.
            presenter.registerListDataSetObserver();
        }
        if (null != conversationAdapter) {
            conversationAdapter.notifyDataSetChanged();
        }
        ConversationManager conversationManager = getIMService().getChatSession().getConversationManager();
        // Passes assemblerId to removeByType and setFlag; onStop sets the same flag back to false,
        // so it is true only while the fragment is started.
        conversationManager.removeByType(assemblerId);
        conversationManager.setFlag(assemblerId, true);
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.unregisterListDataSetObserver();
        getIMService().getChatSession().getConversationManager().setFlag(assemblerId, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Event type 0 is a plain click; the presenter decides what it means for the item.
        presenter.delegateItemEvent(0, position, parent.getItemAtPosition(position));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Type 1 is a long click; returning true consumes it, so no plain click follows.
        presenter.delegateItemEvent(1, position, parent.getItemAtPosition(position));
        return true;
    }

    @Override
    public void onItemClick4(Dialog dialog, int which, int action, Object object) {
        // object is the list position passed as the dialog payload in onConversationRemoved, so
        // the conversation is looked up again and may be null if the list changed meanwhile.
        ConversationInfo conversation = (ConversationInfo) listView.getItemAtPosition(((Integer) object).intValue());
        if (null == conversation) {
            return;
        }
        if (action == deleteAction) {
            imCore.removeConversation(conversation);
            StatManager.getInstance().track("btn_delete", refer);
        }
    }

    class ListCallback implements ConversationListPresenter.ConversationListViews {

        @Override
        public void onShow() {
            // Runs after each successful load; an empty list shows the tips text instead of the
            // list.
            if (conversationAdapter.isEmpty()) {
                getStateSwitcher().showEmptyWithTips(getContext().getString(ImResourceIds.string.conversation_list_empty_tips));
            } else {
                setHeaderBackVisible(true);
                getStateSwitcher().showContent();
            }

            // Registers the presenter as the binder's count listener, so later count changes reach
            // onHide below.
            presenter.enableDataReceivedListener();
            // The ListView gets its adapter only here, once a load has succeeded.
            listView.setAdapter(conversationAdapter);
        }

        @Override
        public void onHide() {
            // Reached when the item count changes; unlike onShow, it shows the plain empty state
            // without the tips text.
            if (null != conversationAdapter) {
                if (conversationAdapter.getCount() > 0) {
                    setHeaderBackVisible(true);
                    getStateSwitcher().showContent();
                } else {
                    getStateSwitcher().showEmpty();
                }
            }
        }

        @Override
        public void onConversationOpened(int bizType, long groupId, String name, String icon, int msgCount) {
            final Bundle params = new Bundle();
            // The chat screen receives the biz type as a MessageType enum, converted here from the
            // int.
            params.putSerializable("biz_type", MessageBizConst.MessageType.valueOf(bizType));
            params.putLong("target_id", groupId);

            params.putString("refer", refer);
            params.putInt("extra_args_msg_unread_count", msgCount);

            startFragment(ChatFragment.class, params, false, 2);
        }

        @Override
        public void onConversationRemoved(int bizType, long groupId, String title, String iconUrl, int position) {
            // A conversation without a title is labelled by its numeric id; for example, id 1024
            // with an empty title shows as 1024.
            final String name = TextUtils.isEmpty(title) ? String.valueOf(groupId) : title;
            List<CharSequence> items = new ArrayList<CharSequence>(2);
            List<Integer> actionIDs = new ArrayList<Integer>(2);

            items.add(getString(ImResourceIds.string.conversation_delete));
            actionIDs.add(deleteAction);
            // position travels as the dialog payload and comes back as the Integer object in
            // onItemClick4.
            DialogUtils.showListDialogWithData(getActivity(), name, items, actionIDs, position,
                    AssembledConversationListFragment.this);
        }

    }
}
