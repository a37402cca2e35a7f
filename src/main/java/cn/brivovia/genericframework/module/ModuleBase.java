package cn.brivovia.genericframework.module;

import android.content.Context;

import cn.brivovia.genericframework.basic.AppContext;

/**
 * @description 模块入口类
 */
public class ModuleBase implements ModuleAware {

    ModuleEntry entry;
    private AppContext config;

    /**
     * Do module initialization after the module is loaded.
     */
    public void init() {

    }

    @Override
    public final void setEntry(ModuleEntry entry) {
        this.entry = entry;
    }

    /**
     * Get root context of the module.
     *
     * @return root context of the module.
     */
    public final Context getContext() {
        // The entry is set only after the loader creates this object, so calling this earlier
        // fails at once rather than returning null.
        if (entry == null) {
            throw new RuntimeException(String.format("mModuleEntry is null, className = %s", this.getClass().getName()));
        }
        return entry.getContext();
    }

    @Override
    public final void setConfig(AppContext config) {
        this.config = config;
    }
}
