package cn.brivovia.im.biz;

import android.content.Context;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.LoginListener;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.im.base.ChatSession;
import cn.brivovia.im.base.ImManager;
import cn.brivovia.im.base.chat.MessageSender;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;

/**
 * Process-wide entry of the IM business layer: made once at application start (init) and holding
 * the application context and the IM manager (session, models, conversation key).
 */
public class ImBizManager {

    private static volatile ImBizManager sInstance;

    private final Context mContext;

    private final ImManager mImManager;

    private final ImStartup mStartup;

    private ImNavigator mNavigator;

    private ImBizManager(Context context) {
        mContext = context;
        mImManager = new ImManager(context, new ChatStatusCallbackImpl(context));
        mStartup = new ImStartup(mImManager);
    }

    public static void init() {
        getInstance().getStartup().initialize();
    }

    /** Sets up the IM of the app (item renderers, notifications, the IM core's config). */
    public ImStartup getStartup() {
        return mStartup;
    }

    /** The chat module: the chat session of the IM manager. */
    public ChatSession getChatModule() {
        return getChatSession();
    }

    public ChatSession getMessageManager() {
        return getChatSession();
    }

    public MessageSender getMessageSender() {
        return new MessageSender(getChatSession());
    }

    /** Opens the group pages. */
    public ImNavigator getGroupModule() {
        return getRouter();
    }

    public static ImBizManager getInstance() {
        if (sInstance == null) {
            synchronized (ImBizManager.class) {
                if (sInstance == null) {
                    sInstance = new ImBizManager(GlobalContext.getInstance().getApplication());
                }
            }
        }
        return sInstance;
    }

    public Context getContext() {
        return mContext;
    }

    public ImManager getImManager() {
        return mImManager;
    }

    /** The IM manager seen as the environment of models and account (friend/group observers). */
    public ImManager getImEnvironment() {
        return mImManager;
    }

    public ImManager getEnvironment() {
        return mImManager;
    }

    public ImManager getDataManager() {
        return mImManager;
    }

    public ImManager getGroupModel() {
        return mImManager;
    }

    /** Holds the conversation key of the signed-in account. */
    public ImManager getConversationManager() {
        return mImManager;
    }

    /** The chat session (connection state, conversations) of the IM manager. */
    public ChatSession getChatService() {
        return mImManager.getChatSession();
    }

    /** Reports IM errors (code and message) through the IM manager. */
    public ImManager getErrorReporter() {
        return mImManager;
    }

    public ChatSession getChatSession() {
        return mImManager.getChatSession();
    }

    /** The chat session under the names its callers use. */
    public ChatSession getIMCore() {
        return getChatSession();
    }

    public ChatSession getClient() {
        return getChatSession();
    }

    /** The chat session, which holds the conversation lists. */
    public ChatSession getSessionManager() {
        return getChatSession();
    }

    /** The chat session as the data centre of conversations. */
    public ChatSession getDataCenter() {
        return getChatSession();
    }

    /** The IM modules: the conversation module is the chat session. */
    public ImBizManager getModuleManager() {
        return this;
    }

    public ChatSession getConversationModule() {
        return getChatSession();
    }

    /** Runs work once the IM is ready to use: signed in (see intercept). */
    public ImBizManager getReadyChecker() {
        return this;
    }

    /** Opens chats once the IM is ready (signed in). */
    public ImNavigator getChatHelper() {
        return getRouter();
    }

    public void runWhenReady(Runnable proceed, Runnable cancel) {
        intercept(proceed, cancel);
    }

    /** As above; when sign-in fails the work is dropped (and logged). */
    public void runWhenReady(final Runnable proceed) {
        intercept(proceed, new Runnable() {
            @Override
            public void run() {
                NgLog.info("IM not ready: signed-in work dropped");
            }
        });
    }

    /** Opens IM pages once signed in. */
    public synchronized ImNavigator getRouter() {
        if (mNavigator == null) {
            mNavigator = new ImNavigator(mContext);
        }
        return mNavigator;
    }

    public void runOnLogin(Runnable proceed, Runnable cancel) {
        intercept(proceed, cancel);
    }

    /** The sign-in guide of IM pages: setCallbacks runs proceed once signed in, or cancel (see intercept). */
    public ImBizManager getGuideManager() {
        return this;
    }

    public void setCallbacks(Runnable proceed, Runnable cancel) {
        intercept(proceed, cancel);
    }

    /** Gates IM pages on sign-in (see intercept). */
    public ImBizManager getInterceptor() {
        return this;
    }

    /**
     * Runs proceed at once when an account is signed in; otherwise asks for sign-in first and runs
     * proceed after it succeeds, or cancel when it fails or is cancelled.
     */
    public void intercept(final Runnable proceed, final Runnable cancel) {
        if (AccountFacade.getService().isLoggedIn()) {
            proceed.run();
            return;
        }
        AccountFacade.getService().login(LoginTarget.create("im"), new LoginListener() {
            @Override
            public void onLoginSucceed() {
                proceed.run();
            }

            @Override
            public void onLoginFailed(String errorTag, int errorCode, String errorMsg) {
                cancel.run();
            }

            @Override
            public void onLoginCancel() {
                cancel.run();
            }
        });
    }
}
