package cn.brivovia.library.core;

import cn.brivovia.library.config.AppConfig;
import cn.brivovia.library.ngdid.NgdidManager;

/**
 * The services the library asks the app for; each one goes to what the app registered at
 * start-up (AppConfig).
 */
public final class ServiceManager {

    /**
     * Makes a new NGDID on the server and reports it to the listener.
     */
    public interface NgdidService {
        void generateNgdid(NgdidManager.NgdidResultListener listener);
    }

    private static final NgdidService NGDID_SERVICE = new NgdidService() {
        @Override
        public void generateNgdid(NgdidManager.NgdidResultListener listener) {
            AppConfig config = AppConfig.getInstance();
            if (config != null) {
                config.requestNgdid(listener);
            } else if (listener != null) {
                listener.onError(0, -1, "no app config");
            }
        }
    };

    private ServiceManager() {
    }

    public static NgdidService getNgdidService() {
        return NGDID_SERVICE;
    }
}
