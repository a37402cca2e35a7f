/*
 * Holds a module description filled in through setters. The module name doubles as the entry class
 * name, the messages array is returned as the fragments list, and the controllers are returned as
 * set. info() copies the name and version from the inherited module info into an immutable Info
 * value.
 */
package cn.brivovia.genericframework.module;

import cn.brivovia.genericframework.basic.ControllerData;

public class ModuleDefinition extends ModuleDescriptorBase {

    private ControllerData[] controllers = null;
    private String[] messages = null;
    private String moduleName = null;

    public ModuleDefinition(){

    }

    @Override
    public String getEntryClassName() {
        // Stays null until setModuleName is called; nothing here checks the value.
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setControllers(ControllerData[] controllers) {
        this.controllers = controllers;
    }

    @Override
    public ControllerData[] getControllers() {
        return controllers;
    }

    public void setMessages(String[] messages) {
        this.messages = messages;
    }

    @Override
    public String[] getFragments() {
        return messages;
    }

    @Override
    public int getType() {
        return ModuleConstants.TYPE_TWO;
    }

    /**
     * The package name (module name) and version of this module's info; empty ones when no info
     * was set.
     */
    public Info info() {
        ModuleInfo moduleInfo = getModuleInfo();
        return moduleInfo == null ? new Info(null, null) : new Info(moduleInfo.getName(), moduleInfo.getVersion());
    }

    /**
     * Immutable pair whose constructor is package-private, so only code in this package creates
     * instances.
     */
    public static final class Info {
        public final String packageName;
        public final String version;

        Info(String packageName, String version) {
            this.packageName = packageName;
            this.version = version;
        }
    }
}
