package cn.brivovia.library.stat.wa;

import android.util.Log;

import com.wa.base.wa.WaEntry;

import java.util.Map;

/**
 * Debug builds: logs each stat record as the WA SDK takes it.
 */
final class WaDebugListener implements WaEntry.DebugListener {
    final WaStatHandler owner;

    WaDebugListener(WaStatHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onStat(String category, Map<String, String> record) {
        Log.d("WaStat", category + " " + record);
    }
}
