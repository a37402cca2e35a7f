/*
 * Answers package-manager questions about intents through one lazily created shared instance:
 * whether any broadcast receiver matches an intent, and the class name of this app's launcher
 * activity.
 */
package cn.brivovia.library.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class IntentResolver {

    public static final String UNABLE_TO_RESOLVE_INTENT_MESSAGE = "unable to resolve intent: ";


    private static IntentResolver instance;

    public static IntentResolver getInstance() {

        if (instance == null) {
            instance = new IntentResolver();
        }

        return instance;
    }

    /**
     * 是否有对应的广播接收者
     */
    public boolean hasBroadcastReceiver(Context context, Intent intent) {

        PackageManager pm = context.getPackageManager();

        // Flags 0 requests no extra match options, so any registered receiver that matches counts.
        List<ResolveInfo> receivers = pm.queryBroadcastReceivers(intent, 0);

        // A null list and an empty list both give false.
        return receivers != null && receivers.size() > 0;
    }

    /**
     * 获取启动模块的Activity的全名称<br>
     * 如：cn.brivovia.library.passport.view.LoginActivity
     */
    public String getLaunchActivityClassName(Context context) {
        // Asks for the launch intent of this app's own package and returns its component's class
        // name.
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                .getComponent().getClassName();
    }

}
