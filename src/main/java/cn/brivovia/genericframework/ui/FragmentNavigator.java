/*
 * Turns fragment names into fragment instances and shows them, loading their module first when
 * needed. A name maps through fragmentTags to a module tag, and getModule resolves that tag to a
 * ModuleEntry, falling back to one shared StaticModuleLoader. If the entry is loaded, fragments
 * are created, wired to the host context and passed to launchFragments; otherwise the request is
 * queued on the entry as an operation and an async load is started when the entry is ready.
 * launchFragments either pushes fragments into the current BaseActivity or starts the page
 * activity, parking instances in a static cache keyed by class name until takeCachedFragment
 * removes them.
 */
package cn.brivovia.genericframework.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.brivovia.genericframework.basic.AppContext;
import cn.brivovia.genericframework.basic.EventBus;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.PerfEvent;
import cn.brivovia.genericframework.module.ModuleEntry;
import cn.brivovia.genericframework.module.ModuleManager;
import cn.brivovia.genericframework.module.StaticModuleLoader;
import cn.brivovia.genericframework.module.operation.MessageOperation;
import cn.brivovia.genericframework.module.operation.ServiceOperation;

import java.util.HashMap;

public final class FragmentNavigator {

    /**
     * Must be set before any start call, because getModule dereferences it directly.
     */
    public ModuleManager moduleManager;

    /**
     * Maps a fragment name to the tag of the module that provides it; a name with no entry yields
     * a null tag.
     */
    public HashMap<String, String> fragmentTags = new HashMap<>(2);

    /**
     * Supplies the current activity for launches and the application context when no activity is
     * present, and is set as each new fragment's host.
     */
    public AppContext context;

    public FragmentNavigator() {
        // Each construction replaces the static instance, so getInstance returns the most recently
        // created navigator.
        instance = this;
    }

    private static FragmentNavigator instance;

    /**
     * Static, so instances outlive any one navigator; keyed by fragment class name, so a later put
     * for the same class replaces the earlier instance until takeCachedFragment removes it.
     */
    private static HashMap<String, BaseFragment> fragmentCache = new HashMap<String, BaseFragment>(2);

    public final void startFragment(final String fragmentName, final Bundle extras, final IResultListener listener, final boolean hidden, final int launcherMode) {
        String fragmentTag = this.getFragmentTag(fragmentName);
        ModuleEntry moduleEntry = this.getModule(fragmentTag);
        if (moduleEntry.isLoaded()) {
            BaseFragment fragment = moduleEntry.createFragment(fragmentName);
            if (fragment != null) {
                fragment.setHost(this.context);
                if (extras != null) {
                    fragment.extras = extras;
                }
                fragment.resultListener = listener;
                fragment.hidden = hidden;
                fragment.hideKeyboard();
                // Wrapped as one-element arrays so single and batch starts share launchFragments.
                BaseFragment[] fragments = new BaseFragment[] { fragment };
                int[] launcherModes = new int[] { launcherMode };
                this.launchFragments(this.context.getCurrentActivity(), fragments, launcherModes);
            }
        } else {
            // Queues the request with all of its arguments on the entry that is not loaded yet.
            moduleEntry.addOperation(new ServiceOperation(fragmentName, extras, listener, hidden, launcherMode));
            // Loading starts only if the entry reports ready; otherwise the queued operation just
            // waits.
            flushPendingModule(moduleEntry);
        }
    }


    public final void startFragments(final String[] fragmentNames, final Bundle[] bundles, final int[] launcherMode) {
        if (fragmentNames.length != bundles.length || fragmentNames.length != launcherMode.length) {
            new Throwable("fragment and bundle have different length!");
        }

        // The module is chosen by the first name only, so every name in the batch is created from
        // that one module.
        String fragmentTag = this.getFragmentTag(fragmentNames[0]);
        final ModuleEntry moduleEntry = this.getModule(fragmentTag);
        if (moduleEntry.isLoaded()) {
            BaseFragment[] fragments = new BaseFragment[fragmentNames.length];

            for (int i = 0; i < fragmentNames.length; i++) {
                BaseFragment f = moduleEntry.createFragment(fragmentNames[i]);
                if (f != null) {
                    fragments[i] = f;
                    f.setHost(this.context);
                    if (bundles[i] != null) {
                        f.extras = bundles[i];
                    }
                    // Batch starts show every fragment visible, unlike startFragment, which takes
                    // a hidden flag.
                    f.hidden = false;
                    f.hideKeyboard();
                }
            }
            this.launchFragments(this.context.getCurrentActivity(), fragments, launcherMode);

        } else {
            // The whole batch is queued as a single operation.
            moduleEntry.addOperation(new MessageOperation(fragmentNames, bundles, launcherMode));
            flushPendingModule(moduleEntry);
        }
    }

    public static void flushPendingModule(ModuleEntry m) {
        boolean isReadyToLoad = m.isReadyToLoad();
        if (isReadyToLoad) {
            m.loadAsync();
        }
    }


    public String getFragmentTag(final String fragmentName) {
        return fragmentTags.get(fragmentName);
    }

    public ModuleEntry getModule(String name) {
        ModuleEntry m = this.moduleManager.getLoader(name);
        if (m == null) {
            // fall back to the lazily created default loader
            ModuleManager manager = this.moduleManager;
            // Created on the first miss and stored on the manager, so later misses reuse the same
            // loader.
            if (manager.defaultLoader == null) {
                manager.defaultLoader = new StaticModuleLoader();
            }
            m = manager.defaultLoader;
        }
        return m;
    }

    private void launchFragments(Activity originActivity, BaseFragment[] fragments, int[] launcherMode) {
        // The first fragment's page class decides the target activity for the whole batch.
        Class<? extends Activity> pageClass = fragments[0].getPageClass();
        if (originActivity != null) {
            // Any of these conditions means the fragments cannot be pushed into the current
            // activity, so a new page activity is started instead when a page class exists.
            if (originActivity.isFinishing() || originActivity.getClass() != pageClass || !(originActivity instanceof BaseActivity)
                    || !((BaseActivity) originActivity).canLaunchFragments) {
                if (pageClass != null) {
                    String[] names = new String[fragments.length];
                    for (int i = 0; i < fragments.length; i++) {
                        // The started activity receives only class names under "ftag", with
                        // launcherMode as a parallel array; the instances stay here until
                        // takeCachedFragment removes them by name.
                        fragmentCache.put(fragments[i].getClass().getName(), fragments[i]);
                        names[i] = fragments[i].getClass().getName();
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setClass(originActivity, pageClass);
                    intent.putExtra("ftag", names);
                    intent.putExtra("launcherMode", launcherMode);
                    originActivity.startActivity(intent);
                    // The transition comes from the last fragment: its own enter and exit
                    // animations when hidden is true, none otherwise.
                    if (fragments[fragments.length - 1].hidden) {
                        originActivity.overridePendingTransition(fragments[fragments.length - 1].enterAnim, fragments[fragments.length - 1].exitAnim);
                    } else {
                        originActivity.overridePendingTransition(0, 0);
                    }
                    return;
                }
                // Without a page class, the current activity is used when it is a BaseActivity.
                if (originActivity instanceof BaseActivity) {
                    if (originActivity.isFinishing()) {
                        StringBuffer sb = new StringBuffer();
                        for (BaseFragment f : fragments) {
                            sb.append(f.getClass().getName()).append(",");
                        }
                        // Drops the trailing comma, e.g. "A,B," becomes "A,B".
                        sb.deleteCharAt(sb.length() - 1);
                        PerfEvent event = EventBus.getInstance().getEvent(PerfEvent.class);
                        HashMap<String, String> extra = new HashMap<>();
                        extra.put("fragment_name", sb.toString());
                        // A finishing activity cannot take the fragments, so the attempt is only
                        // reported as a perf event and nothing is shown.
                        event.report("act_has_destroy_push_fragment", extra);
                    } else {
                        for (int i = 0; i < fragments.length; i++) {
                            ((BaseActivity) originActivity).launchFragment(fragments[i], launcherMode[i]);
                        }
                    }
                }
            } else {
                // The current activity is the page class, is a BaseActivity and accepts fragments,
                // so each fragment is pushed in order with its matching launcher mode.
                for (int i = 0; i < fragments.length; i++) {
                    ((BaseActivity) originActivity).launchFragment(fragments[i], launcherMode[i]);
                }
            }

        } else {
            if (pageClass != null) {
                String[] names = new String[fragments.length];
                for (int i = 0; i < fragments.length; i++) {
                    fragmentCache.put(fragments[i].getClass().getName(), fragments[i]);
                    names[i] = fragments[i].getClass().getName();
                }
                // no current activity: start the page in a new task from the context
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setClass(this.context.getContext(), pageClass);
                intent.putExtra("ftag", names);
                intent.putExtra("launcherMode", launcherMode);
                // There is no activity to start from, and starting an activity from a non-activity
                // context needs FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.context.getContext().startActivity(intent);
            } else {
                // Neither an activity nor a page class is available, so the start cannot be routed
                // anywhere.
                throw new RuntimeException("Framework can't handle startFragment: baseActivity == null && hostActivity == null");
            }
        }
    }

    /**
     * Starts one fragment in its page activity, or in the caller's own activity class if the
     * fragment names none, with launcher mode 0; flag replaces all intent flags.
     */
    public static void startFragmentActivity(Activity act, BaseFragment fragment, int flag) {

        Class<? extends Activity> cls = fragment.getPageClass();
        if (cls == null) {
            cls = act.getClass();
        }
        fragmentCache.put(fragment.getClass().getName(), fragment);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(act, cls);
        intent.putExtra("ftag", new String[] { fragment.getClass().getName() });
        intent.putExtra("launcherMode", new int[] { 0 });
        intent.setFlags(flag);
        act.startActivity(intent);
    }

    /**
     * Removes while returning, so each cached instance is handed out at most once; an unknown name
     * gives null.
     */
    static BaseFragment takeCachedFragment(String name) {
        return fragmentCache.remove(name);
    }

    static FragmentNavigator getInstance() {
        return instance;
    }
}
