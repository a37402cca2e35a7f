/*
 * Groups ModuleUser objects by module name and reports when a module as a whole enters or leaves
 * the foreground. Creating a user registers it; foreground and background move it in and out of
 * the module's foreground set. Listeners are told about the 0→1 and 1→0 transitions together with
 * a firstForeground flag read from saved activation keys. Background and destroy handling is
 * posted to TaskRunner, while create and foreground run at once. Users named common never create a
 * module; they join whichever module most recently entered the foreground.
 */
package cn.brivovia.library.status;

import android.text.TextUtils;

import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.storage.pref.PrefStore;
import cn.brivovia.library.task.TaskRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModuleStatusManager {

    public static final String COMMON_MODULE = "common";

    private final static String MODULE_ACTIVATED_PREFIX = "usage_module_activated_";

    private static ModuleStatusManager instance;

    /**
     * One entry per module name, from its first created user until the posted destroy of its last
     * user.
     */
    private final Map<String, Module> modules = new HashMap<>();
    /**
     * The module that most recently went from no foreground users to one; users named common
     * attach to it. It is null once that module loses all its foreground users.
     */
    private Module commonModule;

    /**
     * Holds strong references, so a listener stays until removeListener is called.
     */
    private final List<ModuleForegroundListener> listeners = new ArrayList<>();

    /**
     * Background tasks that are posted but have not run yet, keyed by user identity.
     */
    private final Map<String, Runnable> pendingBackgrounds = new HashMap<>();

    private ModuleStatusManager() {

    }

    public static ModuleStatusManager getInstance() {
        if (instance == null) {
            synchronized (ModuleStatusManager.class) {
                if (instance == null) {
                    instance = new ModuleStatusManager();
                }
            }
        }
        return instance;
    }

    public void addListener(ModuleForegroundListener listener) {
        if (listener == null) {
            return;
        }
        if (listeners.contains(listener)) {
            return;
        }

        listeners.add(listener);
    }

    public void removeListener(ModuleForegroundListener listener) {
        if (listener == null) {
            return;
        }

        listeners.remove(listener);
    }

    public void onModuleUserCreated(ModuleUser user) {
        String moduleName = user.getModuleName();
        // Empty and common names never get a Module, so such users only take part through
        // foreground and background.
        if (TextUtils.isEmpty(moduleName) || TextUtils.equals(COMMON_MODULE, moduleName)) {
            return;
        }

        String identity = identityOf(user);

        Module module = modules.get(moduleName);
        // The first user of a name creates the module; later users of that name are only added to
        // its user list.
        if (module == null) {
            // create module
            module = new Module(moduleName);
            module.addUser(identity);
            modules.put(moduleName, module);

            // has no module now, call it first
            onModuleCreated(module);

        } else {
            // add
            module.addUser(identity);
        }
    }

    public void onModuleUserForeground(ModuleUser user) {
        String moduleName = user.getModuleName();
        if (TextUtils.isEmpty(moduleName)) {
            return;
        }

        // A newer foreground cancels a background of the same user that has not run yet.
        pendingBackgrounds.remove(identityOf(user));

        Module module = null;
        // A common user resolves to commonModule, which may be null, and then nothing happens.
        if (TextUtils.equals(COMMON_MODULE, moduleName)) {
            module = commonModule;
        } else {
            module = modules.get(moduleName);
        }
        if (module != null) {
            // Read before adding the user so the 0→1 change can be seen. For example, A in the
            // foreground gives true and a notify; B in the foreground afterwards gives false and
            // no notify.
            boolean noModuleBeforeForeground = module.hasNoForegroundUsers();

            // Adding the same identity twice keeps one entry, so repeated foregrounds do not
            // inflate the count.
            module.addForegroundUser(identityOf(user));

            // 以前没有前台使用者，现在有了，认为Module进入foreground，通知所有监听者。
            if (noModuleBeforeForeground) {

                commonModule = module;

                // 动态赋值firstForeground，如果首次进入为true，否则为false。
                updateFirstForegroundFlag(module);
                // The flag is computed before this call, so listeners receive the value for this
                // foreground.
                notifyModuleForeground(module);
            }
        }
    }

    public void onModuleUserBackground(ModuleUser user) {
        String moduleName = user.getModuleName();
        if (TextUtils.isEmpty(moduleName)) {
            return;
        }
        // The identity and module name are captured now; the task uses these captured values when
        // it runs later.
        String identity = identityOf(user);
        // Background and destroy handling is posted to TaskRunner, while create and foreground run
        // immediately. A foreground that arrives before a pending background cancels it.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Runs only if this task is still the one registered. For example, a background
                // posts T1, a foreground arrives before T1 runs and removes the entry, so T1
                // returns and the module stays in the foreground.
                if (pendingBackgrounds.get(identity) != this) {
                    return;
                }
                pendingBackgrounds.remove(identity);
                Module module = null;
                // For common users, the module is looked up when the task runs, not when it is
                // posted.
                if (TextUtils.equals(COMMON_MODULE, moduleName)) {
                    module = commonModule;
                } else {
                    module = modules.get(moduleName);
                }
                if (module != null) {
                    module.removeForegroundUser(identity);
                    if (module.hasNoForegroundUsers()) {

                        // commonModule is cleared before notifying, so common users no longer join
                        // a module that just went to the background.
                        if (commonModule == module) {
                            commonModule = null;
                        }

                        notifyModuleBackground(module);
                    }
                }
            }
        };
        // A newer background for the same identity replaces the older task, which then finds it is
        // no longer current and returns.
        pendingBackgrounds.put(identity, task);
        TaskRunner.post(task);
    }

    public void onModuleUserDestroyed(ModuleUser user) {
        String moduleName = user.getModuleName();
        if (TextUtils.isEmpty(moduleName)) {
            return;
        }
        String identity = identityOf(user);
        // Destroy is not put in pendingBackgrounds, so a foreground cannot cancel it. It only
        // looks in modules, so a common user's destroy changes nothing.
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                Module module = modules.get(moduleName);
                if (module != null) {
                    module.removeUser(identity);
                    // Removal depends only on the registered users, not on foreground users.
                    if (module.hasNoUsers()) {
                        modules.remove(moduleName);

                        // has no this module now, call it last
                        onModuleDestroyed(module);
                    }
                }
            }
        });
    }

    private void onModuleCreated(Module module) {
        NgLog.d("ModuleStatusManager create module=" + module);
    }

    private void notifyModuleForeground(Module module) {
        NgLog.d("ModuleStatusManager foreground module=" + module);
        for (ModuleForegroundListener listener : listeners) {
            listener.onModuleForeground(module.moduleName, module.firstForeground);
        }
    }

    private void notifyModuleBackground(Module module) {
        NgLog.d("ModuleStatusManager background module=" + module);
        for (ModuleForegroundListener listener : listeners) {
            listener.onModuleBackground(module.moduleName, module.firstForeground);
        }
    }

    private void onModuleDestroyed(Module module) {
        NgLog.d("ModuleStatusManager destroy module=" + module);
    }

    private static String identityOf(Object obj) {
        // The simple class name plus the hash code, e.g. HomeFragment and 42 give HomeFragment42.
        return obj.getClass().getSimpleName() + obj.hashCode();
    }

    private void updateFirstForegroundFlag(Module module) {
        // Needs GlobalContext.setStorage to have run before any module enters the foreground.
        PrefStore storage = GlobalContext.getInstance().getStorage();
        String moduleActivatedKey = MODULE_ACTIVATED_PREFIX + module.moduleName;

        // For example, on the first foreground of module game, usage_module_activated_game is
        // absent, so activated is false, the key is written as true, and firstForeground is true;
        // on later foregrounds it is false.
        boolean moduleHasActivated = storage.getBoolean(moduleActivatedKey, false);
        boolean activated = moduleHasActivated;
        if ("content".equals(module.moduleName)) {
            // content 模块：bbs 模块已激活或看过视频关注，也视为已激活
            boolean bbsActivated = GlobalContext.getInstance().getStorage().getBoolean(MODULE_ACTIVATED_PREFIX + "bbs", false);
            boolean seenVideoFollow = GlobalContext.getInstance().getStorage().getBoolean("prefs_key_has_seen_video_follow", false);
            activated = moduleHasActivated || bbsActivated || seenVideoFollow;
        }

        // Only the module's own key is written, even when content counts as activated through the
        // bbs or video-follow keys.
        if (!moduleHasActivated) {
            GlobalContext.getInstance().getStorage().putBoolean(MODULE_ACTIVATED_PREFIX + module.moduleName, true);
        }
        module.firstForeground = !activated;
    }

    public interface ModuleUser {

        String getModuleName();
    }

    public interface ModuleForegroundListener {

        void onModuleForeground(String moduleName, boolean firstForeground);

        void onModuleBackground(String moduleName, boolean firstForeground);
    }

    private static class Module {

        /**
         * Lists used as sets: the add methods skip identities that are already present.
         */
        private final ArrayList<String> users = new ArrayList<>();
        private final ArrayList<String> foregroundUsers = new ArrayList<>();

        private final String moduleName;
        /**
         * Recomputed at each 0→1 foreground change and kept for the background notification that
         * follows.
         */
        private boolean firstForeground;

        public Module(String moduleName) {
            this.moduleName = moduleName;
        }

        public void addUser(String user) {
            if (users.contains(user)) {
                return;
            }

            users.add(user);
        }

        public void removeUser(String user) {
            users.remove(user);
        }

        public boolean hasNoUsers() {
            return users.isEmpty();
        }

        public int getUserCount() {
            return users.size();
        }

        public void addForegroundUser(String user) {
            if (foregroundUsers.contains(user)) {
                return;
            }

            foregroundUsers.add(user);
        }

        public void removeForegroundUser(String user) {
            foregroundUsers.remove(user);
        }

        public boolean hasNoForegroundUsers() {
            return foregroundUsers.isEmpty();
        }

        public int getForegroundUserCount() {
            return foregroundUsers.size();
        }

        @Override
        public String toString() {
            return "Module{" +
                    "moduleName='" + moduleName + '\'' +
                    ", firstForeground=" + firstForeground +
                    '}';
        }
    }
}
