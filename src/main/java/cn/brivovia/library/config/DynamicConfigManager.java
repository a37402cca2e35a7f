package cn.brivovia.library.config;

/**
 * The process's dynamic config under the package some callers import; see
 * {@link cn.brivovia.library.dynamicconfig.DynamicConfigCenter}.
 */
public final class DynamicConfigManager extends cn.brivovia.library.dynamicconfig.DynamicConfigManager {

    private DynamicConfigManager() {
    }
}
