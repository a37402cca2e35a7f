/*
 * Sets up the generic framework with a single module, a ControllerClassRegistry whose ModuleInfo
 * is named after the context's package name. Page types are initialized first. A NoOpStatsListener
 * is then installed on the framework. Only after both steps does the framework's init receive the
 * context, the module array and a launch config.
 */
package cn.brivovia.gamemanager;

import android.content.Context;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.NoOpStatsListener;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.config.FrameworkConfig;
import cn.brivovia.genericframework.module.ModuleDescriptor;
import cn.brivovia.genericframework.module.ModuleInfo;

/**
 * 应用初始化
 */
public final class AppInitializer {

    /**
     * 初始化
     */
    public static void initialize(Context context) {
        ControllerClassRegistry registry = new ControllerClassRegistry();

        ModuleInfo moduleInfo = new ModuleInfo();
        moduleInfo.setName(context.getPackageName());
        registry.setModuleInfo(moduleInfo);
        ModuleDescriptor[] modules = {
                registry,
        };
        // init
        PageType.init();
        // 数据统计
        Framework.getInstance().setStatListener(new NoOpStatsListener());
        // 初始化 framework 应用层
        Framework.getInstance().init(context, modules, buildLaunchConfig());
    }

    /**
     * Builds the framework config with debug fixed to false; AppBuildConfig.debug is not read
     * here.
     */
    private static FrameworkConfig buildLaunchConfig() {
        return new FrameworkConfig.Builder()
                .setDebug(false)
                .build();
    }

}
