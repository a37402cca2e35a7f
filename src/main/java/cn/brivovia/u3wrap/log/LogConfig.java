/*
 * Holds the process-wide log output level, loaded from the stored key_h5log_switch option when
 * Switch is first used and written back on every change.
 */
package cn.brivovia.u3wrap.log;

import cn.brivovia.library.util.Logger;
import cn.brivovia.u3wrap.api.AppSettings;

/**
 * 日志配置
 */
public abstract class LogConfig {

    /**
     * 开关配置
     */
    public static abstract class Switch {
        private static int level;

        static {
            // Runs at class load, so AppSettings.setInstance must come first, and the stored
            // option must be an Integer or the cast fails.
            level = (Integer) AppSettings.getInstance().getOption("key_h5log_switch", 0);
        }

        /**
         * 修改日志开关
         *
         * @param flag 0：仅输出警告，1：全部输出，2：关闭
         */
        public static void setLevel(int flag) {
            Logger.setEnabled(flag == 2 || flag == 1 || flag == 0);
            level = flag;
            AppSettings.getInstance().putOption("key_h5log_switch", flag);
        }

        /**
         * 获取日志开关
         *
         * @return 0：仅输出警告，1：全部输出，2：关闭
         */
        public static int getLevel() {
            return level;
        }
    }
}
