/*
 * Helpers for installer statistics and startup. buildEvent turns install info into a WaEvent, init
 * starts the HadInstaller singleton with the application, and waitForInit polls the initialized
 * flag for a bounded time. The flag is volatile, so a write from another thread is seen by the
 * polling loop.
 */
package cn.brivovia.library.hadinstall;

import android.content.Intent;

import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.status.GlobalContext;

import com.common.had.vo.Identity;
import com.common.had.vo.InstallInfo;

public final class HadStatHelper {

    public interface IntentCallback {
        void onIntent(Intent intent);
    }

    public interface BooleanCallback {
        void onResult(boolean result);
    }

    /**
     * Read by waitForInit from whichever thread calls it; volatile ensures each loop pass sees the
     * latest value.
     */
    static volatile boolean initialized;

    static WaEvent buildEvent(String action, InstallInfo installInfo, Identity localIdentity) {
        WaEvent event = WaEvent.create(action);
        event.addParam("id", installInfo.id)
                .addParam("pkg", installInfo.packageName)
                .addParam("gid", installInfo.appId)
                .addParam("app_name", installInfo.appName)
                .addParam("id", installInfo.id);
        // apk_size is added only when an identity is given; onProgramAttach passes null and gets
        // no size.
        if (localIdentity != null) {
            event.addParam("apk_size", localIdentity.apkSize);
        }
        return event;
    }

    /** Sets up the installer of this process, once. */
    public static void init() {
        HadInstaller.getInstance().init(GlobalContext.getInstance().getApplication());
    }

    /** Waits up to about 200 ms for initialization to finish. */
    public static void waitForInit() {
        if (!initialized) {
            int count = 0;
            // At most 20 passes of a 10 ms sleep, about 200 ms in total; the method returns even
            // if the flag is still false and gives the caller no sign of that.
            while (!initialized && count < 20) {
                count++;

                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                }
            }
        }
    }
}
