package cn.brivovia.genericframework.basic;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.brivovia.genericframework.module.ModuleEntry;
import cn.brivovia.genericframework.module.ModuleManager;
import cn.brivovia.genericframework.module.request.ResultRequest;

import java.util.HashMap;

/**
 * 消息中心：记录每个消息由哪个controller处理，创建controller并把消息分发给它。
 * Controllers of loaded (static) modules are created when they are registered, so the
 * notifications they declare are listened to from start-up; controllers of modules not loaded yet
 * are created on their first message, after the module has loaded.
 */
public class ControllerRegistry {

    private static final String TAG = "ControllerRegistry";

    private final Environment2 environment;
    private ModuleManager moduleManager;

    /** message name -> controller class name */
    private final HashMap<String, String> messageControllers = new HashMap<String, String>();
    /** controller class name -> module name */
    private final HashMap<String, String> controllerModules = new HashMap<String, String>();
    /** created controllers, by class name */
    private final HashMap<String, ModuleComponent> controllers = new HashMap<String, ModuleComponent>();

    public ControllerRegistry(Environment2 environment) {
        this.environment = environment;
    }

    public Environment2 getEnvironment() {
        return environment;
    }

    public void setModuleManager(ModuleManager moduleManager) {
        this.moduleManager = moduleManager;
    }

    public void registerControllers(String moduleName, ControllerData[] controllerData) {
        if (controllerData == null) {
            return;
        }
        for (ControllerData data : controllerData) {
            if (data == null || TextUtils.isEmpty(data.id)) {
                continue;
            }
            String[] messages = data.messages != null ? data.messages : ControllerAnnotations.getMessages(data.id);
            synchronized (this) {
                controllerModules.put(data.id, moduleName);
                for (String message : messages) {
                    messageControllers.put(message, data.id);
                }
            }
            ModuleEntry entry = getModuleEntry(data.id);
            if (entry != null && entry.isLoaded()) {
                getController(data.id);
            }
        }
    }

    /**
     * 是否有controller处理该消息
     */
    public synchronized boolean hasController(String messageName) {
        return messageControllers.containsKey(messageName);
    }

    public synchronized String getControllerName(String messageName) {
        return messageControllers.get(messageName);
    }

    private ModuleEntry getModuleEntry(String controllerName) {
        if (moduleManager == null) {
            return null;
        }
        ModuleEntry entry = moduleManager.getModule(controllerModules.get(controllerName));
        return entry != null ? entry : moduleManager.getDefaultModule();
    }

    /**
     * Creates the controller once; it is then given the environment, registered for the
     * notifications its annotations name, and told onCreate. Returns null when it cannot be created.
     */
    public ModuleComponent getController(String controllerName) {
        synchronized (this) {
            ModuleComponent controller = controllers.get(controllerName);
            if (controller != null) {
                return controller;
            }
        }
        ModuleEntry entry = getModuleEntry(controllerName);
        ModuleComponent controller = null;
        try {
            controller = entry != null ? entry.createComponent(controllerName) : null;
        } catch (Throwable e) {
            Log.e(TAG, "create controller failed: " + controllerName, e);
        }
        if (controller == null) {
            Log.w(TAG, "controller not created: " + controllerName);
            return null;
        }
        synchronized (this) {
            ModuleComponent existing = controllers.get(controllerName);
            if (existing != null) {
                return existing;
            }
            controllers.put(controllerName, controller);
        }
        controller.setEnvironment(environment);
        for (String event : ControllerAnnotations.getEvents(controller.getClass())) {
            environment.registerNotification(event, controller);
        }
        try {
            controller.onCreate();
        } catch (Throwable e) {
            Log.e(TAG, "controller onCreate failed: " + controllerName, e);
        }
        return controller;
    }

    /**
     * Sends the message to its controller; a module that is not loaded yet gets the message queued
     * and is loaded first. Returns false when no controller is registered for the message.
     */
    public boolean sendMessage(String messageName, Bundle args, IResultListener listener) {
        String controllerName = getControllerName(messageName);
        if (controllerName == null) {
            return false;
        }
        ModuleEntry entry = getModuleEntry(controllerName);
        if (entry != null && !entry.isLoaded()) {
            entry.addOperation(new ResultRequest(messageName, args, listener));
            if (entry.isUnloaded()) {
                entry.loadAsync();
            }
            return true;
        }
        ModuleComponent controller = getController(controllerName);
        if (controller == null) {
            return false;
        }
        controller.handleMessage(messageName, args != null ? args : new Bundle(), listener);
        return true;
    }

    /**
     * Returns the controller's result, or null when no controller handles the message or its
     * module cannot be loaded.
     */
    public Bundle sendMessageSync(String messageName, Bundle args) {
        String controllerName = getControllerName(messageName);
        if (controllerName == null) {
            return null;
        }
        ModuleEntry entry = getModuleEntry(controllerName);
        if (entry != null && !entry.isLoaded() && !entry.loadSync()) {
            return null;
        }
        ModuleComponent controller = getController(controllerName);
        if (controller == null) {
            return null;
        }
        return controller.handleMessageSync(messageName, args != null ? args : new Bundle());
    }
}
