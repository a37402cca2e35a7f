/*
 * Creates fragments by name and shows them, either pushed into the current FragmentHost activity
 * or handed to a newly started host activity. registerFragments maps each name to a module; when
 * that module's entry is not loaded, the call is stored on the entry as a request and an async
 * load starts instead. Once the module is loaded, the entry creates the fragment, and the launcher
 * sets its environment, arguments, listener and animation, then dispatches it. Fragments bound for
 * a new activity wait in a static map under their names, listed in the intent extra "ftag", until
 * takeFragment removes them. setModuleManager and setEnvironment must run before any launch call.
 */
package cn.brivovia.genericframework.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.Environment2;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.PerfStatsService;
import cn.brivovia.genericframework.basic.ServiceLocator;
import cn.brivovia.genericframework.module.ModuleEntry;
import cn.brivovia.genericframework.module.ModuleHost;
import cn.brivovia.genericframework.module.ModuleManager;
import cn.brivovia.genericframework.module.request.BatchRequest;
import cn.brivovia.genericframework.module.request.FragmentRequest;
import cn.brivovia.genericframework.module.request.ModuleRequest;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Fragment加载器，作用是加载、创建Fragment，加载Fragment的方式可以是Push（DST）/Present（独立的Activity显示）
 */
public class FragmentLauncher {
    /**
     * Set by each constructor call, so getInstance returns the most recently built launcher.
     */
    private static FragmentLauncher instance;
    /**
     * Shared by all instances. A second fragment with the same name replaces the first before it
     * is taken.
     */
    private static HashMap<String, BaseFragment> pendingFragments = new HashMap<String, BaseFragment>(2);

    private ModuleManager moduleManager;
    private Environment2 environment;
    /**
     * Maps fragment name to module name; a name registered again keeps only its latest module.
     */
    private HashMap<String, String> fragmentModules = new HashMap<String, String>(2);

    public FragmentLauncher() {
        instance = this;
    }

    public void setModuleManager(ModuleManager moduleManager) {
        this.moduleManager = moduleManager;
    }

    public void setEnvironment(Environment2 environment) {
        this.environment = environment;
    }

    /**
     * Dialog fragments go to startDialogFragment before any module lookup, so useAnim and
     * launcherMode do not apply to them. Other fragments are dispatched as a one-element batch.
     */
    public void startFragment(String fragmentName, Bundle args, IResultListener listener, boolean useAnim,
            int launcherMode) {
        if (isDialogFragment(fragmentName)) {
            startDialogFragment(fragmentName, args, listener);
            return;
        }
        String moduleName = getModuleName(fragmentName);
        ModuleEntry moduleEntry = fetchModuleEntry(moduleName);
        if (!moduleEntry.isLoaded()) {
            moduleEntry.addOperation(new FragmentRequest(fragmentName, args, listener, useAnim, launcherMode));
            loadModule(moduleEntry);
        } else {
            // A name the loaded module cannot create yields null, and the call does nothing.
            BaseFragment fragment = moduleEntry.createFragment(fragmentName);
            if (fragment != null) {
                fragment.setEnvironment(environment);
                if (args != null) {
                    fragment.setBundleArguments(args);
                }
                fragment.setResultListener(listener);
                fragment.setUseAnim(useAnim);
                fragment.hideKeyboard();
                dispatchFragments(environment.getCurrentActivity(), new BaseFragment[] {
                    fragment
                }, new int[] {
                    launcherMode
                });
            }
        }
    }

    /**
     * 单页面Fragment的方式请求页面
     */
    public void startFragments(String[] fragmentIDs, Bundle[] args, int[] launcherModes) {
        if (fragmentIDs.length != args.length || fragmentIDs.length != launcherModes.length) {
            new Throwable("fragment and bundle have different length!");
        }

        // 同一请求中的Fragment按第一个Fragment所属的Module加载
        String moduleName = getModuleName(fragmentIDs[0]);
        ModuleEntry moduleEntry = fetchModuleEntry(moduleName);
        // The whole batch is queued as one BatchRequest, so every name waits for the first name's
        // module.
        if (!moduleEntry.isLoaded()) {
            moduleEntry.addOperation(new BatchRequest(fragmentIDs, args, launcherModes));
            loadModule(moduleEntry);
        } else {
            // Names the module cannot create are skipped, so only created fragments and their
            // modes are dispatched.
            BaseFragment[] fragments = new BaseFragment[fragmentIDs.length];
            int[] modes = new int[fragmentIDs.length];
            int count = 0;
            // Example: IDs A, B, C with modes 1, 2, 3, where B is not created, give fragments A,
            // C, modes 1, 3 and count 2. Batch fragments get no result listener and never animate.
            for (int i = 0; i < fragmentIDs.length; i++) {
                BaseFragment fragment = moduleEntry.createFragment(fragmentIDs[i]);
                if (fragment != null) {
                    fragments[count] = fragment;
                    modes[count] = launcherModes[i];
                    count++;
                    fragment.setEnvironment(environment);
                    if (args[i] != null) {
                        fragment.setBundleArguments(args[i]);
                    }
                    fragment.setUseAnim(false);
                    fragment.hideKeyboard();
                }
            }
            // dispatchFragments reads the first fragment's host activity, so an empty batch must
            // not reach it.
            if (count == 0) {
                return;
            }
            dispatchFragments(environment.getCurrentActivity(), Arrays.copyOf(fragments, count),
                    Arrays.copyOf(modes, count));
        }
    }

    /**
     * Only an entry reporting isUnloaded starts loading; an entry that is neither loaded nor
     * unloaded just keeps the queued request, so repeated calls do not start a second load.
     */
    private void loadModule(ModuleEntry moduleEntry) {
        if (moduleEntry.isUnloaded()) {
            moduleEntry.loadAsync();
        }
    }

    /**
     * Every fragment gets launcher mode 0; startFragments reads args[i] for each created index, so
     * args needs an entry per ID.
     */
    public void startFragmentsDefault(String[] fragmentIDs, Bundle[] args) {
        if (fragmentIDs == null || fragmentIDs.length <= 0) {
            new Throwable("fragmentIDs can not be null or length less than 0 !");
        } else {
            int[] launcherModes = new int[fragmentIDs.length];
            for (int i = 0; i < launcherModes.length; i++) {
                launcherModes[i] = 0;
            }
            startFragments(fragmentIDs, args, launcherModes);
        }
    }

    /**
     * Ignored entirely, even while the module is unloaded, when the current activity is not a
     * FragmentHost, because only that host can show the dialog.
     */
    public void startDialogFragment(String fragmentName, Bundle args, IResultListener listener) {
        if (!(environment.getCurrentActivity() instanceof FragmentHost))
            return;

        ModuleEntry moduleEntry = fetchModuleEntry(getModuleName(fragmentName));
        if (!moduleEntry.isLoaded()) {
            moduleEntry.addOperation(new FragmentRequest(fragmentName, args, listener));
            loadModule(moduleEntry);
        } else {
            // A name the module cannot create is dropped, as in startFragment.
            BaseDialogFragment fragment = moduleEntry.createDialogFragment(fragmentName);
            if (fragment == null) {
                return;
            }
            fragment.setEnvironment(environment);
            if (args != null) {
                fragment.setBundleArguments(args);
            }
            fragment.setResultListener(listener);
            ((FragmentHost)environment.getCurrentActivity()).showDialogFragment(fragment);
        }
    }

    /**
     * Unlike startFragment, this always starts the host activity through dispatchFragment and sets
     * no result listener.
     */
    public void showFragment(String fragmentName, Bundle args, boolean useAnim, int launcherMode) {
        ModuleEntry moduleEntry = fetchModuleEntry(getModuleName(fragmentName));
        if (!moduleEntry.isLoaded()) {
            moduleEntry.addOperation(new FragmentRequest(fragmentName, args, useAnim, launcherMode));
            loadModule(moduleEntry);
        } else {
            BaseFragment fragment = moduleEntry.createFragment(fragmentName);
            if (fragment == null) {
                return;
            }
            fragment.setEnvironment(environment);
            if (args != null) {
                fragment.setBundleArguments(args);
            }
            fragment.setUseAnim(useAnim);
            fragment.hideKeyboard();
            dispatchFragment(environment.getCurrentActivity(), fragment, launcherMode);
        }
    }

    /** A dialog fragment's name is shown as a dialog, as only startDialogFragment can create one. */
    private static boolean isDialogFragment(String fragmentName) {
        // Names are treated as class names; a name that fails to load as a class, or any other
        // exception, counts as a regular fragment.
        try {
            return BaseDialogFragment.class.isAssignableFrom(Class.forName(fragmentName));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns null for a name never passed to registerFragments.
     */
    private String getModuleName(String fragmentName) {
        return fragmentModules.get(fragmentName);
    }

    /**
     * When the manager returns no entry for the name, the default module is used instead.
     */
    private ModuleEntry fetchModuleEntry(String moduleName) {
        ModuleEntry moduleEntry = moduleManager.getModule(moduleName);
        if (moduleEntry == null) {
            moduleEntry = moduleManager.getDefaultModule();
        }
        return moduleEntry;
    }

    /**
     * Null or empty name lists are ignored; moduleName is stored without checking the manager.
     */
    public void registerFragments(String moduleName, String[] fragmentNames) {
        if (fragmentNames == null || fragmentNames.length == 0) {
            return;
        }

        for (int i = 0; i < fragmentNames.length; i++) {
            fragmentModules.put(fragmentNames[i], moduleName);
        }
    }

    /**
     * 将Module跟宿主Fragment绑定
     * 
     * @param hostFragment
     */
    public void attachModule(Fragment hostFragment) {
        // The host is looked up by its class name, so it must be registered under that name to get
        // its own module rather than the default.
        if (hostFragment instanceof ModuleHost) {
            ModuleHost moduleHost = (ModuleHost)hostFragment;
            moduleHost.setEnvironment(environment);
            moduleHost.setModuleEntry(fetchModuleEntry(getModuleName(moduleHost.getClass().getName())));
        }
    }

    /**
     * 查找Fragment，不向客户端发送分发Fragment的消息，找到后在主线程回调
     * 
     * @param fragmentName
     * @param callback
     */
    public void fetchFragment(final String fragmentName, final FragmentCallback callback) {
        // Empty names and null callbacks are dropped without any callback.
        if (TextUtils.isEmpty(fragmentName) || callback == null) {
            return;
        }

        ModuleEntry moduleEntry = fetchModuleEntry(getModuleName(fragmentName));
        // The ModuleRequest keeps the callback until the module loads.
        if (!moduleEntry.isLoaded()) {
            moduleEntry.addOperation(new ModuleRequest(fragmentName, callback));
            loadModule(moduleEntry);
        } else {
            // The fragment gets only the environment and is not dispatched; if creation fails, the
            // callback is never called.
            final BaseFragment fragment = moduleEntry.createFragment(fragmentName);
            if (fragment != null) {
                fragment.setEnvironment(environment);
                // Posting even from the main thread means onFragment always runs later, never
                // inside this call.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFragment(fragment);
                    }
                });
            }
        }
    }

    /**
     * The first fragment's host activity decides the route for the whole batch. For example, if
     * the current activity is alive, is exactly the host class, is a FragmentHost and reports
     * ready, each fragment is pushed there with its own mode.
     */
    private void dispatchFragments(Activity baseActivity, BaseFragment[] fragments, int[] launcherModes) {
        Class<?> hostActivity = fragments[0].getHostActivity();

        if (baseActivity != null) {
            if (!baseActivity.isFinishing() && //
                    baseActivity.getClass() == hostActivity && //
                    baseActivity instanceof FragmentHost) {
                FragmentHost fhost = (FragmentHost)baseActivity;
                // When the host is not ready, control falls through and a new host activity is
                // started, even though the current one has the right class.
                if (fhost.isReady()) {
                    for (int i = 0; i < fragments.length; i++) {
                        fhost.pushFragment(fragments[i], launcherModes[i]);
                    }
                    return;
                }
            }

            // Fragments are parked before startActivity so the new activity can claim them by the
            // names in "ftag"; the modes go in "launcherMode" in the same order.
            if (hostActivity != null) {
                String[] fragmentNames = new String[fragments.length];
                for (int i = 0; i < fragments.length; i++) {
                    pendingFragments.put(fragments[i].getName(), fragments[i]);
                    fragmentNames[i] = fragments[i].getName();
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setClass(baseActivity, hostActivity);
                intent.putExtra("ftag", fragmentNames);
                intent.putExtra("launcherMode", launcherModes);
                baseActivity.startActivity(intent);
                // The transition comes from the last fragment only; without animation, 0, 0
                // suppresses the default transition.
                if (fragments[fragments.length - 1].isUseAnim()) {
                    baseActivity.overridePendingTransition(fragments[fragments.length - 1].mEnterAnimRes,
                            fragments[fragments.length - 1].mExitAnimRes);
                } else {
                    baseActivity.overridePendingTransition(0, 0);
                }
            } else {
                // With no host class and a current activity that is not a FragmentHost, the
                // fragments are silently dropped.
                if (baseActivity instanceof FragmentHost) {
                    FragmentHost fragmentHost = (FragmentHost)baseActivity;
                    // A finishing activity receives nothing; a stats event records the names
                    // instead, e.g. A and B become "A,B" once deleteCharAt removes the trailing
                    // comma.
                    if (baseActivity.isFinishing()) {
                        StringBuffer sb = new StringBuffer();
                        for (BaseFragment f : fragments) {
                            sb.append(f.getName());
                            sb.append(",");
                        }
                        sb.deleteCharAt(sb.length() - 1);
                        PerfStatsService stats = ServiceLocator.getInstance().getService(PerfStatsService.class);
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("fragment_name", sb.toString());
                        stats.recordEvent("act_has_destroy_push_fragment", params);
                    } else {
                        for (int i = 0; i < fragments.length; i++) {
                            fragmentHost.pushFragment(fragments[i], launcherModes[i]);
                        }
                    }
                }
            }
        } else {
            // With no current activity, the environment's context starts the host; Android
            // requires FLAG_ACTIVITY_NEW_TASK when starting from a non-activity context, and no
            // transition can be overridden.
            if (hostActivity != null) {
                String[] fragmentNames = new String[fragments.length];
                for (int i = 0; i < fragments.length; i++) {
                    pendingFragments.put(fragments[i].getName(), fragments[i]);
                    fragmentNames[i] = fragments[i].getName();
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setClass(environment.getContext(), hostActivity);
                intent.putExtra("ftag", fragmentNames);
                intent.putExtra("launcherMode", launcherModes);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                environment.getContext().startActivity(intent);
            } else {
                throw new RuntimeException(
                        "Framework can't handle startFragment: baseActivity == null && hostActivity == null");
            }
        }
    }

    /**
     * 分发到独立的Activity显示分发过来的Fragment
     * 
     * @param baseActivity
     * @param fragment
     * @param launcherMode 启动Activity所用的Intent flags
     */
    private void dispatchFragment(Activity baseActivity, BaseFragment fragment, int launcherMode) {
        // When the fragment names no host, the current activity's class is used, so a second
        // instance of it is started.
        Class<?> hostActivity = fragment.getHostActivity();
        if (hostActivity == null && baseActivity != null) {
            // 设置fragment的dst如果为空，默认为当前的activity
            hostActivity = baseActivity.getClass();
        }
        if (hostActivity == null) {
            throw new RuntimeException(
                    "Framework can't handle showFragment: baseActivity == null && hostActivity == null");
        }

        pendingFragments.put(fragment.getName(), fragment);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(baseActivity != null ? baseActivity : environment.getContext(), hostActivity);
        intent.putExtra("ftag", new String[] {
            fragment.getName()
        });
        // The extra always carries mode 0; the caller's launcherMode becomes the intent's flags
        // instead.
        intent.putExtra("launcherMode", new int[] {
            0
        });
        // Example: FLAG_ACTIVITY_CLEAR_TOP with no current activity becomes CLEAR_TOP | NEW_TASK,
        // because the start comes from the environment's context.
        intent.setFlags(baseActivity != null ? launcherMode : launcherMode | Intent.FLAG_ACTIVITY_NEW_TASK);
        (baseActivity != null ? baseActivity : environment.getContext()).startActivity(intent);
    }

    /**
     * Hands a parked fragment out once; a second call with the same name returns null.
     */
    static BaseFragment takeFragment(String fragmentName) {
        return pendingFragments.remove(fragmentName);
    }

    /**
     * Returns null until some FragmentLauncher has been constructed.
     */
    static FragmentLauncher getInstance() {
        return instance;
    }

    /**
     * The entry resolves with the same default-module fallback, so it is null only when no default
     * module exists either.
     */
    public void releaseModule(String fragmentName) {
        if (TextUtils.isEmpty(fragmentName)) {
            return;
        }

        ModuleEntry moduleEntry = fetchModuleEntry(getModuleName(fragmentName));
        if (moduleEntry != null) {
            moduleEntry.loadSync();
        }
    }
}
