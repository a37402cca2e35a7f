/*
 * Routes messages by name to controllers through ControllerRegistry, fans notifications out to
 * listeners registered per name, starts fragments through FragmentLauncher, and tracks live
 * activities. The routes fall back into each other. An async message no controller takes goes to
 * listeners of that name, and failing that to a fragment class of that name. A notification with
 * no listeners goes to a controller declaring that name. Notifications are always delivered on the
 * main thread. The launcher must be set before any fragment call, and without a registry no
 * message finds a controller. Many public methods further down are other names for these
 * operations.
 */
package cn.brivovia.genericframework.basic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.genericframework.ui.FragmentCallback;
import cn.brivovia.genericframework.ui.FragmentLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 框架运行时环境：消息发送给注册的controller、通知广播给注册的监听器、按类名启动Fragment，
 * 并记录当前的Activity。
 */
public class Environment2 implements Environment, Application.ActivityLifecycleCallbacks {

    private static final String TAG = "Environment";

    /**
     * Set by setApplicationContext; the public context field holds the same value.
     */
    private Context appContext;
    /** The application context, as a field for callers that read it directly. */
    public Context context;
    private ControllerRegistry controllerRegistry;
    private FragmentLauncher fragmentLauncher;

    /**
     * Listener lists by notification name, guarded by synchronizing on the map. Registration
     * creates a list only to add a listener to it, and unregistering removes a list once it is
     * empty. So a key here means the name has listeners, which sendToController relies on. Lists
     * are copy-on-write, so deliver iterates one outside the lock while others register or
     * unregister.
     */
    private final HashMap<String, CopyOnWriteArrayList<NotificationListener>> listeners =
            new HashMap<String, CopyOnWriteArrayList<NotificationListener>>();

    /** created and not yet destroyed activities, the most recently resumed last */
    private final ArrayList<Activity> activities = new ArrayList<Activity>();

    /**
     * Bound to the main looper when this object is built; moves notification delivery onto the
     * main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Keeps the application context when the given context has one, else the context itself. When
     * that is an Application, this object is registered for lifecycle callbacks so the activity
     * stack updates itself. The argument must not be null.
     */
    public void setApplicationContext(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.context = appContext;
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(this);
        }
    }

    public void setControllerRegistry(ControllerRegistry registry) {
        controllerRegistry = registry;
    }

    public ControllerRegistry getControllerRegistry() {
        return controllerRegistry;
    }

    /**
     * Must be set before any fragment method runs; every one calls the launcher without a null
     * check.
     */
    public void setFragmentLauncher(FragmentLauncher launcher) {
        fragmentLauncher = launcher;
    }

    public FragmentLauncher getFragmentLauncher() {
        return fragmentLauncher;
    }

    public Context getApplicationContext() {
        return appContext;
    }

    public Context getContext() {
        return appContext;
    }

    // ---------------- activities ----------------

    public Activity getCurrentActivity() {
        // The top is the activity most recently created, resumed or passed to setCurrentActivity;
        // null when none is alive.
        synchronized (activities) {
            return activities.isEmpty() ? null : activities.get(activities.size() - 1);
        }
    }

    public Activity getTopActivity() {
        return getCurrentActivity();
    }

    public List<Activity> getActivityStacks() {
        synchronized (activities) {
            // A copy, so callers can iterate it while activities come and go.
            return new ArrayList<Activity>(activities);
        }
    }

    /**
     * Puts the activity on top of the stack; activities call this themselves too, so the stack is
     * right even when no lifecycle callbacks are registered.
     */
    public void setCurrentActivity(Activity activity) {
        // Removing before adding moves an existing entry to the top instead of duplicating it:
        // with [A, B], resuming A gives [B, A].
        synchronized (activities) {
            activities.remove(activity);
            activities.add(activity);
        }
    }

    /**
     * Manual hooks for activities; they change the stack the same way the lifecycle callbacks
     * below do.
     */
    public void notifyActivityCreate(Activity activity) {
        setCurrentActivity(activity);
    }

    public void notifyActivityResume(Activity activity) {
        setCurrentActivity(activity);
    }

    public void notifyActivityDestroy(Activity activity) {
        removeActivity(activity);
    }

    public void removeActivity(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
        }
    }

    /**
     * Arrives only when setApplicationContext was given an Application.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        setCurrentActivity(activity);
    }

    /**
     * Only create, resume and destroy change the stack; a paused or stopped activity keeps its
     * place until another one resumes.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        setCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /**
     * A destroyed activity leaves the stack from wherever it is, not only from the top.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        removeActivity(activity);
    }

    // ---------------- messages ----------------

    public void sendMessage(String messageName) {
        // With null args the registry hands the controller an empty Bundle.
        sendMessage(messageName, null);
    }

    /**
     * A message no controller handles but that names a fragment class starts that fragment.
     */
    @Override
    public void sendMessage(String messageName, Bundle args) {
        // The controller comes first, then listeners of that name, both tried inside
        // sendToController. Only when neither takes the name and it is the full name of a
        // BaseFragment subclass does that fragment start with the same args.
        if (!sendToController(messageName, args, null) && isFragmentName(messageName)) {
            startFragment(messageName, args);
        }
    }

    @Override
    public void sendMessageForResult(String messageName, Bundle args, IResultListener listener) {
        // Same fallback as sendMessage, but the listener goes with the fragment launch. When only
        // notification listeners take the name, the result listener is not passed to them.
        if (!sendToController(messageName, args, listener) && isFragmentName(messageName)) {
            startFragmentForResult(messageName, args, listener);
        }
    }

    @Override
    public Bundle sendMessageSync(String messageName, Bundle args) {
        // Unlike the async sends there is no notification or fragment fallback. A name no
        // controller handles returns null, as does an empty name, a missing registry or a module
        // that fails to load.
        if (controllerRegistry == null || TextUtils.isEmpty(messageName)) {
            return null;
        }
        return controllerRegistry.sendMessageSync(messageName, args);
    }

    /**
     * True when a controller took the message, including a message queued while its module loads,
     * or when the name went out as a notification to registered listeners.
     */
    private boolean sendToController(String messageName, Bundle args, IResultListener listener) {
        if (controllerRegistry == null || TextUtils.isEmpty(messageName)) {
            return false;
        }
        // Runs before the listener check, so a name with both a controller and listeners reaches
        // only the controller.
        boolean sent = controllerRegistry.sendMessage(messageName, args, listener);
        // a name that listeners registered as a notification reaches them when no controller handles it
        boolean listened;
        synchronized (listeners) {
            listened = listeners.containsKey(messageName);
        }
        if (!sent && listened) {
            sendNotification(messageName, args);
            sent = true;
        }
        if (!sent) {
            Log.w(TAG, "no controller for message " + messageName);
        }
        return sent;
    }

    /**
     * A name passes only if it has a dot after its first character, loads as a class and extends
     * BaseFragment. The dot test lets a plain name such as refresh fail without a class lookup.
     * Any Throwable from loading or static init gives false.
     */
    private static boolean isFragmentName(String name) {
        try {
            return name != null && name.indexOf('.') > 0
                    && BaseFragment.class.isAssignableFrom(Class.forName(name));
        } catch (Throwable e) {
            return false;
        }
    }

    // ---------------- notifications ----------------

    @Override
    public void registerNotification(String notificationName, NotificationListener listener) {
        // An empty name or null listener is ignored. Adding the same listener twice for a name
        // keeps one entry, so one unregister removes it.
        if (TextUtils.isEmpty(notificationName) || listener == null) {
            return;
        }
        synchronized (listeners) {
            CopyOnWriteArrayList<NotificationListener> list = listeners.get(notificationName);
            if (list == null) {
                list = new CopyOnWriteArrayList<NotificationListener>();
                listeners.put(notificationName, list);
            }
            list.addIfAbsent(listener);
        }
    }

    @Override
    public void unregisterNotification(String notificationName, NotificationListener listener) {
        // Only null is rejected here; an empty name simply finds no list, since registration
        // refuses empty names.
        if (notificationName == null || listener == null) {
            return;
        }
        synchronized (listeners) {
            CopyOnWriteArrayList<NotificationListener> list = listeners.get(notificationName);
            if (list != null) {
                list.remove(listener);
                // Dropping the emptied list keeps each remaining key backed by at least one
                // listener.
                if (list.isEmpty()) {
                    listeners.remove(notificationName);
                }
            }
        }
    }

    /**
     * Delivers to every listener registered for the name, on the main thread: at once when called
     * there, else posted to it.
     */
    @Override
    public void sendNotification(Notification notification) {
        if (notification == null) {
            return;
        }
        final FrameworkMessage message = FrameworkMessage.from(notification);
        // A null notification is dropped above. On the main thread, listeners run before this call
        // returns. From any other thread the call returns at once, and delivery runs later on the
        // main thread in the order posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(message);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(message);
                }
            });
        }
    }

    public void sendNotification(String notificationName, Bundle bundle) {
        sendNotification(Notification2.create(notificationName, bundle));
    }

    /**
     * Listeners are called outside the lock, over the list as read at that moment. A listener that
     * unregisters mid-delivery still gets this call, because iteration runs over a snapshot.
     */
    private void deliver(FrameworkMessage message) {
        CopyOnWriteArrayList<NotificationListener> list;
        synchronized (listeners) {
            list = listeners.get(message.name);
        }
        if (list == null) {
            // a name that a controller declares as its message reaches it when no listener is registered:
            // its sync handler first (no one waits on a notification), its message handler where that answers nothing
            if (controllerRegistry != null && controllerRegistry.hasController(message.name)
                    && controllerRegistry.sendMessageSync(message.name, message.bundle) == null) {
                // Example: a controller that overrides only handleMessage answers null from the
                // default onCall, so it gets the name and bundle through handleMessage with no
                // result listener. One whose sync handler returns a Bundle gets only the sync
                // call. The sync send may load the controller's module with loadSync, here on the
                // main thread.
                controllerRegistry.sendMessage(message.name, message.bundle, null);
            }
            return;
        }
        for (NotificationListener listener : list) {
            // The cast selects the onNotify(Notification2) overload on every listener.
            listener.onNotify((Notification2) message);
        }
    }

    // ---------------- fragments ----------------

    public void startFragment(String fragmentName) {
        startFragment(fragmentName, null);
    }

    public void startFragment(String fragmentName, Bundle args) {
        // No result listener, no animation, normal launch mode.
        fragmentLauncher.startFragment(fragmentName, args, null, false, BaseFragment.LAUNCHER_MODE_NORMAL);
    }

    public void startFragment(String fragmentName, Bundle args, boolean useAnim, int launchMode) {
        fragmentLauncher.startFragment(fragmentName, args, null, useAnim, launchMode);
    }

    public void startFragmentForResult(String fragmentName, Bundle args, IResultListener listener) {
        fragmentLauncher.startFragment(fragmentName, args, listener, false, BaseFragment.LAUNCHER_MODE_NORMAL);
    }

    public void startFragmentForResult(String fragmentName, Bundle args, IResultListener listener, boolean useAnim, int launchMode) {
        fragmentLauncher.startFragment(fragmentName, args, listener, useAnim, launchMode);
    }

    public void startFragmentForResult(String fragmentName, Bundle args, IResultListener listener, boolean useAnim, boolean newStack) {
        startFragmentForResult(fragmentName, args, listener, useAnim, BaseFragment.LAUNCHER_MODE_NORMAL);
    }

    /**
     * Starts the fragment in its host activity with launchFlags as the Intent flags.
     */
    public void startFragmentWithFlag(String fragmentName, Bundle args, boolean useAnim, int launchFlags) {
        fragmentLauncher.showFragment(fragmentName, args, useAnim, launchFlags);
    }

    public void showDialogFragment(String fragmentName, Bundle args, IResultListener listener) {
        fragmentLauncher.startDialogFragment(fragmentName, args, listener);
    }

    /**
     * Starts several fragments at once (one launch mode each).
     */
    public void sendMessages(String[] fragmentNames, Bundle[] args, int[] launchModes) {
        // Starts fragments, not messages; the arrays go to the launcher's startFragments
        // unchanged.
        fragmentLauncher.startFragments(fragmentNames, args, launchModes);
    }

    public void handleModuleRequest(String fragmentName, FragmentCallback callback) {
        fragmentLauncher.fetchFragment(fragmentName, callback);
    }

    // ---------------- the same operations under the names callers use ----------------

    public void send(Notification notification) {
        // This method, and each one below that takes only a Notification, calls sendNotification
        // and adds nothing.
        sendNotification(notification);
    }

    public void dispatch(Notification notification) {
        sendNotification(notification);
    }

    public void post(Notification notification) {
        sendNotification(notification);
    }

    public void postNotification(Notification notification) {
        sendNotification(notification);
    }

    public void dispatchMessage(Notification notification) {
        sendNotification(notification);
    }

    public void sendNotify(Notification notification) {
        sendNotification(notification);
    }

    public void broadcast(Notification notification) {
        sendNotification(notification);
    }

    public void onMessage(Notification notification) {
        sendNotification(notification);
    }

    /**
     * Sends the notification on like its neighbours; it does not receive one.
     */
    public void onNotify(Notification notification) {
        sendNotification(notification);
    }

    public void sendMessage(Notification notification) {
        sendNotification(notification);
    }

    /**
     * Sends a notification made from the name with no bundle, while post(Notification) sends the
     * given object.
     */
    public void post(String notificationName) {
        sendNotification(notificationName);
    }

    public void sendNotification(String notificationName) {
        sendNotification(Notification2.create(notificationName));
    }

    /**
     * Each add, remove, register or unregister name below is registerNotification or
     * unregisterNotification, with the same rules.
     */
    public void addListener(String notificationName, NotificationListener listener) {
        registerNotification(notificationName, listener);
    }

    public void removeListener(String notificationName, NotificationListener listener) {
        unregisterNotification(notificationName, listener);
    }

    public void register(String notificationName, NotificationListener listener) {
        registerNotification(notificationName, listener);
    }

    public void unregister(String notificationName, NotificationListener listener) {
        unregisterNotification(notificationName, listener);
    }

    public void registerListener(String notificationName, NotificationListener listener) {
        registerNotification(notificationName, listener);
    }

    public void unregisterListener(String notificationName, NotificationListener listener) {
        unregisterNotification(notificationName, listener);
    }

    public void addNotificationListener(String notificationName, NotificationListener listener) {
        registerNotification(notificationName, listener);
    }

    public void removeNotificationListener(String notificationName, NotificationListener listener) {
        unregisterNotification(notificationName, listener);
    }

    /**
     * Sends by name to whatever handles it: the controller registered for the message, else the
     * fragment class it names, else the listeners of a notification of that name.
     */
    public void dispatch(String name, Bundle args, IResultListener listener) {
        if (sendToController(name, args, listener)) {
            return;
        }
        if (isFragmentName(name)) {
            startFragmentForResult(name, args, listener);
        } else {
            // Reached when nothing took the name at send time; the result listener is not used on
            // this path. Listeners are looked up again at delivery, so one registered before the
            // main thread runs it still receives it.
            sendNotification(Notification2.create(name, args));
        }
    }

    public void dispatch(String name) {
        dispatch(name, null, null);
    }

    public void dispatch(String name, Bundle args) {
        dispatch(name, args, null);
    }

    /**
     * send and sendEvent, like the shorter dispatch forms, reach dispatch(name, args, listener)
     * with nulls filled in.
     */
    public void send(String name) {
        dispatch(name, null, null);
    }

    public void send(String name, Bundle args) {
        dispatch(name, args, null);
    }

    public void sendEvent(String name) {
        dispatch(name, null, null);
    }

    public void sendEvent(String name, Bundle args) {
        dispatch(name, args, null);
    }

    /**
     * This and the other three-argument names down to openForResult are sendMessageForResult:
     * asynchronous, with its controller, listener and fragment fallback.
     */
    public void sendRequest(String messageName, Bundle args, IResultListener listener) {
        sendMessageForResult(messageName, args, listener);
    }

    public void request(String messageName, Bundle args, IResultListener listener) {
        sendMessageForResult(messageName, args, listener);
    }

    public void sendForResult(String messageName, Bundle args, IResultListener listener) {
        sendMessageForResult(messageName, args, listener);
    }

    public void sendRequestForResult(String messageName, Bundle args, IResultListener listener) {
        sendMessageForResult(messageName, args, listener);
    }

    public void sendNotificationForResult(String messageName, Bundle args, IResultListener listener) {
        sendMessageForResult(messageName, args, listener);
    }

    /**
     * With a Bundle and listener, sendNotify sends a message; sendNotify(Notification) sends a
     * notification.
     */
    public void sendNotify(String messageName, Bundle args, IResultListener listener) {
        sendMessageForResult(messageName, args, listener);
    }

    public void sendMessage(String messageName, Bundle args, IResultListener listener) {
        sendMessageForResult(messageName, args, listener);
    }

    public void openForResult(String messageName, Bundle args, IResultListener listener) {
        sendMessageForResult(messageName, args, listener);
    }

    public void sendRequest(String messageName, Bundle args) {
        // These two-argument forms pass a null result listener, so a controller receives nothing
        // to answer through.
        sendMessageForResult(messageName, args, null);
    }

    public void sendMessageWithData(String messageName, Bundle args) {
        sendMessageForResult(messageName, args, null);
    }

    public void openWithArgs(String messageName, Bundle args) {
        sendMessageForResult(messageName, args, null);
    }

    /**
     * Sends the message to its controller and returns the controller's result (null when none).
     */
    public Bundle sendMessageForResult(String messageName, Bundle args) {
        // Overload trap: with two arguments sendMessageForResult is synchronous and returns the
        // controller's Bundle with no fallback, while the three-argument form is asynchronous.
        return sendMessageSync(messageName, args);
    }

    public void sendNotificationById(String messageName) {
        // Sends an async message, not a notification; it reaches notification listeners only
        // through sendMessageForResult's fallback.
        sendMessageForResult(messageName, null, null);
    }

    public Bundle sendMessageForResult(String messageName) {
        // Also synchronous. call, query, requestBundle, getBundle and request(String) below do the
        // same with null args, which the registry replaces by an empty Bundle.
        return sendMessageSync(messageName, null);
    }

    public Bundle sendMessageSync(String messageName) {
        return sendMessageSync(messageName, null);
    }

    public Bundle call(String messageName) {
        return sendMessageSync(messageName, null);
    }

    public Bundle query(String messageName) {
        return sendMessageSync(messageName, null);
    }

    public Bundle requestBundle(String messageName) {
        return sendMessageSync(messageName, null);
    }

    public Bundle getBundle(String messageName) {
        return sendMessageSync(messageName, null);
    }

    public Bundle request(String messageName) {
        return sendMessageSync(messageName, null);
    }

    public Bundle call(String messageName, Bundle args) {
        return sendMessageSync(messageName, args);
    }

    public Bundle requestBundleWithArgs(String messageName, Bundle args) {
        return sendMessageSync(messageName, args);
    }

    public void openFragment(String fragmentName, Bundle args) {
        // Each two-argument page name below is startFragment(name, args): no controller lookup, no
        // result, normal mode. showFragment here is startFragment, not the launcher's showFragment
        // used by startFragmentWithFlag.
        startFragment(fragmentName, args);
    }

    public void open(String fragmentName, Bundle args) {
        startFragment(fragmentName, args);
    }

    public void openPage(String fragmentName, Bundle args) {
        startFragment(fragmentName, args);
    }

    public void navigate(String fragmentName, Bundle args) {
        startFragment(fragmentName, args);
    }

    public void navigateTo(String fragmentName, Bundle args) {
        startFragment(fragmentName, args);
    }

    public void showFragment(String fragmentName, Bundle args) {
        startFragment(fragmentName, args);
    }

    public void pushFragment(String fragmentName, Bundle args) {
        startFragment(fragmentName, args);
    }

    public void startModule(String fragmentName, Bundle args) {
        startFragment(fragmentName, args);
    }

    public void startFullScreenFragment(String fragmentName, Bundle args) {
        startFragment(fragmentName, args);
    }

    public void openFragment(String fragmentName, Bundle args, boolean useAnim, int launchMode) {
        // The four-argument forms pass animation and launch mode through unchanged.
        startFragment(fragmentName, args, useAnim, launchMode);
    }

    public void open(String fragmentName, Bundle args, boolean useAnim, int launchMode) {
        startFragment(fragmentName, args, useAnim, launchMode);
    }

    public void openPage(String fragmentName, Bundle args, boolean useAnim, int launchMode) {
        startFragment(fragmentName, args, useAnim, launchMode);
    }

    public void startFragmentWithOptions(String fragmentName, Bundle args, boolean useAnim, int launchMode) {
        startFragment(fragmentName, args, useAnim, launchMode);
    }

    public void startFragmentWithMode(String fragmentName, Bundle args, boolean useAnim, int launchMode) {
        startFragment(fragmentName, args, useAnim, launchMode);
    }

    public void startPage(String fragmentName, Bundle args, boolean useAnim, int launchMode) {
        startFragment(fragmentName, args, useAnim, launchMode);
    }

    public void openWithOptions(String fragmentName, Bundle args, boolean useAnim, int launchMode) {
        startFragment(fragmentName, args, useAnim, launchMode);
    }

    public void openPage(String fragmentName, Bundle args, IResultListener listener) {
        startFragmentForResult(fragmentName, args, listener);
    }

    public void openPage(String fragmentName, Bundle args, IResultListener listener, boolean useAnim, boolean newStack) {
        startFragmentForResult(fragmentName, args, listener, useAnim, BaseFragment.LAUNCHER_MODE_NORMAL);
    }

    public void navigateForResult(String fragmentName, Bundle args, IResultListener listener, boolean useAnim, boolean newStack) {
        startFragmentForResult(fragmentName, args, listener, useAnim, BaseFragment.LAUNCHER_MODE_NORMAL);
    }

    public void showFragmentForResult(String fragmentName, Bundle args, IResultListener listener, boolean useAnim, boolean newStack) {
        startFragmentForResult(fragmentName, args, listener, useAnim, BaseFragment.LAUNCHER_MODE_NORMAL);
    }

    public void openWithOptions(String fragmentName, Bundle args, IResultListener listener, boolean useAnim, int launchMode) {
        // These listener forms pass listener, animation and launch mode straight to
        // startFragmentForResult.
        startFragmentForResult(fragmentName, args, listener, useAnim, launchMode);
    }

    public void openForResult(String fragmentName, Bundle args, IResultListener listener, boolean useAnim, int launchMode) {
        startFragmentForResult(fragmentName, args, listener, useAnim, launchMode);
    }

    public void sendRequest(String fragmentName, Bundle args, IResultListener listener, boolean useAnim, int launchMode) {
        // With animation and launch mode sendRequest starts a fragment, while the three-argument
        // sendRequest sends a message.
        startFragmentForResult(fragmentName, args, listener, useAnim, launchMode);
    }

    public void startFragments(String[] fragmentNames, Bundle[] args) {
        fragmentLauncher.startFragmentsDefault(fragmentNames, args);
    }

    public void startFragmentsWithFlags(String[] fragmentNames, Bundle[] args, int[] launchModes) {
        fragmentLauncher.startFragments(fragmentNames, args, launchModes);
    }

    public void startDialogFragment(String fragmentName, Bundle args) {
        // Dialog forms without a listener pass null, so the dialog reports no result back.
        fragmentLauncher.startDialogFragment(fragmentName, args, null);
    }

    public void showDialog(String fragmentName, Bundle args) {
        fragmentLauncher.startDialogFragment(fragmentName, args, null);
    }

    public void showDialogFragment(String fragmentName, Bundle args) {
        fragmentLauncher.startDialogFragment(fragmentName, args, null);
    }

    public void showDialogForResult(String fragmentName, Bundle args, IResultListener listener) {
        fragmentLauncher.startDialogFragment(fragmentName, args, listener);
    }

    public void registerListener(String fragmentName, FragmentCallback callback) {
        // With a FragmentCallback, registerListener fetches a fragment; with a
        // NotificationListener it registers for a notification.
        fragmentLauncher.fetchFragment(fragmentName, callback);
    }

    public void loadFragment(String fragmentName, FragmentCallback callback) {
        fragmentLauncher.fetchFragment(fragmentName, callback);
    }

    public void createFragment(String fragmentName, FragmentCallback callback) {
        fragmentLauncher.fetchFragment(fragmentName, callback);
    }

    public Activity getActivity() {
        // getActivity and getCurrent are getCurrentActivity; getAppContext returns the same
        // context as getApplicationContext.
        return getCurrentActivity();
    }

    public Activity getCurrent() {
        return getCurrentActivity();
    }

    public Context getAppContext() {
        return appContext;
    }

    /**
     * 当前存活的Activity个数
     */
    public int getStackSize() {
        synchronized (activities) {
            return activities.size();
        }
    }

    /**
     * 当前Activity返回栈中的Fragment个数
     */
    public int getFragmentStackSize() {
        // Zero when no activity is alive or the top one is not a FragmentActivity; counts only the
        // support fragment manager's back stack.
        Activity activity = getCurrentActivity();
        if (activity instanceof FragmentActivity) {
            return ((FragmentActivity) activity).getSupportFragmentManager().getBackStackEntryCount();
        }
        return 0;
    }

    /**
     * Drops finished activities from the stack, before a new main activity starts.
     */
    public void init() {
        synchronized (activities) {
            // Walking from the end keeps a removal from shifting entries still to be checked: with
            // [A, B, C] and B finishing, i = 1 removes B and i = 0 then checks A.
            for (int i = activities.size() - 1; i >= 0; i--) {
                if (activities.get(i).isFinishing()) {
                    activities.remove(i);
                }
            }
        }
    }
}
