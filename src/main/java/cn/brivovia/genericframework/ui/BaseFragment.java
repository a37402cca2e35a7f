/*
 * Base for fragments loaded from modules. Most messaging, navigation and notification calls are
 * forwarded to the Environment2 in mEnv, and they do nothing while it is null. onCreate attaches
 * the fragment through the module manager when no environment is set, replaces the host's context,
 * and registers the notification names found by ControllerAnnotations; onDestroy unregisters the
 * same names. A result listener is kept until onDetach and then run on the main thread.
 * getContext, getLayoutInflater and the load helpers depend on the module entry, which can be set
 * only once.
 */
package cn.brivovia.genericframework.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.ControllerAnnotations;
import cn.brivovia.genericframework.basic.Environment2;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.FrameworkMessage;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.genericframework.module.ModuleEntry;
import cn.brivovia.genericframework.module.ModuleHost;
import cn.brivovia.genericframework.util.ReflectionUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@SuppressWarnings({"rawtypes"})
public abstract class BaseFragment extends Fragment implements View.OnClickListener, NotificationListener, NotifyListener, ModuleHost {

    // Minimum gap, in milliseconds, that overCoolingTime requires between accepted clicks.
    private static final long ITEM_CLICK_COOLING_TIME_IN_MS = 500L;

    private static final String TAG = "BaseFragment";

    public static final int LAUNCHER_MODE_NORMAL = 0; // 新建一个fragment
    public static final int LAUNCHER_MODE_REUSE = 1;   // 复用
    public static final int LAUNCHER_MODE_POP_BACK_STACK = 2; // 类似singleInstance，弹出之前的返回栈
    public static final int LAUNCHER_MODE_ADD_STACK = 3; // 再加入当前的回退栈返回时，弹出之后的返回栈

    /**
     * 上次处理的click时间
     */
    private long mLastItemClickTimeInMS;

    /**
     * 获取本fragment所属的activity类
     */
    public abstract Class getHostActivity();

    /**
     * 获取本fragment的容器ViewGroup id
     */
    public int getContainer() {
        // The default container is the Activity's content root; override to place the fragment
        // elsewhere.
        return android.R.id.content;
    }

    /**
     * 获取该fragment的名称（类全名）
     */
    public String getName() {
        return getClass().getName();
    }

    // getContext rebuilds this whenever the current Activity is a different instance from the one
    // it wraps.
    private ActivityContextWrapper mActivityContextWrapper;

    // 参数bundle
    public Bundle extras = new Bundle();
    // 返回结果监听器
    private IResultListener mIntentResultListener;

    // bundle变化监听器
    private BundleCallback mBundleArgumentListener;

    // Set through setEnvironment or setHost; loadFragment, loadDialogFragment and
    // BaseViewPagerFragment pass this value on to the fragments they create.
    private Environment2 mEnv;
    // Written once by setModuleEntry; a second write throws.
    private ModuleEntry mModuleEntry;

    // Stored by setCustomAnimations for whoever performs the transaction; no code in this class
    // applies them.
    public int mEnterAnimRes;
    public int mExitAnimRes;
    public int mPopEnterAnimRes;
    public int mPopExitAnimRes;
    // The flag that setUseAnim writes and isUseAnim reads.
    public boolean hidden;

    public void setUseAnim(boolean useAnim) {
        this.hidden = useAnim;
    }

    public boolean isUseAnim() {
        return hidden;
    }

    public void setAnimations(int enter, int exit, int popEnter, int popExit) {
        setCustomAnimations(enter, exit, popEnter, popExit);
    }

    public void setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        this.mEnterAnimRes = enter;
        this.mExitAnimRes = exit;
        this.mPopEnterAnimRes = popEnter;
        this.mPopExitAnimRes = popExit;
    }

    // Marked deprecated; this class reads its arguments from extras, which this call leaves
    // untouched.
    @Deprecated
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    // Keeps the given reference as extras, so later changes to the caller's Bundle show up here; a
    // null is stored as is.
    public void setBundleArguments(Bundle bundle) {
        extras = bundle;
    }

    public Bundle getBundleArguments() {
        return extras;
    }

    public Bundle getExtras() {
        return extras;
    }

    // Gives the bundle to the listener but does not fire it, because the listener runs later,
    // after onDetach. With no listener, the result is dropped.
    public void setResultBundle(Bundle result) {
        if (mIntentResultListener != null) {
            mIntentResultListener.setResultBundle(result);
        }
    }

    /**
     * 设置结果监听器
     *
     * @param listener 结果bundle监听器
     */
    void setResultListener(IResultListener listener) {
        // Package-private, so only code in this package can attach a result listener.
        mIntentResultListener = listener;
    }

    public IResultListener getResultListener() {
        return mIntentResultListener;
    }

    /**
     * 注册bundle变化监听器,监听bundle变化
     *
     * @param listener bundle变化监听器
     */
    public void setBundleArgumentListener(BundleCallback listener) {
        mBundleArgumentListener = listener;
    }

    /**
     * 设置环境
     *
     * @param env env
     */
    @Override
    public void setEnvironment(Environment2 env) {
        mEnv = env;
    }

    public void setHost(Environment2 env) {
        setEnvironment(env);
    }

    /**
     * 获取环境
     *
     * @return 运行时环境
     */
    @Override
    public Environment2 getEnvironment() {
        return mEnv;
    }

    /**
     * 发送消息，不等待结果<br>
     * Send a message without waiting for a result
     *
     * @param messageName 消息名称 message name
     */
    public void sendMessage(String messageName) {
        if (mEnv != null) {
            mEnv.sendMessage(messageName);
        }
    }

    /**
     * 发送消息，不等待结果<br>
     * Send a message without waiting for a result
     *
     * @param messageName   消息名称 message name
     * @param parameterInfo 参数信息 bundle
     */
    public void sendMessage(String messageName, Bundle parameterInfo) {
        if (mEnv != null) {
            mEnv.sendMessage(messageName, parameterInfo);
        }
    }

    /**
     * 发送消息，结果通过监听器返回<br>
     * Send a message and receive the result through the listener
     *
     * @param messageName    消息名称 message name
     * @param parameterInfo  参数信息
     * @param resultListener 结果监听器
     */
    public void sendMessageForResult(String messageName, Bundle parameterInfo, IResultListener resultListener) {
        if (mEnv != null) {
            mEnv.sendMessageForResult(messageName, parameterInfo, resultListener);
        }
    }

    /**
     * 同步发送消息并返回结果<br>
     * Send a message synchronously and return its result
     *
     * @param messageName   消息名称 message name
     * @param parameterInfo 参数信息 bundle
     * @return result bundle，环境为空时返回null
     */
    public Bundle sendMessageSync(String messageName, Bundle parameterInfo) {
        // Stays null when there is no environment, so callers cannot tell that case apart from a
        // null reply.
        Bundle result = null;
        if (mEnv != null) {
            result = mEnv.sendMessageSync(messageName, parameterInfo);
        }
        return result;
    }

    /**
     * 启动一个Fragment
     *
     * @param fragmentImplName fragment类
     * @param arguments        argument bundle
     */
    @Deprecated
    public void startFragment(Class fragmentImplName, Bundle arguments) {
        // fragmentImplName must be non-null, because only its class name reaches the environment.
        if (mEnv != null) {
            mEnv.startFragment(fragmentImplName.getName(), arguments);
        }
    }

    /**
     * 启动一个Fragment
     *
     * @param fragmentClass fragment类
     */
    @Deprecated
    public void startFragment(Class fragmentClass) {
        startFragment(fragmentClass, null);
    }

    /**
     * 按类打开Fragment，同{@link #startFragment(Class, Bundle)}
     */
    public void openClass(Class<?> fragmentClass, Bundle arguments) {
        // Goes through the deprecated two-argument startFragment, so the same null-environment
        // rule applies.
        startFragment(fragmentClass, arguments);
    }

    /**
     * 在新的返回栈中启动一个Fragment
     */
    public void startFragmentInNewTask(Class<?> fragmentClass, Bundle arguments) {
        // Requests a new back stack with LAUNCHER_MODE_NORMAL through the deprecated four-argument
        // overload.
        startFragment(fragmentClass, arguments, true, LAUNCHER_MODE_NORMAL);
    }

    /**
     * 启动一个Fragment
     *
     * @param fragmentClass fragment类
     * @param arguments     argument bundle
     * @param newStack      是否新建一个返回栈
     * @param launchMode    启动的模式，如{@link #LAUNCHER_MODE_NORMAL}、{@link #LAUNCHER_MODE_REUSE}
     */
    @Deprecated
    public void startFragment(Class fragmentClass, Bundle arguments, boolean newStack, int launchMode) {
        if (mEnv != null) {
            mEnv.startFragment(fragmentClass.getName(), arguments, newStack, launchMode);
        }
    }

    /**
     * 启动一个Fragment，并通过监听器返回结果
     *
     * @param fragmentClass        fragment class
     * @param arguments            argument bundle
     * @param resultBundleListener 结果bundle监听器 callback
     */
    @Deprecated
    public void startFragmentForResult(Class fragmentClass, Bundle arguments, IResultListener resultBundleListener) {
        if (mEnv != null) {
            // Always passes newStack false and 0 as the last argument.
            mEnv.startFragmentForResult(fragmentClass.getName(), arguments, resultBundleListener, false, 0);
        }
    }

    /**
     * start a fragment with flag
     *
     * @param fragmentClass fragment类
     * @param arguments     argument bundle
     * @param newStack      是否为新的返回栈，即fragment属于当前返回栈还是为独立的返回栈
     * @param launchMode    启动的模式
     */
    @Deprecated
    public void startFragmentWithFlag(Class fragmentClass, Bundle arguments, boolean newStack, int launchMode) {
        if (mEnv != null) {
            mEnv.startFragmentWithFlag(fragmentClass.getName(), arguments, newStack, launchMode);
        }
    }

    /**
     * 发送通知消息
     *
     * @param name   name of notify
     * @param bundle notification bundle
     */
    public void sendNotification(String name, Bundle bundle) {
        if (mEnv != null) {
            mEnv.sendNotification(Notification2.create(name, bundle));
        }
    }

    /**
     * 注册某一类通知消息的监听器，已在 onCreate 时注册了{@link NotifyEvent NotifyEvent}中指定的消息
     *
     * @param notification 通知消息名称 name of notification
     * @param listener     通知消息监听接口 notification listener
     */
    public void registerNotification(String notification, NotificationListener listener) {
        if (mEnv != null) {
            mEnv.registerNotification(notification, listener);
        }
    }

    /**
     * 取消某一类通知消息的监听，在onDestroy时会自动取消类标记notifyEvent的{@link NotifyEvent}
     *
     * @param notification 通知消息名称 name of notification
     * @param listener     通知消息监听接口 notification listener
     */
    public void unregisterNotification(String notification, NotificationListener listener) {
        if (mEnv != null) {
            mEnv.unregisterNotification(notification, listener);
        }
    }

    // Alias of registerNotification(String, NotificationListener); the private no-argument
    // overload is a different method.
    public void registerListener(String notification, NotificationListener listener) {
        registerNotification(notification, listener);
    }

    public void unregisterListener(String notification, NotificationListener listener) {
        unregisterNotification(notification, listener);
    }

    /**
     * 设置结果并交给结果监听器（在本Fragment关闭后回调）
     */
    public void deliverResult(Bundle result) {
        setResultBundle(result);
    }

    /**
     * 关闭当前Fragment：宿主返回栈中还有其它Fragment时弹出栈顶，否则关闭宿主Activity
     */
    public void popCurrentFragment() {
        // Example: with two entries on the host's back stack, the top one is popped. With one
        // entry, or when the Activity is not a FragmentHost, the Activity finishes instead.
        Activity activity = getActivity();
        if (activity instanceof FragmentHost
                && ((FragmentHost) activity).getSupportFragmentManager().getBackStackEntryCount() > 1) {
            ((FragmentHost) activity).popBackStack();
        } else if (activity != null) {
            // A detached fragment has no Activity, and then nothing happens.
            activity.finish();
        }
    }

    /**
     * 注册{@link NotifyEvent}指定的监听事件,在onCreate时注册，onDestory注销
     */
    private void registerNotification() {
        // The names come from getNotification, which returns an empty array on failure, so the
        // loop then registers nothing.
        String[] notification = getNotification();
        if (mEnv != null) {
            for (int i = 0; i < notification.length; i++) {
                mEnv.registerNotification(notification[i], this);
            }
        }
    }

    /**
     * 注销{@link NotifyEvent}制定的监听事件 destroy BaseFragment时会调用
     */
    private void unregisterNotification() {
        // Recomputes the names from the class annotations, so it unregisters the same set that
        // registerNotification added for this class.
        String[] notification = getNotification();
        if (mEnv != null) {
            for (int i = 0; i < notification.length; i++) {
                mEnv.unregisterNotification(notification[i], this);
            }
        }
    }

    /**
     * 分析本fragment
     *
     * @return 所标记关注的通知消息的名称名单
     */
    private String[] getNotification() {
        String notification[] = new String[0];
        // Any exception while reading the annotations is printed, and the empty array is kept.
        try {
            // Every element of NotifyEvent (value, events, ...) and the other event annotations.
            notification = ControllerAnnotations.getEvents(this.getClass());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return notification;
    }

    /**
     * 是否已处理返回操作，默认不处理
     *
     * @return 是否已处理
     */
    public boolean goBack() {
        // Forwards to interceptsBack, so a subclass may override either one; both return false by
        // default.
        return interceptsBack();
    }

    /**
     * 是否拦截返回操作，默认不拦截
     */
    public boolean interceptsBack() {
        return false;
    }

    /**
     * 处理后退键(back键)的逻辑，先隐藏键盘
     */
    public void onBackPressed() {
        // Needs mEnv to be set. The soft keyboard is hidden before the Activity's own back
        // handling runs.
        Activity activity = mEnv.getCurrentActivity();
        if (activity != null) {
            hideKeyboard();
            mEnv.getCurrentActivity().onBackPressed();
        }
    }

    /**
     * 在本Fragment的视图中查找控件；视图未创建时返回null
     */
    public View findViewById(int id) {
        // Searches only this fragment's view, so it returns null before onCreateView and after the
        // view is destroyed.
        View view = getView();
        return view != null ? view.findViewById(id) : null;
    }

    /**
     * 处理返回：同onBackPressed
     */
    public void handleBackPress() {
        onBackPressed();
    }

    // Prefers the environment's current Activity and falls back to getActivity. It also needs a
    // focused view with a window token; otherwise it does nothing.
    public void hideKeyboard() {
        Activity context = null;
        if (mEnv != null) {
            context = mEnv.getCurrentActivity();
        }
        if (context == null) {
            context = getActivity();
        }
        if (context != null && (context.getCurrentFocus() != null)) {
            final IBinder windowToken = context.getCurrentFocus().getWindowToken();
            if (windowToken != null) {
                hideKeyboard(context, windowToken);
            }
        }
    }

    // Returns false when the input method manager is missing or not active; otherwise it returns
    // the result of hideSoftInputFromWindow with no flags.
    private boolean hideKeyboard(Context context, IBinder windowToken) {
        boolean result;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            result = imm.hideSoftInputFromWindow(windowToken, 0);
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    // Order matters here: attach may supply mEnv and the module entry, hookContext reads the
    // entry, and registerNotification needs mEnv to register anything.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mEnv == null) {
            Framework.getInstance().getModuleManager().attach(this);
        }
        hookContext();
        registerNotification();

    }

    // Load type 1 keeps the Activity. Any other type writes getContext() into the mContext of the
    // fragment's private mHost, so code that reaches the context through the host sees module
    // resources; reflection failures are printed and ignored.
    private void hookContext() {
        // 加载类型为1的模块直接使用宿主Activity，无需替换Context
        if (mModuleEntry.getLoadType() == 1) {
            return;
        }
        try {
            Object mHost = ReflectionUtil.getFieldValue(this, "mHost");
            if (mHost != null) {
                ReflectionUtil.setFieldValue(mHost, "mContext", getContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A clickable root consumes touches, so taps do not fall through to a fragment underneath
        // in the same container.
        view.setClickable(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The result listener fires only after the fragment has left its Activity.
        performResultListener();
    }

    // Posted to the main looper, so it runs after the current detach has finished. The listener is
    // checked again inside because it may be replaced or cleared before the post runs. After
    // performOnResult, the bundle and the listener are cleared, so one listener fires only once.
    private void performResultListener() {
        if (mIntentResultListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mIntentResultListener != null) {
                        mIntentResultListener.performOnResult();
                        mIntentResultListener.setResultBundle(null);
                        mIntentResultListener = null;
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the annotation-based registrations made in onCreate.
        unregisterNotification();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    // A click is accepted only when overCoolingTime holds, and an accepted click just records its
    // time; the base class does no other click work.
    @Override
    public void onClick(View v) {
        if (overCoolingTime()) {
            mLastItemClickTimeInMS = System.currentTimeMillis();
            return;
        }

    }

    /**
     * Whether it pass cooling time or not
     *
     * @return pass or not
     */
    private boolean overCoolingTime() {
        // Example: last click at 1000 ms and now at 1400 gives 400, which is under 500, so false;
        // at 1500 it is true. The field starts at 0, so the first click passes.
        return (System.currentTimeMillis() - mLastItemClickTimeInMS) >= ITEM_CLICK_COOLING_TIME_IN_MS;
    }

    // onPrepare runs before the registered BundleCallback, so the subclass updates its state
    // first.
    void notifyArgumentChanged(Bundle bundle) {
        onPrepare(bundle);
        if (mBundleArgumentListener != null) {
            mBundleArgumentListener.onBundle(bundle);
        }
    }

    /**
     * A notification is handed on to onNotify(BizMessage), for fragments that read it in that form.
     */
    @Override
    public void onNotify(Notification2 notification) {
        // Converts through FrameworkMessage.from and casts the result to BizMessage, a cast that
        // must hold for every notification delivered here.
        onNotify((BizMessage) FrameworkMessage.from(notification));
    }

    @Override
    public void onNotify(BizMessage message) {
    }

    // Throws on a second call even when it passes the same entry.
    @Override
    public void setModuleEntry(ModuleEntry moduleEntry) {
        if (mModuleEntry != null) {
            throw new IllegalArgumentException("Module entry has already set!");
        }
        mModuleEntry = moduleEntry;
    }

    @Override
    public Context getContext() {
        if (mModuleEntry == null) {
            throw new RuntimeException(String.format("getContext,  mModuleEntry is null, className = %s", getName()));
        }
        // mEnv must be set before this runs, because the Activity is read from it.
        Activity activity = mEnv.getCurrentActivity();
        // Once the environment has dropped its destroyed Activity, the fragment's own host stands.
        if (activity == null) {
            activity = getActivity();
        }
        // Load type 1 returns the Activity itself. Any other type returns a wrapper that keeps the
        // Activity for windows but uses the module context for resources, theme and inflation.
        if (mModuleEntry.getLoadType() == 1) {
            return activity;
        } else {
            // Compared by identity, so a different Activity instance replaces the cached wrapper.
            if (mActivityContextWrapper == null || !mActivityContextWrapper.wrapsActivity(activity)) {
                mActivityContextWrapper = new ActivityContextWrapper(activity, mModuleEntry.getContext());
            }
            return mActivityContextWrapper;
        }
    }

    @Override
    public String getModuleRootPath() {
        return mModuleEntry.getModuleRootPath();
    }

    @Override
    public String getModuleDataPath() {
        return mModuleEntry.getModuleDataPath();
    }

    @Override
    public String getModuleSoPath() {
        return mModuleEntry.getModuleSoPath();
    }

    // For load types other than 1, the inflater comes from getContext(), whose layout inflater
    // service clones the module context's inflater, so layouts resolve against module resources.
    @Override
    @SuppressLint("RestrictedApi")
    public LayoutInflater getLayoutInflater(Bundle savedFragmentState) {
        if (mModuleEntry == null) {
            throw new RuntimeException(String.format("getLayoutInflater,  mModuleEntry is null, className = %s", getName()));
        }
        if (mModuleEntry.getLoadType() == 1) {
            return super.getLayoutInflater(savedFragmentState);
        } else {
            return LayoutInflater.from(getContext());
        }
    }

    // Creates the fragment through the module entry and gives it this fragment's environment; the
    // new fragment is not yet attached anywhere.
    public BaseFragment loadFragment(String name) {
        if (mModuleEntry == null) {
            throw new RuntimeException(String.format("loadFragment,  mModuleEntry is null, className = %s", getName()));
        }
        BaseFragment baseFragment = mModuleEntry.createFragment(name);
        baseFragment.setEnvironment(mEnv);
        return baseFragment;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pushes the new configuration into the Resources that getResources returns, keeping their
        // current display metrics.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Configuration config = newConfig;
        getResources().updateConfiguration(config, dm);
    }

    // Same as loadFragment, but for dialog fragments.
    public BaseDialogFragment loadDialogFragment(String name) {
        if (mModuleEntry == null) {
            throw new RuntimeException(String.format("loadDialogFragment,  mModuleEntry is null, className = %s", getName()));
        }
        BaseDialogFragment baseDialogFragment = mModuleEntry.createDialogFragment(name);
        baseDialogFragment.setEnvironment(mEnv);
        return baseDialogFragment;

    }

    /**
     * 判断是否可以回收
     */
    public boolean canRecycle() {
        // Returns false by default; recycle does not check this value.
        return false;
    }

    /**
     * A reused fragment gets its new arguments here (launch mode REUSE), after they are set.
     */
    public void onPrepare(Bundle bundle) {
    }

    /**
     * fragment回退时
     */
    public void beforePopBackStackTo(Bundle inBundle) {
    }

    protected boolean mIsRecycled = false;

    public boolean isRecycled() {
        return mIsRecycled;
    }

    // Sets the recycled flag, then nulls the reference fields declared by the concrete class.
    public void recycle() {
        mIsRecycled = true;
        clearReference();
    }

    /**
     * 清空成员变量，引用
     */
    protected void clearReference() {
        // getDeclaredFields on the runtime class lists only that class's own fields, so fields
        // declared in BaseFragment or in an intermediate class are left untouched.
        Field[] fields = getClass().getDeclaredFields();
        try {
            for (Field field : fields) {
                if (!Modifier.isFinal(field.getModifiers()) && !Modifier.isStatic(field.getModifiers())) {
                    Class type = field.getType();
                    // Primitives, the listed boxed types and String are kept; any other non-final,
                    // non-static field, such as a View or a collection, is set to null.
                    if (type != int.class && type != Integer.class && type != boolean.class
                            && type != Boolean.class && type != float.class && type != Float.class
                            && type != double.class && type != Double.class && type != long.class
                            && type != Long.class && type != String.class && !type.isPrimitive()) {
                        // setAccessible lets private fields be cleared as well; an
                        // IllegalAccessException still ends the loop and leaves the later fields
                        // as they were.
                        field.setAccessible(true);
                        field.set(this, null);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


}
