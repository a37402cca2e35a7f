/*
 * Keeps one process-wide gate whose isEnabled result combines a business flag that callers set
 * directly with a switch refreshed from AppConfig. Creating the single instance registers it for
 * AppConfig's switch-change notification, and onNotify then re-reads the switch each time that
 * notification arrives.
 */
package cn.brivovia.library.security;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.config.AppConfig;

public class ConfigGate implements NotifyListener {
	/* 配置开关默认值 */
	private boolean enabled = true;
	/* 业务部分默认关闭 */
	public boolean active = false;

	private static ConfigGate instance = null;

	private ConfigGate() {
        GenericFramework.getInstance().getNotificationCenter().registerNotification(
            AppConfig.getInstance().getSwitchChangeNotification(), this);
	}

	/**
	 * 是否开启的开关
	 */
	public final boolean isEnabled() {
		// Both flags must be true. Because active starts false, the gate stays closed until a
		// caller sets it, whatever the switch says.
		return active && enabled;
	}

	public static ConfigGate getInstance() {
		if (instance == null) {
			synchronized (ConfigGate.class) {
				if (instance == null) {
					// The constructor registers the listener, so registration happens only once,
					// when the instance is first created.
					instance = new ConfigGate();
				}
			}
		}
		return instance;
	}

	@Override
    public void onNotify(BizMessage message) {
        if (AppConfig.getInstance().getSwitchChangeNotification().equals(message.id)) {
			enabled = AppConfig.getInstance().isSwitchOn();
		}
	}
}
