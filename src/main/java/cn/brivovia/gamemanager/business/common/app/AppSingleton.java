/*
 * Holds a single AppSingleton in a nested holder class, created on the first getInstance call.
 */
package cn.brivovia.gamemanager.business.common.app;

public class AppSingleton {

    private static class InstanceHolder {
        private static final AppSingleton INSTANCE = new AppSingleton();
    }

    public static AppSingleton getInstance() {
        return AppSingleton.InstanceHolder.INSTANCE;
    }
}
