/*
 * Central holder for one IM setup: the Android context, the caller's listeners, filter and stats
 * reporter, plus a chat session, conversation key and model factory that are each created on first
 * use and then reused. Collaborators reach the session, key, model factory, chat DAO factory and
 * SharedPreferences through this one object. The conversation key falls back to an
 * AccountIMInfoProvider and supplies the peer id that per-account preferences are keyed by. The
 * chat DAO factory exists only after createChatDatabase has run, and getChatDatabase returns null
 * before that.
 */
package cn.brivovia.im.base;

import android.content.Context;
import android.content.SharedPreferences;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountService;
import cn.brivovia.gamemanager.business.common.storage.db.DatabaseProxy;
import cn.brivovia.im.base.chat.adapter.ChatItemProvider;
import cn.brivovia.im.base.contract.ConversationKey;
import cn.brivovia.im.base.contract.ConversationListener;
import cn.brivovia.im.base.contract.StateListener;
import cn.brivovia.im.base.contract.StatsReporter;
import cn.brivovia.im.base.contract.TargetFilter;
import cn.brivovia.im.base.model.ModelFactory;
import cn.brivovia.im.base.model.db.DaoFactory;
import cn.brivovia.im.base.model.db.groupmember.ChatGroupDao;
import cn.brivovia.im.base.model.db.groupmember.ChatUserTable;
import cn.brivovia.im.base.model.db.groupmember.GroupMemberDao;
import cn.brivovia.im.base.model.db.groupmember.GroupMemberZoneDao;
import cn.brivovia.im.base.model.db.groupmember.GroupNotificationTable;
import cn.brivovia.im.base.model.db.groupmember.NoticeTable;
import cn.brivovia.im.base.model.db.groupmember.TableDao;
import cn.brivovia.im.biz.AccountIMInfoProvider;
import cn.brivovia.im.core.IMManager;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.SpUtil;

public class ImManager {

    /**
     * Base preferences name; account-scoped files add the peer id, and an optional group, after
     * it.
     */
    private static final String PREFS_NAME = "brivovia_im";

    private final Context context;

    /**
     * Handed to the chat session when it is first created, so it must be in place before
     * getChatSession is called.
     */
    private StateListener stateListener;

    private ChatSession chatSession;

    private ChatItemProvider[] chatListeners;

    private TargetFilter messageFilter;

    private ConversationListener conversationListener;

    private ConversationKey conversationKey;

    private StatsReporter statsReporter;

    private DaoFactory chatDatabase;

    private ModelFactory messageModel;

    public ImManager(Context context, StateListener stateListener) {
        this.context = context;
        this.stateListener = stateListener;
    }

    public Context getContext() {
        return context;
    }

    public ChatSession getChatSession() {
        if (chatSession == null) {
            // Built once and reused; later calls return this same session.
            chatSession = new ChatSession(this, stateListener);
        }
        return chatSession;
    }

    public void setChatListeners(ChatItemProvider[] chatListeners) {
        this.chatListeners = chatListeners;
    }

    public ChatItemProvider[] getChatListeners() {
        return chatListeners;
    }

    /**
     * Returns false whenever no filter has been set, so a missing filter never accepts a target.
     */
    public boolean filterMessage(int targetType, long targetId) {
        if (messageFilter != null) {
            return messageFilter.accept(targetType, targetId);
        }
        return false;
    }

    public void setMessageFilter(TargetFilter messageFilter) {
        this.messageFilter = messageFilter;
    }

    public ConversationListener getConversationListener() {
        return conversationListener;
    }

    public void setConversationListener(ConversationListener conversationListener) {
        this.conversationListener = conversationListener;
    }

    public ConversationKey getConversationKey() {
        if (conversationKey == null) {
            // Default key used until a non-null one is set.
            conversationKey = new AccountIMInfoProvider();
        }
        return conversationKey;
    }

    public void setConversationKey(ConversationKey conversationKey) {
        // A null argument is ignored, so the current or default key stays in place.
        if (conversationKey != null) {
            this.conversationKey = conversationKey;
        }
    }

    public void setStatsReporter(StatsReporter statsReporter) {
        this.statsReporter = statsReporter;
    }

    public StatsReporter getStatsReporter() {
        return statsReporter;
    }

    public SharedPreferences getGlobalPreferences() {
        return SpUtil.getPreferences(context, PREFS_NAME);
    }

    /**
     * Reads conversationKey directly rather than through getConversationKey(), so this throws if
     * no key was set or fetched first. Preferences are partitioned per peer id; e.g. peer 42 gets
     * ("brivovia_im", "42").
     */
    public SharedPreferences getAccountPreferences() {
        long peerId = conversationKey.getPeerId();
        if (peerId > 0) {
            // Example: peer 42 gives the file for ("brivovia_im", "42").
            return SpUtil.getPreferences(context, PREFS_NAME, String.valueOf(peerId));
        } else {
            NgLog.warn("Cannot get account relative preference without login on IM Service");
            // With no logged-in peer (id 0 or below), a preferences object that keeps nothing is
            // returned instead of sharing one file across accounts.
            return new SpUtil.NoOpPreferences();
        }
    }

    /**
     * Registers the six default DAO/table types in the order listed.
     */
    public DaoFactory createChatDatabase(DatabaseProxy databaseProxy) {
        return createChatDatabase(databaseProxy, new Class[]{
                ChatGroupDao.class,
                GroupMemberDao.class,
                ChatUserTable.class,
                GroupNotificationTable.class,
                NoticeTable.class,
                GroupMemberZoneDao.class
        });
    }

    public DaoFactory createChatDatabase(DatabaseProxy databaseProxy, Class<? extends TableDao>[] daoTypes) {
        // Each call builds a new factory and replaces the stored one, so earlier instances are no
        // longer returned by getChatDatabase.
        this.chatDatabase = new DaoFactory(databaseProxy);
        this.chatDatabase.registerDaoTypes(daoTypes);
        return chatDatabase;
    }

    public DaoFactory getChatDatabase() {
        return chatDatabase;
    }

    /**
     * getModelFactory, getModelRegistry and getModelManager all return the single instance built
     * by getMessageModel.
     */
    public ModelFactory getModelFactory() {
        return getMessageModel();
    }

    public ModelFactory getModelRegistry() {
        return getMessageModel();
    }

    public ModelFactory getModelManager() {
        return getMessageModel();
    }

    public ModelFactory getMessageModel() {
        if (messageModel == null) {
            messageModel = new ModelFactory(this);
        }
        return messageModel;
    }

    /**
     * Like getAccountPreferences() but inside a named group; it also reads the key field directly,
     * so a key must be set or fetched first.
     */
    public SharedPreferences getAccountPreferences(String group) {
        long peerId = conversationKey.getPeerId();
        if (peerId > 0) {
            // Example: group "chat" with peer 42 gives ("brivovia_im", "chat", "42").
            return SpUtil.getPreferences(context, PREFS_NAME, group, String.valueOf(peerId));
        } else {
            NgLog.warn("Cannot get account relative preference without login on IM Service");
            return new SpUtil.NoOpPreferences();
        }
    }

    /**
     * An IM error (code and message): logged, and sent to the stats reporter when one is set.
     */
    public void report(int errorCode, String errorMsg) {
        NgLog.warn("IM error " + errorCode + ": " + errorMsg);
        if (statsReporter != null) {
            StatsReporter.Params params = new StatsReporter.Params()
                    .put(StatsReporter.ErrorKeys.ERROR_CODE, String.valueOf(errorCode))
                    .put(StatsReporter.ErrorKeys.ERROR_MSG, errorMsg);
            // Every error goes out under the LOGIN_FAIL action name, with the code as a string and
            // the message under the error keys.
            statsReporter.report(StatsReporter.ActionNames.LOGIN_FAIL, params.getValues());
        }
    }

    /** The IM core's message side of the chat session. */
    public IMManager getMessageManager() {
        // Creates the chat session first if it does not exist yet.
        return getChatSession().getIMManager();
    }

    public Context getApplicationContext() {
        return getContext();
    }

    /** The signed-in account (ucid, names) that the IM runs for. */
    public AccountService getAccountInfo() {
        return AccountFacade.getService();
    }

    public AccountService getAccountManager() {
        return getAccountInfo();
    }

    /** The IM login state (isLoggedIn, isConnected) of the chat session. */
    public ChatSession getAccountState() {
        return getChatSession();
    }
}
