package cn.brivovia.library.dynamicconfig;

/**
 * The process's dynamic config under the name some callers use; see {@link DynamicConfigCenter}.
 */
public class DynamicConfigManager {

    protected DynamicConfigManager() {
    }

    public static DynamicConfigCenter getInstance() {
        return DynamicConfigCenter.getInstance();
    }
}
