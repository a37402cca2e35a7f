package cn.brivovia.gamemanager.system.service;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

import cn.brivovia.library.stat.log.StatLogger;

/**
 * The app's accessibility service. RomUtil checks whether the user has switched it on in the
 * system settings; while on, it logs which app's window comes to the front.
 */
public class NGAccessibilityService extends AccessibilityService {

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event != null && event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            StatLogger.debug("Accessibility# window changed: " + event.getPackageName());
        }
    }

    @Override
    public void onInterrupt() {
        StatLogger.debug("Accessibility# interrupted");
    }
}
