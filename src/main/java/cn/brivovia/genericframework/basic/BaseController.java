/*
 * Base for controllers. ControllerRegistry creates one, sets its environment, registers it for the
 * notification names its annotations declare, then calls onCreate, which runs initialize and then
 * registerDataListener. Async and sync messages each run down a fixed chain of handler names: the
 * async chain ends in a logged warning, the sync chain in a null result. Notifications pass
 * through the onNotify overloads from Notification2 down to Notification. The remaining methods
 * forward sends, fragment starts and notification registration to the component's environment.
 */
package cn.brivovia.genericframework.basic;

import android.os.Bundle;
import android.util.Log;

import cn.brivovia.genericframework.ui.BaseDialogFragment;

/**
 * 业务controller基类。框架按注解中声明的消息名称把消息分发给controller，按声明的通知名称注册通知监听。
 * Subclasses override one handler under the name they use (handleMessage, onMessage, handleCommand,
 * ... for async messages; handleMessageSync, handleSyncMessage, ... for sync ones); each name here
 * hands the call on to the next, so the call reaches whichever one the subclass overrides.
 */
public abstract class BaseController extends ModuleComponent implements NotifyListener, INotify {

    private static final String TAG = "BaseController";

    /**
     * 框架环境，用于打开页面、发送消息
     */
    protected final Environment2 navigator = Framework.getInstance().getEnvironment();

    /**
     * ControllerRegistry calls this once, after setting the environment and registering annotation
     * notifications. An override that skips super also skips initialize and registerDataListener.
     */
    @Override
    public void onCreate() {
        initialize();
    }

    public void initialize() {
        registerDataListener();
    }

    /**
     * Empty hook; during creation a subclass can register its own notification listeners here.
     */
    public void registerDataListener() {
    }

    // ---- async messages ----

    @Override
    public void handleMessage(String name, Bundle args, IResultListener listener) {
        // Each async name forwards to the next, ending at dispatch. A subclass overriding one name
        // gets the call there, and later names run only if it calls super. With both handleCommand
        // and onAction overridden, onAction sees a message only when handleCommand passes it on.
        onMessage(name, args, listener);
    }

    public void onMessage(String name, Bundle args, IResultListener listener) {
        handleCommand(name, args, listener);
    }

    public void handleCommand(String name, Bundle args, IResultListener listener) {
        onCommand(name, args, listener);
    }

    public void onCommand(String name, Bundle args, IResultListener listener) {
        handleRequest(name, args, listener);
    }

    public void handleRequest(String name, Bundle args, IResultListener listener) {
        onRequest(name, args, listener);
    }

    public void onRequest(String name, Bundle args, IResultListener listener) {
        onEvent(name, args, listener);
    }

    public void onEvent(String name, Bundle args, IResultListener listener) {
        handleCall(name, args, listener);
    }

    public void handleCall(String name, Bundle args, IResultListener listener) {
        handleAsyncMessage(name, args, listener);
    }

    public void handleAsyncMessage(String name, Bundle args, IResultListener listener) {
        handleAsync(name, args, listener);
    }

    public void handleAsync(String name, Bundle args, IResultListener listener) {
        handleAction(name, args, listener);
    }

    public void handleAction(String name, Bundle args, IResultListener listener) {
        executeCommand(name, args, listener);
    }

    public void executeCommand(String name, Bundle args, IResultListener listener) {
        onAction(name, args, listener);
    }

    public void onAction(String name, Bundle args, IResultListener listener) {
        dispatch(name, args, listener);
    }

    public void dispatch(String name, Bundle args, IResultListener listener) {
        // End of the async chain: the message is logged and dropped, and its result listener is
        // never called.
        Log.w(TAG, getClass().getName() + " does not handle message " + name);
    }

    // ---- sync messages ----

    @Override
    public Bundle handleMessageSync(String name, Bundle args) {
        // Same pattern for sync messages; ControllerRegistry passes an empty Bundle when the
        // sender gave none.
        return handleSyncMessage(name, args);
    }

    public Bundle handleSyncMessage(String name, Bundle args) {
        return onMessageSync(name, args);
    }

    public Bundle onMessageSync(String name, Bundle args) {
        return onRequest(name, args);
    }

    public Bundle onRequest(String name, Bundle args) {
        return handleQuery(name, args);
    }

    public Bundle handleQuery(String name, Bundle args) {
        return queryValue(name, args);
    }

    public Bundle queryValue(String name, Bundle args) {
        return handleSyncRequest(name, args);
    }

    public Bundle handleSyncRequest(String name, Bundle args) {
        return handleSync(name, args);
    }

    public Bundle handleSync(String name, Bundle args) {
        return handleRequest(name, args);
    }

    public Bundle handleRequest(String name, Bundle args) {
        return dispatchCommand(name, args);
    }

    public Bundle dispatchCommand(String name, Bundle args) {
        return dispatch(name, args);
    }

    public Bundle dispatch(String name, Bundle args) {
        return onCall(name, args);
    }

    public Bundle onCall(String name, Bundle args) {
        // Null is the default answer. Environment2.deliver treats a null sync answer as the cue to
        // resend the name down the async chain.
        return null;
    }

    // ---- notifications ----

    @Override
    public void onNotify(Notification2 notification) {
        // The cast makes this call pick onNotify(BizMessage), so a notification runs through each
        // overload in turn down to onNotify(Notification).
        onNotify((BizMessage) FrameworkMessage.from(notification));
    }

    @Override
    public void onNotify(BizMessage message) {
        onNotify(FrameworkMessage.from(message));
    }

    @Override
    public void onNotify(FrameworkMessage message) {
        onNotify((Notification) message);
    }

    // ---- helpers ----

    public void sendMessage(String name) {
        // Sends go through getEnvironment(), the environment ControllerRegistry sets before
        // onCreate, not through the navigator field.
        getEnvironment().sendMessage(name);
    }

    public void sendMessage(String name, Bundle args) {
        getEnvironment().sendMessage(name, args);
    }

    public void sendMessageForResult(String name, Bundle args, IResultListener listener) {
        getEnvironment().sendMessageForResult(name, args, listener);
    }

    public void sendMessageForResult(String name, Bundle args) {
        // The controller receives a null listener, so it has nowhere to send a result.
        getEnvironment().sendMessageForResult(name, args, null);
    }

    public Bundle sendMessageSync(String name, Bundle args) {
        return getEnvironment().sendMessageSync(name, args);
    }

    public void sendBundle(String name, Bundle args) {
        getEnvironment().sendMessage(name, args);
    }

    /**
     * 按类打开Fragment
     */
    public void openClass(Class<?> fragmentClass, Bundle args) {
        // Opens by the class's full name, the same string that Environment2 accepts as a fragment
        // name in a message.
        getEnvironment().startFragment(fragmentClass.getName(), args);
    }

    /**
     * 按类打开Fragment，同{@link #openClass(Class, Bundle)}
     */
    public void startFragment(Class<?> fragmentClass, Bundle args) {
        openClass(fragmentClass, args);
    }

    /**
     * 按类名创建本模块的对话框Fragment
     */
    public BaseDialogFragment createDialogFragment(String fragmentName) {
        return getModuleEntry().createDialogFragment(fragmentName);
    }

    public void sendNotification(String name, Bundle bundle) {
        // Wraps name and bundle with Notification2.create before handing them to the environment.
        getEnvironment().sendNotification(Notification2.create(name, bundle));
    }

    public void sendNotification(Notification notification) {
        getEnvironment().sendNotification(notification);
    }

    public void registerNotification(String name, NotificationListener listener) {
        getEnvironment().registerNotification(name, listener);
    }

    public void unregisterNotification(String name, NotificationListener listener) {
        getEnvironment().unregisterNotification(name, listener);
    }
}
