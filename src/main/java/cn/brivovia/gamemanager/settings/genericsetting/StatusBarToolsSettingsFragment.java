/*
 * Shows one toggle for the always-on status-bar tools. Its starting state comes from storage key
 * prefs_key_on_status_bar_tools, which defaults to on. Each change writes that key, records a stat
 * event and sends an IPC notification.
 */
package cn.brivovia.gamemanager.settings.genericsetting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.framework.ipc.notification.IPCNotificationTransfer;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;

public class StatusBarToolsSettingsFragment extends BizSubFragmentWraper implements CompoundButton.OnCheckedChangeListener {
    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(AppResources.layout.settings_status_bar_tools);
        ToggleButton statusBarToolsSwitch = (ToggleButton) findViewById(AppResources.id.switch_bar_tools);
        boolean open = GlobalContext.getInstance().getStorage().getBoolean("prefs_key_on_status_bar_tools", true);
        // The stored state is set before the listener is attached, so restoring it triggers no
        // write, stat event or notification.
        statusBarToolsSwitch.setChecked(open);
        statusBarToolsSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        headerBar.setTitle("常驻通知栏工具");
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Stored before the notification goes out, so anything reading the key after receiving it
        // sees the new value.
        GlobalContext.getInstance().getStorage().put("prefs_key_on_status_bar_tools", isChecked);
        if (isChecked) {
            StatManager.getInstance().track("status_bar_tools_on", "tysz_cztzlgj");
        } else {
            StatManager.getInstance().track("status_bar_tools_off", "tysz_cztzlgj");
        }
        // Sent on every change. It carries only its name, not the new state.
        IPCNotificationTransfer.sendNotification("base_biz_settings_status_bar_tools_changed");
    }
}
