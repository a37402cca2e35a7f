/*
 * Partial ModuleDescriptor that stores the ModuleInfo and reports no entry class. Unless a
 * subclass overrides getEntryClassName, DynamicModuleEntry therefore creates no ModuleHostImpl for
 * it.
 */
package cn.brivovia.genericframework.module;

public abstract class ModuleDescriptorBase implements ModuleDescriptor {

    ModuleInfo moduleInfo;

    @Override
    public ModuleInfo getModuleInfo() {
        return moduleInfo;
    }

    public void setModuleInfo(ModuleInfo moduleInfo) {
        this.moduleInfo = moduleInfo;
    }
    
    @Override
    public String getEntryClassName() {
        return null;
    }
}
