/*
 * Shows the IM conversation list in a ListView. A ConversationListPresenterImpl owns the data and
 * the adapter, and reports back through ConversationListCallback: onShow attaches the adapter and
 * closes the load timer, and onConversationOpened routes a tapped row to the matching screen.
 * Lifecycle methods work in pairs: start and stop register and unregister the presenter's data
 * observer, and resume and pause add and remove the at-message listener. The shared stopped flag
 * makes the click, long-click and dialog handlers do nothing from stop until the next start or
 * view creation. A long press builds a menu of action codes, and the chosen code comes back in
 * onItemClick4.
 */
package cn.brivovia.im.biz.home;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.im.base.conversation.ConversationAssembler;
import cn.brivovia.im.base.conversation.VirtualConversationHelper;
import cn.brivovia.im.biz.IMSubFragmentWrapper;
import cn.brivovia.im.biz.atmessage.AtMessageNotifier;
import cn.brivovia.im.biz.chat.ChatFragment;
import cn.brivovia.im.biz.chat.ChatFragment;
import cn.brivovia.im.biz.conversation.ConversationListAdapter;
import cn.brivovia.im.biz.conversation.fragment.AssembledConversationListFragment;
import cn.brivovia.im.biz.conversation.presenter.ConversationListPresenterImpl;
import cn.brivovia.im.biz.diagnostics.StateHelper;
import cn.brivovia.im.core.IMManager;
import cn.brivovia.im.core.model.conversation.ConversationInfo;
import cn.brivovia.im.core.model.conversation.ConversationList;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.modules.im.MessageBizConst.MessageType;
import cn.brivovia.modules.im.biz.ConversationListPresenter;
import cn.brivovia.modules.im.common.helper.DialogUtils;
import cn.brivovia.modules.im.common.timing.Stopwatch;
import cn.brivovia.modules.im.common.timing.TimingManager;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameSetup;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Subscribes to the two notification actions that onNotify handles.
 */
@NotifyEvent(events = {"im_state_changed", "im_unsubscribe_public_account"})
public class ConversationListFragment extends IMSubFragmentWrapper implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
        , NotificationListener, AtMessageNotifier.AtMessageListener, DialogUtils.OnDialogItemClickListener {
    // Page tag sent with every StatManager track call and passed as the "refer" value when a chat
    // screen opens.
    private static final String REFER_PAGE = "imxx_hh";

    // Action codes are added next to menu labels in onItemLongClick and dispatched in
    // onItemClick4, so they only need to be distinct.
    private static final int ACTION_MARK_TOP = 1; // 置顶
    private static final int ACTION_UNMARK_TOP = 2; // 取消置顶
    private static final int ACTION_DELETE = 3; // 删除
    private static final int ACTION_CLEAR_ASSEMBLER = 4; // 清除组合会话
    private static final int ACTION_REMOVE_ENTRANCE = 5; // 清除群通知入口

    private ListView listView;
    private ConversationListAdapter adapter;
    // Conversation store used to update, delete and remove conversations; it holds the client's
    // IMManager.
    private IMManager conversationService;
    private ConversationListPresenterImpl presenter;
    // Set to true by onStop and onDestroyView, and back to false by onViewCreated and onStart;
    // while true, row clicks, long clicks and dialog choices are ignored.
    private boolean stopped = false;

    // Load timer: lap T0 before loading, then lap T1 and finish when onShow runs; it is stopped
    // instead if loading is aborted because the client is not logged in.
    private Stopwatch loadTracker;
    // Both values are saved in onDestroyView; restoreScrollPosition uses the full ListView state
    // first and falls back to the position only when that state is null.
    private Parcelable savedListState;
    private int firstVisiblePosition = -1;
    private StateHelper stateHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conversationService = getIMContext().getClient().getIMManager();
        requestFragmentFeature(18);

        loadTracker = TimingManager.getInstance().getTracerFor(this);
        presenter = new ConversationListPresenterImpl(getIMService());
    }

    // Created lazily so its provider reads the current adapter and presenter. Status codes are
    // added up: a logged-out client gets only 1; a logged-in client gets 16 for a null list or 256
    // for an empty one, plus 4096 when the account id is 0. For example, a logged-in user with an
    // empty list and account id 0 reports 256 and 4096.
    private StateHelper getStateHelper() {
        if (stateHelper == null) {
            stateHelper = new StateHelper(new StateHelper.Provider() {

                @Override
                public int getCount() {
                    // The adapter stays null until loadConversationList runs while logged in.
                    return adapter != null ? adapter.getCount() : 0;
                }

                @Override
        	public int getStatus() {
                    StateHelper.Status status = new StateHelper.Status();
                    if (!getIMContext().getClient().isLoggedIn()) {
                        status.add(1);
                    } else {
                        if (presenter.getConversationList() == null) {
                            status.add(16);
                        } else if (presenter.getConversationList().isEmpty()) {
                            status.add(256);
                        }
                        if (AccountFacade.getService().getAccountId() == 0) {
                            status.add(4096);
                        }
                    }
                    return status.build();
        	}
        

        
            });
        }
        return stateHelper;
    }

    @Override
    protected void setupPtrFrameLayout(PtrFrameSetup config) {
        super.setupPtrFrameLayout(config);
        // A pull does not reload anything: it records a stat and finishes the refresh at once.
        config.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests the ListView rather than the content view it is given, so a pull starts
                // only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshFinished() {

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                StatManager.getInstance().track("btn_pulldown", REFER_PAGE);
                frame.finishRefresh();
            }

            @Override
            public void onStatusChange(int offset) {

            }
        });
    }

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        hideHeaderView();

        setContentView(ImResourceIds.layout.im_conversation_list_fragment);
        listView = (ListView) findViewById(ImResourceIds.id.list);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        // Marks the start of loading; T1 is lapped in the callback's onShow.
        loadTracker.lap("T0");
        loadConversationList();
    }

    // Each call makes a new adapter and a new callback, hands both to the presenter, then requests
    // the list. The adapter is attached to the ListView later, in onShow. When logged out, the
    // method returns early and leaves the adapter as it was, which is null on the first run.
    private void loadConversationList() {
        if (!getIMContext().getClient().isLoggedIn()) {
            NgLog.warn("Haven't login IM yet! Abort load conversation list");
            loadTracker.stop();
            return;
        }

        adapter = new ConversationListAdapter(getContext(), presenter);
        presenter.setup(new ConversationListCallback(), adapter);
        presenter.loadConversationList(0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (stopped) {
            return;
        }

        // Forwards event kind 0 with the row's item; the presenter decides what to open and calls
        // back onConversationOpened.
        presenter.delegateItemEvent(0, position, parent.getItemAtPosition(position));

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        stopped = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister call in onStop.
        presenter.registerListDataSetObserver();
        if (adapter != null) {
            // Redraws rows that changed while the observer was unregistered.
            adapter.notifyDataSetChanged();
        }
        updateEmptyState();
        stopped = false;
        getStateHelper().start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removed again in onPause, so at-messages refresh the list only while the fragment is
        // resumed.
        getIMContext().getClient().getAtMessageNotifier().addListener(this);
        presenter.onResume();

        if (listView != null) {
            // Posted to the list's message queue so the restore runs after the current callbacks
            // instead of inline.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    restoreScrollPosition();
                }
            });
        }
        getStateHelper().resume();
    }

    // With no saved state, keeps the current first child's offset minus the top padding and
    // selects firstVisiblePosition. For example, a first child at top 40 with padding 8 gives an
    // offset of 32. firstVisiblePosition stays -1 until onDestroyView has run.
    private void restoreScrollPosition() {
        if (savedListState != null) {
            listView.onRestoreInstanceState(savedListState);
        } else {
            View itemView = listView.getChildAt(0);
            int itemTop = itemView != null ? itemView.getTop() - listView.getPaddingTop() : 0;
            listView.setSelectionFromTop(firstVisiblePosition, itemTop);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getIMContext().getClient().getAtMessageNotifier().removeListener(this);
        presenter.onPause();
        getStateHelper().pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
        presenter.unregisterListDataSetObserver();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopped = true;
        if (listView != null) {
            // 记录单次滑动位置
            savedListState = listView.onSaveInstanceState();
            // Read before the adapter is detached, while the rows are still present.
            firstVisiblePosition = listView.getFirstVisiblePosition();

            // The adapter is attached again only in the callback's onShow.
            listView.setAdapter(null);
        }
        getStateHelper().destroy();
    }

    @Override
    public void onNotify(Notification2 notification) {
        if ("im_state_changed".equals(notification.action)) {
            // State 0 reloads the list when no adapter exists yet or the fragment is added. State
            // 2 detaches the adapter so the rows disappear. Every state change refreshes the
            // StateHelper.
            int state = notification.bundle.getInt("state");
            if (state == 0) {
                if (adapter == null || isAdded()) {
                    loadConversationList();
                }
            } else if (state == 2 && listView != null) {
                listView.setAdapter(null);
            }
            getStateHelper().refresh();
        } else if ("im_unsubscribe_public_account".equals(notification.action)) {
            Bundle data = notification.bundle;
            // A missing payload means nothing is removed.
            if (data == null) {
                return;
            }
            long publicAccountId = data.getLong("key_public_account_id");
            // Removes the public-account conversation with the id from the payload.
            conversationService.removeConversation(MessageType.PublicAccount.value, publicAccountId);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (stopped) {
            return false;
        }

        // The row item is cast to ConversationInfo; an empty title falls back to the target id.
        ConversationInfo info = (ConversationInfo) listView.getItemAtPosition(position);
        String title = info.getMessageTitle();
        if (TextUtils.isEmpty(title)) {
            title = String.valueOf(info.getTargetId());
        }

        // Labels and action codes are appended together, so each dialog row sits at the same index
        // as its action.
        List<CharSequence> items = new ArrayList<>(2);
        List<Integer> actions = new ArrayList<>(2);
        // Chat and virtual-item rows get exactly one toggle, chosen by flag 4; the mark-top action
        // sets that same flag.
        if ((info.getBizType() == MessageType.SingleChat.value)
                || (info.getBizType() == MessageType.GroupChat.value)
                || (info.getBizType() == MessageType.VirtualItem.value)) {
            if (info.hasFlag(4)) {
                items.add(getString(ImResourceIds.string.conversation_stick_disable));
                actions.add(ACTION_UNMARK_TOP);// 取消置顶
            } else {
                items.add(getString(ImResourceIds.string.conversation_stick));
                actions.add(ACTION_MARK_TOP);// 置顶
            }
        }

        // The delete entry depends on the type: chat and public-account rows delete one
        // conversation, an assembler row clears its whole bucket, and a virtual item with target 1
        // removes the group-notice entrance. Other virtual items get no delete entry. For example,
        // a virtual item with target 1 shows two entries: the top toggle and delete.
        if ((info.getBizType() == MessageType.SingleChat.value)
                || (info.getBizType() == MessageType.GroupChat.value)
                || (info.getBizType() == MessageType.PublicAccount.value)) {
            items.add("删除");
            actions.add(ACTION_DELETE);
        } else if (info.getBizType() == MessageType.Assembler.value) {
            items.add("删除");
            actions.add(ACTION_CLEAR_ASSEMBLER);
        } else if ((info.getBizType() == MessageType.VirtualItem.value) &&
                info.getTargetId() == 1L) {
            // 群通知
            items.add("删除");
            actions.add(ACTION_REMOVE_ENTRANCE);
        }

        // info is passed as the dialog data and comes back in onItemClick4 with the chosen action.
        DialogUtils.showListDialogWithData(getActivity(), title, items, actions, info, this);

        StatManager.getInstance().track("menu_immsg", REFER_PAGE);
        return true;
    }


    @Override
    public void onItemClick4(Dialog dialog, int which, int action, Object data) {
        if (stopped) {
            return;
        }

        // Only ConversationInfo data can be acted on; anything else is ignored.
        if (!(data instanceof ConversationInfo))
            return;

        ConversationInfo info = (ConversationInfo) data;
        switch (action) {
            case ACTION_MARK_TOP:// 置顶
                // Virtual conversations keep their flags through VirtualConversationHelper, keyed
                // by target id. Other conversations get the flag set on the entity, which is then
                // saved through the store.
                if (info.getBizType() == MessageType.VirtualItem.value) { // 虚拟会话，持久化记录flags
                    VirtualConversationHelper.addFlags(getIMService(), info.getTargetId(), 4L);
                } else {  // 普通会话，则修改实体
                    info.addFlag(4);
                    conversationService.updateConversation(info);
                }
                StatManager.getInstance().track("btn_marktop", REFER_PAGE);
                break;
            case ACTION_UNMARK_TOP:// 取消置顶
                if (info.getBizType() == MessageType.VirtualItem.value) {
                    VirtualConversationHelper.removeFlags(getIMService(), info.getTargetId(), 4L);
                } else {
                    info.removeFlag(4);
                    conversationService.updateConversation(info);
                }
                break;
            case ACTION_DELETE:// 删除
                conversationService.deleteConversation(info);
                StatManager.getInstance().track("btn_delete", REFER_PAGE);
                break;
            case ACTION_CLEAR_ASSEMBLER:
                // The assembler's target id is narrowed to int and used as its bucket id.
                int assemblerId = (int) info.getTargetId();
                if (presenter instanceof ConversationListPresenterImpl) {
                    removeAssembledConversations(presenter.getConversationList(), assemblerId);
                }
                StatManager.getInstance().track("btn_delete", REFER_PAGE);
                break;
            case ACTION_REMOVE_ENTRANCE:
                // The entrance is removed by sending a message rather than by deleting a stored
                // conversation.
                sendMessage("im_group_notif_remove_entrance");
                break;
        }
    }

    // Deletes each conversation in the bucket from the store, then drops the bucket from the
    // assembler; an unknown id does nothing.
    private void removeAssembledConversations(ConversationAssembler assembler, int assemblerId) {
        ConversationList conversations = assembler.getBucket(assemblerId);
        if (conversations != null) {
            for (ConversationInfo conversation : conversations.getConversations()) {
                conversationService.deleteConversation(conversation);
            }
            assembler.removeById(assemblerId);
        }
    }


    @Override
    public void onReceiveAtMessage(ChatMessage chatMessage) {
        // reload
        if (adapter != null) {
            // Only redraws the existing rows; no reload is requested.
            adapter.notifyDataSetChanged();
        }
    }

    // Shows the content or the empty tip depending on the row count; does nothing until an adapter
    // exists.
    private void updateEmptyState() {
        if (adapter != null) {
            if (adapter.getCount() > 0) {
                getStateSwitcher().showContent();
            } else {
                getStateSwitcher().showEmpty(getContext().getString(ImResourceIds.string.conversation_list_empty_tips));
            }
        }
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    /**
     * 各种会话点击后的跳转
     */
    class ConversationListCallback extends ConversationListPresenter.EmptyConversationListViews {

        /**
         * Called by the presenter once the list is ready; this is the only place the adapter is
         * attached to the ListView.
         */
        @Override
        public void onShow() {
            if (adapter != null && adapter.isEmpty()) {
                getStateSwitcher().showEmpty(getContext().getString(ImResourceIds.string.conversation_list_empty_tips));
            }
            // Data listening is turned on before the adapter is attached, so updates start to flow
            // in.
            presenter.enableDataReceivedListener();
            listView.setAdapter(adapter);
            loadTracker.lap("T1");
            loadTracker.finish();
            getStateHelper().start();
        }

        @Override
        public void onConversationOpened(int bizType, long targetId, String title, String senderNick, int unreadCount) {
            // Maps the numeric type to a MessageType; types not listed in the switch do nothing.
            MessageType msgType = MessageType.valueOf(bizType);
            switch (msgType) {
                case SingleChat:
                case GroupChat:
                // The three chat types and public accounts all open ChatFragment with the same
                // bundle keys.
                case OfficialChat: {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("biz_type", msgType);
                    bundle.putLong("target_id", targetId);
                    bundle.putString("refer", REFER_PAGE);
                    bundle.putInt("extra_args_msg_unread_count", unreadCount);
                    startFragment(ChatFragment.class, bundle, false, 2);
                }
                break;
                case PublicAccount: {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("biz_type", msgType);
                    bundle.putLong("target_id", targetId);
                    bundle.putString("refer", REFER_PAGE);
                    bundle.putInt("extra_args_msg_unread_count", unreadCount);
                    startFragment(ChatFragment.class, bundle, false, 2);
                }
                break;
                case Assembler: {
                    Bundle bundle = new Bundle();
                    int assemblerId = (int) targetId;
                    String refer = null;
                    bundle.putInt("assembler_id", assemblerId);
                    bundle.putCharSequence("title", title);
                    // Only assembler id 1 gets a refer value and a page stat; other ids pass a
                    // null refer.
                    switch (assemblerId) {
                        case 1:
                            refer = "wgzrxx_all";
                            StatManager.getInstance().track("pg_unfollowmsg", REFER_PAGE);
                            break;
                        default:
                            break;
                    }
                    bundle.putString("refer", refer);
                    startFragment(AssembledConversationListFragment.class, bundle);
                }
                break;
                case VirtualItem:
                    // 群聊通知
                    getEnvironment().startFragment("cn.brivovia.im.biz.group.fragment.GroupNotificationFragment", Bundle.EMPTY);
                    break;
            }
        }

        @Override
        public void onHide() {
            // Refreshes the empty-state view and the StateHelper when the presenter hides the
            // list.
            updateEmptyState();
            getStateHelper().refresh();
        }

    }

}
