/*
 * Shared base for module entries. It holds the load state, the listeners, the host Context and the
 * queue of requests made before the module finished loading. loadAsync marks the entry loading and
 * posts MSG_LOAD_MODULE to the handler that ModuleManager supplies; ModuleManager then runs
 * performLoad on its executor and replays the queue if the load succeeds. loadSync runs
 * performLoad directly. Subclasses supply performLoad and the factories, and call the notify
 * methods so that listeners see each state change.
 */
package cn.brivovia.genericframework.module;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.brivovia.genericframework.storage.ModuleStorage;
import cn.brivovia.genericframework.util.Logger;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.module.request.BatchRequest;
import cn.brivovia.genericframework.module.request.FragmentRequest;
import cn.brivovia.genericframework.module.request.ModuleRequest;
import cn.brivovia.genericframework.module.request.Request;
import cn.brivovia.genericframework.module.request.ResultRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 模块加载的基础实现，维护模块的加载状态、生命周期监听以及加载完成前缓存的请求
 */
abstract class ModuleLoader implements ModuleEntry {

    public static final int STATE_UNLOADED = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOADED = 2;

    protected String entryClassName;
    /**
     * Volatile because the main thread sets it in loadAsync while the executor thread changes it
     * during performLoad.
     */
    volatile int state = STATE_UNLOADED;
    protected ModuleInfo moduleInfo;
    protected ModuleHostImpl moduleHost = null;
    private ArrayList<ModuleLifecycleListener> listeners = new ArrayList<ModuleLifecycleListener>();
    protected Context context;
    /**
     * Requests are replayed in insertion order by executePendingOperations and then cleared.
     */
    private List<Request> pendingOperations = Collections.synchronizedList(new ArrayList<Request>());

    /**
     * Only dynamic entries are given a handler. Without one, loadAsync does nothing.
     */
    private Handler handler;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void loadAsync() {
        if (handler != null) {
            Logger.debug("ModuleLoader", "load module asyn");
            // Only an unloaded module is posted. Setting the loading state before posting makes a
            // second call that arrives while the message is pending do nothing.
            if (isUnloaded()) {
                setState(STATE_LOADING);
                Message message = Message.obtain();
                message.what = ModuleManager.MSG_LOAD_MODULE;
                message.obj = moduleInfo;
                handler.sendMessage(message);
            }
        }

    }

    @Override
    public boolean loadSync() {
        Logger.debug("ModuleLoader", "load module syn");
        // An already loaded module returns true without reloading. A module that is still loading
        // returns false because neither branch runs.
        boolean ret = isLoaded();
        if (isUnloaded()) {
            setState(STATE_LOADING);
            ret = performLoad();
        }
        return ret;
    }

    private Request peekPendingOperation() {
        return pendingOperations.size() > 0 ? pendingOperations.get(0) : null;
    }

    @Override
    public void addOperation(Request operation) {
        Logger.debug("ModuleLoader", "cache operation:" + operation.getKey());

        // A fragment request whose key is already queued is dropped, so the same fragment is not
        // replayed twice. Other request types are always appended, including duplicates.
        if (operation instanceof FragmentRequest) {
            for (Request o : pendingOperations) {
                if (o != null && o.getKey().equals(operation.getKey())) {
                    return;
                }
            }
        }
        pendingOperations.add(operation);
    }

    @Override
    public void executePendingOperations() {
        for (Request operation : pendingOperations) {
            Logger.debug("ModuleLoader", "trigger operation:" + operation.getKey());

            if (operation instanceof ResultRequest) {
                ResultRequest req = (ResultRequest) operation;
                Framework.getInstance().getEnvironment().sendMessageForResult(req.key, req.arguments, req.listener);
            } else if (operation instanceof FragmentRequest) {
                FragmentRequest req = (FragmentRequest) operation;
                // Mode 1 starts a fragment, mode 2 starts one for a result, and mode 3 shows a
                // dialog fragment; any other mode is ignored.
                switch (req.mode) {
                case 1:
                    Framework.getInstance().getEnvironment().startFragment(req.fragmentName, req.arguments, req.newStack, req.launchMode);
                    break;

                case 2:
                    Framework.getInstance().getEnvironment().startFragmentForResult(req.fragmentName, req.arguments, req.listener, req.newStack, req.launchFlags);
                    break;

                case 3:
                    Framework.getInstance().getEnvironment().showDialogFragment(req.fragmentName, req.arguments, req.listener);
                default:
                    break;
                }

            } else if (operation instanceof BatchRequest) {
                BatchRequest req = (BatchRequest) operation;
                Framework.getInstance().getEnvironment().sendMessages(req.keys, req.argumentsArray, req.launchFlags);
            } else if (operation instanceof ModuleRequest) {
                ModuleRequest request = (ModuleRequest) operation;
                Framework.getInstance().getEnvironment().handleModuleRequest(request.key, request.context);
            }
        }
        // The queue is emptied only after every request has been dispatched, so a request that
        // throws leaves the whole queue in place.
        pendingOperations.clear();
    }

    @Override
    public void addListener(ModuleLifecycleListener listener) {
        listeners.add(listener);
    }

    /**
     * override by subclass to do something
     */
    protected boolean performLoad() {
        // The base implementation always fails, so a subclass must override it to load anything.
        return false;
    }

    public void notifyLoading() {
        // The state is set before the listeners are called, so a listener that reads getState
        // already sees the new value.
        setState(STATE_LOADING);
        for (ModuleLifecycleListener l : listeners) {
            l.onLoading(moduleInfo, peekPendingOperation());
        }
    }

    public void notifyLoaded() {
        setState(STATE_LOADED);
        for (ModuleLifecycleListener l : listeners) {
            l.onLoaded(moduleInfo, peekPendingOperation());
        }
    }

    public void notifyUnloaded() {
        setState(STATE_UNLOADED);
        for (ModuleLifecycleListener l : listeners) {
            l.onUnloaded(moduleInfo, peekPendingOperation());
        }
    }


    @Override
    public String getModuleRootPath() {
        // The root and data paths depend only on the module name. The so path also uses the
        // version.
        return ModuleStorage.getInstance().getModuleRootPath(moduleInfo.name);
    }

    @Override
    public String getModuleDataPath() {
        return ModuleStorage.getInstance().getModuleDataPath(moduleInfo.name);
    }

    @Override
    public String getModuleSoPath() {
        return ModuleStorage.getInstance().getModuleSoPath(moduleInfo.name, moduleInfo.version);
    }

    @Override
    public boolean isLoaded() {
        return state == STATE_LOADED;
    }

    @Override
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public ModuleInfo getModuleInfo() {
        return moduleInfo;
    }

    @Override
    public void setModuleInfo(ModuleInfo moduleInfo) {
        this.moduleInfo = moduleInfo;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void setEntryClassName(String entryClassName) {
        this.entryClassName = entryClassName;
    }

    @Override
    public void release() {
        if (moduleHost != null) {
            moduleHost.onDestroy();
        }
    }
}
