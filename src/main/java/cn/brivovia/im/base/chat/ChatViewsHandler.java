/*
 * Runs the chat screen for one conversation target. It resolves the target from arguments or saved
 * state, loads the history through ChatMessageLoader into a ListView backed by ChatMessageAdapter,
 * and keeps that list current from IM engine pushes, framework notifications and the user's own
 * sends. The lifecycle methods depend on host order: onCreate obtains the IM engine, onViewCreated
 * wires the views, onActivityCreated resolves the target and starts loading, and onDestroy and
 * onDetach undo the registrations. The input bar switches between typing and voice recording. Each
 * outgoing message passes through doSendChatMessage, which tags it, checks the send guard and
 * routes file content to MessageSender; subclasses customize behaviour through the empty protected
 * hooks.
 */
package cn.brivovia.im.base.chat;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.LoginFlowListener;
import cn.brivovia.gamemanager.business.common.account.adapter.model.AccountInfo;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.genericframework.basic.Environment2;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.ChatSession;
import cn.brivovia.im.base.ImManager;
import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.im.base.chat.adapter.ChatMessageAdapter;
import cn.brivovia.im.base.chat.render.ChatItemRenderer;
import cn.brivovia.im.base.chat.render.decor.LinkMessageFilter;
import cn.brivovia.im.base.chat.render.decor.TimeMessageFactory;
import cn.brivovia.im.base.chat.serializer.AudioSerializer;
import cn.brivovia.im.base.chat.serializer.EmoticonSerializer;
import cn.brivovia.im.base.contract.ConversationListener;
import cn.brivovia.im.base.model.ChatGroupObserver;
import cn.brivovia.im.base.model.ChatUserObserver;
import cn.brivovia.im.base.model.LoadCallback;
import cn.brivovia.im.biz.chat.voice.VoicePlayController;
import cn.brivovia.im.biz.chat.voice.VoiceRecordStatusView;
import cn.brivovia.im.core.IMManager;
import cn.brivovia.im.core.callback.ConversationFetchListener;
import cn.brivovia.im.core.callback.Filter;
import cn.brivovia.im.core.callback.MessageCallback;
import cn.brivovia.im.core.callback.MessageDeleteCallback;
import cn.brivovia.im.core.model.conversation.ConversationInfo;
import cn.brivovia.im.push.listener.MessageListener;
import cn.brivovia.im.push.model.message.MessageInfo;
import cn.brivovia.library.emoticon.model.pojo.EmoticonInfo;
import cn.brivovia.library.permission.PermissionCallback;
import cn.brivovia.library.permission.PermissionHelper;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ResultCallback2;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.library.voice.VoiceEventListener;
import cn.brivovia.library.voice.VoiceManager;
import cn.brivovia.library.voice.recorder.RecordCallback;
import cn.brivovia.library.voice.recorder.VoiceRecordController;
import cn.brivovia.library.voice.ui.VoicePlayButton;
import cn.brivovia.library.voice.ui.VoiceRecordButton;
import cn.brivovia.modules.im.MessageBizConst;
import cn.brivovia.modules.im.biz.chat.BaseChatViewsHandler;
import cn.brivovia.modules.im.biz.pojo.BaseGroupInfo;
import cn.brivovia.modules.im.biz.pojo.BaseUserInfo;
import cn.brivovia.modules.im.biz.prefs.MentionUtils;
import cn.brivovia.modules.im.common.helper.HtmlSpanUtils;
import cn.brivovia.modules.im.common.listener.SimpleVoiceRecordEventListener;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.regex.Pattern;

/**
 * 消息会话页ui封装
 */
public abstract class ChatViewsHandler implements NotificationListener, BaseChatViewsHandler {

    /**
     * Argument key for the caller's unread count. A missing key yields DEFAULT_UNREAD_COUNT_VALUE,
     * which means the count is read from the stored conversation instead.
     */
    public static final String EXTRA_ARGS_MSG_UNREAD_COUNT = "extra_args_msg_unread_count";

    protected final ImManager mRuntime;
    protected Context mContext;
    /**
     * Sentinel meaning no unread count was supplied. Any value above it, including 0, counts as a
     * known count.
     */
    private static final int DEFAULT_UNREAD_COUNT_VALUE = -1;
    /**
     * Fallback used when neither the arguments nor the saved state name a target type.
     */
    private final MessageBizConst.MessageType DefTargetType = MessageBizConst.MessageType.SingleChat;
    protected View mRootView;
    protected ViewGroup mContentView;
    protected ViewsCallback mViewsCallback;
    protected ItemViewsClickListener itemViewsClickListener;

    protected ListView mChatListView;
    protected ChatMessageAdapter mChatAdapter;
    protected VoiceRecordButton mBtnRecord;
    protected ImageView mBtnSwitcher;
    protected EditText mEtMsgInput;
    protected View mBtnMsgSend;
    protected ChatViewsHandler.ControlClickListener mClickListener;

    protected BaseGroupInfo mTargetGroupInfo;
    protected BaseUserInfo mTargetUserInfo;

    protected IMManager mIMEngine;
    protected ListRefreshController mListRefreshController;

    /**
     * Set in onCreate and onStart and cleared in onStop. It gates load-finish handling, draft
     * restoring, read marking on first load and the background send-failure notification.
     */
    protected boolean mIsForeground = false;
    /**
     * Latched by the first load request that passes the readiness checks. Until then
     * MessageMonitor ignores pushes, and startLoadChatMessageList can still be retried.
     */
    protected boolean mHasRequestLoad = false;
    private MessageMonitor mMsgMonitor = new MessageMonitor();

    private long mCurrUid = 0;
    protected long mTargetId = 0;
    protected MessageBizConst.MessageType mTargetType = DefTargetType;

    protected int mMsgUnreadCount = DEFAULT_UNREAD_COUNT_VALUE;
    /**
     * True only when the caller supplied a count of 0 or more. In that case onResume also clears
     * the conversation's unread state.
     */
    private boolean mNeedClearUnreadCountOnRersume = true;

    /**
     * Set by setRichContentFromExtra or when input extraction reports rich content. It is cleared
     * after a rich send or when the input becomes blank.
     */
    private boolean mRichTxtEditMode = false;
    private ChatMessageLoader mChatMsgLoader;

    protected LinkMessageFilter mUnSafeLinkedItemCreator;
    private String mLayoutTheme = "cn.brivovia.im.THEME_DEFAULT";

    /**
     * Custom flag added to every outgoing message. MessageMonitor drops pushed own messages that
     * carry it, because doSendChatMessage has already put the local copy in the list.
     */
    private int mAttachSendMessageFlag = 2;
    /**
     * From id stamped on every outgoing message in doSendChatMessage.
     */
    private int mAttachSendMessageFromId = 1;

    protected TimeMessageFactory mTimeMsgItemCreator = new TimeMessageFactory();

    private String mStatRefer;

    protected ChatListScrollListener mChatListScrollListener = new ChatListScrollListener();

    private VoiceEventListener mVoiceRecordEventListener = null;
    protected VoiceRecordController mVoiceRecordController;
    /**
     * True while the record button replaces the text input; toggled by enterTalkingMode and
     * enterTypeMode.
     */
    private boolean mIsRecordReadyMode = false;

    private MessageSender mFileMessageSender;

    private ReadReceiptBatcher mUnreadMsgHelper;
    /**
     * Created lazily with the target type and id read at the first call, and it keeps those
     * values. The first call is in onActivityCreated after the target is resolved; an earlier call
     * would bind it to SingleChat and id 0.
     */
    protected ReadReceiptBatcher getUnreadMsgHelper() {
        if (null == mUnreadMsgHelper) {
            mUnreadMsgHelper =
                    new ReadReceiptBatcher(mIMEngine, getTargetTypeValue(), getTargetId());
        }
        return mUnreadMsgHelper;
    }

    // 聊天列表
    protected View mRefreshHeaderView;
    protected View mBottomExtendView;
    protected View mBtnEmotion;
    protected View mBtnExtension;

    private boolean mHadInitialLoad = false;
    protected View mMaskView;

    /**
     * The context is taken from the runtime once and used for every later resource, keyboard and
     * voice call.
     */
    public ChatViewsHandler(ImManager runtime) {
        mRuntime = runtime;
        mContext = runtime.getContext();
    }

    protected ChatSession getChatController() {
        return mRuntime.getChatSession();
    }

    @Override
    public long getCurrentUid() {
        return mCurrUid;
    }

    @Override
    public long getTargetId() {
        return mTargetId;
    }

    @Override
    public void setVoiceRecordEventListener(VoiceEventListener voiceRecordEventListener) {
        // Wraps the listener so each event is forwarded and also shows or hides the mask view. The
        // recorder receives the listener only once, in setupRecordButton, so this must be called
        // before onViewCreated to affect recording.
        mVoiceRecordEventListener = new VoiceEventDispatcher(voiceRecordEventListener);
    }

    public VoiceEventListener getVoiceRecordListener() {
        // Falls back to a SimpleVoiceRecordEventListener delegate so the mask handling still runs
        // when no listener was set.
        if (null == mVoiceRecordEventListener) {
            mVoiceRecordEventListener = new VoiceEventDispatcher(new SimpleVoiceRecordEventListener());
        }
        return mVoiceRecordEventListener;
    }

    @Override
    public MessageBizConst.MessageType getTargetType() {
        return mTargetType;
    }

    @Override
    public int getTargetTypeValue() {
        // Yields 0 only while the type is null. After onActivityCreated finishes, the field is
        // non-null because of the DefTargetType fallback.
        return mTargetType != null ? mTargetType.value : 0;
    }

    public BaseGroupInfo getTargetGroupInfo() {
        return mTargetGroupInfo;
    }

    public BaseUserInfo getTargetUserInfo() {
        return mTargetUserInfo;
    }

    public String getLayoutTheme() {
        return mLayoutTheme;
    }

    public void setLayoutTheme(String layoutTheme) {
        mLayoutTheme = layoutTheme;
    }

    /**
     * 获取文本输入框的内容
     *
     * @return
     */
    @Override
    public String getInputText() {
        // Never returns null: a missing input view or empty text gives "".
        if (mEtMsgInput != null) {
            Editable editable = mEtMsgInput.getText();
            return TextUtils.isEmpty(editable) ? "" : editable.toString();
        }
        return "";
    }

    public void setAttachSendMessageFlag(int flag) {
        mAttachSendMessageFlag = flag;
    }

    public void setAttachSendMessageFromId(int source) {
        mAttachSendMessageFromId = source;
    }

    /**
     * 设置统计来源
     */
    public void setStatRefer(String refer) {
        mStatRefer = refer;
    }

    /**
     * 是否处于语音录制模式
     *
     * @return
     */
    public boolean isRecordReadyMode() {
        return mIsRecordReadyMode;
    }


    protected ItemViewsClickListener getItemViewsClickListener() {
        // With no assigned listener, a new instance is returned on each call and the field is not
        // stored. onViewCreated calls this once, when it creates the adapter.
        if (null == itemViewsClickListener){
            return new ItemViewsClickListener();
        }
        return  itemViewsClickListener;
    }

    /**
     * 消息生命周期-创建
     */
    @Override
    public void onCreate(Context context) {
        // mIMEngine is first assigned here. onActivityCreated, onResume, onPause and onDestroy
        // dereference it, so onCreate must run before them.
        mIMEngine = getChatController().getImEngine();
        mIsForeground = true;
        mUnSafeLinkedItemCreator = new LinkMessageFilter(context);

        // The loader shares mTimeMsgItemCreator and the link filter with MessageMonitor. History
        // loads and live pushes therefore use one separator state, which the clear notification
        // resets.
        mChatMsgLoader = new ChatMessageLoader(mContext, this, mTimeMsgItemCreator,
                mUnSafeLinkedItemCreator);

        // Paired with unregisterNotifications in onDetach, not in onDestroy, so notifications can
        // still arrive between those two calls.
        registerNotifications();
    }

    /**
     * 设置chating的ui，支持替换外部传入的ui创建
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Returns mRootView as assigned by a subclass. When it is null, onViewCreated falls back
        // to the content view for the input bar lookups.
        mBottomExtendView = mRootView;
        return mRootView;
    }


    @Override
    public void onViewCreated(View rootview) {
        // The root must contain layout_content holding lv_chat_list. The input bar controls are
        // looked up in mBottomExtendView, so they may live in a separately supplied view.
        mContentView = (ViewGroup) rootview
                .findViewById(ImResourceIds.id.layout_content);
        mChatListView = (ListView) mContentView.findViewById(ImResourceIds.id.lv_chat_list);
        // Transcript mode keeps the list pinned to the bottom as items arrive. A touch move turns
        // it off, and sending a message turns it back on.
        setListViewAutoScroll(true);

        // The header is added before setAdapter is called, which older ListView versions require.
        // Its spinner starts hidden and is shown by ListRefreshController when the user pulls at
        // the top.
        View headerView = View.inflate(rootview.getContext(),
                ImResourceIds.layout.im_chat_msg_list_view_header, null);
        mChatListView.addHeaderView(headerView);
        mRefreshHeaderView = headerView.findViewById(ImResourceIds.id.pb_loading);
        mRefreshHeaderView.setVisibility(View.GONE);
        // The listener, refresh controller and adapter are created only when absent, so a subclass
        // can assign its own before this runs.
        if (mClickListener == null) {
            mClickListener = new ChatViewsHandler.ControlClickListener();
        }

        if (mListRefreshController == null) {
            mListRefreshController = new ListRefreshController();
        }
        mChatListView.setOnTouchListener(mListRefreshController);

        mChatListView.setOnScrollListener(mChatListScrollListener);
        if (mChatAdapter == null) {
            mChatAdapter = new ChatMessageAdapter(mContext, mRuntime.getChatListeners());
            mChatAdapter.setTheme(mLayoutTheme);
            mChatAdapter.setListener(getItemViewsClickListener());
        }
        mChatListView.setAdapter(mChatAdapter);

        // Bound here and unbound in onDestroy, so playback state follows the list's rows.
        VoicePlayController.getInstance(mContext).bindListView(mChatListView, mChatAdapter);

        if (null == mBottomExtendView) {
            mBottomExtendView = mContentView;
        }

        // Each bar control is optional. A missing id leaves its field null, and a listener is
        // attached only to views that are found.
        mBtnSwitcher = (ImageView) mBottomExtendView.findViewById(ImResourceIds.id.iv_switch);
        if (mBtnSwitcher != null) {
            mBtnSwitcher.setOnClickListener(mClickListener);
        }

        mBtnEmotion = mBottomExtendView.findViewById(ImResourceIds.id.iv_emotion);
        if(null != mBtnEmotion){
            mBtnEmotion.setOnClickListener(mClickListener);
        }
        mBtnMsgSend = mBottomExtendView.findViewById(ImResourceIds.id.btn_send);
        if (mBtnMsgSend != null) {
            mBtnMsgSend.setOnClickListener(mClickListener);
        }

        mBtnExtension = mBottomExtendView.findViewById(ImResourceIds.id.iv_extension);
        if(null != mBtnExtension){
            mBtnExtension.setOnClickListener(mClickListener);
        }
        // setupRecordButton also dereferences mBtnSwitcher, so a layout with btn_talking is
        // expected to contain iv_switch as well.
        mBtnRecord = (VoiceRecordButton) mBottomExtendView
                .findViewById(ImResourceIds.id.btn_talking);
        if (mBtnRecord != null) {
            setupRecordButton();
        }

        mEtMsgInput = (EditText) mBottomExtendView.findViewById(ImResourceIds.id.et_input);
        if (mEtMsgInput != null) {
            setupMsgInputView();
        }
        // Clickable so that while it is visible it swallows taps on the list. VoiceEventDispatcher
        // shows it when recording starts and hides it on the end events.
        mMaskView = mContentView.findViewById(ImResourceIds.id.view_list_view_mask);
        if (mMaskView != null) {
            mMaskView.setClickable(true);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState, @NonNull Bundle argsBundle) {
        // The target type is resolved in this order: "biz_type" as an enum or an int, then
        // "chat_type" for URL jumps, then the saved state, then DefTargetType. It is nulled first
        // so a value from an earlier call is not kept.
        mCurrUid = AccountFacade.getService().getUid();
        mTargetId = BundleArgs.getLong(argsBundle, "target_id");
        mTargetType = null;
        Object x = argsBundle.get("biz_type");
        if (x instanceof MessageBizConst.MessageType) {
            mTargetType = (MessageBizConst.MessageType) x;
        } else if (x instanceof Integer) {
            mTargetType = MessageBizConst.MessageType.valueOf((int) x);
        }
        if (BundleArgs.getBoolean(argsBundle, "from_url_jump") &&
                mTargetType == null) {
            mTargetType = MessageBizConst.MessageType.valueOf(argsBundle.getInt("chat_type"));
        }

        // Example: a caller passing 5 gives mMsgUnreadCount 5 and clear-on-resume true. Omitting
        // the key gives -1 and false.
        mMsgUnreadCount = argsBundle.getInt(EXTRA_ARGS_MSG_UNREAD_COUNT, DEFAULT_UNREAD_COUNT_VALUE);
        mNeedClearUnreadCountOnRersume = mMsgUnreadCount > DEFAULT_UNREAD_COUNT_VALUE;

        // The saved target id is read only when the arguments lacked a type, and in that case it
        // replaces the id taken from the arguments.
        if (null == mTargetType) {
            if(null != savedInstanceState){
                mTargetType = (MessageBizConst.MessageType)savedInstanceState.getSerializable("biz_type");
                mTargetId = savedInstanceState.getLong("target_id");
            }
            if(null == mTargetType){
                NgLog.w("the target type is null on ChatWindowFragment initial");
                mTargetType = DefTargetType;
            }
        }

        // Batches of read messages reported by the helper are forwarded to the onMessageRead hook.
        getUnreadMsgHelper().setListener(new ReadReceiptBatcher.ReadReceiptListener() {
            @Override
            public void onMessagesRead(int bizType, long targetId, List<MessageInfo> msgList) {
                ChatViewsHandler.this.onMessageRead(bizType, targetId, msgList);
            }
        });

        // Registered only for the resolved type. onDestroy removes the monitor with an array built
        // the same way.
        int[] types = new int[]{mTargetType.value};
        mIMEngine.addMessageListener(types, mMsgMonitor);

        // If the account or IM is not ready this returns early without latching. The
        // "im_state_changed" notification with state 0 then retries the load.
        startLoadChatMessageList(mMsgUnreadCount);
        addGroupChatStat();
    }

    /**
     * ready后加载聊天列表
     *
     * @param lastReadMsgIndex
     */
    protected void startLoadChatMessageList(int lastReadMsgIndex) {
        // Loads at most once. Readiness is checked first, then the mHasRequestLoad latch, which is
        // set before the adapter check so an already filled list also ends later attempts. A known
        // count of 0 or more loads directly; otherwise the conversation is fetched and its unread
        // count is used, or 0 when no conversation exists.
        if (!getChatController().isAccountReady() || !getChatController().isImReady()) {
            return;
        }
        if (mHasRequestLoad) {
            return;
        }
        mHasRequestLoad = true;
        if (mChatAdapter != null && mChatAdapter.getCount() > 0) {
            return;
        }
        if (lastReadMsgIndex > DEFAULT_UNREAD_COUNT_VALUE) {
            loadChatMessageList(lastReadMsgIndex);
            return;
        }

        mIMEngine.fetchConversation(mTargetType.value, mTargetId,
                new ConversationFetchListener() {
                    @Override
                    public void onConversationLoaded(int bizType, long targetId, @Nullable ConversationInfo conv) {
                        // The fetch callback may report another conversation, so responses whose
                        // type or id differ from this target are ignored.
                        if (bizType != mTargetType.value || targetId != mTargetId) {
                            return;
                        }
                        int unread = conv != null ? conv.getUnreadCount() : 0;
                        loadChatMessageList(unread);
                    }
                });
    }

    /**
     * A count of 0 is not passed on, leaving the loader's own setting. Load-more stays disabled
     * until onChatMessageInitialLoadFinish enables it, and that only happens when messages were
     * returned.
     */
    private void loadChatMessageList(int unread) {
        if (unread > 0) {
            mChatMsgLoader.setUnreadCount(unread);
        }
        mChatMsgLoader.setAtMsgIndex(getAyMessageIndex());
        mChatMsgLoader.reloadLatest();
        disableMessageLoadMore();
    }

    @Override
    public void resetEndMessageIndex() {
        mChatMsgLoader.resetLoadIndex();
    }

    private void addGroupChatStat() {
        if (mTargetType == MessageBizConst.MessageType.GroupChat) {
            Bundle bundle = new Bundle();
            bundle.putLong("groupId", mTargetId);
            getChatController().trackEvent("enter-group-chat", bundle);
        }
    }

    @Override
    public void onResume() {
        // Marks this conversation as current. Unread is cleared here only when the caller supplied
        // a count, whereas onPause always clears it and resets the current chat to type 0, id 0.
        getChatController().setCurrentChat(mTargetType.value, mTargetId);
        if (mNeedClearUnreadCountOnRersume) {
            mIMEngine.clearUnread(mTargetType.value, mTargetId);
        }
        ConversationListener listener = mRuntime.getConversationListener();
        if (listener != null) {
            listener.onEnd();
        }
        // Target info is requested again on every resume, so name changes reach the title
        // callback.
        loadChatInfoByTargetType();
    }

    @Override
    public void onStart() {
        mIsForeground = true;
    }

    @Override
    public void onPause() {
        mIMEngine.clearUnread(mTargetType.value, mTargetId);
        VoicePlayController.getInstance(mContext).stopCurrentPlayback();
        getChatController().setCurrentChat(0, 0L);
    }

    @Override
    public void onStop() {
        mIsForeground = false;
        // Read receipts still waiting in the batcher are flushed when the screen leaves the
        // foreground.
        getUnreadMsgHelper().flush();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putSerializable("biz_type", mTargetType);
            outState.putLong("target_id", mTargetId);
        }
    }

    @Override
    public void onDestroy() {
        // Undoes onCreate and onViewCreated work: playback binding, the recorder, the push
        // listener, in-flight info requests, list callbacks and the adapter. The draft is saved
        // last, while the input view is still present.
        VoicePlayController.getInstance(mContext).unbind();
        if (mVoiceRecordController != null) {
            mVoiceRecordController.release();
        }
        int[] types = new int[]{mTargetType.value};
        mIMEngine.removeMessageListener(types, mMsgMonitor);

        if (mTargetGroupViewModel != null) {
            mTargetGroupViewModel.cancelGroupInfo(mTargetId);
        }
        if (mTargetUserViewModel != null) {
            mTargetUserViewModel.cancelUser(mTargetId);
        }

        if (mChatListView != null) {
            mChatListView.setOnTouchListener(null);
            mChatListView.setOnScrollListener(null);
            mChatListView.setAdapter(null);
        }
        if (mChatAdapter != null) {
            mChatAdapter.recycleViews();
        }
        saveChatDraftIfNeed();
    }

    @Override
    public void onDetach() {
        unregisterNotifications();
    }

    /**
     * 保存草稿消息（如果有）
     */
    private void saveChatDraftIfNeed() {
        // Rich extraction is tried first. When it reports rich content, the extracted string is
        // saved with content type 4; otherwise the raw text is saved with type 1. Whitespace-only
        // text is not saved, but the input is cleared either way, and a failing clear is only
        // logged.
        if (mEtMsgInput != null && mEtMsgInput.getText() != null) {
            Pair<Boolean, String> pair = getChatController().getRichTextHelper().extractInput(mEtMsgInput);
            String str;
            int contentType;
            if (pair != null && pair.first) {
                str = pair.second;
                contentType = 4;
            } else {
                str = mEtMsgInput.getText().toString();
                contentType = 1;
            }
            if (!TextUtils.isEmpty(str) && str.trim().length() > 0) {
                ChatMessage draftMsg = ChatMessage.makeDraftMessage(mCurrUid, mTargetId, str, mTargetType.value, contentType);
                mIMEngine.saveMessage(draftMsg, null);
                if (mViewsCallback != null) {
                    mViewsCallback.onTextHidden(str);
                }
            }
            try {
                mEtMsgInput.getText().clear();
            } catch (Exception e) {
                NgLog.w(e);
            }
        }
    }

    protected ChatGroupObserver mTargetGroupViewModel;
    protected ChatUserObserver mTargetUserViewModel;

    /**
     * Groups use ChatGroupObserver, and single and official chats use ChatUserObserver; any other
     * type loads no info. Each observer is created once and reused on later resumes, and onDestroy
     * cancels its pending request.
     */
    protected void loadChatInfoByTargetType() {
        switch (mTargetType) {
            case GroupChat: {
                if (mTargetGroupViewModel == null) {
                    mTargetGroupViewModel = new ChatGroupObserver(mRuntime);
                }
                mTargetGroupViewModel.requestGroupInfo(mTargetId, false, new GroupInfoCallback());
            }
            break;
            case SingleChat:
            case OfficialChat: {
                if (mTargetUserViewModel == null) {
                    mTargetUserViewModel = new ChatUserObserver(mRuntime);
                }
                mTargetUserViewModel.requestUser(mTargetId, false, new UserInfoCallback());
            }
        }
    }

    private void setTargetUserInfo(BaseUserInfo info) {
        // Ignores null results and any ucid of 0 or less. The accepted info's ucid is then
        // overwritten with mTargetId before the name is reported.
        if (info != null && info.getUcid() > 0) {
            mTargetUserInfo = info;
            mTargetUserInfo.setUcid(mTargetId);
            if (mViewsCallback != null) {
                mViewsCallback.onTextChanged(info.getName());
            }
        }
    }

    private void setTargetGroupInfo(BaseGroupInfo info) {
        // Only a group with a positive id is kept and its name reported; otherwise the previous
        // info stays.
        if (info != null && info.groupId > 0) {
            mTargetGroupInfo = info;
            if (mViewsCallback != null) {
                mViewsCallback.onTextChanged(info.groupName);
            }
        }
    }

    /**
     * 注册通知监听
     */
    private void registerNotifications() {
        // The framework environment may be null, in which case nothing is registered and
        // unregistering is skipped the same way.
        Environment2 environment = Framework.getInstance().getEnvironment();
        if (environment != null) {
            environment.registerListener("im_message_cleared", this);
            environment.registerListener("im_group_update_info", this);
            environment.registerListener("im_state_changed", this);
            environment.registerListener("im_delete_one_message", this);
        }
    }

    /**
     * 反注册通知监听
     */
    private void unregisterNotifications() {
        Environment2 environment = Framework.getInstance().getEnvironment();
        if (environment != null) {
            environment.unregisterListener("im_message_cleared", this);
            environment.unregisterListener("im_group_update_info", this);
            environment.unregisterListener("im_state_changed", this);
            environment.unregisterListener("im_delete_one_message", this);
        }
    }

    @Override
    public void onNotify(Notification2 notification) {
        // A clear applies only to this target. It resets the loader index and pending list and the
        // separator state, empties the adapter, and disables load-more.
        if ("im_message_cleared".equals(notification.name)) {
            Bundle bundle = notification.data;
            int type = bundle.getInt("biz_type");
            long targetId = bundle.getLong("target_id");
            if (type != mTargetType.value || targetId != mTargetId) {
                return;
            }
            mChatMsgLoader.resetLoadIndex();
            mChatMsgLoader.clearPending();
            mTimeMsgItemCreator.reset();
            onChatMessageClear();
            disableMessageLoadMore();

        } else if ("im_group_update_info".equals(notification.name)) {
            // A rename is applied only when group info is already held, the ids match and the name
            // is non-null. The held object is changed in place.
            Bundle bundle = notification.data;
            long groupId = bundle.getLong("group_id");
            String name = bundle.getString("name");
            if (mTargetGroupInfo != null) {
                if (mTargetGroupInfo.groupId == groupId && name != null) {
                    mTargetGroupInfo.groupName = name;
                    if (mViewsCallback != null) {
                        mViewsCallback.onTextChanged(name);
                    }
                }
            }

        } else if ("im_state_changed".equals(notification.name)) {
            // State 0 retries the initial load, which does nothing once it has run, and clears the
            // unread state.
            Bundle bundle = notification.data;
            int state = bundle.getInt("state");
            if (state == 0) {
                startLoadChatMessageList(mMsgUnreadCount);
                mIMEngine.clearUnread(mTargetType.value, mTargetId);
            }
        } else if ("im_delete_one_message".equals(notification.name)) {
            // The deleted message arrives as a parcelable under "message"; its target is not
            // compared with this conversation here.
            MessageInfo messageInfo = notification.data.getParcelable("message");
            deleteLocalMessage(messageInfo);
        }
    }

    /**
     * 配置按下说话按钮
     */
    private void setupRecordButton() {
        // The switcher is disabled while the recorder is set up and enabled again afterwards. Each
        // recorded file becomes a content type 2 message, which doSendChatMessage routes to
        // MessageSender.
        mBtnSwitcher.setEnabled(false);
        mVoiceRecordController = VoiceManager.getInstance(mContext).startRecording(
                new VoiceRecordStatusView(mContentView), new VoiceManager.RecordListener() {

                    @Override
                    public void onRecordResult(RecordCallback recordCallback) {
                        mBtnRecord.setRecordCallback(recordCallback);
                    }

                    @Override
                    public void onRecordFile(String filePath, int count) {
                        AudioSerializer.AudioContent content = new AudioSerializer.AudioContent(filePath, count);
                        ChatMessage msg = ChatMessage.makeSendMessage(mCurrUid, mTargetId, mTargetType.value,
                                2, content);
                        doSendChatMessage(msg);
                        if (mViewsCallback != null) {
                            mViewsCallback.onTextAndCountChanged(filePath, count);
                        }
                    }
                },
                getVoiceRecordListener());
        mBtnRecord
                .setSelectListener(new VoiceRecordButton.SelectListener() {

                    @Override
                    public void onSelect(boolean selected) {
                        if (selected) {
                            mBtnRecord
                                    .setText(mContext
                                            .getString(ImResourceIds.string.im_chat_msg_editor_bar_record_button_pressed));
                        } else {
                            mBtnRecord
                                    .setText(mContext
                                            .getString(ImResourceIds.string.im_chat_msg_editor_bar_record_button));
                        }
                    }
                });
        mBtnSwitcher.setEnabled(true);
    }

    /**
     * 配置输入框监听
     */
    private void setupMsgInputView() {
        mEtMsgInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // For a single typed "@", the character at start - count, which is the one before
                // it, is tested. Typing "b@" at start 1 checks 'b', a letter, so no member picker
                // opens. Typing " @" checks a space, so the picker opens. At start 0 the index
                // clamps to 0, which is the "@" itself, and the picker opens.
                String sub = s.toString().substring(start, start + count);
                if ("@".equals(sub)) {
                    // When the inserted text equals the last restored draft, which happens only
                    // for a draft that is exactly "@", the match is consumed once instead of
                    // opening the picker.
                    if (sub.equals(mDrafMessage)) {
                        mDrafMessage = "";
                    } else {
                        char lastChar = s.toString().charAt(start - count > 0 ? start - count : 0);
                        if (mPattern == null) {
                            // 匹配英文和数字
                            mPattern = Pattern.compile("[a-z0-9A-Z]");
                        }
                        if (!mPattern.matcher(String.valueOf(lastChar)).matches()) {
                            onStartSelectMemberFragment(s);
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input leaves rich mode and shows the extension button in place
                // of send, or disables send when there is no extension button. Non-blank input
                // reverses this, but only when send is not already visible and enabled.
                int length = s == null ? 0 : s.toString().trim().length();
                if (length == 0) {
                    mRichTxtEditMode = false;
                    if (null != mBtnExtension) {
                        mBtnMsgSend.setVisibility(View.INVISIBLE);
                        mBtnExtension.setVisibility(View.VISIBLE);
                    } else {
                        mBtnMsgSend.setEnabled(false);
                    }
                } else if (mBtnMsgSend.getVisibility() != View.VISIBLE
                        || !mBtnMsgSend.isEnabled()) {
                    if (null != mBtnExtension) {
                        mBtnMsgSend.setVisibility(View.VISIBLE);
                        mBtnExtension.setVisibility(View.INVISIBLE);
                    } else {
                        mBtnMsgSend.setEnabled(true);
                    }

                }
            }
        });

        // Returning false leaves the editor action to the default handling.
        mEtMsgInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });
        // Sets the initial bar state. Without an extension button, send starts disabled until
        // afterTextChanged sees text; with one, the extension button is shown when in voice mode
        // or when the input is empty.
        if (null != mBtnExtension) {
            if (mBtnRecord.getVisibility() == View.VISIBLE) {
                mBtnExtension.setVisibility(View.VISIBLE);
            } else if (mEtMsgInput.length() == 0) {
                mBtnExtension.setVisibility(View.VISIBLE);
            }
        } else {
            mBtnMsgSend.setEnabled(false);
        }
    }

    /**
     * 模式切换，文字和语音
     */
    public void toggleModeSwitch() {
        // Text mode is entered directly. Voice mode is entered only after the permission is
        // granted, and a denial leaves the bar unchanged.
        if (mBtnRecord.getVisibility() == View.VISIBLE) {
            // 切换到文字键盘模式
            enterTypeMode();
        } else {
            PermissionHelper.request(Framework.getInstance().getEnvironment().getContext(),
                    new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            enterTalkingMode();
                        }

                        @Override
                        public void onDenied() {
                        }
                    });
        }
    }

    /**
     * Compiled on the first "@" that is not consumed by the draft check. It matches one ASCII
     * letter or digit.
     */
    protected Pattern mPattern;
    /**
     * Last restored draft text, used by the "@" check in the input watcher.
     */
    private String mDrafMessage;

    private void enterTypeMode() {
        mBtnSwitcher.setImageResource(ImResourceIds.drawable.im_chat_inputbar_voice_btn_selector);
        mBtnRecord.setVisibility(View.GONE);
        mBtnRecord.cancelPress();
        mEtMsgInput.setVisibility(View.VISIBLE);
        // The cursor goes to the end of the existing text. With text present, send is shown and
        // enabled, and the extension button is hidden.
        int index = mEtMsgInput.length();
        if (index > 0) {
            mBtnMsgSend.setVisibility(View.VISIBLE);
            mBtnMsgSend.setEnabled(true);
            if (null != mBtnExtension) {
                mBtnExtension.setVisibility(View.INVISIBLE);
            }
        } else {
            if (null != mBtnExtension) {
                mBtnMsgSend.setVisibility(View.INVISIBLE);
                mBtnExtension.setVisibility(View.VISIBLE);
            } else {
                mBtnMsgSend.setEnabled(false);
            }
        }
        mEtMsgInput.requestFocus();
        mEtMsgInput.setSelection(index);
        KeyboardUtil.showSoftInput(mContext);

        mIsRecordReadyMode = false;
        if (null != mViewsCallback) {
            mViewsCallback.onToggle(mEtMsgInput.getVisibility() == View.VISIBLE);
        }
    }

    private void enterTalkingMode() {
        mBtnSwitcher.setImageResource(ImResourceIds.drawable.im_chat_inputbar_text_btn_selector);
        mBtnRecord.setVisibility(View.VISIBLE);
        if(null != mBtnExtension){
            mBtnMsgSend.setVisibility(View.INVISIBLE);
            mBtnExtension.setVisibility(View.VISIBLE);
        }else{
            mBtnMsgSend.setEnabled(false);
        }

        mEtMsgInput.setVisibility(View.GONE);
        KeyboardUtil.hideKeyboard(mContext, mEtMsgInput.getWindowToken());

        // The mode flag and the callback are updated after the views change, so onToggle receives
        // false here because the input is now GONE.
        mIsRecordReadyMode = true;
        if (null != mViewsCallback) {
            mViewsCallback.onToggle(mEtMsgInput.getVisibility() == View.VISIBLE);
        }
    }

    /**
     * Used only for pushed messages and runs the onPrepareAppendMessage hook before adding. Own
     * sends go through sendingNewMessage, which forces autoscroll, and separators go through
     * appendNewMessage; neither calls the hook.
     */
    private void receiveNewMessage(ChatMessage msg) {
        onPrepareAppendMessage(msg);
        if (mChatAdapter != null){
            mChatAdapter.addMessage(msg);
        }
    }

    /**
     * 列表滑动到底部
     *
     * @return
     */
    protected final boolean reachBottomEdge() {
        // True when the last adapter position is visible and the last child's bottom lies within
        // the list height. An empty list gives false.
        boolean reach = false;
        int count = mChatListView.getChildCount();
        if (count > 0) {
            int lastVisibleItemPosition = mChatListView.getLastVisiblePosition();
            if (lastVisibleItemPosition == mChatListView.getCount() - 1)
                if (mChatListView.getChildAt(count - 1).getBottom() <= mChatListView
                        .getHeight()) {
                    reach = true;
                }
        }
        return reach;
    }

    /**
     * 列表滑动到顶部
     *
     * @return
     */
    protected final boolean reachTopEdge() {
        // True when position 0 is visible with its top exactly at 0. An empty list counts as at
        // the top, so pulling can show the refresh header.
        int count = mChatListView.getChildCount();
        if (count > 0) {
            return mChatListView.getFirstVisiblePosition() == 0 &&
                    mChatListView.getChildAt(0).getTop() == 0;
        } else {
            return true;
        }
    }

    public final void setListViewAutoScroll(boolean doScroll) {
        int mode = doScroll ? AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL : AbsListView.TRANSCRIPT_MODE_DISABLED;
        if (null != mChatListView) {
            mChatListView.setTranscriptMode(mode);
        }
    }

    private void sendingNewMessage(ChatMessage msg) {
        setListViewAutoScroll(true);
        if (mChatAdapter != null) {
            mChatAdapter.addMessage(msg);
        }
    }

    private void appendNewMessage(ChatMessage msg) {
        if (mChatAdapter != null) {
            mChatAdapter.addMessage(msg);
        }
    }

    /**
     * Refreshes the whole list rather than one row.
     */
    protected void updateMessageStatus(MessageInfo message) {
        forceRefreshListView();
    }

    @Override
    public void forceRefreshListView() {
        // The adapter refresh is posted 10 ms later on the list view, so it runs on the UI thread
        // after the current work.
        mChatListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mChatAdapter != null) {
                    mChatAdapter.notifyDataSetChanged();
                }
            }
        }, 10);
    }


    /**
     * Removes the message, and if it had a predecessor whose content type is 6, removes that item
     * too. Example: [A, T(6), B] with B at index 2 loses T as well, leaving [A]. An index of 0 or
     * less skips this step.
     */
    public void onDeleteMessage(ChatMessage message) {
        if (null != mChatAdapter) {
            int index = mChatAdapter.removeMessage(message);
            if (index > 0) {
                ChatMessage pre = mChatAdapter.getMessage(index - 1);
                if (pre != null && pre.getContentType() == 6) {
                    mChatAdapter.removeMessageAt(index - 1);
                }
            }
            mChatAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 设置交互回调
     */
    @Override
    public void setViewsCallback(BaseChatViewsHandler.ViewsCallback callback) {
        mViewsCallback = callback;
    }

    /**
     * 清空聊天内容
     */
    public void onChatMessageClear() {
        if (mChatAdapter != null) {
            mChatAdapter.clearMessages();
        }
    }

    /**
     * 消息选择状态切换
     */
    public void setChatListMultiSelectState(boolean enter) {
        if (mChatAdapter != null) {
            mChatAdapter.setSendingState(enter);
        }
    }

    /**
     * 获取列表消息
     */
    public ArrayList<ChatMessage> getCurrentMsgList(Filter<ChatMessage> filter) {
        // Returns a new list, so callers may change it. A null filter keeps every message, and a
        // missing adapter gives an empty list.
        ArrayList<ChatMessage> dataSet = new ArrayList<ChatMessage>();
        if (null == mChatAdapter) {
            return dataSet;
        }
        List<ChatMessage> messages = mChatAdapter.getMessages();
        for (ChatMessage message : messages) {
            if (filter != null && !filter.accept(message)) {
                continue;
            }
            dataSet.add(message);
        }
        return dataSet;
    }

    protected void onChatMessageInitialLoadFinish(List<MessageInfo> rawMessageList,
                                                  List<ChatMessage> newData, int newLoadIndex) {
        // With an empty raw result the adapter is left untouched and load-more stays disabled, yet
        // the load still counts as done and the callback is told. Otherwise the items already
        // shown, plus pushes queued by MessageMonitor, are merged into newData before it replaces
        // the adapter contents.
        if (rawMessageList.size() > 0 && null != mChatAdapter) {
            enableMessageLoadMore();

            if (mChatAdapter.getCount() > 0) {
                List<ChatMessage> oldData = mChatAdapter.getMessages();
                if (mMsgMonitor.pendingQueue.size() > 0) {
                    oldData.addAll(mMsgMonitor.pendingQueue);
                    mMsgMonitor.pendingQueue.clear();
                }
                removeDuplicateMsgFromExitList(oldData, newData);
            }
            mChatAdapter.setMessages(newData);
        }
        mHadInitialLoad = true;
        if (mViewsCallback != null) {
            mViewsCallback.onListLoaded(rawMessageList, newLoadIndex);
        }
        if (null != mChatListView) {
            // Posted so the visible positions used for read marking reflect the new data after
            // layout.
            mChatListView.post(new Runnable() {
                @Override
                public void run() {
                    markMsgReadOnFirstLoad();
                }
            });
        }
    }

    /**
     * Collects messages from others at positions first to last - 1 and marks them read. Example:
     * first 3 and last 7 cover indices 3 to 6, four candidates. When first equals last, that
     * single position is used, stepped back by one if it equals the adapter count.
     */
    private void markMsgReadOnFirstLoad() {
        if (mIsForeground && mChatAdapter != null && mChatAdapter.getCount() > 0){
            int firstVisible = mChatListView.getFirstVisiblePosition();
            int lastVisible = mChatListView.getLastVisiblePosition();
            if (firstVisible >= 0 && firstVisible < lastVisible) {
                List<MessageInfo> set = new ArrayList<>(lastVisible - firstVisible);
                while(firstVisible < lastVisible){
                    ChatMessage msg = mChatAdapter.getMessage(firstVisible);
                    if (null != msg && !msg.isOwner()) {
                        set.add(msg);
                    }
                    firstVisible++;
                }
                getUnreadMsgHelper().markAllRead(set);
            } else if (firstVisible == lastVisible) {
                if (lastVisible == mChatAdapter.getCount()) {
                    lastVisible--;
                }
                ChatMessage msg = mChatAdapter.getMessage(lastVisible);
                if (null != msg && !msg.isOwner()) {
                    List<MessageInfo> set = new ArrayList<>(1);
                    set.add(msg);
                    getUnreadMsgHelper().markAllRead(set);
                }
            }
        }
    }

    /**
     * 剔除重复的消息
     * @param existList
     * @param newList
     */
    private void removeDuplicateMsgFromExitList(List<ChatMessage> existList, List<ChatMessage> newList) {
        // Merges existing items into newList. Content type 8 is appended at the end, type 6 is
        // dropped, and any other item is binary searched by index. A negative result is read as
        // -(insertion point) - 1 and the item is inserted there; a found index means it is a
        // duplicate and is skipped. Example: -3 inserts at position 2.
        ChatMessageSearcher searcher = new ChatMessageSearcher();
        int size = existList.size();
        for (int i = 0; i < size; i++) {
            ChatMessage message = existList.get(i);
            int contentType = message.getContentType();
            if (8 == contentType) {
                newList.add(message);
            } else if (contentType != 6) {
                int index = searcher.findInsertionIndex(newList, message, comparator);
                if (index < 0) {
                    newList.add(-index - 1, message);
                }
            }
        }
    }

    /**
     * Orders messages by getIndex in ascending order, as the search in
     * removeDuplicateMsgFromExitList requires.
     */
    private Comparator<ChatMessage> comparator = new Comparator<ChatMessage>() {
        public int compare(ChatMessage lhs, ChatMessage rhs) {
            return lhs.getIndex() - rhs.getIndex();
        }
    };

    /**
     * Returns -1 before onCreate has created the loader.
     */
    protected int getUnReadMessageEndIndex() {
        if (mChatMsgLoader != null) {
            return mChatMsgLoader.getOldestIndex();
        }
        return -1;
    }

    protected List<ChatMessage> prepareChatListFastScroll() {
        if (mChatMsgLoader != null) {
            return mChatMsgLoader.takePendingMessages();
        }
        return null;
    }

    /**
     * Ignored entirely while in the background, including the refresh spinner, which then stays
     * pending.
     */
    public void onChatMessageLoadFinish(@NonNull List<ChatMessage> data) {
        if (!mIsForeground) {
            return;
        }
        if (mListRefreshController != null) {
            mListRefreshController.finishRefresh();
        }

        if (mChatAdapter != null && data.size() > 0) {
            if (mChatAdapter.getCount() == 0) {
                mChatAdapter.setMessages(data);
            } else {
                // Keeps the previously first row in place after prepending. Example: first visible
                // 2, 20 new items and 1 header give position 23, placed 6 dp from the top.
                int firstItem = mChatListView.getFirstVisiblePosition() + data.size()
                        + mChatListView.getHeaderViewsCount();
                mChatAdapter.prependMessages(data);
                mChatListView.setSelectionFromTop(firstItem, KeyboardUtil.dpToPx(mChatListView.getContext(), 6));
            }
        }
    }

    /**
     * 检查列表末尾是否有草稿消息，如果有，就还原到输入框
     *
     * @param data
     */
    protected void checkIfExitDraftMsgOnInitialLoading(@NonNull List<ChatMessage> data) {
        // Expects at least one element, because data.get(-1) throws on an empty list. A last item
        // whose state is 1792 is removed from the list and the store, then restored into the input
        // if in the foreground.
        int lastItemIndex = data.size() - 1;
        ChatMessage lastItem = data.get(lastItemIndex);
        if (lastItem.getMessageState() == 1792) {
            ChatMessage draft = data.remove(lastItemIndex);
            mIMEngine.removeMessage(draft, null);
            onDraftMessageLoad(draft);
        }
    }

    protected void onDraftMessageLoad(ChatMessage message) {
        if (mIsForeground) {
            restoreDraftToInput(message);
        }
    }

    /**
     * 滚动到未读消息位置
     */
    public void scrollListViewToUnreadItem(int targetIndex) {
        // The flag is cleared by ChatListScrollListener once the list returns to idle.
        mChatListScrollListener.fastScrolling = true;
        mChatListView.smoothScrollToPosition(targetIndex);
    }

    /**
     * 隐藏快速滚动按钮
     */
    protected void hideFastScrollButton(final View view) {
        // Slides the view right by its own width while fading it to 0.25 over 200 ms. It ends GONE
        // whether the animation finishes or is cancelled.
        ObjectAnimator animateRight = ObjectAnimator.ofFloat(view, "translationX",
                0, view.getWidth());
        animateRight.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
                view.setVisibility(View.GONE);
            }
        });
        ObjectAnimator animateAlpha = ObjectAnimator.ofFloat(view, "alpha", 1, .25f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animateRight, animateAlpha);
        animatorSet.setDuration(200);
        animatorSet.start();
    }

    /**
     * Starts loading older items automatically when a fast scroll ends at the top with load-more
     * enabled.
     */
    public void autoRefreshOnFastScrollEnd() {
        if (null != mListRefreshController) {
            mListRefreshController.checkAutoRefresh();
        }
    }

    protected final void enableMessageLoadMore() {
        if (null != mListRefreshController) {
            mListRefreshController.loadMoreEnabled = true;
        }
    }

    protected final void disableMessageLoadMore() {
        if (null != mListRefreshController) {
            mListRefreshController.loadMoreEnabled = false;
        }
    }

    /**
     * 恢复草稿
     */
    protected final void restoreDraftToInput(ChatMessage draft) {
        // Remembers the content for the "@" check. Type 4 content is rendered only when it
        // contains a mention, and any other type is set as plain text with the cursor at the end.
        // The keyboard opens only if the input gains focus.
        String content = draft.getContent();
        if (mEtMsgInput != null && !TextUtils.isEmpty(content)) {
            mDrafMessage = content;
            if (draft.getContentType() == 4) {
                if (MentionUtils.hasMention(content)) {
                    getChatController().getRichTextHelper().renderMention(mContext, mEtMsgInput, getCurrentUid(), content);
                }
            } else {
                mEtMsgInput.setText(content);
                mEtMsgInput.setSelection(content.length());
            }
            if (mEtMsgInput.requestFocus()) {
                KeyboardUtil.showKeyboard(mContext, mEtMsgInput);
            }
        }
    }

    public void setRichContentFromExtra(final String content, final boolean asRichText) {
        // Posted to the list view, so it needs onViewCreated to have run. In rich mode the
        // original string is kept and sent later instead of the edited input.
        mChatListView.post(new Runnable() {
            @Override
            public void run() {
                if (content != null) {
                    mRichTxtEditMode = asRichText;
                    if (mRichTxtEditMode) {
                        mOrigRichTxtContent = content;
                    }
                    if (mEtMsgInput != null) {
                        int color = mEtMsgInput.getResources().getColor(ImResourceIds.color.color_308);
                        Spannable text = HtmlSpanUtils.colorizeLinks(content, color, null);
                        mEtMsgInput.setText(text);
                        if (mEtMsgInput.requestFocus()) {
                            mEtMsgInput.setSelection(text.length());
                        }
                    }
                }
            }
        });
    }

    /**
     * Subclasses return true to consume a touch before ListRefreshController handles it.
     */
    protected boolean onListViewTouch(ListView v, MotionEvent event) {
        return false;
    }

    protected void onListViewTouchMoving() {
    }

    public class ControlClickListener implements View.OnClickListener {

        ControlClickListener() {
        }

        @Override
        public void onClick(View v) {
            // The subclass hook runs first. The switcher and send buttons both run only after
            // CheckBindPhone allows it; other ids have no base handling.
            if (onControlClick(v)) {
                return;
            }
            int id = v.getId();
            if (id == ImResourceIds.id.iv_switch) {
                CheckBindPhone(new Runnable() {
                    @Override
                    public void run() {
                        toggleModeSwitch();
                    }
                });
            } else if (id == ImResourceIds.id.btn_send) {
                CheckBindPhone(new Runnable() {
                    @Override
                    public void run() {
                        onSendButtonClick();
                    }
                });
            }
        }
    }

    @Override
    public void hideKeyboard() {
        if (mEtMsgInput != null) {
            KeyboardUtil.hideKeyboard(mContext, mEtMsgInput.getWindowToken());
        }
    }

    public void showKeyboard() {
        if (mEtMsgInput != null) {
            KeyboardUtil.showKeyboard(mContext, mEtMsgInput);
        }
    }

    /**
     * 检查是否绑定手机
     */
    private void CheckBindPhone(final Runnable action) {
        // The action runs only from onContinue. An abort shows a toast, and the other login
        // outcomes do nothing.
        AccountInfo info = new AccountInfo();
        info.accountName = "绑定手机后，就可以发消息啦";
        info.accountToken = "imxx";
        AccountFacade.ensureLogin(LoginTarget.create("imxx"),
                info, new LoginFlowListener() {
                    @Override
                    public void onLoginSucceed() {
                    }

                    @Override
                    public void onLoginFailed(String from, int code, String msg) {
                    }

                    @Override
                    public void onLoginCancel() {
                    }

                    @Override
                    public void onAbort() {
                        ToastUtil.showToast("绑定手机后，才能发消息哦");
                    }

                    @Override
                    public void onContinue() {
                        action.run();
                    }
                });
    }

    private String mOrigRichTxtContent;

    /**
     * 发送当前文本消息
     */
    private void onSendButtonClick() {
        // Whitespace-only input sends nothing and leaves the input as is. In rich mode, the
        // original from setRichContentFromExtra is sent when present, otherwise the extracted
        // input; both are sent as content type 4. Plain input is sent as type 1.
        Pair<Boolean, String> pair = getChatController().getRichTextHelper().extractInput(mEtMsgInput);
        mRichTxtEditMode = mRichTxtEditMode || pair.first;
        String input = pair.second;
        if (TextUtils.isEmpty(input.trim())) {
            return;
        }
        if (mRichTxtEditMode) {
            String sendText = TextUtils.isEmpty(mOrigRichTxtContent) ? input : mOrigRichTxtContent;
            ChatMessage msg = ChatMessage.makeSendMessage(mCurrUid, mTargetId, sendText, mTargetType.value, 4);
            doSendChatMessage(msg);
            if (null != mViewsCallback) {
                mViewsCallback.onTextRemoved(HtmlSpanUtils.toHtml(mEtMsgInput.getText()));
            }
            mOrigRichTxtContent = null;
            mRichTxtEditMode = false;
        } else {
            ChatMessage msg = ChatMessage.makeSendMessage(mCurrUid, mTargetId, input, mTargetType.value, 1);
            doSendChatMessage(msg);
            if (mViewsCallback != null) {
                mViewsCallback.onItemRemoved(msg);
            }
        }
        mEtMsgInput.getText().clear();
    }

    /**
     * Order matters. Flags are stamped before the guard check so it sees the final message. A
     * blocked message shows the tip and is never listed. An allowed one gets its time separator
     * and list entry before sending, so its status updates have a row to refresh.
     */
    protected void doSendChatMessage(ChatMessage msg) {
        msg.addCustomFlag(mAttachSendMessageFlag);
        msg.setFromId(mAttachSendMessageFromId);

        if (getChatController().getSendGuard().isBlocked(msg)) {
            responseGaugeStatus();
            return;
        }
        resetGaugeStatus();
        insertTimeChatItemInMessageList(msg);
        sendingNewMessage(msg);
        switch (msg.getContentType()) {
            case 2:
            case 3:
                // 发送带文件的消息
                sendMessageWithFile(msg);
                break;
            default:
                // 发送文字（或其他）
                startSendMessage(msg);
                break;
        }
    }

    /**
     * 响应防刷屏
     */
    private void responseGaugeStatus() {
        // The tip appears once per run of blocked sends. The next allowed send resets the flag in
        // resetGaugeStatus.
        if (!mGaugeFlag) {
            getChatController().showChatTip(mTargetType, mTargetId, mContext.getString(ImResourceIds.string.im_chat_tips_gauge), null);
            mGaugeFlag = true;
        }
    }

    /**
     * 重置防刷屏
     */
    private void resetGaugeStatus() {
        mGaugeFlag = false;
    }

    private boolean mGaugeFlag;

    protected boolean onControlClick(View v) {
        return false;
    }

    /**
     * 信息项Item点击回调，子类可重写
     */
    protected boolean onChatItemClick(View v) {
        return false;
    }

    /**
     * 列表项点击回调
     */
    public class ItemViewsClickListener implements
            ChatItemRenderer.ItemListener {

        protected ItemViewsClickListener() {
        }

        @Override
        public void onItemClick(final View view) {
            // The subclass hook runs first, then the click is dispatched by view id. Row views
            // carry their data in tags set by the renderers.
            if (onChatItemClick(view)) {
                return;
            }
            int id = view.getId();
            if (id == ImResourceIds.id.btn_resend) {
                // Resending asks the callback for confirmation when one exists and proceeds on
                // true; without a callback it resends at once.
                final ChatMessage message = (ChatMessage) view.getTag();
                if (mViewsCallback != null) {
                    // 请求确认是否重新发送
                    mViewsCallback.onItemChecked(message,
                            new ResultCallback2<Boolean>() {
                                @Override
                                public void onResult(Boolean confirm) {
                                    if (confirm) {
                                        resendMessage(message);
                                    }
                                }
                            });
                } else {
                    resendMessage(message);
                }
            } else if (id == ImResourceIds.id.voice_control) {
                // Playback waits for the callback's onResult2 and then runs whatever value it
                // reports.
                if (mViewsCallback != null) {
                    // 回调后执行语音播放控制
                    mViewsCallback.onResult2(new
                            ResultCallback2<Boolean>() {
                                @Override
                                public void onResult(
                                        Boolean data) {
                                    doVoiceControl(view);
                                }
                            });
                } else {
                    doVoiceControl(view);
                }
            } else if (id == ImResourceIds.id.iv_avatar) {
                final ChatMessage message = (ChatMessage) view.getTag();
                if (mViewsCallback != null) {
                    mViewsCallback.onItemFailed(message);
                }
                StatManager.getInstance().track("btn_hdsculpture", "xgj_lt-ltxq");
            } else if (id == ImResourceIds.id.tv_notice
                    || id == ImResourceIds.id.tv_notification) {
                if (view.getTag() instanceof String) {
                    String url = view.getTag().toString();
                    Navigation.navigate(url, null);
                }
            } else if (id == ImResourceIds.id.iv_content_image) {
                Object tag = view.getTag();
                if (tag instanceof EmoticonSerializer.EmoticonContent && mViewsCallback != null) {
                    EmoticonSerializer.EmoticonContent content = (EmoticonSerializer.EmoticonContent) tag;
                    // The force-load flag comes from an optional Boolean tag and defaults to false
                    // when the tag is missing.
                    boolean isForceLoad = (
                            view.getTag(ImResourceIds.id.im_chat_image_item_force_load) != null) ?
                            ((Boolean) view.getTag(ImResourceIds.id.im_chat_image_item_force_load)) :
                            false;
                    mViewsCallback.onFileAction((Integer) view.getTag(ImResourceIds.id.im_chat_message_index), content.thumb, content.url, isForceLoad);
                }
            } else if (id == ImResourceIds.id.iv_content_emoticon) {
                Object tag = view.getTag();
                if (tag instanceof EmoticonSerializer.EmoticonContent && mViewsCallback != null) {
                    EmoticonInfo info = EmoticonSerializer.toEmoticonInfo(((EmoticonSerializer.EmoticonContent) tag));
                    if (info != null) {
                        boolean isForceLoad = (
                                view.getTag(ImResourceIds.id.im_chat_emoticon_item_force_load) != null) ?
                                ((Boolean) view.getTag(ImResourceIds.id.im_chat_emoticon_item_force_load)) :
                                false;
                        mViewsCallback.onEmoticonSelected((Integer) view.getTag(ImResourceIds.id.im_chat_message_index),
                                info, (Boolean) view.getTag(ImResourceIds.id.im_chat_message_owner), isForceLoad);
                    }
                }

            } else if (id == ImResourceIds.id.tv_message_content) {
                if (view.getTag(ImResourceIds.id.im_chat_text_item_number_span) instanceof String) {
                    if (mViewsCallback != null) {
                        String number = view
                                .getTag(ImResourceIds.id.im_chat_text_item_number_span)
                                .toString();
                        mViewsCallback.onTextShown(number);
                    }
                } else if (view
                        .getTag(ImResourceIds.id.im_chat_text_item_url_span) instanceof String) {
                    if (mViewsCallback != null) {
                        String link = view.getTag(
                                ImResourceIds.id.im_chat_text_item_url_span).toString();
                        if (!link.startsWith("http")) {
                            link = "http://" + link;
                        }
                        mViewsCallback.onTextPending(link);
                    }
                }
            } else if (id == ImResourceIds.id.tv_rich_message_content) {
                if (view.getTag(ImResourceIds.id.im_chat_text_item_number_span) instanceof String) {
                    if (mViewsCallback != null) {
                        String number = view
                                .getTag(ImResourceIds.id.im_chat_text_item_number_span)
                                .toString();
                        mViewsCallback.onTextShown(number);
                    }
                } else if (view.getTag() instanceof String) {
                    String link = view.getTag().toString();
                    if (mViewsCallback != null) {
                        mViewsCallback.onTextPending(link);
                    }
                }
            } else if (id == ImResourceIds.id.share_container ||
                    id == ImResourceIds.id.vochers_container ||
                    id == ImResourceIds.id.card_container) {
                if (view
                        .getTag(ImResourceIds.id.im_chat_share_item_url_span) instanceof String) {
                    String link = view.getTag(
                            ImResourceIds.id.im_chat_share_item_url_span).toString();
                    mViewsCallback.onTextPending(link);
                }
            } else if (id == ImResourceIds.id.tv_unknown_message_content) {
                if (view.getTag() instanceof String) {
                    String link = view.getTag().toString();
                    mViewsCallback.onTextPending(link);
                }
            } else if (id == ImResourceIds.id.layout_item_content){
                mViewsCallback.onReset();
            }

        }


        @Override
        public void onItemLongClick(View view) {
            // Long clicks on the avatar use the row's message tag, while image and emoticon rows
            // use a dedicated long-click tag. Text, voice and card rows use the plain tag and are
            // reported through onItemClick.
            int id = view.getId();
            if (id == ImResourceIds.id.iv_avatar) {
                if (view.getTag() instanceof ChatMessage) {
                    mViewsCallback.onItemLongClick(view, (ChatMessage) view.getTag());
                }

            } else if (id == ImResourceIds.id.iv_content_image
                    || id == ImResourceIds.id.iv_content_emoticon) {
                Object tag = view.getTag(ImResourceIds.id.im_chat_image_item_long_click_tag);
                if (tag instanceof ChatMessage) {
                    mViewsCallback.onItemClick(view, (ChatMessage) tag);
                }

            } else if (id == ImResourceIds.id.tv_rich_message_content ||
                    id == ImResourceIds.id.tv_message_content ||
                    id == ImResourceIds.id.voice_control ||
                    id == ImResourceIds.id.share_container ||
                    id == ImResourceIds.id.vochers_container ||
                    id == ImResourceIds.id.card_container) {
                if (view.getTag() instanceof ChatMessage) {
                    mViewsCallback.onItemClick(view, (ChatMessage) view.getTag());
                }
            }
        }
    }

    /**
     * 设置列表项的语音状态
     */
    private void doVoiceControl(View view) {
        // Plays the clip. For another user's message without custom flag 1, the flag is added, the
        // engine is told it was listened to, and the list is refreshed.
        VoicePlayButton button = (VoicePlayButton) view;
        VoicePlayController.getInstance(button.getContext()).play(button);
        ChatMessage message = (ChatMessage) view.getTag();
        if (!message.isOwner() && !message.hasCustomFlag(1)) {
            message.addCustomFlag(1);
            mIMEngine.markListened(message);
            updateMessageStatus(message);
        }
        if (mViewsCallback != null) {
            mViewsCallback.onItemUpdated(message);
        }
    }

    public boolean isChatListFastScrolling() {
        return mChatListScrollListener.fastScrolling;
    }

    /**
     * Hides the keyboard when scrolling starts from idle. Returning true stops
     * ChatListScrollListener from clearing the fast-scroll flag.
     */
    protected boolean onListViewScrollStateChanged(int lastState, int newState, boolean fastScrolling) {
        if (lastState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && newState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            hideKeyboard();
        }
        return false;
    }

    /**
     * Marks one row read per scroll event. Scrolling down uses the last visible position, stepped
     * back by one if it equals the adapter count; otherwise the first visible position is used.
     * Example: moving from first 4 to first 5 with last 9 marks row 9. Nothing happens while the
     * previous first position is 0 or less.
     */
    protected void onListViewScrolling(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem <= 0 || mChatAdapter == null || mChatListView == null) {
            return;
        }
        int markIndex = -1;
        if (mChatListScrollListener.lastFirstVisibleItem > 0) {
            if (firstVisibleItem > mChatListScrollListener.lastFirstVisibleItem) {
                markIndex = mChatListView.getLastVisiblePosition();
                if (markIndex == mChatAdapter.getCount()) {
                    markIndex--;
                }
            } else if (firstVisibleItem == mChatAdapter.getCount()) {
                markIndex = firstVisibleItem - 1;
            } else {
                markIndex = firstVisibleItem;
            }
        } else {
            markIndex = -1;
        }

        if (markIndex > -1) {
            ChatMessage item = mChatAdapter.getMessage(markIndex);
            if (null != item) {
                // Only rows with a positive index that come from others and have state 1024 are
                // marked.
                if (item.getIndex() > 0 && !item.isOwner() && item.getMessageState() == 1024) {
                    getUnreadMsgHelper().markRead(item);
                }
            }
        }
    }

    private void resendMessage(final ChatMessage message) {
        AccountInfo info = new AccountInfo();
        info.accountName = "绑定手机后，才可以发送消息哦";
        info.accountToken = "im";
        // Login is checked with target "im". An abort here is silent, unlike CheckBindPhone.
        AccountFacade.ensureLogin(LoginTarget.create("im"),
                info, new LoginFlowListener() {
                    @Override
                    public void onLoginSucceed() {
                    }

                    @Override
                    public void onLoginFailed(String from, int code, String msg) {
                    }

                    @Override
                    public void onLoginCancel() {
                    }

                    @Override
                    public void onAbort() {
                    }

                    @Override
                    public void onContinue() {
                        resendMessageImpl(message);
                    }
                });
    }

    /**
     * Only messages whose state is 768 are resent. They go through the same file or direct path as
     * a first send, chosen by content type.
     */
    private void resendMessageImpl(ChatMessage message) {
        // 只重发发送失败的消息
        if (message.getMessageState() != 768) {
            return;
        }
        message.setResent(true);
        switch (message.getContentType()) {
            case 2:
            case 3:
                sendMessageWithFile(message);
                break;
            default:
                startSendMessage(message);
                break;
        }
        updateMessageStatus(message);
        if (mViewsCallback != null) {
            mViewsCallback.onItemPending(message);
        }
    }

    protected void deleteLocalMessage(final MessageInfo message) {
        // The callback wraps a plain MessageInfo in a ChatMessage for adapter removal. The views
        // callback is notified at once, before the deletion completes.
        mIMEngine.removeMessage(message, new MessageDeleteCallback() {
            @Override
            public void onMessageDeleted(int bizType, long targetId, int result) {
                if (message instanceof ChatMessage) {
                    onDeleteMessage((ChatMessage) message);
                } else {
                    onDeleteMessage(new ChatMessage(message));
                }
            }
        });
        if (mViewsCallback != null) {
            mViewsCallback.onObjectChanged(message);
        }
    }

    private void insertTimeChatItemInMessageList(ChatMessage msg) {
        // The factory may return null, in which case no separator is added.
        ChatMessage timeMsg = mTimeMsgItemCreator.createTimeMessage(msg);
        if (null != timeMsg) {
            appendNewMessage(timeMsg);
        }
    }

    protected void startSendMessage(final ChatMessage msg) {
        // When the engine reports a different instance, its data is merged into the listed message
        // so the row shows it. Failures also notify the conversation listener while in the
        // background.
        getChatController().sendMessage(msg, new MessageCallback() {
            @Override
            public void onMessageReceived(@NonNull MessageInfo message) {
                if (msg != message) {
                    msg.merge(message);
                }
                updateMessageStatus(msg);
            }

            @Override
            public void onMessageUpdated(@NonNull MessageInfo message, int code, @NonNull String errorMsg) {
                if (msg != message) {
                    msg.merge(message);
                }
                updateMessageStatus(msg);
                if (!mIsForeground) {
                    ConversationListener listener = mRuntime.getConversationListener();
                    if (listener != null) {
                        listener.onSendFailed(message.getBizType(), message.getTargetId());
                    }
                }
                onMessageSendFailed(message, code, errorMsg);
            }
        }, mStatRefer);
    }

    protected void onMessageSendFailed(@NonNull MessageInfo message, int code, @NonNull String errorMsg) {
        // Codes 202 and 206 show the error text as a chat tip when it is non-empty. Code 313
        // triggers the send-guard tip. Other codes reach showErrorToast, which toasts only for 100
        // or 204 with a non-empty message.
        if (code != 202 && code != 206) {
            if (code == 313) {
                responseGaugeStatus();
            } else {
                showErrorToast(code, errorMsg);
            }
        } else if (!TextUtils.isEmpty(errorMsg)) {
            getChatController().showChatTip(mTargetType, mTargetId, errorMsg, null);
        }
    }

    private void showErrorToast(int code, String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg) && (code == 100 || code == 204)) {
            ToastUtil.showToast(errorMsg);
        }
    }

    private void sendMessageWithFile(final ChatMessage msg) {
        // The sender and its listener are created on the first file send and reused afterwards.
        // Progress changes are posted to the UI thread before refreshing.
        if (mFileMessageSender == null) {
            mFileMessageSender = new MessageSender(getChatController());
            mFileMessageSender.setListener(new MessageSender.SendStatusListener() {
                @Override
                public void onMessageChanged(final MessageInfo message) {
                    TaskRunner.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateMessageStatus(message);
                        }
                    });
                }

                @Override
                public void onSendSuccess(MessageInfo message) {
                    updateMessageStatus(msg);
                }

                @Override
                public void onSendFailure(MessageInfo message, int code, @NonNull String errorMsg) {
                    updateMessageStatus(msg);
                    if (!mIsForeground) {
                        ConversationListener listener = mRuntime.getConversationListener();
                        if (listener != null) {
                            listener.onSendFailed(message.getBizType(), message.getTargetId());
                        }
                    }
                    onMessageSendFailed(message, code, errorMsg);
                }
            });
        }
        mFileMessageSender.send(mContext, msg, mStatRefer);
    }

    class ChatListScrollListener implements AbsListView.OnScrollListener {

        int lastScrollState;
        int lastFirstVisibleItem;
        boolean fastScrolling = false;


        /**
         * The fast-scroll flag is cleared on the move back to idle unless the hook returned true.
         * The previous state is stored after the hook so it sees the old value.
         */
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            boolean handle = onListViewScrollStateChanged(lastScrollState, scrollState, fastScrolling);
            if (!handle) {
                if (lastScrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    fastScrolling = false;
                }
            }
            lastScrollState = scrollState;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {

            // The hook runs before lastFirstVisibleItem is updated, so it compares against the
            // previous event.
            onListViewScrolling(view, firstVisibleItem, visibleItemCount, totalItemCount);
            lastFirstVisibleItem = firstVisibleItem;
        }

    }

    /**
     * 列表刷新处理
     */
    class ListRefreshController implements View.OnTouchListener, Runnable {

        /**
         * Enabled only after an initial load that returned messages, and disabled again on a
         * clear.
         */
        boolean loadMoreEnabled = false;

        /**
         * True from startRefresh until finishRefresh, which prevents overlapping loads.
         */
        boolean refreshPending = false;

        boolean touchActive = false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (onListViewTouch((ListView) v, event)) {
                return true;
            }
            final int action = event.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    touchActive = true;
                    break;
                case MotionEvent.ACTION_UP:
                    touchActive = false;
                    // Releasing with the header visible starts a load unless one is pending.
                    // Moving at the top shows the header, and every move turns autoscroll off.
                    if (mRefreshHeaderView.getVisibility() == View.VISIBLE
                            && !refreshPending) {
                        if (loadMoreEnabled) {
                            startRefresh();
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    onListViewTouchMoving();
                    if (loadMoreEnabled && reachTopEdge()) {
                        mRefreshHeaderView.setVisibility(View.VISIBLE);
                    }
                    setListViewAutoScroll(false);
                    break;
            }
            return false;
        }

        /**
         * Shows the header and starts a load after 100 ms unless one has started meanwhile.
         */
        private void checkAutoRefresh() {
            if (loadMoreEnabled && reachTopEdge()) {
                mRefreshHeaderView.setVisibility(View.VISIBLE);
                mRefreshHeaderView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!refreshPending) {
                            startRefresh();
                        }
                    }
                }, 100);
            }
        }

        /**
         * The load runs 100 ms later through run() on the header view.
         */
        private void startRefresh() {
            refreshPending = true;
            mRefreshHeaderView.postDelayed(this, 100);
        }

        @Override
        public void run() {
            // Skipped when the list is empty, which leaves refreshPending set until finishRefresh.
            if (mChatAdapter != null && mChatAdapter.getCount() > 0) {
                mChatMsgLoader.reloadLatest();
            }
        }

        /**
         * Hides the header and scrolls one row past the first visible one with a 20 dp offset. The
         * smooth scroll is available from Honeycomb on.
         */
        public void finishRefresh() {
            if (refreshPending) {
                mRefreshHeaderView.setVisibility(View.GONE);
                mChatListView.post(new Runnable() {
                    @Override
                    public void run() {
                        int index = mChatListView.getFirstVisiblePosition();
                        // 留出空间
                        int verticalOffset = KeyboardUtil.dpToPx(mChatListView.getContext(), 20);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            mChatListView
                                    .smoothScrollToPositionFromTop(index + 1, verticalOffset);
                        }
                    }
                });
                refreshPending = false;
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    protected void onStartSelectMemberFragment(CharSequence s) {
    }

    protected void enableAtMsgAlertViews(int count) {
    }

    protected void enableUnReadFastScrollButton(int endIndex, int unReadCount) {
    }

    /**
     * -1 means no mention index is passed to the loader.
     */
    protected int getAyMessageIndex() {
        return -1;
    }

    protected void onMessageListEmpty() {
    }

    protected void onMessageRead(int bizType, long targetId, @NonNull List<MessageInfo> msgList) {
    }

    protected void onPrepareAppendMessage(ChatMessage msg) {
    }

    private class GroupInfoCallback implements LoadCallback {

        @Override
        public void onLoaded(Object data) {
            // The cast makes Java pick the typed onUpdated(BaseGroupInfo) overload, so the object
            // and typed methods do not call each other in a loop.
            onUpdated((BaseGroupInfo) data);
        }

        @Override
        public void onUpdated(Object data) {
            onLoaded((BaseGroupInfo) data);
        }

        public void onLoaded(BaseGroupInfo info) {
            setTargetGroupInfo(info);
            loadTargetGroupInfo(info);
        }

        public void onUpdated(BaseGroupInfo info) {
            setTargetGroupInfo(info);
            loadTargetGroupInfo(info);
        }
    }

    protected void loadTargetGroupInfo(BaseGroupInfo info) {

    }

    private class UserInfoCallback implements LoadCallback {

        @Override
        public void onLoaded(Object data) {
            // The cast selects the typed overload in the same way as GroupInfoCallback.
            onUpdated((BaseUserInfo) data);
        }

        @Override
        public void onUpdated(Object data) {
            onLoaded((BaseUserInfo) data);
        }

        public void onLoaded(BaseUserInfo info) {
            setTargetUserInfo(info);
        }

        public void onUpdated(BaseUserInfo info) {
            setTargetUserInfo(info);
        }
    }

    class MessageMonitor implements MessageListener {

        long lastDispatchTime;
        final long delayMillis = 300;
        /**
         * Messages held back by the 300 ms check. The initial load finish merges whatever remains
         * into the list and clears the queue.
         */
        Queue<ChatMessage> pendingQueue = new LinkedList<>();

        @Override
        public void onNewMessage(MessageInfo message) {
            // Pushes are dropped until a load has been requested, and so are those for other
            // targets.
            if (!mHasRequestLoad) {
                return;
            }
            if (message == null) {
                return;
            }
            if (mTargetId != message.getTargetId() || mTargetType.value != message.getBizType()) {
                return;
            }
            ChatMessage chat;
            if (message.isOwner()) {
                // An own message with the attach flag was already listed by doSendChatMessage and
                // is skipped. Others' messages are marked read only while the list's first visible
                // position is 0.
                if (message.hasCustomFlag(mAttachSendMessageFlag)) {
                    return;
                }
                chat = new ChatMessage(message);
            } else {
                chat = new ChatMessage(message);
                if (mChatListView != null && mChatAdapter != null &&
                        mChatListView.getFirstVisiblePosition() == 0) {
                    getUnreadMsgHelper().markRead(message);
                }
            }

            // Within delayMillis of lastDispatchTime the message is queued and a drain scheduled;
            // otherwise it is dispatched at once.
            if (System.currentTimeMillis() - lastDispatchTime < delayMillis) {
                pendingQueue.offer(chat);
                scheduleDrain();
            } else {
                dispatchMessage(chat);
            }
        }

        /**
         * Dispatches one queued message per tick and schedules the next tick while items remain.
         */
        private void drainQueue() {
            if (pendingQueue.isEmpty()) {
                return;
            }
            ChatMessage chat = pendingQueue.poll();
            if (null != chat) {
                dispatchMessage(chat);
                scheduleDrain();
            }

        }

        private void scheduleDrain() {
            TaskRunner.postDelayed(delayMillis, new Runnable() {
                @Override
                public void run() {
                    drainQueue();
                }
            });
        }

        /**
         * Separator and link items are added only after the initial load, so early pushes are
         * listed bare.
         */
        protected void dispatchMessage(ChatMessage chat) {
            if (mHadInitialLoad) {
                ChatMessage timeMsg = mTimeMsgItemCreator.createTimeMessage(chat);
                if (null != timeMsg) {
                    receiveNewMessage(timeMsg);
                }
            }

            receiveNewMessage(chat);

            if (mHadInitialLoad) {
                ChatMessage linkMsg = mUnSafeLinkedItemCreator.filter(chat);
                if (null != linkMsg) {
                    receiveNewMessage(linkMsg);
                }
            }

        }

        @Override
        public void onMessageStatusChanged(MessageInfo message) {
            // Status changes for other targets are ignored. The wrapper only triggers a full list
            // refresh.
            if (mTargetId != message.getTargetId() || mTargetType.value != message.getBizType()) {
                return;
            }
            updateMessageStatus(new ChatMessage(message));
        }
    }

    class VoiceEventDispatcher implements VoiceEventListener {

        final VoiceEventListener delegate;

        VoiceEventDispatcher(VoiceEventListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onVoiceEvent(int what) {
            // The delegate is called first. Event 0 shows the mask, the listed events hide it, and
            // any other value leaves it as is.
            if (null != delegate) {
                delegate.onVoiceEvent(what);
            }

            switch (what) {
                case 0:
                    if (mMaskView != null) {
                        mMaskView.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 201:
                case 202:
                case 203:
                    if (mMaskView != null) {
                        mMaskView.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

}
